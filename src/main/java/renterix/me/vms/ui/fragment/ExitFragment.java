/*
 * The first exitApp call sets a static flag, shows a toast, and schedules ResetExitTask to clear
 * the flag after 3000 ms. A second call before then finishes the activity and kills the process.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Process;

import java.util.Timer;

import renterix.me.vms.ui.view.CustomToast;

public abstract class ExitFragment extends BaseFragment2 {

	static Boolean exitPending = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void exitApp() {
		if (!exitPending) {
			exitPending = true;
			new CustomToast(getActivity()).showBottom(2131100094);
			(new Timer()).schedule(new ResetExitTask(this), 3000);
		} else {
			// exit app
			getActivity().finish();
			Process.killProcess(Process.myPid());
		}
	}
}
