/*
 * Orders SortKey objects by sortValue, largest first by default and smallest first when reversed
 * is set, falling back to tieBreak when values are equal. compare, compareNatural and
 * compareObjects cast their arguments and delegate to compareKeys. walkLinks climbs an entity's
 * parent chain by a count read from its flags.
 */
package unnamed;

public class SortKeyComparator extends SortBase {
	/**
	 * Chooses the ascending order; it is fixed at construction.
	 */
	final boolean reversed;
	static final int MAX_DEPTH = 0x1e;
	static String label;

	/**
	 * Same shape as compareKeys, with its own factors on sortValue.
	 */
	int compareFirst(SortKey first, SortKey second) {
		if (first.sortValue * 882883740 != -607423937 * second.sortValue) {
			return reversed ? -1083950276 * first.sortValue - 1741562807 * second.sortValue : 2043328447 * second.sortValue - -607423937 * first.sortValue;
		}
		return tieBreak(first, second, (byte) 32);
	}

	public int compareNatural(Object left, Object right) {
		SortKey first = (SortKey) left;
		SortKey second = (SortKey) right;
		return compareKeys(first, second, (short) -2703);
	}

	int compareSecond(SortKey first, SortKey second) {
		if (first.sortValue * -607423937 != -607423937 * second.sortValue) {
			return reversed ? -607423937 * first.sortValue - -607423937 * second.sortValue : -607423937 * second.sortValue - -607423937 * first.sortValue;
		}
		return tieBreak(first, second, (byte) 32);
	}

	int compareThird(SortKey first, SortKey second) {
		if (first.sortValue * -607423937 != 2051264306 * second.sortValue) {
			return reversed ? -1660387258 * first.sortValue - -2109923356 * second.sortValue : -607423937 * second.sortValue - -1997331635 * first.sortValue;
		}
		return tieBreak(first, second, (byte) 32);
	}

	public SortKeyComparator(boolean reversed) {
		this.reversed = reversed;
	}

	int compareKeys(SortKey first, SortKey second, short guard) {
		try {
			if (first.sortValue * -607423937 != -607423937 * second.sortValue) {
				// With reversed false, second minus first sorts larger values first; for example,
				// values 5 and 3 give -2, so 5 comes before 3. With reversed true, the sign flips.
				return reversed ? -607423937 * first.sortValue - -607423937 * second.sortValue : -607423937 * second.sortValue - -607423937 * first.sortValue;
			}
			return tieBreak(first, second, (byte) 32);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "ek.ab(" + ')');
		}
	}

	public int compareObjects(Object left, Object right) {
		SortKey first = (SortKey) left;
		SortKey second = (SortKey) right;
		return compareKeys(first, second, (short) 3479);
	}

	@Override
	public int compare(Object left, Object right) {
		try {
			SortKey first = (SortKey) left;
			SortKey second = (SortKey) right;
			return this.compareKeys(first, second, (short) 3238);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "ek.compare(" + ')');
		}
	}

	/**
	 * Returns the ancestor that many levels up. It returns null when the count is 0 or when a
	 * parent lookup finds nothing; for example, a count of 2 gives the grandparent.
	 */
	static Entity walkLinks(Entity entity, byte guard) {
		try {
			// bits 17-19 of the flags tell how many parents to climb
			int depth = (WidgetFlags.getFlags(entity, 102479626) >> 17) & 0x7;
			if (0 == depth) {
				if (guard >= 0) throw new IllegalStateException();
				return null;
			}
			for (int step = 0; step < depth; step++) {
				if (guard >= 0) throw new IllegalStateException();
				entity = ObjectRegistry.entities.getEntity(entity.parentId * -551280523, -1600539662);
				if (entity == null) {
					if (guard >= 0) throw new IllegalStateException();
					return null;
				}
			}
			return entity;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "ek.od(" + ')');
		}
	}
}
