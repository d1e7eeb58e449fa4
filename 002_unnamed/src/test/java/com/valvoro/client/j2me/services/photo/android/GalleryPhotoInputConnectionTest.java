/*
 * Checks the gallery photo path: a command run on its own thread starts an ACTION_PICK activity,
 * the test answers it from the test thread, then waits for the command's thread to end. The
 * connection then gives a stream of the picked image's bytes, or null after a cancel.
 */
package com.valvoro.client.j2me.services.photo.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.config.GalleryCommandListener;
import com.evvavo.sdk.android.AdServerRule;
import com.valvoro.client.android.app.HostTest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class GalleryPhotoInputConnectionTest extends HostTest {

    /**
     * Set by the command's callback on the game thread and read after join; a cancel leaves it
     * null.
     */
    private InputStream stream;

    /** Taps "Photo from the gallery" on a game thread and gives the gallery's answer. */
    private void pick(int resultCode, Intent result) throws Exception {
        // openInputStream's IOException is rethrown unchecked, because the lambda cannot throw it.
        GalleryCommandListener command = new GalleryCommandListener(connection -> {
            try {
                stream = connection.openInputStream();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        // Runs the command off the test thread, which must stay free to deliver the activity
        // result.
        Thread game = new Thread(() -> command.commandAction(null, null));
        game.start();
        // Waits until the pick activity has been started before answering it.
        AdServerRule.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
        // A bounded wait; the isAlive check then fails the test instead of letting it hang if the
        // command never returns.
        game.join(10000);
        assertFalse(game.isAlive());
    }

    @Test
    public void thePickedImageIsReadAndACancelGivesNoStream() throws Exception {
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Any bytes will do; the test only compares them unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G'};
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(bytes));
        pick(Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(bytes, stream.readAllBytes());
        // The second pick reuses stream, so null here shows the cancel replaced the earlier
        // stream.
        pick(Activity.RESULT_CANCELED, null);
        assertNull(stream);
    }
}
