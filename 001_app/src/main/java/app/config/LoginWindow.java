package app.config;

import com.valvoro.client.j2me.utils.AndroidDeviceIdHelper;

/**
 * The sign-in window, id 11: a name and a password to log in with, or to register as a new
 * account. Once the user is signed in they are saved for the next start and the window closes; a
 * failure shows its dialog and the window stays. On Android it offers Google+ too: that entry
 * closes the window with result 1, which ChainedResultListener turns into SocialLogin.startLogin.
 */
final class LoginWindow extends CommandEvent implements AuthListener {

    private static final int LOG_IN = 1;
    private static final int REGISTER = 2;
    private static final int GOOGLE_PLUS = 3;
    final TextBox name;
    final TextBox password;

    private LoginWindow() {
        ComponentContainer panel = ClientApp.createPanel();
        panel.gap = Theme.BORDER;
        panel.addChild(new TextLabel("_name"));
        name = ClientApp.createTextBox(panel, SettingsStore.getLogin(), null, true);
        panel.addChild(new TextLabel("_password"));
        password = ClientApp.createTextBox(panel, SettingsStore.getPassword(), null, true);
        panel.addChild(button("_login", LOG_IN));
        panel.addChild(button("_register", REGISTER));
        if (SocialLogin.getGpBridge() != null) {
            panel.addChild(button("_gplogin", GOOGLE_PLUS));
        }
        setContent(panel, "_signin", 0, -21);
        setWindowId(11);
        setStatus(3);
        AuthenticationManager.addListener(this);
    }

    private static ActionButton button(String label, int command) {
        ActionButton button = new ActionButton(-200, -2, label);
        button.setCommand(command);
        return button;
    }

    /** Opens the window unless it is open. */
    static void open() {
        if (WindowManager2.getWindowById(11) == null) {
            LoginWindow window = new LoginWindow();
            WindowManager2.registerWindow(window, new ChainedResultListener(window));
            WindowManager2.showWindow(WindowManager2.getWindowById(11), true, WindowManager2.defaultAnimation, false);
        }
    }

    protected void onCommand(int command) {
        if (command == GOOGLE_PLUS) {
            AuthenticationManager.removeListener(this);
            close(1);
        } else if (command == REGISTER) {
            AuthenticationManager.requestRegistration(name.getText(), password.getText(),
                    AndroidDeviceIdHelper.getDeviceId(), null);
        } else {
            // A log-in reads them from the settings.
            save();
            AuthenticationManager.requestAuth(ConnectionGate.gate);
        }
    }

    private void save() {
        SettingsStore.setLogin(name.getText());
        SettingsStore.setPassword(password.getText());
    }

    public void onAuthSuccess() {
        save();
        AuthenticationManager.removeListener(this);
        WindowManager2.destroyWindowById(11, true);
    }

    public void onAuthError(int errorCode) {
    }

    /** The right soft key leaves the game. */
    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 8) {
            ClientApp.quit();
        } else {
            super.handleEvent(code, source, target);
        }
    }
}
