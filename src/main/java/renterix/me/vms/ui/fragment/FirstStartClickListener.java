/*
 * Handles the start button on the server list. It saves 1 under "app_check_mode", opens
 * MainActivity with the "first_start" extra set to true, and finishes the current activity.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.ui.activity.MainActivity;

final class FirstStartClickListener
  implements View.OnClickListener
{
  final ServerListFragment fragment;

  FirstStartClickListener(ServerListFragment paramServerListFragment)
  {
    fragment = paramServerListFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    PreferenceStore.saveInt("app_check_mode", 1);
    Intent localIntent = new Intent();
    android.app.Activity localActivity = fragment.getActivity();
    Class localClass = MainActivity.class;
    localIntent.setClass(localActivity, localClass);
    localIntent.putExtra("first_start", true);
    fragment.getActivity().startActivity(localIntent);
    // Finishing after startActivity takes the server list off the back stack, so pressing Back in
    // MainActivity does not return here.
    fragment.getActivity().finish();
  }
}
