package unnamed;

/**
 * Goes with SelectedItem.id and SelectedItemWidget.id to name one selected item.
 */
public class SelectedItemSlot {
	/** The slot of the item selected to be used on something: read * 190767655. */
	static int index;
}
