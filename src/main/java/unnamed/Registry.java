package unnamed;

/** Made by the loading stage (ConfigRegistry.registry). */
public class Registry {
}
