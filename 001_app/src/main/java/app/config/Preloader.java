package app.config;

/** Loads the images every window needs before the first one shows. */
final class Preloader {

    static void init() {
        ActionButton.setDefaultImage(FontFactory.getImage(DisplayType.BUTTON));
    }
}
