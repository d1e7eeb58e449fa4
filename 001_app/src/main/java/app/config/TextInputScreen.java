/*
 * Single-line text dialog that shows a text box preset with an initial value. Event code 8 closes
 * it with result 0, and event code 7 closes it with result 1. isTextChanged tells the caller
 * whether the text differs from the initial value, ignoring outer spaces.
 */
package app.config;

public final class TextInputScreen extends CommandEvent {

    /**
     * Compares the trimmed field text against the trimmed initial text, so outer spaces are
     * ignored.
     */
    public final boolean isTextChanged() {
        return !this.textField.getText().trim().equals(this.originalText);
    }

    @Override
    protected final void onCommand(final int n) {
    }

    @Override
    public final void handleEvent(final int n, final Command2 command2, final Command2 command3) {
        // Codes other than 8 and 7 leave the dialog open.
        if (n == 8) {
            this.close(0);
        } else if (n == 7) {
            this.close(1);
        }
    }

    public TextInputScreen(final String text, final String s) {
        super();
        ClientApp.setSoftKeys(-11);
        final ComponentContainer panel = ClientApp.createPanel();
        this.textField = ClientApp.createTextBox(panel, s, null, true);
        this.setContent(panel, null, 29, -11, false);
        this.textField.setText(text);
        // The initial text must not be null, since it is trimmed. It is stored trimmed so that
        // isTextChanged compares trimmed text with trimmed text.
        this.originalText = text.trim();
        this.layout();
    }

    public TextBox textField;
    private String originalText;
}
