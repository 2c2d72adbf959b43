/*
 * Posts three DLNA-service calls, each addressed by ip and port, to the request queue: check for
 * an upgrade, start one, and read its state. Each command stores the service's answer in the
 * caller's holder. An IOException, ApiException, RpcException or NetworkException propagates from
 * execute() and leaves the holder untouched. No address is kept between calls, so the caller
 * supplies it every time.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.io.IOException;

import jsonrpc.api.call.model.SelveVelMode$UpgradeState;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.UpgradeCallback;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * The media server's upgrade: download the new version, install it, follow its state.
 */
public final class UpgradeManager extends AbstractManager implements UpgradeCallback {

    public UpgradeManager(final Context ctx) {
        super(ctx, UpgradeManager.class.getSimpleName());
    }

    @Override
    public final void checkUpgrade(final ResultHolder<Boolean> result, final String ip, final int port) {
        requestQueue.post(new BaseCommand<Boolean>(this, result, "checkUpgrade") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                // The boolean from checkUpgrade becomes the result.
                result.result = getDlnaService().checkUpgrade(ip, port);
            }
        });
    }

    @Override
    public final void startUpgrade(final ResultHolder<Boolean> result, final String ip, final int port) {
        requestQueue.post(new BaseCommand<Boolean>(this, result, "startUpgrade") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                // Starting and following are separate requests. This one only stores
                // startUpgrade's boolean, and progress is read by later getUpgradeState calls.
                result.result = getDlnaService().startUpgrade(ip, port);
            }
        });
    }

    @Override
    public final void getUpgradeState(final ResultHolder<SelveVelMode$UpgradeState> result, final String ip, final int port) {
        requestQueue.post(new BaseCommand<SelveVelMode$UpgradeState>(this, result, "getVmsServerUpgradeState") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                // Each call is one query, so following progress means posting this request
                // repeatedly.
                result.result = getDlnaService().getUpgradeState(ip, port);
            }
        });
    }
}
