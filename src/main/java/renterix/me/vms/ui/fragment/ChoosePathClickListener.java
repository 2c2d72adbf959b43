/*
 * Right-button handler that relaunches ChooseMediaSourcePathFragment in a new
 * FragmentManagerActivity with "intent_key_from" set and the same library id, then finishes the
 * current activity. The new intent has no "repeat_choose_path", so the next screen reads false and
 * runs in single-path mode.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.ui.activity.FragmentManagerActivity;

final class ChoosePathClickListener implements View.OnClickListener {
	
	final ChooseMediaSourcePathFragment owner;
	
	ChoosePathClickListener(ChooseMediaSourcePathFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent intent1 = new Intent(owner.getActivity(), FragmentManagerActivity.class);
		intent1.putExtra("fragment_name", ChooseMediaSourcePathFragment.class.getName());
		intent1.putExtra("intent_key_from", true);
		intent1.putExtra("intent_key_library_id", owner.libraryId);
		owner.getActivity().startActivity(intent1);
		owner.getActivity().finish();
	}

}
