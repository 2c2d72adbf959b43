/*
 * Runs on MainController's worker thread. For each running download job whose release code has a
 * part after the first '-', it finds the discovered server with that device uuid. That server's
 * host IP goes into the job's release code and its port into the play count. DownloadResumeTask is
 * then always posted to the UI thread; with no running jobs or no server list only the rewrite is
 * skipped.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;

import cn.goland.newssdp.NewSsdp;

import java.util.ArrayList;

import org.selvevel.download.VmfDownloadJob;

import renterix.me.model.VideoInfo;
import renterix.me.vms.lib.remote.ApiImplFactory;

final class ServerListRefresher
    implements Runnable
{
    final MainController controller;

    @Override
    public final void run()
    {
        java.util.List list = ApiImplFactory.getDataApi(controller.activity.getApplicationContext()).getRunningTasks();
        if(list != null && list.size() > 0)
        {
            ArrayList arraylist = NewSsdp.getServersList();
            if(arraylist != null)
            {
                for(int i = 0; i < arraylist.size(); i++)
                {
                    String s = ((NewSsdp.SStateInfo)arraylist.get(i)).device_uuid_;
                    String s1 = ((NewSsdp.SStateInfo)arraylist.get(i)).service_hostip_;
                    String s2 = ((NewSsdp.SStateInfo)arraylist.get(i)).service_hostport_;
                    // 32080 is used when the port is empty or not a number; the
                    // NumberFormatException is caught so one bad port does not stop the scan.
                    int j = 32080;
                    try
                    {
                        if(TextUtils.isEmpty(s2))
                        {
                            s2 = "32080";
                        }
                        j = Integer.parseInt(s2);
                    }
                    catch(NumberFormatException _ex) { }
                    // Because of the break, each server updates at most the first matching job in
                    // the list.
                    for(int k = 0; k < list.size(); k++)
                    {
                        VideoInfo videoinfo = ((VmfDownloadJob)list.get(k)).getItem();
                        if(videoinfo == null)
                            continue;
                        String s3 = videoinfo.getReleaseCode();
                        if(s3 == null)
                            continue;
                        // the part after the first '-' is matched against the device uuid
                        String as[] = s3.split("-");
                        // Example: release code "a-b-c" splits into ["a", "b", "c"] and "b" is
                        // compared with the device uuid; a code with no '-' gives one part and is
                        // skipped.
                        if(as != null && as.length > 1)
                        {
                            String s5 = as[1];
                            if(s != null && s.equals(s5))
                            {
                                // Once rewritten, the release code holds an IP; an IP without '-'
                                // splits into one part, so later passes skip that job.
                                videoinfo.setReleaseCode(s1);
                                videoinfo.setPlayCount(j);
                                break;
                            }
                        }
                    }

                }

            }
        }
        controller.activity.runOnUiThread(new DownloadResumeTask(this));
    }

    ServerListRefresher(MainController maincontroller)
    {
        controller = maincontroller;
    }
}
