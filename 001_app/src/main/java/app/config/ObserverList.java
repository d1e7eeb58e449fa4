package app.config;

/**
 * Base for item lists that keep a list of change listeners and call each one when the contents
 * change.
 */
public abstract class ObserverList
        implements ObservableItems {

    ObjectList listeners;

    @Override
    public final void addListener(ItemsListener listener) {
        // A listener that is already registered is not added again, so each one is notified once
        // per change.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    @Override
    public final void removeListener(ItemsListener listener) {
        listeners.remove(listener);
    }

    public final void notifyChanged() {
        // The size is read on every pass, so a listener added during notification is also called.
        for (int i = 0; i < listeners.size(); i++) {
            ((ItemsListener) listeners.get(i)).onChanged();
        }
    }

    public ObserverList() {
        listeners = new ObjectList();
    }
}
