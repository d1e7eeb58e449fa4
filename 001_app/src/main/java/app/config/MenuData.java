/*
 * Plain holder for a menu's labels, values, payload and item vectors.
 */
package app.config;

import java.util.Vector;

public final class MenuData {
    public Vector subItems = null;
    public String[] labels;
    public int[] values;
    public Object payload;
    public Vector items = new Vector();
}
