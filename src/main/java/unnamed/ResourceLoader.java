package unnamed;

/** The type of CharacterUtils.resourceLoader. */
public class ResourceLoader {
}
