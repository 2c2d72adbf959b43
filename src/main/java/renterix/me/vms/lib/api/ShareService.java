/*
 * Adds no methods; only setServer is inherited from BaseService.
 */
package renterix.me.vms.lib.api;

public interface ShareService extends BaseService{

}
