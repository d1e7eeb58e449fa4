/*
 * Lets a gallery photo source be picked from a form item. On any item command it builds an input
 * connection by reflection and passes it to the GalleryPhotoListener given at construction.
 */
package app.config;

import com.valvoro.client.j2me.services.photo.android.GalleryPhotoListener;

import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class GalleryCommandListener implements ItemCommandListener
{
	private final GalleryPhotoListener listener;

	public GalleryCommandListener(final GalleryPhotoListener listener)
	{
		this.listener = listener;
	}

    public final void commandAction(Command c, Item item)
    {
        InputConnection connection = null;

        try
        {
            // The class is loaded and instantiated by name. Any failure, a missing class included,
            // is printed and leaves connection null, so the listener is not called.
            Class connectionClass = Class.forName(
                    "com.valvoro.client.j2me.services.photo.android.GalleryPhotoInputConnection");
            if (connectionClass != null)
            {
                connection = (InputConnection) connectionClass.newInstance();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        if (connection != null)
        {
            listener.onPhotoConnection(connection); 
        }
    }
}
