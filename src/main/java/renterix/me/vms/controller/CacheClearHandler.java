/*
 * Runs each message on the Looper of the thread that created it, which is the thread that
 * constructs SettingsController. Every message first recomputes the total size of five cache
 * directories with owner.directorySize and shows the formatted total in the owner's cacheSizeText.
 * A message with what 0 or 1 then dismisses and clears owner.cacheDialog and shows the
 * clear_cache_success or clear_cache_error message. Any other value only refreshes the size. It
 * reads and writes the owner's package-private fields, so those fields are shared state with
 * SettingsController.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.StorageDirs;

/**
 *@Description 清除缓存处理类
 *        
 */
final class CacheClearHandler extends Handler {
	
        final SettingsController owner;
        CacheClearHandler(SettingsController owner){
        	this.owner = owner;
        }

        @Override
        public final void handleMessage(final Message msg) {
        	// The total is recomputed on every message, so after a clear it shows only what is
        	// left in the directories.
        	long cacheSize = 0;
            File thumbnailCacheFile = StorageDirs
                    .getStorageDir("/thumbnail_cache");
            // A missing directory is skipped, because directorySize needs a path that listFiles
            // can read.
            if (thumbnailCacheFile.exists()) {
                cacheSize += owner.directorySize(thumbnailCacheFile);
            }
            // 遍历海报缓存目录
            File posterFile = StorageDirs.getStorageDir("/poster_cache");
            if (posterFile.exists()) {
                cacheSize += owner.directorySize(posterFile);
            }
            
            File localPic = StorageDirs.getStorageDir("/pic_cache");
            if(localPic.exists()){
            	cacheSize += owner.directorySize(localPic);
            }
            
            // 遍历图片缓存目录
            File pictureFile = StorageDirs.getStorageDir("/pic_hd_server_cache");
            if (pictureFile.exists()) {
                cacheSize += owner.directorySize(pictureFile);
            }

            // 遍历 截屏图片缓存目录
            File screenshotFile = StorageDirs.getStorageDir("/screenshot");
            if (screenshotFile.exists()) {
                cacheSize += owner.directorySize(screenshotFile);
            }

            // 换算文件大小
            String cacheSizeString = FileUtils2.formatFileSize(cacheSize);
            // cacheSizeText stays null until bindViews23 assigns it.
            if (owner.cacheSizeText != null) {
                owner.cacheSizeText.setText(cacheSizeString);
            }
            switch (msg.what) {
            case 0:
                // The field is set to null after dismissing so that a later message does not touch
                // a dialog that is already closed.
                if (owner.cacheDialog != null) {
                    owner.cacheDialog.dismiss();
                    owner.cacheDialog = null;
                }
                if (owner.cacheSizeText != null) {
                    owner.cacheSizeText.setText(cacheSizeString);
                }
                // The toast is only shown while the activity is still there and not finishing.
                if (owner.activity != null && !owner.activity.isFinishing()) {
                	owner.showMessage(R.string.clear_cache_success);
                }
                break;
            case 1:
                if (owner.cacheDialog != null) {
                    owner.cacheDialog.dismiss();
                    owner.cacheDialog = null;
                }
                if (owner.activity != null && !owner.activity.isFinishing()) {
                	owner.showMessage(R.string.clear_cache_error);
                }
                break;
            default:
                break;
            }
        }
    }
