package unnamed;

/** Made by the loading stage (ConfigRegistry.registry); nothing is registered with it yet. */
public class Registry {
}
