/*
 * Plain holder for one folder page of channel items; both fields are public and set directly by
 * the code that fills it.
 */
package jsonrpc.api.result;

import java.util.List;

import jsonrpc.api.call.model.ChannelsModel$FileItem;

/**
 * The items of an add-on channel folder (OnlineChannels.GetDirectory) and its number of pages.
 */
public class ChannelListResult {
	public List<ChannelsModel$FileItem> items;
	public int pageCount;
}
