package app.config;

/** The table's bid picker: bids from min to max in steps of step, wrapping round when wrap is set. */
public final class BidPickerWidget extends BidPicker {

    public BidPickerWidget(int min, int max, int step, boolean wrap) {
        super(min, max, step, wrap);
        setPadding(Theme.BORDER);
    }
}
