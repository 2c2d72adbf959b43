package renterix.me.vms.controller;

import android.text.TextUtils;

import java.util.concurrent.Executors;

import jsonrpc.api.call.model.SelveVelMode$PackageLogModel;

import org.selvevel.libvdmlog.VDMLog;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class ServerLogPathCallback extends ResultHolder<SelveVelMode$PackageLogModel> {
    final LogFeedbackPage owner;

    ServerLogPathCallback(LogFeedbackPage logFeedbackPage) {
        this.owner = logFeedbackPage;
    }

    @Override
    public final void run() {
        String serverTempDir = "";
        if (this.result != null) {
            String tempDir = ((SelveVelMode$PackageLogModel) this.result).tempDir;
            boolean status = ((SelveVelMode$PackageLogModel) this.result).status;
            String msg = ((SelveVelMode$PackageLogModel) this.result).msg;
            Logger.debug("getServerLogPath:" + tempDir + status + msg);
            if (status && !TextUtils.isEmpty(msg)) {
                serverTempDir = "http://" + this.owner.logger.getCurrentSession().getIp() + ":" + this.owner.logger.getCurrentSession().getPort() + "/download/" + msg;
                VDMLog.logMessage("get Server Log url success");
            }
        }
        // Each call runs its task on a newly created single-thread executor.
        new SendLogTask(this.owner, serverTempDir).executeOnExecutor(Executors.newSingleThreadExecutor(), new String[]{serverTempDir});
    }
}
