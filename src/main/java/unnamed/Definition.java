package unnamed;

/** The base of the definitions decoded from the config archive (SceneObjectDefinition, ObjectDefinition). */
public class Definition {
	/** What a failure report names the definition by. */
	int debugId;
}
