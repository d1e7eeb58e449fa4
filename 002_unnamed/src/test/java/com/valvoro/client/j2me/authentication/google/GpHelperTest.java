/*
 * Tests Google sign-in through the GpBridge that GpHelper returns for the host activity, recording
 * the listener's callbacks as strings in events. Each test either adds a Google account to the
 * shadow AccountManager or leaves none, calls signIn, and runs the main looper. It then checks the
 * callbacks and the signed-in state and, with no account, the chooser request and its result. The
 * last test turns Play services off to reach the error dialog.
 */
package com.valvoro.client.j2me.authentication.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sixthsensegames.client.android2me.bridge.authentication.gp.GpBridge;
import com.sixthsensegames.client.android2me.bridge.authentication.gp.SignInListener;
import com.valvoro.client.android.app.HostTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GpHelperTest extends HostTest {

    private final List<String> events = new ArrayList<String>();
    private GpBridge gp;

    @Before
    public void listen() {
        // JUnit runs the base class's @Before first, so GpHelper's instance field has already been
        // reset and the activity built.
        gp = GpHelper.getInstance(activity);
        gp.setSignInListener(new SignInListener() {
            public void onSignedIn() {
                events.add("in");
            }

            public void onSignedOut(boolean inProgress) {
                events.add("out " + inProgress);
            }
        });
    }

    private void addAccount() {
        // The account type "com.google" is the one sign-in is expected to find.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
    }

    @Test
    public void theDevicesAccountSignsIn() {
        addAccount();
        // signIn returns true when it can go on, but the callback only arrives once the looper
        // runs.
        assertTrue(gp.signIn());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[in]", events.toString());
        assertTrue(gp.isSignedIn());
        // The nickname is the address before the at sign, "player", and the id is the whole
        // address.
        assertEquals("player", gp.getNickname());
        assertEquals("player@example.com", gp.getGpId());
    }

    @Test
    public void withoutAnAccountTheChooserOpensAndItsCancelSignsOut() {
        gp.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        // With no account, the chooser is started for a result under request code 1333220, and the
        // result is returned under the same code.
        assertEquals(1333220, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        shadowOf(activity).callOnActivityResult(1333220, Activity.RESULT_CANCELED, null);
        // A canceled chooser must produce onSignedOut(false) and leave the state signed out.
        assertEquals("[out false]", events.toString());
        assertFalse(gp.isSignedIn());
    }

    @Test
    public void anAccountChosenInTheChooserSignsIn() {
        gp.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        // The account is added only after the chooser opened, so RESULT_OK finds it and sign-in
        // completes once the looper runs.
        addAccount();
        shadowOf(activity).callOnActivityResult(1333220, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[in]", events.toString());
    }

    @Test
    public void withoutPlayServicesTheErrorDialogShows() {
        GooglePlayServicesUtil.availability = ConnectionResult.SERVICE_MISSING;
        // signIn returns false at once; the dialog shows without running the looper, and no
        // listener callback comes.
        assertFalse(gp.signIn());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(events.isEmpty());
    }
}
