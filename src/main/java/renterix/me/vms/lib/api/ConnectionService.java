/*
 * Adds no methods of its own; only setServer comes from BaseService.
 */
package renterix.me.vms.lib.api;

public interface ConnectionService extends BaseService{
	
	
}
