/*
 * Runs the client's login flow over AuthProtocol. It builds and sends registration, session and
 * password requests, and passes the server's replies to the registered AuthListeners and to the
 * single AuthResultListener held by the ServiceManager base. requestAuth registers that listener
 * and then calls authenticate, which sends the saved session bytes if there are any and the stored
 * credentials otherwise. A reply with code 1 or 12 saves new session bytes in the shared static
 * sessionData. onLoginError clears those bytes and calls authenticate again, so the next attempt
 * uses the credentials or reports failure. A closed connection marks the user logged out and
 * reports error 13 to every AuthListener.
 */
package app.config;

import com.valvoro.client.j2me.utils.AndroidDeviceIdHelper;

import java.util.Vector;

import m.AuthResultListener;

/**
 * Single shared auth manager. Registered AuthListeners get success and error calls, and the
 * m.AuthResultListener listener gets onAuthenticated or onAuthFailed.
 */
public final class AuthenticationManager extends ServiceManager implements AuthResponseListener, EventListener2 {
    /**
     * Holds m.AuthResultListener once it has been resolved by name; requestAuth or getAuthService
     * fills it on first use and reuses it afterwards.
     */
    static Class authResultListenerClass;
    private static AuthenticationManager instance;
    /**
     * Holds the AuthListeners in the order they were added. addListener skips duplicates, and both
     * notify loops walk the list by index.
     */
    private static Vector listeners = new Vector();
    /**
     * Holds the session bytes from the last login that returned code 1 or 12. While it is
     * non-null, authenticate sends these bytes instead of the password.
     */
    static byte[] sessionData = null;

    private AuthenticationManager() {
        super(3, false);
    }

    /**
     * Creates the shared instance on the first call and returns the same object on every later
     * call.
     */
    public static AuthenticationManager getInstance() {
        if (instance == null) {
            instance = new AuthenticationManager();
        }
        return instance;
    }

    /**
     * Shared success path. It stores the user id when one is given, marks the user logged in, then
     * calls every AuthListener before the AuthResultListener. With a null id, CurrentUser keeps
     * its previous id.
     */
    private static void onLoggedIn(Long l) {
        if (l != null) {
            CurrentUser.setUserId(l.longValue());
        }
        CurrentUser.setLoggedIn(true);
        for (int i = 0; i < listeners.size(); i++) {
            ((AuthListener) listeners.elementAt(i)).onAuthSuccess();
        }
        AuthResultListener authService = getAuthService();
        if (authService != null) {
            authService.onAuthenticated();
        }
    }

    private static void logInfo(String message) {
        Log2.getLogger().info(new StringBuffer("[AuthenticateManager] ").append(message).toString());
    }

    /**
     * Sends registration as message 15. Fields 1 and 2 are always written, fields 3 and 4 only
     * when they are non-null, and field 5 carries the serialized ClientInfo.
     */
    public static void requestRegistration(String username, String password, String deviceId, String extraData) {
        AuthProtocol service = (AuthProtocol) getInstance().protocol;
        ClientInfo clientInfo = buildClientInfo();
        MessageWriter writer = MessageWriter.create();
        writer.writeString(1, username);
        writer.writeString(2, password);
        if (deviceId != null) {
            writer.writeString(3, deviceId);
        }
        if (extraData != null) {
            writer.writeString(4, extraData);
        }
        writer.writeMessage(5, clientInfo.toByteArray());
        service.send(15, writer.toByteArray());
    }

