/*
 * Two named visibility states, Display and Gone, with no extra data.
 */
package unnamed;

public enum VisibilityState {

    Display,
    Gone
}
