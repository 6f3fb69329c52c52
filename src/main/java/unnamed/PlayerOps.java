package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PlayerOps {
	/** The components script opcode 1708 was run on, oldest first. */
	static final List<Entity> runs = new ArrayList<>();

	/** Runs the op on entity; 1: handled. */
	static int runPlayerOp(Entity entity, short guard) {
		// The result is always 1: every entity is recorded and none is refused.
		runs.add(entity);
		return 1;
	}
}
