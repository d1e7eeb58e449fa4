/*
 * Callback interface that receives an array of UserInfo through onUsersReceived.
 */
package app.config;

public interface UsersListener extends ServiceListener {

    void onUsersReceived(final UserInfo[] p0);
}
