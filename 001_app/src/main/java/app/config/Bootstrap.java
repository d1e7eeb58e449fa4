/*
 * Startup sequence run in the constructor. It starts the network, resource loading and the
 * preloader, gives both chip fonts one theme font, applies the spectator list, then completes
 * resource loading.
 */
package app.config;

import javax.microedition.lcdui.Font;

public final class Bootstrap {
    protected Bootstrap() {
        System.out.println("Bootstrap initialization...");
        Network.init();
        ResourceLoader.start();
        Preloader.init();
        Font font = Font.getFont(Theme.FONT_FACE, Theme.FONT_STYLE, GameConfig.CHAT_PADDING);
        FontFactory.getFont(ChipIds.PRIMARY).setFont(font);
        FontFactory.getFont(ChipIds.SECONDARY).setFont(font);
        SpectatorList.apply(SpectatorList.getCurrent(), true);
        ResourceLoader.complete();
    }
}
