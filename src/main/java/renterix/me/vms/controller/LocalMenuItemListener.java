/*
 * Handles choices from the local popup that MainController.showLocalMenu builds. The popup is
 * closed first, then the chosen item id decides what happens. The media item opens
 * AddMediaActivity for a result when external storage is mounted, and otherwise shows a message.
 * The history item logs an analytics event and asks for the stored encryption password, or for a
 * new one when none is stored. The category item opens LocalSearchFragment inside
 * FragmentManagerActivity.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.dialog.MenuItemClickListener;
import renterix.me.vms.dialog.MoreMenuPopup;
import renterix.me.vms.dialog.PasswordCheckDialog;
import renterix.me.vms.dialog.PasswordSetDialog;
import renterix.me.vms.lib.util.StorageChecks;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.ui.activity.AddMediaActivity;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.LocalSearchFragment;

final class LocalMenuItemListener
    implements MenuItemClickListener {

    final MainController that;
    final MoreMenuPopup moreMenuPopup;

    LocalMenuItemListener(MainController paramMainController, MoreMenuPopup paramMoreMenuPopup) {
        that = paramMainController;
        moreMenuPopup = paramMoreMenuPopup;
    }

    @Override
    public final void onItemSelected(int paramInt) {
        // Dismissed before any branch, so the popup closes even for an id that matches none of the
        // three items.
        moreMenuPopup.dismiss();

        if (paramInt == R.id.item_tab_media) {
            if (StorageChecks.isExternalStorageMounted()) {
                Intent localIntent1 = new Intent(that.activity, AddMediaActivity.class);
                localIntent1.putExtra("add.type.extra", 0);
                that.activity.startActivityForResult(localIntent1, 1);
            } else {
                that.showMessage(2131099996);
            }

        } else if (paramInt == R.id.item_tab_history) {
            MobclickAgent.onEvent(that.activity, "open_encryption_list_count");
            // An empty or missing "encryption_password" means no password has been stored yet, so
            // the set dialog is shown instead of the check dialog. MainController is passed as its
            // callback, and its onPasswordSet opens ImagePagerFragment.
            if (!TextUtils.isEmpty(PreferenceStore.getString("encryption_password", ""))) {
                new PasswordCheckDialog(that.activity).show();
            } else {
                PasswordSetDialog localPasswordSetDialog = new PasswordSetDialog(that.activity, that, 2131100155);
                localPasswordSetDialog.show();
            }
        } else if (paramInt == R.id.item_category) {
            Intent localIntent2 = new Intent(that.activity, FragmentManagerActivity.class);
            localIntent2.putExtra("fragment_name", LocalSearchFragment.class.getName());
            that.activity.startActivity(localIntent2);
        }
    }
}
