/*
 * Turns a picture, either from a snapshot or read from a gallery connection, into a preview dialog
 * and an upload of the user's photo. onPhotoConnection reads the stream into bytes and passes them
 * to onSnapshotCaptured. That method shows the scaled image and hands the bytes to AvatarManager,
 * with this object as the completion callback. onComplete then clears the profile cache and
 * reloads the user's photo.
 */
package app.config;

import com.valvoro.client.j2me.services.photo.android.GalleryPhotoListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.Image;

final class SnapshotHandler implements DataListener, GalleryPhotoListener, StatusListener, CompletionCallback {
    private final ClientApp module;

    SnapshotHandler(ClientApp module) {
        this.module = module;
    }

    @Override
    public final void onSnapshotCaptured(byte[] data) {
        // Null or empty data is skipped, so nothing is shown or uploaded.
        if (data != null && data.length > 0) {
            SnapshotDialog dialog = new SnapshotDialog(this);
            System.out.println(new StringBuffer("test#1: ").append(data.length).toString());
            Image image = Image.createImage(data, 0, data.length);
            System.out.println("test#2");
            // The image is scaled to two thirds of the content width; for example, a content width
            // of 240 gives 160.
            ImageItem imageField = new ImageItem(Draw.scaleImage(image, RepaintManager.getContentWidth() * 2 / 3, -1));
            System.out.println("test#3");
            imageField.setAlign(3);
            ClientApp.setSoftKeys(-14);
            dialog.setContent(imageField, "Snapshot", 545454548, -14);
            dialog.layout();
            System.out.println("test#4");
            WindowManager2.registerWindow(dialog, null);
            WindowManager2.showWindow(dialog, false, WindowManager2.defaultAnimation, true);
            // The picture becomes the user's photo.
            AvatarManager.setCompletionCallback(this);
            // The completion callback is set before the report, so onComplete can fire for this
            // upload.
            AvatarManager.reportStatus(this, data, null);
        }
    }

    /** The picture chosen in the gallery, read whole; a cancelled pick gives no stream. */
    public final void onPhotoConnection(InputConnection connection) {
        try {
            InputStream in = connection.openInputStream();
            if (in == null) {
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads one byte at a time until read returns -1, so the whole picture is held in
            // memory before it is shown.
            for (int b = in.read(); b >= 0; b = in.read()) {
                bytes.write(b);
            }
            in.close();
            onSnapshotCaptured(bytes.toByteArray());
        } catch (Exception e) {
            // Any failure while opening or reading is logged, and no dialog or upload follows.
            Log2.getLogger().warn("gallery photo: " + e);
        }
    }

    /** The upload is done: the user's photo is fetched anew, and the own details show it. */
    public final void onComplete() {
        AvatarManager.clearProfileCache();
        AvatarManager.loadProfilePhoto(CurrentUser.getId());
    }

    /** AvatarManager has shown the upload's outcome. */
    public final void onStatus(StatusMessage message) {
    }

    public final void onRequestAccepted(Class listenerClass) {
    }

    public final void onRequestRejected(Class listenerClass, boolean lost) {
    }
}
