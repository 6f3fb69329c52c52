package unnamed;

/** A coordinate handed on as an object (MenuHandlers.handle). */
public class MathUtil2 {
	final int value;

	MathUtil2(int value) {
		this.value = value;
	}
}
