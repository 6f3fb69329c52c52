package unnamed;

/** What DefinitionStore keeps by id. */
public class FrameTypeDefinition {
}
