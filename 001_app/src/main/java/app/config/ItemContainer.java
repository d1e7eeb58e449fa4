/*
 * Keeps a full list of entries and a visible list, which starts as the same list and is replaced
 * by its ContainerFilter. size and getObject read the visible list, while getEntry, add, remove
 * and clear work on the full list. Each change notifies listeners, and subclasses supply the item
 * view for each index.
 */
package app.config;

public abstract class ItemContainer extends ObserverList {
    public ObjectList allItems;
    public ObjectList visibleItems;
    private ContainerFilter filter;

    public final void add(Object object) {
        allItems.add(object);
        notifyChanged();
    }

    public ListFilter getListView() {
        if (filter == null)
            filter = new ContainerFilter(this);
        return filter;
    }

    public abstract Command2 getItemView(int index);

    @Override
    public final int size() {
        return visibleItems.size();
    }

    public final void remove(Object object) {
        // The index comes from the full list, so getItemView is called with a full-list index; the
        // view is detached before the entry is removed.
        int i = allItems.indexOf(object);
        if (i >= 0) {
            Command2 item = getItemView(i);
            if (item != null) {
                item.setParent(null);
            }
            allItems.removeAt(i);
            notifyChanged();
        }
    }

    public final Object getObject(int i) {
        return visibleItems.get(i);
    }

    public final void clear() {
        if (!allItems.isEmpty()) {
            int size = allItems.size();
            // Every view is detached before the list empties, so getItemView must return a view
            // for each index here.
            for (int i = 0; i < size; ++i) {
                Command2 item = getItemView(i);
                item.setParent(null);
            }

            allItems.clear();
            // A filtered visible list is a separate list and must be emptied too.
            if (visibleItems != allItems) {
                visibleItems.clear();
            }
            notifyChanged();
        }
    }

    public final Object getEntry(int i) {
        return allItems.get(i);
    }

    public ItemContainer() {
        this.filter = new ContainerFilter(this);
        this.allItems = new ObjectList();
        this.visibleItems = this.allItems;
    }
}
