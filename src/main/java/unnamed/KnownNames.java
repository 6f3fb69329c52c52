package unnamed;

public class KnownNames {
	/**
	 * Closes the interfaces opened in the game's layers: every group attached to a layer
	 * (client.widgetNodes) is taken off.
	 */
	static void closeInterfaces(int guard) {
		// Empties the whole list at once; no per-group step runs here.
		client.widgetNodes.clear();
	}
}
