package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A cache archive: groups of files, each group stored and fetched whole, as its container. The
 * archive's index comes first; this class holds it and the groups that have arrived and answers the
 * reads, and CacheArchive fetches what request asks for. Reads of what has not arrived yet answer
 * null or false and ask for it; the caller asks again on a later tick.
 * <p>
 * Both formats are this client's own, big-endian, a name being an unsigned short byte count and
 * the name in UTF-8 ("" for none):
 * <ul>
 * <li>the index: the group count, then per group its id, name, CRC-32 of its container, file count
 * and per file, in rising id order, its id and name;
 * <li>a group's container: per file, in the index's order, its length and bytes.
 * </ul>
 */
public abstract class Archive {
	static CacheArchive texturesArchive;

	/** Drop a group's container once it is unpacked into files. */
	final boolean releasePacked;
	/** Drop a file once it has been read. */
	final boolean releaseFiles;

	/** The index, by slot (the group's place in the index); groupIds is null until it has arrived. */
	int[] groupIds;
	String[] groupNames;
	int[] crcs;
	/** The names of each slot's files by file id, null for an id the group does not hold. */
	String[][] fileNames;
	/** The slot of each group id, -1 for none. */
	int[] slots;
	HashMap<String, Integer> namedSlots;
	/** The containers and the unpacked files that are in memory. */
	byte[][] packed;
	byte[][][] files;

	Archive(boolean releasePacked, boolean releaseFiles) {
		this.releasePacked = releasePacked;
		this.releaseFiles = releaseFiles;
	}

	/** Takes in what has arrived since the last call. */
	abstract void poll();

	/** Asks for the group in slot to be brought into memory. */
	abstract void request(int slot);

	void decodeIndex(byte[] data) {
		ByteBuffer in = ByteBuffer.wrap(data);
		int count = in.getInt();
		int[] ids = new int[count];
		groupNames = new String[count];
		crcs = new int[count];
		fileNames = new String[count][];
		namedSlots = new HashMap<>();
		int top = -1;
		for (int slot = 0; slot < count; slot++) {
			ids[slot] = in.getInt();
			groupNames[slot] = name(in);
			crcs[slot] = in.getInt();
			int[] fileIds = new int[in.getInt()];
			String[] names = new String[fileIds.length];
			for (int i = 0; i < fileIds.length; i++) {
				fileIds[i] = in.getInt();
				names[i] = name(in);
			}
			// Sized by the highest file id, which the rising order puts last: ids 0, 3, 7 give 8
			// entries, with the others null.
			fileNames[slot] = new String[fileIds.length == 0 ? 0 : fileIds[fileIds.length - 1] + 1];
			for (int i = 0; i < fileIds.length; i++) {
				fileNames[slot][fileIds[i]] = names[i];
			}
			// Unnamed groups cannot be found by name; with two groups of one name, the later slot
			// wins.
			if (!groupNames[slot].isEmpty()) {
				namedSlots.put(groupNames[slot], slot);
			}
			top = Math.max(top, ids[slot]);
		}
		// Sized by the highest group id: ids 2 and 5 give 6 entries, the gaps -1; with no groups
		// it is empty.
		slots = new int[top + 1];
		Arrays.fill(slots, -1);
		for (int slot = 0; slot < count; slot++) {
			slots[ids[slot]] = slot;
		}
		packed = new byte[count][];
		files = new byte[count][][];
		// Set last: a non-null groupIds marks the index ready, so every other table must be in
		// place first.
		groupIds = ids;
	}

