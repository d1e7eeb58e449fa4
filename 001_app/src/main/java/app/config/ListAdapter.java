package app.config;

/** Shows the items of a list model in a ListWidget, again each time the model changes. */
public class ListAdapter implements ItemsListener {

    final ObservableItems model;
    ListWidget list;

    public ListAdapter(ObservableItems model) {
        this.model = model;
        model.addListener(this);
    }

    public void onChanged() {
        if (list != null) {
            list.refreshItems();
        }
    }

    /** The filter left nothing to show. */
    public void onRefresh() {
        onChanged();
    }
}
