package unnamed;

public class TargetOptions {
	/** The option a component's target selection shows; null for the default one. */
	static String forEntity(Entity entity, int guard) {
		return entity.targetVerb;
	}
}
