/*
 * Finishes the login screen's hosting activity when the close view that UserLoginFragment wires up
 * is tapped.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final UserLoginFragment fragment;

  CloseClickListener(UserLoginFragment paramUserLoginFragment)
  {
    fragment = paramUserLoginFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    fragment.getActivity().finish();
  }
}
