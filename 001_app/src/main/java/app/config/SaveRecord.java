package app.config;

/**
 * A table's saved state handed to a new game; the server keeps none, so it is empty.
 */
public final class SaveRecord {
}
