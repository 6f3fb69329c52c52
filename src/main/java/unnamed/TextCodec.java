/*
 * Each instance carries pc, script and int and string local arrays, while the static helpers work
 * on text and data. One reads a four-float array from JSON with defaults, and another checks the
 * shared queues for work. A third turns a base-37 long back into a string. The last maps a string
 * to Windows-1252 bytes and appends them Huffman-compressed to a ByteStream.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextCodec {

	int pc;

	ObjectDefinition script;

	int[] intLocals;

	String[] stringLocals;

	static final int MAX_CHANNELS = 1536;

	public static final int DEFAULT_PRIORITY = 97;

	TextCodec() {
		try {
			// pc starts at a fixed value.
			this.pc = 235182415;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ca.<init>(" + ')');
		}
	}

	/**
	 * A missing key or a value that is not an array raises JSONException, which is caught and
	 * yields {0, 0, 1, 1}. A short array is padded by optDouble's defaults, so [0.25, 0.5] yields
	 * {0.25, 0.5, 1, 1}.
	 */
	static float[] readFloat4(JSONObject object, String key, int guard) throws JSONException {
		try {
			float[] values = new float[4];

			try {
				JSONArray array = object.getJSONArray(key);
				values[0] = (float)array.optDouble(0, 0.0D);
				values[1] = (float)array.optDouble(1, 0.0D);
				values[2] = (float)array.optDouble(2, 1.0D);
				values[3] = (float)array.optDouble(3, 1.0D);
			} catch (JSONException e) {
				values[0] = 0.0F;
				values[1] = 0.0F;
				values[2] = 1.0F;
				values[3] = 1.0F;
			}

			return values;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ca.af(" + ')');
		}
	}

	/**
	 * A non-empty pendingQueue answers true at once. Otherwise the answer is the readiness of the
	 * first entryQueue element's node, and a null entry or node gives false. A guard at or above
	 * 1113630495 throws instead.
	 */
	public static boolean hasPendingEntry(int guard) {
		try {
			if (!Queues.pendingQueue.isEmpty()) {
				if (guard >= 1113630495) {
					throw new IllegalStateException();
				}
				return true;
			}
			if (!Queues.entryQueue.isEmpty() && Queues.entryQueue.get(0) != null) {
				if (guard >= 1113630495) {
					throw new IllegalStateException();
				}
				if (Queues.entryQueue.get(0).node != null) {
					return Queues.entryQueue.get(0).node.isReady(-2066479642);
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ca.aj(" + ')');
		}
	}

	// Turns a base-37 packed long back into text
	public static String decodeBase37(long value) {
		try {
			// Zero, negatives and values at or above the limit return null, as does any value
			// whose lowest base-37 digit is 0.
			if (value > 0L && value < 6582952005840035281L) {
				if (value % 37L == 0L) {
					return null;
				} else {
					int length = 0;

					long remaining;
					// The digits are counted first so the builder is created at its final size.
					for (remaining = value; remaining != 0L; remaining /= 37L) {
						++length;
					}

					StringBuilder builder = new StringBuilder(length);

					while (0L != value) {
						remaining = value;
						value /= 37L;
						// remaining - 37 * value is the remainder, so the digits come out least
						// significant first, which is why the result is reversed. For example, 38
						// = 1*37 + 1 gives the two digits 1 and 1, and both map to chars[1].
						builder.append(Base37Alphabet.chars[(int)(remaining - 37L * value)]);
					}

					return builder.reverse().toString();
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ca.aw(" + ')');
		}
	}

	// Maps the text to Windows-1252 bytes ('?' when unmappable) and writes it compressed
	public static int writeCp1252(ByteStream out, String text, byte guard) {
		try {
			// The offset before writing is kept so that the return value can be the number of
			// bytes the call added.
			int start = -1189653721 * out.offset;
			int length = text.length();
			byte[] bytes = new byte[length];

			for (int index = 0; index < length; ++index) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				char ch = text.charAt(index);
				// Characters 1 to 127 are copied as ASCII. Character 0 fails both range tests,
				// matches no case below and becomes 63, the byte for '?'.
				if (ch > 0) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					if (ch < 128) {
						bytes[index] = (byte)ch;
						continue;
					}
					if (guard == 0) {
						throw new IllegalStateException();
					}
				}
				// Characters 160 to 255 share their code with Latin-1 and map to the same byte.
				if (ch >= 160) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					if (ch <= 255) {
						bytes[index] = (byte)ch;
						continue;
					}
				}
				// The remaining cases fill the 0x80 to 0x9F range as Windows-1252 does; for
				// example '€' (8364) becomes -128, the byte 0x80. Characters 128 to 159 and
				// anything else with no mapping become '?'.
				if (ch == 8364) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -128;
				} else if (8218 == ch) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -126;
				} else if (ch == 402) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -125;
				} else if (ch == 8222) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -124;
				} else if (ch == 8230) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -123;
				} else if (8224 == ch) {
					bytes[index] = -122;
				} else if (ch == 8225) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -121;
				} else if (710 == ch) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -120;
				} else if (8240 == ch) {
					bytes[index] = -119;
				} else if (ch == 352) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -118;
				} else if (ch == 8249) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -117;
				} else if (ch == 338) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -116;
				} else if (ch == 381) {
					bytes[index] = -114;
				} else if (8216 == ch) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -111;
				} else if (ch == 8217) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -110;
				} else if (8220 == ch) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -109;
				} else if (ch == 8221) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -108;
				} else if (ch == 8226) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -107;
				} else if (ch == 8211) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -106;
				} else if (ch == 8212) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -105;
				} else if (732 == ch) {
					bytes[index] = -104;
				} else if (8482 == ch) {
					bytes[index] = -103;
				} else if (ch == 353) {
					bytes[index] = -102;
				} else if (ch == 8250) {
					bytes[index] = -101;
				} else if (339 == ch) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -100;
				} else if (382 == ch) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					bytes[index] = -98;
				} else if (376 == ch) {
					bytes[index] = -97;
				} else {
					bytes[index] = 63;
				}
			}

			// Space is reserved for the uncompressed length before the compressed bytes are
			// written at the current offset.
			out.ensureSpace(bytes.length, 1457163909);
			out.offset += TextCompression.huffman.compute(bytes, 0, bytes.length, out.data, -1189653721 * out.offset, (byte)36) * -25498473;
			// Both ends read out.offset through the same multiplier, so the result is how far the
			// offset grew, that is, the compressed size.
			return out.offset * -1189653721 - start;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ca.ab(" + ')');
		}
	}

	/**
	 * Returns client.statusFlag; the guard argument is not read.
	 */
	static boolean isClientFlagSet(int guard) {
		try {
			return client.statusFlag;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ca.mi(" + ')');
		}
	}

}
