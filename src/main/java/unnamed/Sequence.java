package unnamed;

/**
 * What an NPC is shown as instead of its definition's own model (Npc.overrideSequence): the
 * ModelFrame that SceneObjectDefinition.getModel builds with, or, when interruptible, the shared
 * look (SharedAssets.current) posed as the NPC.
 */
public class Sequence extends ModelFrame {
	/**
	 * True makes the NPC show SharedAssets.current posed as it, not this frame.
	 */
	boolean interruptible;
}
