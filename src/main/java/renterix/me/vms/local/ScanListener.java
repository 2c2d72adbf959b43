/*
 * Callback invoked for each folder a scan reports, with that folder's new-file count placed in its
 * id.
 */
package renterix.me.vms.local;

import renterix.me.model.Directory;

public interface ScanListener {
    public void onItemFound(Directory item);
}
