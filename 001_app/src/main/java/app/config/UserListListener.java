package app.config;

/** Hears the users of a table. */
public interface UserListListener {
    void onUsersChanged(java.util.Vector users);

    void onUserAdded(UserInfo user);

    void onUserRemoved(UserInfo user);
}
