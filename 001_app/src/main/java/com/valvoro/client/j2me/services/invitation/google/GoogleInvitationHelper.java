package com.valvoro.client.j2me.services.invitation.google;

import com.sixthsensegames.client.android2me.bridge.invitation.InvitationBridge;

/**
 * Sends an invitation text through the Android side's Google invitations, found by class name;
 * where that class is absent nothing is sent.
 */
public final class GoogleInvitationHelper {

    /** True when the Android side took the message. */
    public static boolean sendInvitation(String message) {
        try {
            Class bridgeClass = Class.forName("com.valvoro.client.j2me.services.invitation.google.GoogleInvitationBridgeImpl");
            ((InvitationBridge) bridgeClass.newInstance()).sendInvitation(message);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
