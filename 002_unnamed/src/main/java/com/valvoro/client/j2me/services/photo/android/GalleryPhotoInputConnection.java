package com.valvoro.client.j2me.services.photo.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.valvoro.client.android.app.J2ABMIDletActivity;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import javax.microedition.io.InputConnection;

/**
 * The picture the user picks in the Android gallery; GalleryCommandListener creates it by class
 * name. Opening its stream shows the gallery and blocks the calling (game) thread until the host
 * activity forwards the pick's result. A cancelled pick gives no stream.
 */
public class GalleryPhotoInputConnection implements InputConnection {

    public static final int PICK_PHOTO_REQUEST = 1333230;

    private boolean answered;
    /** The picked image; null when the pick was cancelled. */
    private Uri picked;

    @Override
    public synchronized InputStream openInputStream() throws IOException {
        final J2ABMIDletActivity activity = J2ABMIDletActivity.DEFAULT_ACTIVITY;
        answered = false;
        activity.setGalleryPhotoInputConnection(this);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO_REQUEST);
            }
        });
        try {
            while (!answered) {
                wait();
            }
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
        return picked == null ? null : activity.getContentResolver().openInputStream(picked);
    }

    /** The host activity forwards every result here while this pick is the latest. */
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_PHOTO_REQUEST) {
            picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            answered = true;
            notifyAll();
        }
    }

    @Override
    public DataInputStream openDataInputStream() throws IOException {
        InputStream in = openInputStream();
        return in == null ? null : new DataInputStream(in);
    }

    @Override
    public void close() {
    }
}
