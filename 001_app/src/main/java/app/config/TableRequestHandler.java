/*
 * Turns the lobby filter list sent by the server into menu data for the current window, then shows
 * the window with id 8. onLobbyList matches filter categories against the current window's title
 * and rebuilds ScreenManager.menuData from the options of the matching category. It then finds or
 * opens the menu window and shows it under the SettingsStore lock. A rejected request is only
 * logged; an accepted one needs no action.
 */
package app.config;

import java.util.Vector;

/**
 * Handles the table list filter parameters received from the server
 */
final class TableRequestHandler implements LobbyListListener
{
	@Override
	public final void onRequestAccepted(Class class1)
	{
		
	}

	@Override
	public final void onRequestRejected(Class class1, boolean flag)
	{
		Log2.getLogger().warn("table list filter parameter request - reject");
	}

	@Override
	public final void onLobbyList(TableFilter filters[])
	{
		String title;

		// With no title or no filters, the menu data stays as it was, but the menu is still shown
		// below.
		if ((title = WindowManager2.getCurrentWindow().title) != null
				&& filters != null)
		{
			// If several categories match, each one rebuilds menuData and the last one wins.
			for (int i = 0; i < filters.length; i++)
			{
				// select category menu items by title
				if (title.equals(
						filters[i].category.title))
				{
					int length;
					ScreenManager.menuData = new MenuData();
					ScreenManager.menuData.labels = new String[length = filters[i].category.options.length];
					ScreenManager.menuData.values = new int[length];
					ScreenManager.menuData.items 
							= new Vector();
					ScreenManager.menuData.subItems 
							= new Vector();
 
					// Every label is the window title and every value is the category type; the
					// type picks which option field goes into items.
					for (int i1 = 0; i1 < length; i1++)
					{
						ScreenManager.menuData.labels[i1] = title;
						ScreenManager.menuData.values[i1] = filters[i].category.type;

						// A type outside 1 to 4 adds no item for that option, while subItems still
						// gets its value.
						switch (filters[i].category.type)
						{
							case 1: // '\001'
								ScreenManager.menuData.items.addElement(
										filters[i].category.options[i1].typeOneValue);
								break;
	
							case 2: // '\002'
								ScreenManager.menuData.items.addElement(
										filters[i].category.options[i1].typeTwoValue);
								break;
	
							case 3: // '\003'
								ScreenManager.menuData.items.addElement(
										filters[i].category.options[i1].typeThreeValue);
								break;
	
							case 4: // '\004'
								ScreenManager.menuData.items.addElement(
										filters[i].category.options[i1].typeFourValue);
								break;
						}
						ScreenManager.menuData.subItems
								.addElement(filters[i].category.values[i1]);
					}
				}
			}
		}

		AdaptiveMenu menu;
		// An open window with id 8 is reused; a new one is opened only when none exists.
		if ((menu = (AdaptiveMenu) WindowManager2.getWindowById(8)) == null)
		{
			menu = (AdaptiveMenu) WindowManager2.getOrOpenWindow(8);
		}

		synchronized (SettingsStore.getLock())
		{
			WindowManager2.showWindow(menu, true, WindowManager2.defaultAnimation, true);
		}
	}
}
