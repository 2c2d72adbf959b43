/*
 * Pairs a found box with its player status answer as two public fields, both null until a caller
 * fills them.
 */
package renterix.me.vms.bean;

import org.selvevel.lib.rpc.PlayerStatusInfoRequest;

import renterix.me.model.Server;

/**
 * A box found playing: the box as a server and its answer to the player status request (what it
 * plays, from which media server).
 */
public final class PlayItem {

	public Server server;
	public PlayerStatusInfoRequest request;
}
