/*
 * Routes a tap on the server form's right toolbar button to ServerSettingFragment's controller by
 * its serverType: 0 connects, 1 adds a Samba server and 2 adds an FTP server. Any other type, or a
 * null controller, makes the tap do nothing.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class BottomButtonClickListener
  implements View.OnClickListener
{
  final ServerSettingFragment fragment;

  BottomButtonClickListener(ServerSettingFragment paramServerSettingFragment)
  {
    fragment = paramServerSettingFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (fragment.presenter != null)
    {
      switch (fragment.serverType)
      {
      case 0:
        fragment.presenter.connectServer();
        break;
      case 1:
        fragment.presenter.addSambaServer();
        break;
      case 2:
        fragment.presenter.addFtpServer();
        break;
      default:
        break;
      }
    }
  }
}
