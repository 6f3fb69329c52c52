package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public class ArraySorter {
	/**
	 * Sorts keys in ascending order, nulls first, and moves values the same way, so values[i] stays
	 * with keys[i]. Equal keys keep their order.
	 */
	static void sort(String[] keys, int[] values, byte guard) {
		Integer[] order = new Integer[keys.length];
		for (int index = 0; index < order.length; index++) {
			order[index] = index;
		}
		Comparator<String> byKey = Comparator.nullsFirst(Comparator.naturalOrder());
		// A stable sort of indices keeps equal keys in order and lets each value follow its key.
		Arrays.sort(order, (left, right) -> byKey.compare(keys[left], keys[right]));
		// Copies first, since moving in place would overwrite entries not yet moved.
		String[] oldKeys = keys.clone();
		int[] oldValues = values.clone();
		for (int index = 0; index < order.length; index++) {
			keys[index] = oldKeys[order[index]];
			values[index] = oldValues[order[index]];
		}
	}
}
