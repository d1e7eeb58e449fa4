package app.config;

/** The entries a filter kept (an ObjectList) and how many there are. */
public final class FilterResult {
    public Object items;
    public int count;
}