    /**
     * Appends the listener unless an equal one is already present, so adding it twice still gives
     * one callback per event.
     */
    public static void addListener(AuthListener listener) {
        logInfo(new StringBuffer("add auth listener: ").append(listener).toString());
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    /**
     * Registers the caller as the AuthResultListener and starts authenticate when register returns
     * true. When register fails and the manager is initialized, it shows the service-unavailable
     * dialog instead; when neither holds, nothing happens.
     */
    public static void requestAuth(AuthResultListener authService) {
        ServiceManager service = getInstance();
        Class authClass;
        if (authResultListenerClass == null) {
            authClass = loadClassByName("m.AuthResultListener");
            authResultListenerClass = authClass;
        } else {
            authClass = authResultListenerClass;
        }
        if (service.register(authClass, authService, false)) {
            authenticate();
        } else if (getInstance().initialized) {
            logWarn("auth service is not available");
            WindowManager2.showDialogWithListener("_err", "_authservicenotavail", null);
        }
    }

    /**
     * Calls onAuthError with the same code on each AuthListener, in list order.
     */
    private static void notifyError(int code) {
        for (int i = 0; i < listeners.size(); i++) {
            ((AuthListener) listeners.elementAt(i)).onAuthError(code);
        }
    }

    private static void logWarn(String message) {
        Log2.getLogger().warn(new StringBuffer("[AuthenticateManager] ").append(message).toString());
    }

    /**
     * removeElement drops the first equal entry. addListener keeps entries unique, so this removes
     * the listener completely.
     */
    public static void removeListener(AuthListener listener) {
        logInfo(new StringBuffer("remove auth listener: ").append(listener).toString());
        listeners.removeElement(listener);
    }

    // Resolves the listener class by its runtime name.
    private static Class loadClassByName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrows the checked exception as an Error, so callers need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Looks up the listener registered under m.AuthResultListener through
     * ServiceManager.getListener. Every caller in this document checks the result for null.
     */
    static AuthResultListener getAuthService() {
        ServiceManager service = getInstance();
        Class authClass;
        if (authResultListenerClass == null) {
            authClass = loadClassByName("m.AuthResultListener");
            authResultListenerClass = authClass;
        } else {
            authClass = authResultListenerClass;
        }
        return (AuthResultListener) service.getListener(authClass);
    }

    /**
     * True only when both the stored login and the stored password are non-empty; for example,
     * login "a" with an empty password gives false.
     */
    public static boolean hasCredentials() {
        return SettingsStore.getLogin().length() > 0 && SettingsStore.getPassword().length() > 0;
    }

    /**
     * Order: session bytes first (message 11), then stored login and password (message 3), else
     * onAuthFailed(false) on the m.AuthResultListener listener.
     */
    private static void authenticate() {
        String password;
        // The session path takes priority, so stored credentials are used only after onLoginError
        // has cleared sessionData.
        if (sessionData != null) {
            logInfo("have sessionData - requesting authentication by session");
            AuthProtocol service = (AuthProtocol) getInstance().protocol;
            byte[] sessionBytes = sessionData;
            String userId = CurrentUser.getInstallId();
            MessageWriter writer = MessageWriter.create();
            // Field 1 carries the session bytes and field 2 carries the install id when
            // CurrentUser has one. The request goes out as message 11.
            if (sessionBytes != null) {
                writer.writeBytes(1, sessionBytes);
            }
            if (userId != null) {
                writer.writeString(2, userId);
            }
            service.send(11, writer.toByteArray());
        } else if (hasCredentials()) {
            String login = SettingsStore.getLogin();
            password = SettingsStore.getPassword();
            logInfo("password and login exist - login in...");
            logInfo("plainAuthenticateUserRequest {");
            logInfo(new StringBuffer("login=").append(login).toString());
            // The log masks the password and writes only the login in clear.
            logInfo("passw=***\n}");
            AuthProtocol service = (AuthProtocol) getInstance().protocol;
            String currentId = CurrentUser.getInstallId();
            ClientInfo clientInfo = buildClientInfo();
            MessageWriter writer = MessageWriter.create();
            writer.writeString(1, login);
            writer.writeString(2, password);
            if (currentId != null) {
                writer.writeString(3, currentId);
            }
            writer.writeMessage(4, clientInfo.toByteArray());
            // Password login goes out as message 3: login, password, the install id if there is
            // one, and ClientInfo in fields 1 to 4.
            service.send(3, writer.toByteArray());
        } else {
            logInfo("password or login not exist");
            AuthResultListener authService = getAuthService();
            if (authService != null) {
                authService.onAuthFailed(false);
            }
        }
    }

    /**
     * Collects device details for the login and registration requests. The screen string is width
     * x height, for example 240x320, with /touchscreen appended on touch devices, giving
     * 240x320/touchscreen.
     */
    private static ClientInfo buildClientInfo() {
        StringBuffer screenInfo = new StringBuffer();
        screenInfo.append(RepaintManager.getScreenWidth());
        screenInfo.append('x');
        screenInfo.append(RepaintManager.getScreenHeight());
        if (Log2.hasTouchScreen()) {
            screenInfo.append("/touchscreen");
        }
        // Uses the same client type string that UpdateManager sends in its update request.
        String clientType = AppConfig.isAndroidMarket() ? "android_jme" : "jme";
        return new ClientInfo(AppConfig.APP_SUFFIX, Log2.getVersion(), clientType, Log2.getPlatform(), screenInfo.toString(), AndroidDeviceIdHelper.getDeviceId(), Log2.getDeviceModel());
    }

    /**
     * Code 1 is handled as success with no user id. Any other code clears the session bytes first,
     * so authenticate does not resend them and moves on to the credentials. If there were session
     * bytes but no credentials, authenticate ends in onAuthFailed(false). Only when neither
     * existed is the unknown-state dialog shown.
     */
    @Override
    public final void onLoginError(int code, String message) {
        if (code == 1) {
            onLoggedIn((Long) null);
            return;
        }
        boolean hadSessionData = sessionData != null;
        sessionData = null;
        if (hasCredentials() || hadSessionData) {
            authenticate();
            return;
        }
        logWarn(new StringBuffer("Unknown state during login (errorCode=").append(code).append("   ").append(message).toString());
        WindowManager2.showDialogWithListener(new StringBuffer("Unknown state during login (errorCode=").append(code).toString(), message, null);
    }

    /**
     * Code 1 here takes the success path: errorMessage becomes the nick, the login count goes up,
     * and extraId becomes the user id. Every other code shows userName as the error text.
     */
    @Override
    public final void onRegisterFailure(int errorCode, String errorMessage, String userName, Long extraId) {
        if (errorCode == 1) {
            CurrentUser.setNick(errorMessage);
            SettingsStore.setLoginCount(SettingsStore.getLoginCount() + 1);
            onLoggedIn(extraId);
            return;
        }
        // The AuthRetryListener keeps the code, so that when the dialog sends event 2 the code
        // decides the retry flag and whether to log out.
        logWarn(userName);
        WindowManager2.showError(userName, new AuthRetryListener(this, errorCode));
    }

    /**
     * The main menu is shown first, whatever the code turns out to be.
     */
    @Override
    public final void onLoginSuccess(int errorCode, String errorMessage, byte[] resultCode, Long result, String message, String provider) {
        WindowManager2.showMainMenu();
        // For code 15 the login count, user id and logged-in state are updated, but no session
        // bytes, nick or token are stored.
        if (errorCode == 15) {
            logInfo("USER_ALREADY_AUTHENTICATED");
            SettingsStore.setLoginCount(SettingsStore.getLoginCount() + 1);
            onLoggedIn(result);
            SocialLogin.getInstance().finishLogin();
            WindowManager2.destroyWindowById(11, true);
        } else if (errorCode == 1 || errorCode == 12) {
            sessionData = resultCode;
            CurrentUser.setNick(message);
            CurrentUser.setUserId(result.longValue());
            if (provider != null) {
                SettingsStore.setToken(provider);
            }
            String loginMethod = SocialLogin.getLoginMethod();
            SettingsStore.setLoginMethod(loginMethod);
            SettingsStore.setLoginCount(SettingsStore.getLoginCount() + 1);
            onLoggedIn(result);
            Log2.getLogger().info(new StringBuffer("resultCode = ").append(errorCode).toString());
            Log2.getLogger().info(new StringBuffer("nick = ").append(message).toString());
            // Code 12 means a new account. The generated-nick flag is set for a new account, or
            // for a social login whose nick equals the provider prefix plus its user id; for
            // example, prefix fb and id 123 give fb123.
            boolean registering = errorCode == 12;
            boolean socialLogin;
            if (registering) {
                socialLogin = true;
            } else if (SocialLogin.FACEBOOK.equals(loginMethod)) {
                socialLogin = new StringBuffer("fb").append(FacebookSession.userId).toString().equals(message);
            } else if (SocialLogin.GOOGLE_PLUS.equals(loginMethod)) {
                socialLogin = new StringBuffer("gp").append(GooglePlusSession.getUserId()).toString().equals(message);
            } else {
                socialLogin = false;
            }
            if (socialLogin) {
                SettingsStore.setGeneratedNick(true);
            }
            // Registration analytics are sent only for the two social login methods; other methods
            // send no event.
            if (registering) {
                String provider2 = null;
                if (SocialLogin.FACEBOOK.equals(loginMethod)) {
                    provider2 = "Facebook";
                } else if (SocialLogin.GOOGLE_PLUS.equals(loginMethod)) {
                    provider2 = "GooglePlus";
                }
                if (provider2 != null) {
                    Analytics.trackEvent("registration", provider2, "ACCOUNT_CREATED", new Long(1L));
                }
            }
            SocialLogin.getInstance().finishLogin();
            WindowManager2.destroyWindowById(11, true);
        } else {
            // Any other code notifies the AuthListeners and shows an error dialog with id 2. The
            // dialog's tag keeps the code so that handleEvent can read it.
            notifyError(errorCode);
            DialogWindow errorDialog = WindowManager2.showDialogWithListener("_errlogincaption", errorMessage, this);
            errorDialog.setId(2);
            errorDialog.tag = new Integer(errorCode);
        }
    }

    /**
     * Acts only on event 2 from the dialog with id 2 created in onLoginSuccess, and reads the code
     * back from its tag.
     */
    @Override
    public final void handleEvent(int event, Command2 param1, Command2 param2) {
        if (event == 2 && param2.getId() == 2) {
            int errorCode = ((Integer) ((DialogWindow) param2).tag).intValue();
            boolean retry = true;
            // The retry flag is false for code 8, and for code 13 while the user is not logged in;
            // for example, code 13 with a logged-in user still passes true.
            if ((errorCode == 13 && !CurrentUser.isLoggedIn()) || errorCode == 8) {
                retry = false;
            }
            AuthResultListener authService = getAuthService();
            if (authService != null) {
                authService.onAuthFailed(retry);
            }
        }
    }

    @Override
    protected final boolean isSingleton() {
        return true;
    }

    /**
     * The protocol uses the shared connection and sends its responses to this manager.
     */
    @Override
    protected final Protocol createProtocol() {
        return new AuthProtocol(ConnectionManager.getConnection(), this);
    }

    @Override
    public final void onConnectionClosed() {
        super.onConnectionClosed();
        logInfo("connectionClosed()!!!!!!!!!!!!!!!");
        // After the base class handles the close, the user is marked logged out and every
        // AuthListener gets code 13. handleEvent treats that code as no retry while the user is
        // logged out.
        CurrentUser.setLoggedIn(false);
        notifyError(13);
    }
}
