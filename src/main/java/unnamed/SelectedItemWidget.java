package unnamed;

/**
 * Goes with SelectedItem.id and SelectedItemSlot.index to name one selected item.
 */
public class SelectedItemWidget {
	/** The id of the component of the item selected to be used on something: read * 54249359. */
	static int id;
}
