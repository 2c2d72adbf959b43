/*
 * Click handler that finishes the host activity of the given collection fragment, so it closes the
 * whole screen rather than popping one fragment.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class CollectionCloseListener implements View.OnClickListener {

	CollectionCloseListener(CollectionFragment collectionFragment) {
		this.fragment = collectionFragment;
	}
    
    final CollectionFragment fragment;
    
	@Override
	public final void onClick(View v) {
		fragment.getActivity().finish();
	}
}
