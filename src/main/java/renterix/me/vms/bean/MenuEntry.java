/*
 * Holds one menu row. The constructor sets its kind, title and icon, while library stays null
 * until a caller assigns it on library rows.
 */
package renterix.me.vms.bean;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

/**
 * One row of the left menu: its kind (1 all media, 2 commercial, 3 and 4 tools, 5 divider,
 * 6 personal, 7 other library), title and icon, and the library a library row opens.
 */
public final class MenuEntry {

	public int type;
	public String title;
	public int iconRes;
	public SelveVelMode$MediaLibrary library;

	public MenuEntry(int type, String title, int iconRes) {
		this.type = type;
		this.title = title;
		this.iconRes = iconRes;
	}
}
