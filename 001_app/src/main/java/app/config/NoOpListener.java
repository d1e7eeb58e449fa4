/*
 * Image listener that ignores every callback; loadAvatar and loadProfilePhoto use it.
 */
package app.config;

import javax.microedition.lcdui.Image;

final class NoOpListener implements ImageListener 
	{
	    @Override
	    public final void onImageLoaded(Image image)
		{
	    	// no operation here!
		}

		@Override
		public final void onLoadStarted()
		{
		}
	}
