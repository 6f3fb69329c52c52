package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NpcOps {
	/** The components script opcode 1709 was run on, oldest first. */
	static final List<Entity> runs = new ArrayList<>();

	/** Runs the op on entity; 1: handled. */
	static int runNpcOp(Entity entity, int guard) {
		// Each call is recorded and answers 1; runs is never trimmed here.
		runs.add(entity);
		return 1;
	}
}
