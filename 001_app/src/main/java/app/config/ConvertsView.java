package app.config;

import java.util.Vector;

/**
 * The conventions a table is played by (1001 points, redealing, golden set) as a two-column list;
 * build makes the view of source, which its owner keeps in container.
 */
public final class ConvertsView {

    private static final String[] KEYS = {"1001points", "redealing", "goldset"};
    private static final String[] NAMES = {"_c1001", "_credealing", "_cgoldset"};

    public final ComponentContainer container;
    /** Name and value pairs (String[2]) of the conventions set. */
    public Vector source = new Vector();
    public Command2 view;

    public ConvertsView(ComponentContainer container) {
        this.container = container;
    }

    /** The conventions of the table whose settings player carries. */
    public static Vector forPlayer(Player player) {
        Vector conventions = new Vector();
        for (int i = 0; i < KEYS.length; i++) {
            Boolean on = player != null ? Scores.getBoolParam(player, KEYS[i]) : null;
            if (on != null) {
                conventions.addElement(new String[] {NAMES[i], on.booleanValue() ? "_yes" : "_no"});
            }
        }
        return conventions;
    }

    public Command2 build() {
        Grid grid = new Grid(new int[] {-60, -200}, new int[0]);
        grid.setWidth(-200);
        for (int i = 0; i < source.size(); i++) {
            String[] convention = (String[]) source.elementAt(i);
            grid.place(new TextLabel(convention[0]), 0, i);
            grid.place(new TextLabel(convention[1]), 1, i);
        }
        if (source.isEmpty()) {
            grid.place(new TextLabel("_empty"), 0, 0);
        }
        return grid;
    }
}
