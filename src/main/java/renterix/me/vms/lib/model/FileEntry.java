/*
 * Serializable file entry holding a path, a display name and a selected flag. It is built either
 * from a path and name or from a SourceModel$FileItem.
 */
package renterix.me.vms.lib.model;

import java.io.Serializable;

import jsonrpc.api.call.model.SourceModel$FileItem;

public final class FileEntry implements Serializable {
	private String path;
	private String name;
	private boolean selected;

	public FileEntry(String path, String name) {
		this.path = path;
		this.name = name;
		// Entries built from a path and a name start out selected.
		selected = true;
	}

	/**
	 * Copies three fields of the item exactly as they are; dereferencing the item means it must
	 * not be null.
	 */
	public FileEntry(SourceModel$FileItem item) {
		path = item.f;
		name = item.d;
		selected = item.c;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getName() {
		return name;
	}
}
