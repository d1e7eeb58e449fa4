/*
 * Four modes, each carrying an int value equal to its ordinal, 0 to 3.
 */
package unnamed;

public enum ReportMode {
    MODE_0(0),
    MODE_1(1),
    MODE_2(2),
    MODE_3(3);

    public int value;

    ReportMode(int value) {
        this.value = value;
    }
}
