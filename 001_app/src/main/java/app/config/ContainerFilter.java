/*
 * Filters an ItemContainer's entries by text and publishes the matches as the container's visible
 * list, notifying its listeners.
 */
package app.config;

public class ContainerFilter
        extends ListFilter {

    private final ItemContainer owner;

    public ContainerFilter(ItemContainer itemContainer) {
        this.owner = itemContainer;
    }

    @Override
    public FilterResult filter(String str) {
        FilterResult result = new FilterResult();
        // Null or empty text returns the full list itself, so the visible list becomes the same
        // object as allItems again.
        if (str == null || str.length() == 0) {
            result.items = owner.allItems;
        } else {
            int size = owner.allItems.size();
            ObjectList temp = new ObjectList(size);
            for (int i = 0; i < size; ++i) {
                Object object = owner.getEntry(i);
                // Matches against each entry's toString and keeps the container's order.
                if (TextMatcher.matches(object.toString(), str))
                    temp.add(object);
            }
            result.items = temp;
        }
        result.count = ((ObjectList) (result).items).size();
        return result;
    }

    @Override
    protected final void applyFilter(FilterResult result) {
        // The visible list is swapped under the repaint lock. An empty result sends onRefresh to
        // each listener instead of onChanged.
        synchronized (RepaintManager.getLock()) {
            owner.visibleItems = ((ObjectList) (result).items);
            if (result.count > 0) {
                owner.notifyChanged();
            } else {
                for (int i = 0; i < owner.listeners.size(); ++i)
                    ((ItemsListener) owner.listeners.get(i)).onRefresh();
            }
        }
    }
}
