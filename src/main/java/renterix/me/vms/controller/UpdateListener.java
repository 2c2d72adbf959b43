/*
 * Receives the result of the update check started in SettingsController. It always dismisses and
 * clears owner.updateDialog first. Then, only if the activity is still there, it shows update_no
 * for status 1 and update_no_connection for status 2 or 3. Any other status shows nothing.
 */
package renterix.me.vms.controller;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import renterix.me.vms.R;

/**
 *@Description  更新app的监听类
 *        
 */
final class UpdateListener implements UmengUpdateListener {
	
     final SettingsController owner ;
     UpdateListener(SettingsController owner){
    	 this.owner = owner;
     }

        @Override
        public final void onUpdateReturned(final int updateStatus,
                final UpdateResponse updateInfo) {
            if (owner.updateDialog != null) {
            	owner.updateDialog.dismiss();
            	owner.updateDialog = null;
            }
            // The dialog is closed before this check so that it never stays open when the activity
            // is finishing.
            if (owner.activity == null || owner.activity.isFinishing()) {
                return;
            }
            switch (updateStatus) {
            case 1:
            	owner.showMessage(R.string.update_no);
                break;
            case 2:
            case 3:
            	owner.showMessage(R.string.update_no_connection);
                break;
            default:
                break;
            }
        }

    }
