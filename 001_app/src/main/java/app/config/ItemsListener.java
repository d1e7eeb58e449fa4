package app.config;

/** Told when an item list changes, or when a filter leaves it empty (onRefresh). */
public interface ItemsListener {
    void onChanged();

    void onRefresh();
}
