package app.config;

/** Hears of the user's VIP status when the server sends it. */
public interface VipStatusListener {
    void onVipStatus(VipStatus status);
}
