/*
 * Back-button handler for LoginRemindFragment: type 0 opens FragmentManagerActivity showing
 * WelcomeFragment and closes the current activity, while any other type only closes it.
 * LoginRemindFragment attaches it for types 0, 2 and 3.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.ui.activity.FragmentManagerActivity;

final class LoginRemindClickListener implements View.OnClickListener {
  final LoginRemindFragment owner;

  LoginRemindClickListener(LoginRemindFragment fragment) {
    this.owner = fragment;
  }

  public final void onClick(View view) {
    if(this.owner.type == 0) {
      Intent intent = new Intent(this.owner.getActivity(), FragmentManagerActivity.class);
      intent.putExtra("fragment_name", WelcomeFragment.class.getName());
      this.owner.getActivity().startActivity(intent);
      this.owner.getActivity().finish();
    } else {
      this.owner.getActivity().finish();
    }
  }
}
