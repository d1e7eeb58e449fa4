package app.config;

/** Orders two values: negative when first comes before second, 0 when equal. */
public interface ValueComparator {
    int compare(Object first, Object second);
}
