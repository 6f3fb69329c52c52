package unnamed;

/** Converts sound from one rate (samples a second) to another. */
public class Resampler {
	final int fromRate;
	final int toRate;

	Resampler(int fromRate, int toRate) {
		this.fromRate = fromRate;
		// The rates are only stored: 22050 to 44100 would double the sample count.
		this.toRate = toRate;
	}
}
