/*
 * Row model for the pictures-by-date list; its public fields are set and read directly and may be
 * null until loaded.
 */
package renterix.me.vms.model;

import java.util.List;

import renterix.me.vms.lib.model.VmsDevice;

/**
 * One row of the pictures-by-date list: viewType 1 is a year header, 0 a month row; device is the
 * month (year in its category, month in its address), devices the pictures loaded for it.
 */
public final class PictureItem {

	public int viewType;
	public VmsDevice device;
	public List<VmsDevice> devices;
}
