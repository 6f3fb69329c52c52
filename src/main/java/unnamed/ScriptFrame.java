/*
 * Holds per-call script state: arguments, a target entity, counters and a flags field that always
 * stores a scaled value. It also provides two static helpers. One finds an attribute by key with a
 * linear search. The other turns bytes into a string, mapping 128–159 through a lookup table.
 */
package unnamed;

public class ScriptFrame extends ScriptBase {
	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	boolean active;
	Object[] arguments;
	int opIndex;
	int stackSize;
	Entity target;
	int intSlot;
	int localsSlot;
	Entity otherPlayer;
	int counter;
	int pending;
	String text;
	int flag;

	public void setArgumentsChecked(Object[] arguments, int check) {
		try {
			this.arguments = arguments;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dw.ab(" + ')');
		}
	}

	public void setFlagsHigh(int value) {
		// flags holds the argument multiplied by a constant, and this setter uses a different
		// constant from the other flag setters.
		flags = 478876716 * value;
	}

	public void setFlagsLow(int value) {
		flags = -1843075711 * value;
	}

	public void assignArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	public void setTarget(Entity target, int check) {
		try {
			this.target = target;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dw.at(" + ')');
		}
	}

	public void setLocals(Object[] arguments) {
		this.arguments = arguments;
	}

	public void setFlagsChecked(int value, byte b) {
		try {
			flags = -1843075711 * value;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dw.aw(" + ')');
		}
	}

	public void setFlagsMid(int value) {
		flags = -1843075711 * value;
	}

	public void setTarget(Entity target) {
		this.target = target;
	}

	/**
	 * Returns the first attribute whose key matches, or null when none matches or the array is
	 * empty. A null element throws, and the catch rethrows it wrapped.
	 */
	public static NamedValue findAttribute(NamedValue[] attributes, int key, int check) {
		try {
			for(int index = 0; index < attributes.length; index++) {
				if(check == 1334861409) throw new IllegalStateException();
				NamedValue attribute = attributes[index];
				if(key == attribute.getKey(97888990)) {
					if(check == 1334861409) throw new IllegalStateException();
					return attribute;
				}
			}
			return null;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dw.ab(" + ')');
		}
	}

	int flags = 1660166732;

	/**
	 * Decodes length bytes starting at offset. Zero bytes are dropped, and bytes 128–159 become
	 * the table's char, or '?' when the table holds 0. Every other byte is used as its own char
	 * code. For example, the bytes 65, 0, 66 give "AB".
	 */
	public static String decodeWindows1252(byte[] bytes, int offset, int length, int check) {
		try {
			char[] chars = new char[length];
			int count = 0;
			for(int index = 0; index < length; index++) {
				if(check == 228192555) throw new IllegalStateException();
				int value = bytes[offset + index] & 255;
				if(0 == value) {
					if(check == 228192555) throw new IllegalStateException();
				} else {
					if(value >= 128) {
						if(check == 228192555) throw new IllegalStateException();
						if(value < 160) {
							if(check == 228192555) throw new IllegalStateException();
							char c = CharTable.specialChars[value - 128];
							if(c == 0) {
								if(check == 228192555) throw new IllegalStateException();
								c = '?';
							}
							value = c;
						}
					}
					chars[count++] = (char)value;
				}
			}
			// Only the first count chars are used, so each dropped zero byte shortens the result.
			return new String(chars, 0, count);
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dw.ae(" + ')');
		}
	}
}
