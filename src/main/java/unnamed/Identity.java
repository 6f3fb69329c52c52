package unnamed;

/** What owns an audio node (SampleNode.owner); nothing sets it yet. */
public class Identity {
}
