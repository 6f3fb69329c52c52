package unnamed;

import java.util.Comparator;

/** The base of the SortKey comparators. */
public abstract class SortBase implements Comparator {
	/** Keys with equal sort values compare equal, so a stable sort keeps them in the order found. */
	int tieBreak(SortKey first, SortKey second, byte guard) {
		return 0;
	}
}
