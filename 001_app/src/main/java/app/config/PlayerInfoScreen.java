/*
 * Shows a player's name and id above a photo slot. The slot stays empty until AvatarManager
 * reports an image through onImageLoaded. Only the current user's own screen gets the button with
 * command 1, which starts the gallery flow. onClose removes this screen as the listener for
 * playerId.
 */
package app.config;

import javax.microedition.lcdui.Image;

/**
 * A player's details: name, id and photo. On the user's own, a button takes a new photo from the
 * Android gallery, where there is one.
 */
final class PlayerInfoScreen extends CommandEvent implements ImageListener {

    private final long playerId;
    /**
     * Kept as a field so a loaded image can be swapped in after the panel is built.
     */
    private final ComponentContainer photo = new ComponentContainer();

    PlayerInfoScreen(String name, long id, boolean withPhoto) {
        playerId = id;
        ComponentContainer panel = ClientApp.createPanel();
        panel.gap = Theme.BORDER;
        panel.addChild(new TextLabel("_name: " + name));
        panel.addChild(new TextLabel("_id: " + id));
        panel.addChild(photo);
        if (id == CurrentUser.getId()) {
            ActionButton gallery = new ActionButton(-200, -2, "_choosephoto");
            gallery.setCommand(1);
            panel.addChild(gallery);
        }
        setContent(panel, "_detailed", 0, -14);
        if (withPhoto) {
            AvatarManager.loadProfilePhotoWithListener(id, this, false);
        }
    }

    public void onLoadStarted() {
    }

    public void onImageLoaded(Image image) {
        // A null image leaves the slot as it was. Otherwise the old children are replaced and the
        // window is laid out again to fit the picture.
        if (image != null) {
            photo.removeAllChildren();
            photo.addChild(new ImageItem(image));
            layout();
        }
    }

    protected void onCommand(int command) {
        // The command value is not checked, because only one button can send one.
        new GalleryCommandListener(new SnapshotHandler(WindowManager2.getWindowFactory())).commandAction(null, null);
    }

    protected void onClose() {
        AvatarManager.removeListener(playerId, this);
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        // Code 8 closes the screen; every other event goes on to CommandEvent.
        if (code == 8) {
            close(0);
        } else {
            super.handleEvent(code, source, target);
        }
    }
}
