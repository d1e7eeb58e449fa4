package app.config;

/** Narrows a list to the entries that match a query and shows the result. */
public abstract class ListFilter {

    protected abstract FilterResult filter(String query);

    protected abstract void applyFilter(FilterResult result);

    /** Filters by query and shows the result. */
    public final void update(String query) {
        applyFilter(filter(query));
    }
}
