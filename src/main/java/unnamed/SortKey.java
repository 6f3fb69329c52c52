package unnamed;

/** An item that SortKeyComparator orders. */
public class SortKey {
	/** Read as sortValue * -607423937. */
	int sortValue;
}
