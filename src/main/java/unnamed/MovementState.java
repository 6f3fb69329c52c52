package unnamed;

/** Another player in a scene (SceneChunk.targets), whom target actions name by slot. */
public class MovementState {
}
