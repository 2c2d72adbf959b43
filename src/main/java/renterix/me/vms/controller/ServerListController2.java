/*
 * Builds and maintains the list of media servers found over SSDP and lets the user connect to one
 * of them. setUpAdapter must run before bindListViews, which attaches the adapter to the list;
 * release cancels pending delayed work and removes the listener registrations. Servers reach the
 * list through refreshServers, through SSDP find and remove events routed by onSsdpEvent, and
 * through updateServer. The chosen server is stored in PlaybackState with session type 1 after
 * connecting and 0 after it disappears. The small Runnable classes in this package read the
 * package-private view and adapter fields to update the screen later or on the UI thread, and
 * finishWithResult closes the activity with a result code.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.goland.newssdp.NewSsdp;
import cn.goland.newssdp.NewSsdp.SStateInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.util.AppStateUtils;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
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
import renterix.me.vms.ui.fragment.ChooseUpdateServerFragment;
import renterix.me.vms.ui.fragment.ServerGuideFragment;
import renterix.me.vms.ui.fragment.ServerSettingFragment;

/**
 * SSDP服务器列表Controller。
 * 
 */
public final class ServerListController2 extends AbstractController implements View.OnClickListener,
		AdapterView.OnItemClickListener, EventListener, SsdpListener {
	/** Server列表。 */
	private List<Server> servers = new ArrayList<Server>();
	/** 列表Adapter。 */
	MediaLoadingAdapter adapter;
	/** 服务器列表View。 */
	private ListView listView;

	/** 关闭网络的EmptyView。 */
	RelativeLayout emptyView4;
	/** 添加Server的EmptyView。 */
	LinearLayout addServerView;

	/** 当前选择Server。 */
	private Server currentServer;

	/**
	 * Obtained with this controller as its listener. show2 re-attaches the listener each time the
	 * controller becomes visible.
	 */
	private ItemCallback discoverer;
	/** Server管理类。 */
	PlaybackState serverStore;

	/** loading进度条。 */
	ProgressBar progressBar;

	/**
	 * Held by the UI-thread tasks from onSsdpEvent while they add or remove servers, so those list
	 * changes do not interleave.
	 */
	private Object lock = new Object();

	/** Handler计时器，超时提醒用户。 */
	private Runnable timeoutRunnable = new RetryLoadRunnable(this);

	/**
	 * Set by addOrUpdateServer to the adapter's current list, or to a new list when the adapter
	 * has none. SetServersRunnable reads it on the UI thread.
	 */
	List<Server> cachedServers = null;

	/**
	 * Snapshots the stored session as currentServer, giving it the SelveVel type and the current
	 * session type as its state. Later taps and SSDP events are compared against this snapshot.
	 */
	public ServerListController2(final FragmentActivity activity, final Handler handler) {
		super(activity, handler);
		discoverer = ManagerRegistry.getSettingsManager(activity.getApplicationContext(), this);
		serverStore = PlaybackState.getInstance();
		currentServer = serverStore.getCurrentSession();
		int serverState = serverStore.getSessionType();
		if (currentServer != null) {
			currentServer.setType("SelveVel");
			currentServer.setState(serverState);
		}
	}

	/**
	 * Must run before bindListViews, which passes the servers list to this adapter. It also
	 * registers for SSDP and app events, which release removes again.
	 */
	public void setUpAdapter() {
		adapter = new MediaLoadingAdapter(activity);
		SsdpCallbackHub.getInstance().addListener(this);
		VMSApp.getInstance().addListener(this);
	}

	public void bindListViews(View v) {
		progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
		listView = (ListView) v.findViewById(R.id.server_list);
		// This row is added as a footer, so it sits after every server row and its click position
		// equals the server count, as onItemClick relies on.
		View headerView = View.inflate(activity, R.layout.footer_server, null);
		((ImageView) headerView.findViewById(R.id.server_icon)).setImageResource(R.drawable.icon_server);
		((ImageView) headerView.findViewById(R.id.server_checked)).setVisibility(View.INVISIBLE);
		((TextView) headerView.findViewById(R.id.server_name)).setText(activity.getString(R.string.server_add_text));
		listView.addFooterView(headerView);

		// Both empty-state views start hidden; refreshServers, onEvent and the empty-check
		// runnables toggle them later.
		emptyView4 = (RelativeLayout) v.findViewById(R.id.empty_view4);
		emptyView4.setOnClickListener(this);
		emptyView4.setVisibility(View.GONE);
		addServerView = (LinearLayout) v.findViewById(R.id.add_server_view);
		addServerView.setVisibility(View.GONE);
		addServerView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		adapter.setItems(servers, false);
		listView.setAdapter(adapter);
	}

	/**
	 * Rebuilds the list from the saved session plus every legal record SSDP currently knows, then
	 * checks again after 5000 ms whether anything was found. If the network check throws, only the
	 * network-off view is left visible and the progress bar is hidden.
	 */
	public void refreshServers() {
		try {
			NetworkUtils.checkNetworkAvailable(activity);
			NewSsdp.refreshServersList();
			final Server currentServer = serverStore.getCurrentSession();
			if (null != currentServer) {
				currentServer.setType("SelveVel");
				servers.add(currentServer);
				int state = serverStore.getSessionType();
				// Session type 0 is what removeServer stores when the saved server leaves. In that
				// case the row is shown loading, and RetryLoadRunnable ends the loading after 3000
				// ms unless an SSDP find for that server cancels it first.
				if (0 == state) {
					adapter.selectPosition(0);
					PlaybackState.reportedKeys.clear();
					adapter.startLoading();
					adapter.notifyDataSetChanged();
					handler.postDelayed(timeoutRunnable, 3000);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
			final ArrayList<SStateInfo> serversList = NewSsdp.getServersList();
			if (null != serversList && serversList.size() > 0) {
				for (int i = 0; i < serversList.size(); i++) {
					SStateInfo stateInfo = serversList.get(i);
					if (null != stateInfo && stateInfo.IsLegal()) {
						String ip = stateInfo.service_hostip_;
						String type = stateInfo.service_type_;
						String name = stateInfo.device_name_;
						String uuid = stateInfo.device_uuid_;
						String version = stateInfo.service_version_;
						String protocol = stateInfo.service_protocol_;
						String tcportStr = stateInfo.service_tcpport;
						String vtxportStr = stateInfo.service_vtxport;
						String token_str = stateInfo.token_id_;
						String portStr = stateInfo.service_hostport_;
						// A record with an empty port string falls back to 32080; otherwise the
						// string is parsed, so "" gives 32080 and "8080" gives 8080.
						int port = 32080;
						if (!TextUtils.isEmpty(portStr)) {
							port = Integer.parseInt(portStr);
						}
						Server server = new Server(null, name, null, null, ip, port, type, "SelveVel",
								null, null, 0, uuid, version, protocol, vtxportStr, tcportStr,
								token_str);
						Logger.debug("ResourceServerController--stateInfo--ip " + ip + " port " + port
								+ " name " + name);
						Logger.debug("ResourceServerController--stateInfo--tcport" + tcportStr
								+ " vtxport" + vtxportStr);
						// A record equal to one already listed, such as the saved session appended
						// above, is not added a second time.
						if (!servers.contains(server)) {
							servers.add(server);
						}
					}
				}

				adapter.notifyDataSetChanged();
			}

			// Posted whether or not any record was found; EmptyCheckAfterRefresh shows the
			// add-server prompt if the list is still empty by then.
			handler.postDelayed(new EmptyCheckAfterRefresh(this), 5000);
		} catch (NetworkException e) {
			emptyView4.setVisibility(View.VISIBLE);
			addServerView.setVisibility(View.GONE);
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void show2() {
		super.show2();
		if (null != discoverer) {
			discoverer.setListener(this);
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	/**
	 * 释放资源。
	 */
	public void release() {
		// Passing null removes every pending callback and message on this handler, including the
		// timeout and any empty-check runnables posted here.
		handler.removeCallbacksAndMessages(null);
		VMSApp.getInstance().removeListener(this);
		SsdpCallbackHub.getInstance().removeListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The footer comes right after the server rows, so a position equal to the list size means
		// the add-server footer was tapped.
		if (position == servers.size()) {
			MobclickAgent.onEvent(activity, "server_add");
			// 增加服务器
			Intent settingIntent = new Intent(activity, FragmentManagerActivity.class);
			settingIntent.putExtra("fragment_name", ServerSettingFragment.class.getName());
			activity.startActivityForResult(settingIntent, 0);
		} else {
			List<Server> servers = adapter.getItems();
			MobclickAgent.onEvent(activity, "server_connect");
			// 选择服务器
			MediaItemHolder holder = (MediaItemHolder) view.getTag();
			// The row holder's check icon carries a Boolean loading flag, and taps on a row that
			// is already loading are ignored.
			if (holder != null) {
				boolean isLoading = (Boolean) holder.checkIcon.getTag();
				if (!isLoading) {
					try {
						NetworkUtils.checkNetworkAvailable(activity);
						Server server = servers.get(position);
						// A checkVersion result of 2 opens the update screen with this server's
						// host and port, 1 ignores the tap, and any other value goes on to
						// connect.
						int version = checkVersion(server);
						if (version == 2) {
							Intent intent = new Intent(activity, FragmentManagerActivity.class);
							intent.putExtra("host", server.getIp());
							intent.putExtra("port", server.getPort());
							intent.putExtra("fragment_name",
									ChooseUpdateServerFragment.class.getName());
							activity.startActivity(intent);
						} else if (version == 1) {
							return;
						} else {
							// Tapping the server this screen opened with while it is marked gone
							// (state 0) only restarts the loading row and the 3000 ms timeout; it
							// does not reconnect.
							if (null != currentServer && server.equals(currentServer)
									&& currentServer.getState() == 0) {
								handler.removeCallbacks(timeoutRunnable);
								adapter.selectPosition(position);
								PlaybackState.reportedKeys.clear();
								adapter.startLoading();
								adapter.notifyDataSetChanged();
								handler.postDelayed(timeoutRunnable, 3000);
							} else {
								// Connect path: the server's details are copied into an SStateInfo
								// and handed to NewSsdp as the current server. The server is then
								// stored as the session with type 1, the heartbeat is started
								// against its address, and the activity closes through
								// finishWithResult.
								server.setType("SelveVel");
								adapter.selectPosition(position);
								adapter.startLoading();
								adapter.notifyDataSetChanged();
								handler.removeCallbacks(timeoutRunnable);

								SStateInfo info = new SStateInfo();
								String deviceUuid = server.getUuid();
								String deviceName = server.getName();
								String deviceType = server.getDomain();
								String ip = server.getIp();
								int port = server.getPort();
								String protocol = server.getProtocol();
								String version_server = server.getVersion();
								String vtxportStr = server.getVtxPort();
								String tcportStr = server.getTcpPort();

								info.device_uuid_ = deviceUuid;
								info.device_name_ = deviceName;
								info.service_type_ = deviceType;
								info.service_hostip_ = ip;
								// The SSDP record holds the port as text, so the int is turned
								// back into a string.
								info.service_hostport_ = String.valueOf(port);
								info.service_protocol_ = protocol;
								info.service_version_ = version_server;
								info.service_vtxport = vtxportStr;
								info.service_tcpport = tcportStr;

								NewSsdp.setCurrentServer(info);

								adapter.stopLoading();
								adapter.notifyDataSetChanged();

								serverStore.setCurrentSession(server);
								serverStore.clearReportedKeys();
								serverStore.setSessionType(1);
								if (null != server) {
									HeartbeatManager.getInstance().startHeartbeat(server.getIp(), server.getPort(),
											activity);
								}
								finishWithResult();
							}
						}
					} catch (NetworkException e) {
						showMessage(R.string.tip_no_network);
					}
				}
			}
		}
	}

	/**
	 * Result 1 means the screen opened with a server and the stored session is either absent or
	 * has that server's IP. Otherwise app state is reset, clear_vms_data is dispatched and the
	 * result is 2. Example: opened on server A, picking a server with A's IP gives 1, while
	 * picking one with a different IP gives 2. When currentServer is null the result is 2.
	 */
	public void finishWithResult() {
		Server current = PlaybackState.getInstance().getCurrentSession();
		if (null != currentServer && (null == current || current.getIp().equals(currentServer.getIp()))) {
			activity.setResult(1);
		} else {
			VMSApp app = VMSApp.getInstance();
			AppStateUtils.reset();
			app.dispatchEvent(new EventMessage("clear_vms_data", null));
			activity.setResult(2);
		}
		activity.finish();
	}

	@Override
	public void onError2(final Exception e, final String methodName) {
	}

	@Override
	public void onEvent(final EventMessage message) {
		// The two network-loss actions empty the list and show the network-off view. The reconnect
		// action shows progress and rechecks for an empty list after 5000 ms,
		// refresh_intall_new_server closes the screen, and any other action is ignored.
		String action = message.getAction();
		if ("resfresh.not.networK".equals(action) || "refresh.no.wifi.network".equals(action)) {
			servers.clear();
			adapter.setItems(servers, true);
			emptyView4.setVisibility(View.VISIBLE);
			addServerView.setVisibility(View.GONE);
		} else if ("resfresh.connect.networK".equals(action)) {
			emptyView4.setVisibility(View.GONE);
			addServerView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			handler.postDelayed(new EmptyCheckAfterReconnect(this), 5000);
		} else if ("refresh_intall_new_server".equals(action)) {
			activity.finish();
		}
	}

	@Override
	public void onSsdpEvent(String mesg, final SStateInfo obj) {
		// Both branches move the work onto the UI thread, where the adapter list and views are
		// touched, and hold lock while changing the list. Any other message is ignored.
		if ("refresh.remove.vmsserver".equals(mesg)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (lock) {
						removeServer(obj);
					}
				}
			});
		} else if ("refresh.find.vmsserver".equals(mesg)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (lock) {
						addOrUpdateServer(obj);
					}
				}
			});
		}
	}

	/**
	 * Merges a server from outside SSDP into the list by uuid. A match with the stored session
	 * only refreshes that session's address fields. A match in the list is updated, moved to the
	 * top and made the session, and an unknown server is inserted at the top and made the session.
	 * A server without a uuid never matches, so it is always inserted.
	 */
	public void updateServer(Server server) {
		if (null != server) {
			emptyView4.setVisibility(View.GONE);
			addServerView.setVisibility(View.GONE);
			String ip = server.getIp();
			String name = server.getName();
			String uuid = server.getUuid();
			Server currentServer = serverStore.getCurrentSession();
			if (null != currentServer) {
				String currentServerUuid = currentServer.getUuid();
				if (null != uuid && null != currentServerUuid && uuid.equals(currentServerUuid)) {
					currentServer.setIp(ip);
					currentServer.setPort(server.getPort());
					currentServer.setName(name);
					currentServer.setProtocol(server.getProtocol());
					currentServer.setVtxPort(server.getVtxPort());
					currentServer.setTcpPort(server.getTcpPort());
					serverStore.setCurrentSession(currentServer);
					serverStore.clearReportedKeys();
					if (null != adapter) {
						adapter.notifyDataSetChanged();
					}
					return;
				}
			}
			List<Server> servers = null;
			if (adapter == null) {
				servers = null;
			} else {
				servers = adapter.getItems();
			}
			if (null == servers) {
				servers = new ArrayList<Server>();
			}
			int length = servers.size();
			for (int i = 0; i < length; i++) {
				Server oldServer = servers.get(i);
				String vmsUuid = oldServer.getUuid();
				if (null != uuid && null != vmsUuid && uuid.equals(vmsUuid)) {
					oldServer.setIp(ip);
					oldServer.setPort(server.getPort());
					oldServer.setName(name);
					oldServer.setProtocol(server.getProtocol());
					oldServer.setVtxPort(server.getVtxPort());
					oldServer.setTcpPort(server.getTcpPort());
					// Removing the row and reinserting it at index 0 moves it to the top; for
					// example, a match at index 2 of [A, B, C] gives [C, A, B].
					servers.remove(oldServer);
					servers.add(0, oldServer);
					// The session is set to the incoming server object, while the list keeps the
					// updated existing row.
					applyServer(server);
					return;
				}
			}
			if (servers != null) {
				servers.add(0, server);
				applyServer(server);
			}
			// Only the insert path reaches this line; the adapter receives the list with the new
			// server at its head.
			adapter.setItems(servers, true);
		}
	}

	/**
	 * Makes the server the connected session: stores it, clears the reported keys, redraws, sets
	 * session type 1 and starts the heartbeat against its IP and port.
	 */
	private void applyServer(Server server) {
		serverStore.setCurrentSession(server);
		serverStore.clearReportedKeys();
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
		serverStore.setSessionType(1);
		if (null != server) {
			HeartbeatManager.getInstance().startHeartbeat(server.getIp(), server.getPort(), activity);
		}
	}

	/**
	 * Handles an SSDP remove for vms-box, vms and vms2 records and ignores other types. The record
	 * is rebuilt as a Server only so that list.remove can find the matching row through equals.
	 */
	private synchronized void removeServer(SStateInfo stateInfo) {
		String type = stateInfo.service_type_;
		if ("vms-box".equals(type) || "vms".equals(type) || "vms2".equals(type)) {
			String deviceUuid = stateInfo.device_uuid_;
			String deviceName = stateInfo.device_name_;
			String ip = stateInfo.service_hostip_;
			// Default port when the record carries none; a non-numeric value throws
			// NumberFormatException.
			int port = 32080;
			if (!TextUtils.isEmpty(stateInfo.service_hostport_)) {
				port = Integer.parseInt(stateInfo.service_hostport_);
			}
			String version = stateInfo.service_version_;
			String protocol = stateInfo.service_protocol_;
			String vtxport = stateInfo.service_vtxport;
			String tcport = stateInfo.service_tcpport;
			String token_str = stateInfo.token_id_;
			Server server = new Server(null, deviceName, null, null, ip, port, type, "SelveVel",
					null, null, 0, deviceUuid, version, protocol, vtxport, tcport, token_str);
			Server currentServer2 = serverStore.getCurrentSession();
			// If the removed uuid matches the construction-time snapshot, the snapshot is marked
			// gone (state 0) when it is still the stored session or no session is stored. If the
			// session has moved to another server, the snapshot is dropped to null, which makes
			// finishWithResult return 2.
			if (null != currentServer) {
				String currentServerUuid = currentServer.getUuid();
				if (null != deviceUuid && null != currentServerUuid && deviceUuid.equals(currentServerUuid)) {
					if (null != currentServer2) {
						String serverUuid2 = currentServer2.getUuid();
						if (!currentServerUuid.equals(serverUuid2)) {
							currentServer = null;
						} else {
							currentServer.setState(0);
						}
					} else {
						currentServer.setState(0);
					}
				}
			}
			// When the stored session disappears, its row is kept: the reported keys are cleared,
			// the session type becomes 0, and ServerDieRunnable redraws and shows the disconnect
			// tip. Any other server's row is removed from the list.
			if (null != currentServer2) {
				String uuid = currentServer2.getUuid();
				if (null != deviceUuid && null != uuid && deviceUuid.equals(uuid)) {
					Logger.debug("current server die");
					PlaybackState.reportedKeys.clear();
					serverStore.setSessionType(0);
					activity.runOnUiThread(new ServerDieRunnable(this));
				} else {
					List<Server> list = adapter.getItems();
					if (null != list) {
						list.remove(server);
						activity.runOnUiThread(new NotifyAdapterRunnable2(this));
					}
				}
			} else {
				List<Server> list = adapter.getItems();
				if (null != list) {
					list.remove(server);
					activity.runOnUiThread(new NotifyAdapterRemoveRunnable(this));
				}
			}
		}
	}

	/**
	 * Handles an SSDP find for vms-box, vms and vms2 records, matching rows by uuid. cachedServers
	 * takes the adapter's current list, and the rows are changed before the UI-thread runnables
	 * redraw.
	 */
	private synchronized void addOrUpdateServer(SStateInfo stateInfo) {
		String type = stateInfo.service_type_;
		if ("vms-box".equals(type) || "vms".equals(type) || "vms2".equals(type)) {
			cachedServers = adapter.getItems();

			String deviceUuid = stateInfo.device_uuid_;
			String deviceName = stateInfo.device_name_;
			String ip = stateInfo.service_hostip_;
			int port = 32080;
			if (!TextUtils.isEmpty(stateInfo.service_hostport_)) {
				port = Integer.parseInt(stateInfo.service_hostport_);
			}
			String version = stateInfo.service_version_;
			String protocol = stateInfo.service_protocol_;
			String vtxport = stateInfo.service_vtxport;
			String tcport = stateInfo.service_tcpport;
			String token_str = stateInfo.token_id_;
			Server server = new Server(null, deviceName, null, null, ip, port, type, "SelveVel",
					null, null, 0, deviceUuid, version, protocol, vtxport, tcport, token_str);
			// The construction-time snapshot is marked reachable again (state 1) when this record
			// carries its uuid, so a later tap on it connects instead of only restarting the
			// loading row.
			if (null != currentServer) {
				String currentDeviceUuid = currentServer.getUuid();
				if (deviceUuid != null && currentDeviceUuid != null) {
					if (deviceUuid.equals(currentDeviceUuid)) {
						currentServer.setState(1);
					}
				}
			}

			// When no list exists yet, a new one holding just this server is created and handed to
			// the adapter by SetServersRunnable.
			if (null == cachedServers) {
				cachedServers = new ArrayList<Server>();
				cachedServers.add(server);
				activity.runOnUiThread(new SetServersRunnable(this));
			} else {
				boolean exists = false;
				int len = cachedServers.size();
				for (int i = 0; i < len; i++) {
					Server server_wait = cachedServers.get(i);
					String deviceUuid_wait = server_wait.getUuid();
					if (null != deviceUuid_wait && null != deviceUuid && deviceUuid_wait.equals(deviceUuid)) {
						exists = true;
						// This local variable shadows the currentServer field and holds the stored
						// session instead.
						Server currentServer = serverStore.getCurrentSession();
						if (null != currentServer) {
							String currentDeviceUuid = currentServer.getUuid();
							// The stored session has reappeared. Its row gets the new address and
							// becomes the session again with type 1, the 3000 ms timeout is
							// cancelled, and the loading row is stopped.
							if (null != currentDeviceUuid && currentDeviceUuid.equals(deviceUuid)) {
								// 相同并修正已选择的
								server_wait.setIp(ip);
								server_wait.setName(deviceName);
								server_wait.setPort(port);
								server_wait.setProtocol(protocol);
								server_wait.setVtxPort(vtxport);
								server_wait.setTcpPort(tcport);
								cachedServers.set(i, server_wait);
								serverStore.setCurrentSession(server_wait);
								serverStore.clearReportedKeys();
								serverStore.setSessionType(1);

								handler.removeCallbacks(timeoutRunnable);

								activity.runOnUiThread(new ClearSelectionRunnable(this));
							}
						} else {
							// 相同但不修正已选择的
							server_wait.setIp(ip);
							server_wait.setName(deviceName);
							server_wait.setPort(port);
							server_wait.setProtocol(protocol);
							server_wait.setVtxPort(vtxport);
							server_wait.setTcpPort(tcport);
							cachedServers.set(i, server_wait);
						}
					}
				}
				// A uuid match while a different session is stored leaves the row unchanged but
				// still counts as existing, so no duplicate is appended. Records with no match are
				// appended at the end.
				if (!exists) {
					cachedServers.add(server);
				}
				activity.runOnUiThread(new ShowListRunnable(this));
			}
		}
	}

	@Override
	public void onClick(final View v) {
		// The network-off view opens Wi-Fi settings through NetworkUtils. The add-server view
		// opens the server guide, whereas the list footer in onItemClick opens server settings.
		switch (v.getId()) {
			case R.id.empty_view4:
				NetworkUtils.openWifiSettings(activity);
				break;
			case R.id.add_server_view:
				// 增加服务器
				Intent settingIntent = new Intent(activity, FragmentManagerActivity.class);
				settingIntent.putExtra("fragment_name", ServerGuideFragment.class.getName());
				activity.startActivityForResult(settingIntent, 0);
				break;
			default:
				break;
		}
	}

	/**
	 * Re-runs the SSDP search and keeps the current rows. After 5000 ms EmptyCheckAfterDiscovery
	 * hides the progress bar and shows the add-server prompt if the list is still empty.
	 */
	public void refreshDiscovery() {
		NewSsdp.refreshServersList();
		progressBar.setVisibility(View.VISIBLE);
		addServerView.setVisibility(View.GONE);
		handler.postDelayed(new EmptyCheckAfterDiscovery(this), 5000);
	}

}
