/*
 * Three int codes, 1 to 3. getValues returns a fresh copy of the array so callers can't change the
 * shared one.
 */
package unnamed;

public final class StateCode {
    public static final int FIRST_VALUE = 1;
    public static final int SECOND_VALUE = 2;
    public static final int THIRD_VALUE = 3;
    private static final int[] values = new int[]{FIRST_VALUE, SECOND_VALUE, THIRD_VALUE};

    public static int[] getValues() {
        return values.clone();
    }

    protected StateCode() {
    }
}
