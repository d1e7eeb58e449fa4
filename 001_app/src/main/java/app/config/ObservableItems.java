package app.config;

/**
 * Contract for a list that hands out item views by index and accepts change listeners.
 */
public interface ObservableItems {

    public int size();

    public Command2 getItem(int i);

    public void addListener(ItemsListener g);

    public void removeListener(ItemsListener g);
}
