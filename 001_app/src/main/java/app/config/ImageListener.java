package app.config;

import javax.microedition.lcdui.Image;

/** Waits for a picture that AvatarManager loads; the image is null when none could be had. */
public interface ImageListener {
    void onLoadStarted();

    void onImageLoaded(Image image);
}
