package unnamed;

/** What owns an audio node (SampleNode.owner). */
public class Identity {
}
