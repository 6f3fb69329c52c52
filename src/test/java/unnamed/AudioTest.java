/*
 * Tests how Npc.openSoundPlayer sets up players and how Mixer and MusicChannel mix blocks. Device
 * overrides the player's device hooks so opening records the requested length, and
 * ClientState.playerFactory is replaced to hand out Devices. The static audio settings (sample
 * rate, thread count, stereo) are set before each open, since openSoundPlayer reads them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class AudioTest {
	/** A player whose device is this test: it keeps the size it is opened with. */
	static class Device extends ClientTimerState {
		int opened;

		@Override
		void init(byte guard) {
		}

		@Override
		void allocate(int length, int guard) {
			opened = length;
		}
	}

	static ClientTimerState open(int slot, int size) {
		return Npc.openSoundPlayer(client.opHandler, slot, size, -505785534);
	}

	@Test
	void openMusicTrackSetsUpAPlayerForSlotZeroOrOne() {
		ClientState.playerFactory = new PlayerFactory() {
			@Override
			ClientTimerState create(byte guard) {
				return new Device();
			}
		};
		AudioConfig.sampleRate = 22050 * -1033462387;
		AudioScheduler.threadCount = 2 * -1527119951;
		AudioMode.stereo = true;
		Device player = (Device) open(0, 2048);
		// A requested size of 2048 becomes bufferSize, while the device is opened with 3072 and
		// the mixer task keeps the player in slot 0.
		assertEquals(512, player.samples.length, "256 a channel");
		assertEquals(2048, player.bufferSize * -2111148145);
		assertEquals(3072, player.bufferLength * 956781583);
		assertEquals(3072, player.opened);
		assertSame(player, AudioTaskHolder.mixerTask.players[0]);

		AudioMode.stereo = false;
		// In mono a size of 10 is raised to a 256 bufferSize, and the device is opened with 1024.
		Device small = (Device) open(1, 10);
		assertEquals(256, small.samples.length);
		assertEquals(256, small.bufferSize * -2111148145);
		assertEquals(1024, small.opened);
		ClientTimerState taken = open(1, 2048);
		assertFalse(taken instanceof Device, "a slot in use gives a silent player");
		assertNull(taken.samples);

		// without the audio thread no slot is kept
		Npc.shutdownAudio((byte) 0);
		assertNull(AudioTaskHolder.mixerTask);
		AudioScheduler.threadCount = 0;
		assertEquals(16384, ((Device) open(0, 20000)).opened);
		assertNull(AudioTaskHolder.mixerTask);
		assertThrows(RuntimeException.class, () -> open(2, 2048));
		AudioConfig.sampleRate = 0;
		assertThrows(RuntimeException.class, () -> open(0, 2048));
	}

	@Test
	void aMixerSumsTheBlocksOfItsNodesAndADisabledNodeWritesNothing() {
		MusicChannel first = new MusicChannel(null);
		first.pcm = new int[] { 100, 200, 300, 400, 500, 600 };
		MusicChannel second = new MusicChannel(null);
		second.pcm = new int[] { 1, 2 };
		// second is mixed through an inner Mixer, so the outer mixer sums both a channel and a
		// mixer.
		second.configure(9, 256, 0);
		Mixer inner = new Mixer();
		inner.add(second);
		Mixer mixer = new Mixer();
		mixer.add(first);
		mixer.add(inner);

		int[] block = { 7, 0, 0 };
		// Offset 1 leaves block[0]'s 7 alone; the next two slots get first's 100 and 200 plus
		// second's share, giving 102 and 204.
		mixer.writeBlockGuarded(block, 1, 2);
		assertArrayEquals(new int[] { 7, 102, 204 }, block);
		// While disabled, first writes nothing but still moves on: 300 and 400 are passed over, so
		// once enabled it writes 500 and 600.
		first.enabled = false;
		block = new int[2];
		mixer.writeBlockGuarded(block, 0, 2);
		assertArrayEquals(new int[2], block, "the second is over, the first disabled");
		first.enabled = true;
		mixer.writeBlockGuarded(block, 0, 2);
		assertArrayEquals(new int[] { 500, 600 }, block, "the first went on while disabled");

		// A disabled mixer writes nothing for any of its nodes.
		mixer.enabled = false;
		first.pcm = new int[] { 100 };
		first.position = 0;
		block = new int[1];
		mixer.writeBlockGuarded(block, 0, 1);
		assertArrayEquals(new int[1], block);

		// in stereo each sample goes to both channels
		AudioMode.stereo = true;
		MusicChannel channel = new MusicChannel(null);
		channel.pcm = new int[] { 10, 20 };
		block = new int[4];
		channel.writeBlockGuarded(block, 0, 2);
		assertArrayEquals(new int[] { 10, 10, 20, 20 }, block);
	}
}
