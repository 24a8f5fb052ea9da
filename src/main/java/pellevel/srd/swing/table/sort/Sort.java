/*
 * Sorts the rows of any SortInterface in place with quicksort, reading values by index through
 * elementAt, ordering them with lt and moving them only through swap.
 */
package pellevel.srd.swing.table.sort;

/**
 * Generic sorting methods
 */
public class Sort {
	
	/**
	 * Force non-instantiation
	 */
	private Sort() {
	}

    /* generic method, uses quick sort algorithm for sort work
     */
    public static void quickSort(final SortInterface sortInterface, final int left, final int right) {
        int leftIndex = left;
        int rightIndex = right;

        // Bounds are inclusive, so a range of one element such as left=3, right=3 is already
        // sorted; the pivot value is read from the middle, index 2 for 0..4, before any swap can
        // move it.
        if (right > left) {
            final Object pivot = sortInterface.elementAt((left+right)/2);
            while (leftIndex <= rightIndex) {
                while ((leftIndex < right) && sortInterface.lt(sortInterface.elementAt(leftIndex), pivot)) {
                    ++leftIndex;
                }
                while ((rightIndex > left) && sortInterface.lt(pivot, sortInterface.elementAt(rightIndex))) {
                    --rightIndex;
                }
                if (leftIndex <= rightIndex) {
                    sortInterface.swap(leftIndex, rightIndex);
                    ++leftIndex;
                    --rightIndex;
                }
            }
            if (left < rightIndex) {
                quickSort(sortInterface, left, rightIndex);
            }
            if (leftIndex < right) {
                quickSort(sortInterface, leftIndex, right);
            }
        }
    }

}
