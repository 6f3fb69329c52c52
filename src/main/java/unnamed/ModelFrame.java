package unnamed;

/**
 * What one NPC changes of its definition's model (SceneObjectDefinition.getModel): its own model
 * list, recolour targets and texture targets, each null to keep the definition's, and an id that
 * keeps the model built with it apart in the model cache. Npc passes its Sequence here: that type is
 * to extend this one, so no line changes.
 */
public class ModelFrame {
	/** read * -4941993234787246017L. */
	long id;
	/**
	 * Each of the three arrays may be null independently of the others.
	 */
	int[] modelIds;
	short[] recolorDst;
	short[] textureDst;
}
