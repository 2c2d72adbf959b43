/*
 * Opens ResourceServerFragment inside FragmentManagerActivity. The host's activity starts it for a
 * result with request code 0, so the outcome comes back to that activity.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ResourceServerFragment;

final class OpenFragmentClickListener implements View.OnClickListener {
	final AbstractController host;

	OpenFragmentClickListener(AbstractController host) {
		this.host = host;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.activity, FragmentManagerActivity.class);
		intent.putExtra("fragment_name", ResourceServerFragment.class.getName());
		host.activity.startActivityForResult(intent, 0);
	}
}
