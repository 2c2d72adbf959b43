/*
 * Result callback that passes a fetched media library list to LeftMenuFragment.updateLibraries. A
 * null or empty result is ignored, so the libraries already shown stay in place.
 */
package renterix.me.vms.ui.fragment;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

import renterix.me.vms.lib.callback.ResultHolder;

final class LibraryListCallback extends ResultHolder<List<SelveVelMode$MediaLibrary>> {
  final LeftMenuFragment owner;

  LibraryListCallback(LeftMenuFragment fragment) {
    this.owner = fragment;
  }

  public final void run() {
    if(this.result != null && this.result.size() > 0) {
      this.owner.updateLibraries(this.result);
    }

  }
}
