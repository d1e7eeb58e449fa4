package com.valvoro.client.j2me.services.photo.android;

import javax.microedition.io.InputConnection;

/** Takes the picture the user chose in the Android gallery, as a connection to read it from. */
public interface GalleryPhotoListener {
    void onPhotoConnection(InputConnection connection);
}
