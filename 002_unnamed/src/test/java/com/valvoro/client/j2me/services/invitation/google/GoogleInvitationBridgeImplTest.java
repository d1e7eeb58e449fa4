/*
 * Checks that GoogleInvitationHelper.sendInvitation returns true and starts an activity that wraps
 * an ACTION_SEND intent carrying the message as EXTRA_TEXT.
 */
package com.valvoro.client.j2me.services.invitation.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvoro.client.android.app.HostTest;

import org.junit.Test;

public class GoogleInvitationBridgeImplTest extends HostTest {

    @Test
    public void theInvitationGoesToAndroidsShareOfText() {
        assertTrue(GoogleInvitationHelper.sendInvitation("Join me at the table"));
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, so the
        // test unwraps it.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join me at the table", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
