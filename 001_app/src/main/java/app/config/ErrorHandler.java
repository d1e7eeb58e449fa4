package app.config;

/** The game's table sessions and the ways back out of them. */
final class ErrorHandler {

    /** Back from whatever holds the screen. */
    static void backPressed() {
        ClientApp.onBackPressed();
    }

    /** Closes every window but the home window, which comes back on top. */
    static void closeAll() {
        WindowManager2.closeAllWindows();
    }
}
