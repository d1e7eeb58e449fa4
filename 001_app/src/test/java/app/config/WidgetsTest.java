/*
 * Drives the game's widgets on a headless device through one shared RepaintManager. Keys go in as
 * game actions mapped to key codes, and taps as pointer events in screen coordinates. Listeners
 * are Heard instances that keep the last event code, target and dialog result. Each test checks
 * what a soft key, tap or key press produced: dialog answers, grid layouts, a tween, tab
 * switching, a popup menu, and a lobby grid's select and open events.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/** The widgets the table, lobby, tournament and player screens build, used as those screens use them. */
public class WidgetsTest {

    /**
     * A single canvas receives every key and pointer event; it is created once the device exists.
     */
    private static RepaintManager canvas;

    /** The last event a listener heard. */
    static final class Heard implements EventListener2 {
        int code;
        Command2 target;
        int result;

        /**
         * result is copied only from CommandEvent targets; other targets leave the previous result
         * in place.
         */
        public void handleEvent(int code, Command2 source, Command2 target) {
            this.code = code;
            this.target = target;
            if (target instanceof CommandEvent) {
                result = ((CommandEvent) target).result;
            }
        }
    }

    @BeforeClass
    public static void device() throws Exception {
        if (DeviceFactory.getDevice() == null) {
            Headless.main(new String[] {"--device", "device/thousand.xml"});
        }
        canvas = new RepaintManager();
    }

    private static void key(int gameAction) {
        // The device's key code for a game action, pressed and released as one full key stroke.
        int code = canvas.getKeyCode(gameAction);
        canvas.keyPressed(code);
        canvas.keyReleased(code);
    }

    private static CommandEvent show(Command2 content) {
        // Wraps the content in a CommandEvent window with status 3, registers it without a
        // listener and shows it.
        CommandEvent window = new CommandEvent();
        window.setStatus(3);
        window.setContent(content);
        WindowManager2.registerWindow(window, null);
        WindowManager2.showWindow(window, true, 8, true);
        return window;
    }

    @Test
    public void updateDialogSoftKeysAnswerUpdateAndLater() {
        assertNotNull(ClientApp.setSoftKeys(-10));
        Heard heard = new Heard();
        // As UpdateManager.showUpdateNotice builds it: no buttons, soft keys 7 -> 3 and 8 -> 0.
        WindowManager2.showOptionDialogFull("_info", "_wanttoupdate", new String[0], new int[0], heard, false, 3, 0, -10,
                ColorConstants.DIALOG_COLOR, 100099);
        // The left soft key (-6) closes with code 2 and answers 3; the right soft key (-7) answers
        // 0.
        canvas.keyPressed(-6);
        assertEquals(2, heard.code);
        assertEquals(3, heard.result);

        WindowManager2.showOptionDialogFull("_info", "_wanttoupdate", new String[0], new int[0], heard, false, 3, 0, -10,
                ColorConstants.DIALOG_COLOR, 100099);
        canvas.keyPressed(-7);
        assertEquals(0, heard.result);
    }

    @Test
    public void gameWindowGridsLayOutTheGameAreaBarAndButtons() {
        // GameWindow's root: the fixed game panel over a bar that takes the rest of the screen.
        GridLayout root = new GridLayout(new int[] {-200}, new int[] {-201, -200});
        root.setExpand(true);
        ComponentContainer game = new ComponentContainer();
        game.setSize(800, 1008);
        ComponentContainer bar = new ComponentContainer();
        root.setCell(game, 0, 0);
        root.setCell(bar, 0, 1);
        root.layoutUpdate(800, 1180);
        assertEquals(1008, bar.bounds.getTop());
        assertEquals(172, bar.bounds.height);

        // Its button row: buttons in the odd columns, the even ones share the gaps.
        GridLayout buttons = new GridLayout(GridLayout.repeat(5, new int[] {-200, -201}), new int[] {-200});
        ActionButton pass = new ActionButton("_pass");
        ActionButton bid = new ActionButton("_bid");
        buttons.setCell(pass, 1, 0);
        buttons.setCell(bid, 3, 0);
        buttons.layoutUpdate(800, 96);
        int gap = pass.bounds.getLeft();
        assertTrue(gap > 0);
        // getRight is the last pixel inside, hence the 1 subtracted. The gaps before, between and
        // after the buttons agree within one pixel.
        assertEquals(gap, bid.bounds.getLeft() - pass.bounds.getRight() - 1, 1);
        assertEquals(gap, 800 - bid.bounds.getRight() - 1, 1);
    }

