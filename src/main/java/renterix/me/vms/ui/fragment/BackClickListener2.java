/*
 * Click handler that finishes the activity hosting the given grid fragment; the grid base fragment
 * sets it on its back button.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final GridBaseFragment fragment;

    BackClickListener2(GridBaseFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
