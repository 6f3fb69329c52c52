package unnamed;

/**
 * Its id goes with SelectedItemSlot.index and SelectedItemWidget.id.
 */
public class SelectedItem {
	/** The id of the item selected to be used on something: read * 576972339. */
	static int id;
}
