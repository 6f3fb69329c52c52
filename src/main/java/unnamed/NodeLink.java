package unnamed;

/** The interface group attached to a layer component (client.widgetNodes, by the layer's id). */
public class NodeLink extends Entity {
	/** read * -2095853159. */
	int groupId;
}
