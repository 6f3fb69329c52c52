package unnamed;

public class Resampling {
	/** From the sound's 22050 a second to the output's rate. */
	static Resampler resampler;
}