    @Test
    public void aTweenEasesToItsEnd() {
        Tween t = new Tween();
        // It eases from 100 to 500: after a step of 350 it is already at 400, past the linear 300,
        // and step returns true. After a second 350 it is at 500 and step returns false.
        t.start(2, 100, 500, 700);
        assertTrue(t.step(350));
        assertEquals(400, t.current());
        assertFalse(t.step(350));
        assertEquals(500, t.current());
    }

    @Test
    public void aTappedTabTitleSwitchesTheTab() {
        TabList tabs = new TabList(16, true);
        Heard heard = new Heard();
        ComponentContainer friends = new ComponentContainer();
        ComponentContainer online = new ComponentContainer();
        tabs.addTab(friends, new TextWidget("_friends", FontFactory.getFont(ChipIds.LIST_TITLE), true));
        TextWidget onlineTitle = new TextWidget("_allonlineplayers", FontFactory.getFont(ChipIds.LIST_TITLE), true);
        tabs.addTab(online, onlineTitle);
        tabs.listener = heard;
        show(tabs);

        // Two pixels inside the online title, in screen coordinates.
        int x = onlineTitle.getAbsoluteX(null) + onlineTitle.bounds.getLeft() + 2;
        int y = onlineTitle.getAbsoluteY(null) + onlineTitle.bounds.getTop() + 2;
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);

        // Code 12 reports the switch, and the content now shows the online tab.
        assertEquals(12, heard.code);
        assertEquals(1, tabs.selectedIndex);
        assertSame(online, tabs.content.childAt(0));
    }

    @Test
    public void aPopupMenuRunsTheChosenItemAndCloses() {
        final String[] ran = new String[1];
        MenuProvider players = new MenuProvider() {
            public int getItemCount(Object target) {
                return 1;
            }

            public Vector buildMenu(int index, Object target) {
                Vector commands = new Vector();
                commands.addElement("_detailed");
                commands.addElement("_addtofriends");
                return PopupMenu.toItems(commands);
            }

            public void handleAction(MenuItem item, Object target) {
                ran[0] = item.command + " " + target;
            }
        };
        // Id -55 with target "42", which handleAction receives along with the chosen item.
        PopupMenu menu = new PopupMenu(-55, players, "42");
        assertEquals(2, menu.size());
        Heard heard = new Heard();
        WindowManager2.registerWindow(menu, heard);
        WindowManager2.showWindowWithId(-55, false, 16, true);

        // DOWN moves from the first item to the second and FIRE runs it; the menu then closes with
        // code 2.
        key(Canvas.DOWN);
        key(Canvas.FIRE);

        assertEquals("_addtofriends 42", ran[0]);
        assertEquals(2, heard.code);
    }

    @Test
    public void theLobbyGridSelectsAndOpensRows() {
        // As TableController fills it: data rows go in through the model, after the header row.
        DataGrid grid = new DataGrid(new int[] {-20, -200}, new int[0]);
        grid.initialize();
        grid.setScrollable(true);
        grid.initializeHeader();
        grid.initializeBody();
        grid.setHeader(new TextLabel("_table"), 1);
        Heard heard = new Heard();
        grid.listener = heard;
        for (int row = 0; row < 2; row++) {
            grid.model.insertRow(row + 1, -201);
            for (int column = 0; column < 2; column++) {
                PlainLabel cell = new PlainLabel();
                cell.setText("table" + row);
                cell.setTag(100 + row);
                grid.place(cell, column, row);
            }
        }
        grid.setFocusable(true);
        show(grid);

        // The first DOWN selects the first data row: code 11, tag 100. A second DOWN then FIRE
        // opens the next row: code 10, tag 101.
        key(Canvas.DOWN);
        assertEquals(11, heard.code);
        assertEquals(100, heard.target.getTag());
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertEquals(10, heard.code);
        assertEquals(101, heard.target.getTag());
    }
}
