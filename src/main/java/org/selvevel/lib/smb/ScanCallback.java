/*
 * Receives the SMB scan results on the main thread once a scan finishes.
 */
package org.selvevel.lib.smb;

import java.util.List;

import org.selvevel.goland.SmbUtil;

public interface ScanCallback{
    void onResult(List<SmbUtil.SmbItem> data);
}
