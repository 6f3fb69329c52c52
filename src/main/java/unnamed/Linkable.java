package unnamed;

/** The node that FrameSetLoader names as its base: the project's node is Entity. */
public class Linkable extends Entity {
}
