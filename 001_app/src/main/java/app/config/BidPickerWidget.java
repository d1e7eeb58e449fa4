package app.config;

/** The bid picker of a table: bids from min to max in steps of step. */
final class BidPickerWidget extends BidPicker {
    BidPickerWidget(int min, int max, int step, boolean cyclic) {
        setRange(min, max, step, cyclic);
        setPadding(Theme.BORDER);
    }
}
