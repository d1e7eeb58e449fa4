/*
 * Callback interface that receives an array of TableFilter objects through onLobbyList.
 */
package app.config;

public interface LobbyListListener extends ServiceListener {

    void onLobbyList(final TableFilter[] p0);
}
