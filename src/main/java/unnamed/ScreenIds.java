package unnamed;

public class ScreenIds {
	/** The screen the game starts on. */
	static final int START = 0;
}