	static String name(ByteBuffer in) {
		// The length is unsigned; & 0xffff keeps a length of 32768 or more from turning negative.
		byte[] bytes = new byte[in.getShort() & 0xffff];
		in.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	void unpack(int slot) {
		ByteBuffer in = ByteBuffer.wrap(packed[slot]);
		String[] names = fileNames[slot];
		byte[][] unpacked = new byte[names.length][];
		// Only listed ids take bytes from the container, in rising id order, as the index lists
		// them.
		for (int file = 0; file < names.length; file++) {
			if (names[file] != null) {
				unpacked[file] = new byte[in.getInt()];
				in.get(unpacked[file]);
			}
		}
		files[slot] = unpacked;
		if (releasePacked) {
			packed[slot] = null;
		}
	}

	int slotOf(int group) {
		// -1 before the index, and for ids outside the table or absent from it.
		return groupIds == null || group < 0 || group >= slots.length ? -1 : slots[group];
	}

	int slotNamed(String name) {
		Integer slot = groupIds == null ? null : namedSlots.get(name);
		return slot == null ? -1 : slot;
	}

	int fileNamed(int slot, String name) {
		if (slot >= 0) {
			String[] names = fileNames[slot];
			for (int file = 0; file < names.length; file++) {
				if (name.equals(names[file])) {
					return file;
				}
			}
		}
		return -1;
	}

	boolean holds(int slot, int file) {
		// Also false for slot -1, so callers can pass slotOf's answer straight in.
		return slot >= 0 && file >= 0 && file < fileNames[slot].length && fileNames[slot][file] != null;
	}

	boolean loaded(int slot) {
		return packed[slot] != null || files[slot] != null;
	}

	static int percent(int count, int total) {
		// An empty archive counts as complete; 3 of 4 gives 75, rounded down.
		return total == 0 ? 100 : count * 100 / total;
	}

	/** The file's bytes; null for a file the index does not list, or while its group is on its way. */
	synchronized byte[] readRaw(int group, int file, int guard) {
		// Poll first, so what has arrived since the last call counts before deciding to ask for
		// it.
		poll();
		int slot = slotOf(group);
		if (!holds(slot, file)) {
			return null;
		}
		if (files[slot] == null || files[slot][file] == null) {
			if (packed[slot] == null) {
				request(slot);
				return null;
			}
			unpack(slot);
		}
		byte[] data = files[slot][file];
		// With releasePacked as well, a second read of this file finds neither copy and asks for
		// the group again.
		if (releaseFiles) {
			files[slot][file] = null;
		}
		return data;
	}

	/** The first file of the group, the one of a group that holds one. */
	synchronized byte[] getGroupFile(int group, int guard) {
		poll();
		int slot = slotOf(group);
		if (slot >= 0) {
			for (int file = 0; file < fileNames[slot].length; file++) {
				if (fileNames[slot][file] != null) {
					return readRaw(group, file, guard);
				}
			}
		}
		return null;
	}

	synchronized byte[] getFileByName(String group, String file, int guard) {
		poll();
		int slot = slotNamed(group);
		int id = fileNamed(slot, file);
		// id >= 0 implies a slot >= 0 and an index, so groupIds[slot] is in range.
		return id < 0 ? null : readRaw(groupIds[slot], id, guard);
	}

	/** Whether the file can be read now; asks for its group when not. */
	synchronized boolean isLoaded(int group, int file, int guard) {
		poll();
		int slot = slotOf(group);
		if (!holds(slot, file)) {
			return false;
		}
		// A container holds every file, so any file counts; an unpacked group needs this file
		// still held.
		if (packed[slot] != null || files[slot] != null && files[slot][file] != null) {
			return true;
		}
		request(slot);
		return false;
	}

	synchronized boolean isFileReady(String group, String file, int guard) {
		poll();
		int slot = slotNamed(group);
		int id = fileNamed(slot, file);
		return id >= 0 && isLoaded(groupIds[slot], id, guard);
	}

	synchronized boolean containsFile(String group, String file, byte guard) {
		poll();
		return fileNamed(slotNamed(group), file) >= 0;
	}

	/** The id of the group with this name, or -1. */
	synchronized int getGroupId(String name, byte guard) {
		poll();
		int slot = slotNamed(name);
		return slot < 0 ? -1 : groupIds[slot];
	}

	synchronized int getGroupCount(short guard) {
		poll();
		return groupIds == null ? 0 : groupIds.length;
	}

	/** One more than the group's highest file id. */
	synchronized int getFileCount(int group, int guard) {
		poll();
		int slot = slotOf(group);
		return slot < 0 ? 0 : fileNames[slot].length;
	}

	/** Whether the named group is in memory; asks for it when not. */
	synchronized boolean isGroupReady(String name, int guard) {
		poll();
		int slot = slotNamed(name);
		if (slot < 0) {
			return false;
		}
		if (!loaded(slot)) {
			request(slot);
			return false;
		}
		return true;
	}

	synchronized int getGroupPercent(String name, int guard) {
		poll();
		int slot = slotNamed(name);
		// Only 0 or 100: a group arrives whole, so there is no partial share.
		return slot >= 0 && loaded(slot) ? 100 : 0;
	}

	synchronized boolean isIndexReady(int guard) {
		poll();
		return groupIds != null;
	}

	/** Whether every group is in memory; asks for those that are not. */
	synchronized boolean isFullyLoaded(byte guard) {
		poll();
		if (groupIds == null) {
			return false;
		}
		boolean all = true;
		for (int slot = 0; slot < groupIds.length; slot++) {
			if (!loaded(slot)) {
				request(slot);
				all = false;
			}
		}
		return all;
	}

	/** The share of groups in memory, 0 before the index. */
	synchronized int getLoadedPercent(int guard) {
		poll();
		if (groupIds == null) {
			return 0;
		}
		int count = 0;
		for (int slot = 0; slot < groupIds.length; slot++) {
			if (loaded(slot)) {
				count++;
			}
		}
		return percent(count, groupIds.length);
	}
}
