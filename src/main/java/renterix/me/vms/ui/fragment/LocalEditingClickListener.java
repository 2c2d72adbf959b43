/*
 * Edit button handler for the directory detail screen: records an analytics event and toggles the
 * presenter between browsing and edit mode.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class LocalEditingClickListener implements View.OnClickListener {
    final DirectoryDetailFragment fragment;

    LocalEditingClickListener(DirectoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        // A null presenter makes the tap do nothing, with no event logged.
        if (this.fragment.presenter != null) {
            MobclickAgent.onEvent(this.fragment.getActivity(), "local_editing");
            this.fragment.presenter.toggleEditMode();
        }
    }
}
