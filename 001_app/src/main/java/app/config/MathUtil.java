package app.config;

/** Sorting. */
public final class MathUtil {

    /** Sorts the first count entries of items by comparator; equal entries keep their order. */
    public static void sort(Object[] items, ValueComparator comparator, int count) {
        for (int i = 1; i < count; i++) {
            Object item = items[i];
            int j = i - 1;
            while (j >= 0 && comparator.compare(items[j], item) > 0) {
                items[j + 1] = items[j];
                j--;
            }
            items[j + 1] = item;
        }
    }
}
