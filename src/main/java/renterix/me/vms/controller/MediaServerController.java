/*
 * Fills the server chooser list from SSDP discovery and lets the user connect to a server, add one
 * by hand, or keep the current one. setup creates the adapter and registers for SSDP and app
 * events. bindView must come after setup, because it hands that adapter to the list view, and
 * refreshServers then seeds the list with the current session and the discovered servers. Later
 * SSDP find and remove events are posted to the handler as tasks, which update the adapter's items
 * and the shared PlaybackState. Clicks reach the owner through the dialog listener as selection
 * types 0, 1 or 2.
 */
package renterix.me.vms.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.goland.newssdp.NewSsdp;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.util.AppStateUtils;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.dialog.ManagerServerDialog;
import renterix.me.vms.dialog.SelectionListener;
import renterix.me.vms.lib.callback.ItemCallback;
import renterix.me.vms.lib.browse.SsdpCallbackHub;
import renterix.me.vms.lib.browse.SsdpListener;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.HeartbeatManager;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.MediaItemHolder;
import renterix.me.vms.ui.adapter.MediaLoadingAdapter;
import renterix.me.vms.ui.fragment.ServerGuideFragment;
import renterix.me.vms.ui.fragment.ServerSettingFragment;

@SuppressLint("ResourceAsColor")
public final class MediaServerController extends AbstractController implements
		View.OnClickListener, AdapterView.OnItemClickListener, EventListener, SsdpListener {
	/**
	 * Backing list handed to the adapter in bindView. refreshServers appends to it, while the SSDP
	 * updates work on whatever the adapter returns from getItems.
	 */
	private List<Server> servers = new ArrayList<Server>();
	private ListView serverList;
	MediaLoadingAdapter serverAdapter;
	private ManagerServerDialog serverDialog;
	private SelectionListener dialogListener;
	private ImageView headerIcon;
	private ImageView headerBadge;
	/**
	 * Held only while posting SSDP tasks to the handler. removeServer and addOrUpdateServer lock
	 * on the controller itself instead.
	 */
	private Object lock = new Object();
	/**
	 * Stops the adapter's loading state and may report a lost connection. onItemClick and
	 * addOrUpdateServer cancel any pending run of it before they commit a session.
	 */
	private Runnable refreshTimeoutTask = new RefreshTimeoutTask(this);
	private ItemCallback itemCallback;
	/**
	 * RefreshTimeoutTask reads the shared playback state through this package-private field.
	 */
	PlaybackState playbackState = PlaybackState.getInstance();
	/**
	 * Snapshot of the session present at construction. onItemClick compares the new session
	 * against it to decide whether app data is cleared. SSDP events set its state to 1 when found
	 * or 0 when removed, and removeServer drops it once the live session has moved to another
	 * uuid.
	 */
	private Server currentServer;

	/**
	 * Mode 1 shows the header badge, disables the adapter status for the current entry in
	 * refreshServers, and suppresses the disconnect tip in removeServer and RefreshTimeoutTask.
	 */
	int mode = 0;

	public MediaServerController(final FragmentActivity activity,
			final Handler handler, final int mode) {
		super(activity, handler);
		itemCallback = ManagerRegistry.getSettingsManager(activity.getApplicationContext(), this);
		this.mode = mode;
		currentServer = playbackState.getCurrentSession();
		final int sessionType = playbackState.getSessionType();
		if (currentServer != null) {
			// The restored session gets the same type string as every Server built in this class,
			// and its state mirrors the stored session type.
			currentServer.setType("SelveVel");
			currentServer.setState(sessionType);
		}
	}

	public final void setDialogListener(final SelectionListener listener) {
		this.dialogListener = listener;
	}

	public final void setServerDialog(final ManagerServerDialog dialog) {
		this.serverDialog = dialog;
	}

	/**
	 * Must run before bindView and refreshServers, since both use the adapter created here.
	 * unregisterListeners removes the two listeners added here.
	 */
	public final void setup() {
		serverAdapter = new MediaLoadingAdapter(activity);
		

		final SsdpCallbackHub callbackHub = SsdpCallbackHub.getInstance();
		callbackHub.addListener(this);
		VMSApp.getInstance().addListener(this);
	}

	@SuppressLint("NewApi")
	public final void bindView(final View view) {
		serverList = (ListView) view.findViewById(R.id.list);

		serverList.setOnItemClickListener(this);

		// With one header and one footer, list positions run from the header at 0, through servers
		// at 1 to n, to the footer at n+1. onItemClick depends on that layout.
		serverAdapter.setItems(servers, false);

		// server header
		ListView listView = serverList;
		View convertView = View.inflate(activity,
				R.layout.layout_dialog_header, null);
		headerIcon = (ImageView) convertView.findViewById(R.id.icon);
		headerIcon.setImageResource(R.drawable.ic_media_server_manual);
		final TextView header = (TextView) convertView
				.findViewById(R.id.message);
		header.setText(activity.getString(R.string.title_servers));

		headerBadge = (ImageView) convertView.findViewById(R.id.icon_status);
		listView.addHeaderView(convertView);

		// server footer
		listView = serverList;
		convertView = View.inflate(activity,
				R.layout.layout_dialog_server_footer, null);
		ImageView footerIcon = (ImageView) convertView.findViewById(R.id.icon);
		footerIcon.setImageResource(R.drawable.ic_dialog_server_add);
		ImageView badge = (ImageView) convertView.findViewById(2131427539);
		badge.setVisibility(View.INVISIBLE);
		TextView message = (TextView) convertView.findViewById(R.id.message);
		message.setText(activity.getString(R.string.server_manager_add_other));
		listView.addFooterView(convertView);
		// Header and footer are added before setAdapter, which older Android list views require.
		serverList.setAdapter(serverAdapter);

		if (mode == 1) {
			headerBadge.setVisibility(View.VISIBLE);	
			headerIcon.setImageResource(R.drawable.ic_media_server_manual);
		}
		
	}

	/**
	 * Puts the current session first. It then adds each legal discovered entry that the list does
	 * not already contain and whose IP differs from the current session's, and redraws.
	 */
	public final void refreshServers() {
		// The SSDP library is asked to refresh before its list is read below.
		NewSsdp.refreshServersList();

		final Server current = playbackState.getCurrentSession();
		String currentIp = null;
		if (current != null) {
			currentIp = current.getIp();
			current.setType("SelveVel");
			servers.add(current);
			
			if (mode == 1) {
				serverAdapter.disableStatus();
			}
		}

		final ArrayList<NewSsdp.SStateInfo> stateInfos = NewSsdp.getServersList();
		if (stateInfos != null && stateInfos.size() > 0) {
			for (int i = 0; i < stateInfos.size(); i++) {
				final NewSsdp.SStateInfo info = stateInfos.get(i);
				if (info != null && info.IsLegal()) {
					final String name = info.device_name_;
					final String ip = info.service_hostip_;
					final String type = info.service_type_;
					final String uuid = info.device_uuid_;
					final String version = info.service_version_;
					final String protocol =  info.service_protocol_;			
					final String tcport = info.service_tcpport;
					final String vtxport = info.service_vtxport;
					final String tokenId = info.token_id_;
					String portString = info.service_hostport_;
					// A missing host port falls back to 32080. A non-numeric value makes parseInt
					// throw NumberFormatException, which is not caught here.
					if (TextUtils.isEmpty(portString)) {
						portString = "32080";
					}
					final int port = Integer.parseInt(portString);

					final Server server = new Server(null, name, null, null,
							ip, port, type, "SelveVel", null,
							null, 0, uuid, version,protocol,vtxport,tcport,tokenId);
					Logger.debug("MediaServerController" + "--stateInfo--ip "
							+ ip + " port " + port + " name " + name);
					Logger.debug("MediaServerController" + "--stateInfo--tcport" + tcport + " vtxport" + vtxport);
					// Duplicates are judged by Server.equals, plus an IP check against the current
					// session. A discovered copy of the current server at the same IP is skipped
					// even if its other fields differ.
					if (!servers.contains(server) && !ip.equals(currentIp)) {
						servers.add(server);
					}
				}
			}
		}
		serverAdapter.notifyDataSetChanged();
	}

	@Override
	public final void show2() {
		super.show2();
		// Each time the controller is shown, it re-registers with the settings manager obtained in
		// the constructor, if one was returned.
		if (itemCallback != null) {
			itemCallback.setListener(this);
		}
	}

	@Override
	public final void hide() {
		super.hide();
	}

	public final void unregisterListeners() {
		// Drops all pending handler work, including queued find and remove tasks and the timeout
		// task, before detaching from app and SSDP events.
		handler.removeCallbacksAndMessages(null);
		VMSApp.getInstance().removeListener(this);
		final SsdpCallbackHub callbackHub = SsdpCallbackHub.getInstance();
		callbackHub.removeListener(this);
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final List<Server> items = serverAdapter.getItems();
		// Position 0 is the header row, which asks the owner for local mode with type 0.
		if (position == 0) {
			if (dialogListener != null) {
				dialogListener.onSelectionChanged(0, false, null, -1);
				serverDialog.dismiss();
				
			}
		} else if ((position == items.size() + 2 - 1)) {
			MobclickAgent.onEvent(activity,"server_add");
			final Intent intent = new Intent(activity,
					FragmentManagerActivity.class);
			intent.putExtra("page_type", 2);
			intent.putExtra("fragment_name",
					ServerSettingFragment.class.getName());
			activity.startActivity(intent);
			serverDialog.dismiss();
		} 
		// Server rows start at position 1, so position 2 maps to items.get(1).
		final int index = position - 1;
		MobclickAgent.onEvent(activity,"server_connect");
		final MediaItemHolder holder = (MediaItemHolder) view.getTag();
		if (holder != null) {
			// The check icon's tag marks the row of the session already in use. Picking that row
			// sends type 2 instead of reconnecting.
			final boolean isCurrent = (Boolean) holder.checkIcon.getTag();
			if (!isCurrent) {
				try {
					// Throws NetworkException when no network is usable, which skips the
					// connection and shows a connection tip.
					NetworkUtils.checkNetworkAvailable(activity);
					final Server server = items.get(index);
					// Result 2 passes the server's address to the owner as an update request (type
					// 1 with isUpdate true). Result 1 does nothing, and any other result connects.
					final int result = checkVersion(server);
					if (result == 2) {
						if (dialogListener != null) {
							dialogListener.onSelectionChanged(1, true,
									server.getIp(), server.getPort());
							serverDialog.dismiss();
						}
					} else if (result != 1) {
						server.setType("SelveVel");
						// The chosen server is taken out of the list before the session is
						// switched to it.
						items.remove(index);
						serverAdapter.startLoading();
						serverAdapter.notifyDataSetChanged();
						handler.removeCallbacks(refreshTimeoutTask);

						
						
						// Rebuilds an SSDP record from the Server's fields so the library can be
						// told which server is now current.
						final NewSsdp.SStateInfo info = new NewSsdp.SStateInfo();
						final String uuid = server.getUuid();
						final String name = server.getName();
						final String type = server.getDomain();
						final String localIp = server.getIp();
						final int port = server.getPort();
						final String protocol = server.getProtocol();
						final String version = server.getVersion();
						final String vtxport = server.getVtxPort();
						final String tcport = server.getTcpPort();
						info.device_uuid_ = uuid;
						info.device_name_ = name;
						info.service_type_ = type;
						info.service_hostip_ = localIp;
						info.service_hostport_ = String.valueOf(port);
						info.service_protocol_ = protocol;
						info.service_version_ = version;
						info.service_vtxport = vtxport;
						info.service_tcpport = tcport;

						// Servers of type moviebar skip the user-address reset, the media reset
						// and NewSsdp.setCurrentServer.
						if (!"moviebar".equals(type)) {
							String username = null;
							final JNIRenterixUtils$UserInfo userInfo = JNIRenterixUtils
									.getCurrentUserInfo();
							if (userInfo != null) {
								username = userInfo.username;
							}
							PlaybackState.getInstance().setServerAddress(
									username);
							PlaybackState.getInstance().setMediaInfo(null, -1,
									null, null);
							NewSsdp.setCurrentServer(info);
						}
						serverAdapter.stopLoading();
						serverAdapter.notifyDataSetChanged();
						playbackState.setCurrentSession(server);
						playbackState.clearReportedKeys();
						// Session type 1 marks a connected session; RefreshTimeoutTask and
						// removeServer treat 0 as disconnected.
						playbackState.setSessionType(1);

						if (server != null) {
							HeartbeatManager.getInstance().startHeartbeat(server.getIp(), server.getPort(), this.activity);
						}
						
						final Server current = PlaybackState.getInstance()
								.getCurrentSession();
						// App data is cleared and clear_vms_data is broadcast when there was no
						// session at construction or the new session's IP differs from it.
						// Reconnecting to the same IP keeps the data.
						if (currentServer == null
								|| (current != null && !current.getIp()
										.equals(currentServer.getIp()))) {
							final VMSApp vmsApp = VMSApp.getInstance();
							AppStateUtils.reset();
							vmsApp.dispatchEvent(new EventMessage(
									"clear_vms_data", null));
						}

						serverDialog.dismiss();
						// The owner hears type 1 only after the dialog is dismissed.
						dialogListener.onSelectionChanged(1, false, null, -1);
					}
				} catch (NetworkException e) {
					showMessage(R.string.tips_connect_not);
				}
			} else {
				if (dialogListener != null) {
					dialogListener.onSelectionChanged(2, false, null, -1);
					serverDialog.dismiss();
				}
			}
		}

	}

	@Override
	public final void onError2(final Exception e, final String message) {
	}

	@Override
	public final void onEvent(final EventMessage event) {
		final String what = event.getAction();
		if ("resfresh.not.networK".equals(what)) {
		} else if ("refresh.no.wifi.network".equals(what)) {
		} else if ("resfresh.connect.networK".equals(what)) {
		}
	}

	@Override
	public final void onSsdpEvent(final String action, final NewSsdp.SStateInfo info) {
		if ("refresh.remove.vmsserver".equals(action)) {
			synchronized (lock) {
				handler.post(new ServerRemoveTask(this, info));
			}
		} else if ("refresh.find.vmsserver".equals(action)) {
			synchronized (lock) {
				handler.post(new ServerFindTask(this, info));
			}
		}

		
	}

	/**
	 * Handles only vms, vms-box and vms2 services. If the removed device is the construction-time
	 * session, its state drops to 0, or the snapshot is cleared when the live session has a
	 * different uuid. If it is the live session, the session becomes type 0 and stays listed;
	 * otherwise the equal list entry is removed.
	 */
	synchronized void removeServer(final NewSsdp.SStateInfo info) {
		final String typeServer = info.service_type_;
		if ("vms-box".equals(typeServer) || "vms".equals(typeServer) || "vms2".equals(typeServer)) {
			final String uuid = info.device_uuid_;
			final String name = info.device_name_;
			final String ip = info.service_hostip_;

			String portString = info.service_hostport_;
			if (TextUtils.isEmpty(portString)) {
				portString = "32080";
			}
			final int port = Integer.parseInt(portString);
			
			final String version = info.service_version_;
			final String protocol =  info.service_protocol_;			
			final String vtxport = info.service_vtxport;
			final String tcport = info.service_tcpport;
			final String tokenId = info.token_id_;
			
			// Built only to be matched against list items by Server.equals.
			final Server server = new Server(null, name, null, null, ip, port,
					typeServer, "SelveVel", null, null, 0,
					uuid,version,protocol,vtxport,tcport,tokenId);

			final Server current = playbackState.getCurrentSession();

			if (currentServer != null) {
				final String currentUuid = currentServer.getUuid();
				if (uuid != null && currentUuid != null
						&& uuid.equals(currentUuid)) {

					if (current != null) {
						final String currentUuid2 = current.getUuid();
						if (!currentUuid.equals(currentUuid2)) {
							currentServer = null;
						} else {
							currentServer.setState(0);
						}
					} else {
						currentServer.setState(0);
					}
				}
			}

			if (current != null) {
				final String currentUuid = current.getUuid();
				if (uuid != null && currentUuid != null
						&& uuid.equals(currentUuid)) {
					Logger.debug( "current server die");
					PlaybackState.reportedKeys.clear();
					playbackState.setSessionType(0);
					if (serverAdapter != null) {
						serverAdapter.notifyDataSetChanged();
					}
					// Mode 1 stays silent about the disconnect.
					if (mode != 1) {
						showMessage(R.string.tips_server_disconnected);
					}
				} else {
					final List<Server> items = serverAdapter.getItems();
					if (items != null) {
						items.remove(server);
						if (serverAdapter != null) {
							serverAdapter.notifyDataSetChanged();
						}
					}
				}
			} else {
				final List<Server> items = serverAdapter.getItems();
				if (items != null) {
					items.remove(server);
					if (serverAdapter != null) {
						serverAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Matches list entries by uuid. A match is updated in place with the announced IP, name, port,
	 * protocol and ports, and an unknown uuid is appended. While a session exists, only that
	 * session's entry is updated, and the update also ends loading, cancels the timeout and
	 * recommits the session as type 1.
	 */
	synchronized void addOrUpdateServer(final NewSsdp.SStateInfo info) {
		final String typeServer = info.service_type_;
		if ("vms-box".equals(typeServer) || "vms".equals(typeServer) || "vms2".equals(typeServer)) {
			final List<Server> items = serverAdapter.getItems();
			final String uuid = info.device_uuid_;
			final String name = info.device_name_;
			final String ip = info.service_hostip_;

			String portString = info.service_hostport_;
			if (TextUtils.isEmpty(portString)) {
				portString = "32080";
			}
			final int port = Integer.parseInt(portString);
			
			final String version = info.service_version_;
			final String protocol =  info.service_protocol_;			
			final String vtxport = info.service_vtxport;
			final String tcport = info.service_tcpport;
			final String tokenId = info.token_id_;

			Logger.debug("MediaServerController" + "--stateInfo--ip " + ip
					+ " port " + port + " name " + name);

			final Server server = new Server(null, name, null, null, ip, port,
					typeServer, "SelveVel", null, null, 0,
					uuid, version,protocol,vtxport,tcport,tokenId);
			
			if (currentServer != null) {
				final String currentUuid = currentServer.getUuid();
				if (uuid != null && currentUuid != null
						&& uuid.equals(currentUuid)) {		
					currentServer.setState(1);
				}
			}
			
			// With no list yet, the adapter gets a new one-item list and setItems is passed true,
			// whereas bindView passes false.
			if (items == null) {
				final List<Server> servers = new ArrayList<Server>();
				servers.add(server);
				serverAdapter.setItems(servers, true);
			} else {
				boolean isExist = false;
				for (int i = 0; i < items.size(); i++) {
					final Server item = items.get(i);
					final String itemUuid = item.getUuid();
					if (itemUuid != null && uuid != null
							&& itemUuid.equals(uuid)) {
						isExist = true;
						
						final Server current = playbackState.getCurrentSession();
						if (current != null) {
							final String currentUuid = current.getUuid();
							if (currentUuid != null && currentUuid.equals(uuid)) {
								item.setIp(ip);
								item.setName(name);
								item.setPort(port);
								item.setProtocol(protocol);		
								item.setVtxPort(vtxport);		
								item.setTcpPort(tcport);
								// Writes back the same object, which was already changed in place.
								items.set(i, item);
								
								if (serverAdapter != null) {
									serverAdapter.stopLoading();
								}
								
								handler.removeCallbacks(refreshTimeoutTask);
								playbackState.setCurrentSession(item);
								playbackState.clearReportedKeys();
								playbackState.setSessionType(1);
							}
						} else {
							item.setIp(ip);
							item.setName(name);
							item.setPort(port);
							item.setProtocol(protocol);		
							item.setVtxPort(vtxport);		
							item.setTcpPort(tcport);
							items.set(i, item);
						}		
					}
				}		
				// A null uuid never matches, so each announcement of such a device adds another
				// row.
				if (!isExist) {
					items.add(server);
				}
				if (serverAdapter != null) {
					serverAdapter.notifyDataSetChanged();
				}
			}

		}
	}

	
	
	@Override
	public final void onClick(final View view) {
		// Opens the manual-add guide for a result with request code 0, or opens Wi-Fi settings.
		// Any other id is ignored.
		switch (view.getId()) {
		case R.id.hint_manual_server_add:
			final Intent intent = new Intent(activity,
					FragmentManagerActivity.class);
			intent.putExtra("fragment_name",
					ServerGuideFragment.class.getName());
			activity.startActivityForResult(intent, 0);
			break;
		case R.id.message_wifi_button:
			NetworkUtils.openWifiSettings(activity);
			break;
		default:
			break;
		}
	}
}
