/*
 * Plain holder for a list of FileEntry objects, a title and a complete flag, all as public fields.
 */
package renterix.me.vms.lib.model;

import java.util.ArrayList;

public final class FileList {
	public ArrayList<FileEntry> files;
	public String title;
	public boolean complete;
}
