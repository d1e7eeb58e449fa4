package app.config;

/** Hears the hint of the row a list has selected. */
public interface HintListener {
    void onHintChanged(String hint);
}
