package unnamed;

import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * A sound player: it takes blocks of samples from its stream (a SampleNode) and writes them to the
 * machine's sound device, as 16-bit signed PCM at AudioConfig.sampleRate, stereo when AudioMode.stereo.
 * init opens the device and fails on a machine that has none; a player never set up (the one
 * Npc.openSoundPlayer falls back to) writes nothing.
 */
public class ClientTimerState {
	/** A block of samples, 256 per channel, interleaved. */
	int[] samples;
	/** The size asked for: read * -2111148145. */
	int bufferSize;
	/** The device's buffer, in samples per channel: read * 956781583. */
	int bufferLength;
	SampleNode stream;
	AudioFormat format;
	SourceDataLine line;
	byte[] bytes;

	void init(byte guard) throws LineUnavailableException {
		format = new AudioFormat(AudioConfig.sampleRate * 1869409605, 16, AudioMode.stereo ? 2 : 1, true, false);
		line = AudioSystem.getSourceDataLine(format);
	}

	/** Opens the device with a buffer of length samples per channel. */
	void allocate(int length, int guard) throws LineUnavailableException {
		// The buffer is given in bytes: samples per channel times the frame size, 4 in stereo.
		line.open(format, length * format.getFrameSize());
		line.start();
		// Two bytes for each 16-bit sample.
		bytes = new byte[samples.length * 2];
	}

	void setStream(SampleNode stream, int guard) {
		this.stream = stream;
	}

	/** Writes as many blocks of the stream as the device has room for. */
	void write() {
		if (line == null) {
			return;
		}
		// Loops only while a whole block fits in the free room, so write is not left waiting on
		// the device.
		while (line.available() >= bytes.length) {
			// Cleared every block, so with no stream the block is silence.
			Arrays.fill(samples, 0);
			if (stream != null) {
				stream.writeBlockGuarded(samples, 0, 256);
			}
			for (int i = 0; i < samples.length; i++) {
				// Clamped to the 16-bit range, so 40000 becomes 32767 before it is split.
				int sample = Math.max(-32768, Math.min(32767, samples[i]));
				// Low byte first, matching the little-endian format given to AudioFormat.
				bytes[2 * i] = (byte) sample;
				bytes[2 * i + 1] = (byte) (sample >> 8);
			}
			line.write(bytes, 0, bytes.length);
		}
	}

	void close() {
		if (line != null) {
			line.close();
		}
	}
}
