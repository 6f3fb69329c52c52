/*
 * Replaces the client's current loading stage with the given decoder object.
 */
package unnamed;

public class StageControl {
	static void setLoadingStage(ByteDecoder stage, int guard) {
		client.loadingStage = stage;
	}
}
