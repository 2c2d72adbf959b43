/*
 * Reacts to an SSDP server found event on the UI handler. It first queues a refresh of running
 * download jobs. If the found device is a vms-box, vms or vms2 service whose uuid matches the
 * playback session, its address, ports and name are copied into that session and stored back. The
 * same uuid check against the current backup server updates its port, name and IP, sets backup
 * state 1 and starts BackupPictureService with the upload action.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.text.TextUtils;

import cn.goland.newssdp.NewSsdp;

import renterix.me.model.Server;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.upload.BackupPictureService;
import renterix.me.vms.upload.BackupState;

final class ServerFoundHandler
    implements Runnable
{
    final MainController controller;
    final NewSsdp.SStateInfo serverInfo;

    @Override
    public final void run()
    {
        // Done for every found event whatever its type, so running downloads pick up the latest
        // server addresses.
        controller.loadServers();
        PlaybackState playbackState = PlaybackState.getInstance();
        Server session = playbackState.getCurrentSession();
        if(session != null)
        {
            String s = serverInfo.service_type_;
            if("vms-box".equals(s) || "vms".equals(s) || "vms2".equals(s))
            {
                String s5 = serverInfo.device_uuid_;
                String s6 = serverInfo.service_hostip_;
                String s7 = serverInfo.service_hostport_;
                // Port 32080 is used when the event has no host port. A non-numeric port makes
                // Integer.parseInt throw NumberFormatException, which is not caught here.
                String s8 = "32080";
                if(!TextUtils.isEmpty(s7))
                {
                    s8 = s7;
                }
                int i = Integer.parseInt(s8);
                String s9 = serverInfo.device_name_;
                String s10 = serverInfo.service_vtxport;
                String s11 = serverInfo.service_tcpport;
                String s12 = session.getUuid();
                // Matching is by device uuid only, so a known device that returns with a new IP
                // still updates the session; a null uuid on either side skips the update.
                if(s5 != null && s12 != null && s5.equals(s12))
                {
                    Logger.error("MainControllercurrent server open" + s6);
                    session.setIp(s6);
                    session.setVtxPort(s10);
                    session.setTcpPort(s11);
                    session.setPort(Integer.valueOf(i));
                    session.setName(s9);
                    playbackState.setCurrentSession(session);
                    // After storing the session, reported keys are cleared and session type 1 is
                    // set, the same steps ServerInfoCallback2 takes for a fresh session.
                    playbackState.clearReportedKeys();
                    playbackState.setSessionType(1);
                }
            }
        }
        // The backup check runs whether or not a playback session exists or matched.
        BackupState backupstate = BackupState.getInstance();
        Server backup = backupstate.getCurrent();
        if(backup != null)
        {
            String s13 = serverInfo.service_type_;
            if("vms-box".equals(s13) || "vms".equals(s13) || "vms2".equals(s13))
            {
                String s14 = backup.getUuid();
                String s15 = serverInfo.device_uuid_;
                String s16 = serverInfo.service_hostip_;
                String s17 = serverInfo.service_hostport_;
                String s18 = "32080";
                if(!TextUtils.isEmpty(s17))
                {
                    s18 = s17;
                }
                int j = Integer.parseInt(s18);
                String s19 = serverInfo.device_name_;
                String s20 = backup.getIp();
                if(s15 != null && s14 != null && s15.equals(s14))
                {
                    Logger.error("MainControllercurrent server close");
                    backup.setPort(Integer.valueOf(j));
                    backup.setName(s19);
                    // The IP is replaced only when it differs from the stored one; equals is
                    // called on the event's IP, so it must be non-null here.
                    if(!s16.equals(s20))
                    {
                        backup.setIp(s16);
                    }
                    // Every matching found event restarts the upload service, not only the first
                    // one.
                    backupstate.setState(1);
                    Intent intent1 = new Intent(controller.activity, BackupPictureService.class);
                    intent1.setAction("action.run.upload");
                    controller.activity.startService(intent1);
                }
            }
        }
    }


    ServerFoundHandler(MainController maincontroller, NewSsdp.SStateInfo sstateinfo)
    {
        controller = maincontroller;
        serverInfo = sstateinfo;
    }
}
