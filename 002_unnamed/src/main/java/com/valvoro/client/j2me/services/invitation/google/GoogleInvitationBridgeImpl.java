package com.valvoro.client.j2me.services.invitation.google;

import android.content.Intent;

import com.sixthsensegames.client.android2me.bridge.invitation.InvitationBridge;
import com.valvoro.client.android.app.J2ABMIDletActivity;

/** Hands the invitation text to Android's share of text; GoogleInvitationHelper creates it by class name. */
public class GoogleInvitationBridgeImpl implements InvitationBridge {

    @Override
    public void sendInvitation(String message) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message);
        J2ABMIDletActivity.DEFAULT_ACTIVITY.startActivity(Intent.createChooser(send, null));
    }
}
