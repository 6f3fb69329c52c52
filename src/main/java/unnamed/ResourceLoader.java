package unnamed;

/** Only the type of CharacterUtils.resourceLoader so far. */
public class ResourceLoader {
}
