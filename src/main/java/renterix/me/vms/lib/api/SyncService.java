/*
 * Inherits setServer from BaseService and declares nothing more.
 */
package renterix.me.vms.lib.api;

public interface SyncService extends BaseService{

}
