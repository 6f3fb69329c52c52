package unnamed;

/**
 * The stream of offsets that the opcodes of the packets sent are shifted by, from a seed the client
 * tells the game server: a linear congruential generator (the 64-bit one of Knuth's MMIX, state =
 * state * 6364136223846793005 + 1442695040888963407), each offset the top 8 bits of the next state.
 * The server steps its own copy from the same seed, one offset a packet.
 */
public class PacketCipher {
	long state;

	public PacketCipher(long seed) {
		state = seed;
	}

	/** The next offset, 0 to 255. */
	public int next() {
		// The long multiply and add wrap modulo 2^64, which this generator's arithmetic depends
		// on.
		state = state * 6364136223846793005L + 1442695040888963407L;
		// The unsigned shift gives 0 to 255, never negative. The top bits are taken because the
		// low bits of a power-of-two-modulus generator repeat in short cycles.
		return (int) (state >>> 56);
	}
}
