package unnamed;

/** The node that SampleNode names as its base: the project's node is Entity. */
public class Node extends Entity {
}
