/*
 * Handles the reply to a direct server connection started by connectServer. A null reply reports
 * failure. Otherwise the reply's fields, plus the typed host and port, are packed into a Server,
 * and the owner's mode decides where it goes. Modes 1 and 2 make it the current SSDP server and
 * finish through finishWithServer, mode 3 returns it as the activity result, and any other mode
 * first offers the version check.
 */
package renterix.me.vms.controller;

import android.content.Intent;

import cn.goland.newssdp.NewSsdp;

import com.umeng.analytics.MobclickAgent;

import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.callback.ResultHolder;

final class ServerAddCallback extends ResultHolder<SelveVelMode$ServerInfoV2> {
	final ServerAddController owner;
	final String host;
	final int port;

	ServerAddCallback(ServerAddController controller, String host, int port) {
		owner = controller;
		this.host = host;
		this.port = port;
	}

	@Override
	public final void run() {
		// Cleared before branching, so every outcome, including the early return below, allows a
		// new attempt.
		owner.connecting = false;
				if (result == null) {
					owner.hideProgressDialog();
					owner.showMessage(R.string.msg_connect_server_fail);
					VDMLog.logMessage("connect server fail value is null");
				} else {
					MobclickAgent.onEvent(owner.activity,
							"server_add_success");
					String host_name = result.b;
					String uuid = result.c;
					String serviceType = result.f;
					String protocol = result.d;
					if (uuid != null) {
						uuid = uuid.trim();
					}
					String service_vtxport = result.h;
					String service_tcpport = result.i;
					Server server = new Server(null, host_name, null, null,
							host, port, serviceType, "SelveVel",
							null, null, 0, uuid, result.g,
							protocol, service_vtxport, service_tcpport, null);
					if (owner.mode == 2
							|| owner.mode == 1 || owner.mode == 3) {
						// In mode 2 a handled version check ends here and leaves the progress
						// dialog up. The app check mode is reset to 0 only when the check did not
						// take over.
						if (owner.mode == 2) {
							if (owner.openServerFragment(server)) {
								return;
							}
							PreferenceStore.putInt(
									"app_check_mode",
									0);

						}
						// Mode 3 hands the server back to the caller with result code 1 without
						// changing the current SSDP server.
						if (owner.mode == 3) {
							Intent intent = new Intent();
							intent.putExtra("extra.server",
									server);

							owner.activity.setResult(
									1, intent);
							owner.activity.finish();
						}else {
							// Mirrors the Server fields into an SSDP record; the port is stored as
							// text, so 32080 becomes "32080".
							NewSsdp.SStateInfo old_ssdp_info=new NewSsdp.SStateInfo();
							old_ssdp_info.device_uuid_=uuid;
							old_ssdp_info.device_name_=host_name;
							old_ssdp_info.service_type_=serviceType;
							old_ssdp_info.service_hostip_=host;
							old_ssdp_info.service_hostport_=""+port;
							old_ssdp_info.service_protocol_=protocol;
							old_ssdp_info.service_version_=result.g;
							old_ssdp_info.service_vtxport=service_vtxport;
							old_ssdp_info.service_tcpport=service_tcpport;
							NewSsdp.setCurrentServer(old_ssdp_info);
							owner.finishWithServer(server);
						}

					} else {
						owner.hideProgressDialog();
						// Other modes stop here, leaving this activity open, when the check
						// reports state 1 or 2. Only otherwise is the server made current and
						// returned with result code 1.
						if (!owner.openServerFragment(server)) {
						NewSsdp.SStateInfo old_ssdp_info=new NewSsdp.SStateInfo();
						old_ssdp_info.device_uuid_=uuid;
						old_ssdp_info.device_name_=host_name;
						old_ssdp_info.service_type_=serviceType;
						old_ssdp_info.service_hostip_=host;
						old_ssdp_info.service_hostport_=""+port;
						old_ssdp_info.service_protocol_=protocol;
						old_ssdp_info.service_version_=result.g;
						old_ssdp_info.service_vtxport=service_vtxport;
						old_ssdp_info.service_tcpport=service_tcpport;
						NewSsdp.setCurrentServer(old_ssdp_info);

							Intent intent = new Intent();
							intent.putExtra("extra.server",
									server);

							owner.activity.setResult(
									1, intent);
							owner.activity.finish();
						}
					}
			}
	}
}
