/*
 * Drives the static WindowManager2 through a RepaintManager canvas on a headless emulator device.
 * Each test registers and shows windows, then sends keys or calls closeAllWindows. It then checks
 * what its Answer listeners recorded and which window is current. The device and canvas are made
 * once for the class, and nothing here resets WindowManager2 between tests.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/** The window stack, dialogs and key routing on the 800x1280 device, in this class loader. */
public class WindowStackTest {

    /**
     * Shared by every test and made once in device() after a device exists; every key a test sends
     * goes to it.
     */
    private static RepaintManager canvas;

    /** The listener's last code and the result its window held. */
    static final class Answer implements EventListener2 {
        int code;
        int result;

        /**
         * The cast requires the window passed as target to be a CommandEvent, else the listener
         * throws ClassCastException.
         */
        public void handleEvent(int code, Command2 source, Command2 target) {
            this.code = code;
            this.result = ((CommandEvent) target).result;
        }
    }

    @BeforeClass
    public static void device() throws Exception {
        // Starts the emulator with the device descriptor only when no device is set, so a device
        // already running in this class loader is reused rather than started twice.
        if (DeviceFactory.getDevice() == null) {
            Headless.main(new String[] {"--device", "device/thousand.xml"});
        }
        canvas = new RepaintManager();
    }

    private static void key(int gameAction) {
        // Maps a game action to this device's key code, then sends a press and a release as one
        // tap.
        int code = canvas.getKeyCode(gameAction);
        canvas.keyPressed(code);
        canvas.keyReleased(code);
    }

    @Test
    public void aDialogAnswerReachesItsListenerAndTheWindowBelowComesBack() {
        CommandEvent home = new CommandEvent();
        WindowManager2.registerWindow(home, null);
        WindowManager2.showWindow(home, true, 8, true);
        Answer answer = new Answer();
        DialogWindow dialog = WindowManager2.showOptionDialog("_err", "_wanttoupdate", new String[] {"_yes", "_no"},
                new int[] {3, 4}, answer, -1, -1, -12, ColorConstants.DIALOG_COLOR);
        assertSame(dialog, WindowManager2.getCurrentWindow());

        // Buttons _yes and _no carry results 3 and 4; after these two DOWN taps focus is on _no,
        // so the answer below must be 4.
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        // The left soft key answers with the focused button.
        canvas.keyPressed(-6);

        assertEquals(2, answer.code);
        assertEquals(4, answer.result);
        assertSame(home, WindowManager2.getCurrentWindow());
        // Flag 8192 is clear on a covered window, as the next test checks, and set again here once
        // the dialog above home is gone.
        assertTrue(home.hasFlag(8192));
    }

    @Test
    public void aLabelOnAWindowShownAgainFollowsTheUsersNick() {
        CommandEvent home = new CommandEvent();
        ObservedLabel nick = new ObservedLabel("", "", CurrentUser.NICK);
        home.setContent(nick);
        WindowManager2.registerWindow(home, null);
        WindowManager2.showWindow(home, true, 8, true);
        CommandEvent over = new CommandEvent();
        WindowManager2.registerWindow(over, null);
        WindowManager2.showWindow(over, true, 8, true);
        assertFalse(home.hasFlag(8192));
        // Shown again after over covered it; the label must still follow the nick after this.
        WindowManager2.showWindow(home, true, 8, true);

        CurrentUser.setNick("ann");

        assertEquals("ann", nick.getText());
    }

    @Test
    public void aSoftKeyReachesTheTopWindow() {
        TextInputScreen input = new TextInputScreen("name", "_name");
        Answer answer = new Answer();
        WindowManager2.registerWindow(input, answer);
        WindowManager2.showWindow(input, true, 8, true);

        // The same left soft-key code as in the first test, now with no dialog: the top window's
        // listener gets code 2 and result 1.
        canvas.keyPressed(-6);

        assertEquals(2, answer.code);
        assertEquals(1, answer.result);
    }

    @Test
    public void closeAllWindowsClosesEveryWindowButTheHomeWindow() {
        Answer first = new Answer();
        Answer second = new Answer();
        CommandEvent table = new CommandEvent();
        table.setWindowId(5);
        WindowManager2.registerWindow(table, first);
        WindowManager2.showWindow(table, true, 8, true);
        CommandEvent overlay = new CommandEvent();
        overlay.setWindowId(6);
        WindowManager2.registerWindow(overlay, second);
        WindowManager2.showWindow(overlay, true, 8, false);

        WindowManager2.closeAllWindows();

        assertEquals(2, first.code);
        assertEquals(2, second.code);
        assertNull(WindowManager2.getWindowById(5));
        assertNull(WindowManager2.getWindowById(6));
    }
}
