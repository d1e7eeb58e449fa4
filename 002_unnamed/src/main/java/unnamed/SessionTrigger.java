/*
 * Session triggers stored as SessionInfo's sessionType: launched or backFromBG.
 */
package unnamed;

public enum SessionTrigger {
    launched,
    backFromBG
}
