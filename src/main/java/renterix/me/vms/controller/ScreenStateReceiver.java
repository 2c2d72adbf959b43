/*
 * Drives MainController's wake lock from screen broadcasts. Screen on releases the lock. Screen
 * off acquires it only while a player is connected, a download is running or the movie bar is
 * shown. MainController.startDiscovery registers this receiver and stopDiscovery unregisters it.
 */
package renterix.me.vms.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.PlaybackState;

final class ScreenStateReceiver extends BroadcastReceiver
{
    final MainController controller;

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        if("android.intent.action.SCREEN_ON".equals(s))
        {
            // With the screen on the device stays awake anyway, so the controller lets go of its
            // lock.
            controller.releaseWakeLock();
            Log.i("MainController", "call releaseWakeLock on");
            VDMLog.logMessage("call releaseWakeLock on");
        } else
        if("android.intent.action.SCREEN_OFF".equals(s))
        {
            // Read before logging so the downloading flag is appended to the log line; the movie
            // bar flag is read from the shared playback state.
            boolean flag = ApiImplFactory.getDataApi(controller.activity.getApplicationContext()).isDownloading();
            boolean flag1 = PlaybackState.getInstance().isMovieBar();
            String s1 = (new StringBuilder("call releaseWakeLock off")).append(flag).toString();
            VDMLog.logMessage(s1);
            if(MainController.isConnected() || flag || flag1)
            {
                controller.acquireWakeLock();
                Log.i("MainController", "call releaseWakeLock off");
                VDMLog.logMessage("call releaseWakeLock off");
            }
        }
    }

    ScreenStateReceiver(MainController maincontroller)
    {
        controller = maincontroller;
    }
}
