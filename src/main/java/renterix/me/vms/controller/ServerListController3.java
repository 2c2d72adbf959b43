/*
 * Finds media servers on the local network through NewSsdp and lists them for the user to choose.
 * Only the service types vms-box, vms and vms2 are kept, each as a Server, and duplicates are
 * dropped by equality. initData must run before bindViews22, since it creates the adapter the list
 * view receives, and releaseListeners undoes its registrations. SSDP find and remove events are
 * applied on the UI thread, and network events switch between the loading, list and error views.
 * Tapping a server makes it current and opens MainActivity.
 */
package renterix.me.vms.controller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.goland.newssdp.NewSsdp;
import cn.goland.newssdp.NewSsdp.SStateInfo;

import java.util.ArrayList;
import java.util.List;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.common.DisplayUtils;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.browse.SsdpCallbackHub;
import renterix.me.vms.lib.browse.SsdpListener;
import renterix.me.vms.lib.callback.ItemCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.receiver.NetBroadcastReceiver;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.adapter.MediaLoadingAdapter;
import renterix.me.vms.ui.fragment.ServerSettingFragment;
import renterix.me.vms.ui.fragment.UserLoginFragment;

public final class ServerListController3 extends AbstractController implements
		View.OnClickListener, AdapterView.OnItemClickListener, EventListener, SsdpListener {

    /**
     * Message 0 on this handler is queued after list changes, or 3000 ms later while waiting for
     * servers. Pending copies are removed before some new delays are set.
     */
    final private ServerListHandler handler4 = new ServerListHandler(this);
    /**
     * Guards the add and remove runnables posted from onSsdpEvent. removeServer and addServer are
     * also synchronized on this controller.
     */
    private Object lock = new Object();
    /**
     * These views are static so that the static helpers showLoading and setButtonsEnabled can
     * reach them. They hold the views from the latest bindViews22 call.
     */
    static View loadingView;
    static View errorView;
    static ListView serverListView;

    static private ImageView refreshButton;
    static private ImageView manageButton;
    private LinearLayout statusLayout;
    static private ImageView settingsButton;

    private boolean isOnline = false;
    private TextView linkText;

    /**
     * Static, so shared by all instances. initData sets it from NetworkUtils, and onEvent changes
     * it.
     */
    static boolean networkAvailable = false;
    private NetBroadcastReceiver networkReceiver;
    private View networkSettingsView;
    /**
     * addServer sets this to the adapter's own item list, which RefreshAdapterRunnable then passes
     * back to the adapter.
     */
    List<Server> serverList = null;
    MediaLoadingAdapter serverAdapter;
    private ItemCallback deviceWatcher;

	/**
	 * The settings manager comes from ManagerRegistry with this controller as its listener, and
	 * show2 sets that listener again.
	 */
	public ServerListController3(FragmentActivity activity, Handler handler) {
		super(activity, handler);
        Context context = activity.getApplicationContext();
        deviceWatcher = ManagerRegistry.getSettingsManager(context, this);
	}

	/**
	 * isOnline is false when no current user info is returned. The connectivity receiver
	 * registered here is unregistered in releaseListeners.
	 */
	public void initData() {
        serverAdapter = new MediaLoadingAdapter(activity);
        JNIRenterixUtils$UserInfo info = JNIRenterixUtils.getCurrentUserInfo();
        isOnline = info == null ? false : info.isOnline;
        SsdpCallbackHub.getInstance().addListener(this);

        networkAvailable = NetworkUtils.isWifiOrEthernetConnected(activity);
        networkReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(networkReceiver, intentFilter);

        VMSApp.getInstance().addListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		if (deviceWatcher != null) {
			deviceWatcher.setListener(this);
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	/**
	 * Needs initData first, because the adapter and isOnline are read here. Offline shows the
	 * status layout and settings button; online hides them, as hideActions does.
	 */
	public void bindViews22(View view) {
        loadingView = view.findViewById(R.id.loading_layout);
        errorView = view.findViewById(R.id.loaded_error_layout);
        refreshButton = (ImageView) view.findViewById(R.id.refresh_button);
        manageButton = (ImageView) view.findViewById(R.id.manage_button);
        statusLayout = (LinearLayout) view.findViewById(R.id.server_status_layout);
        settingsButton = (ImageView) view.findViewById(R.id.settings_button);

        refreshButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
		

		serverListView = (ListView) view.findViewById(R.id.server_list);
		serverListView.setAdapter(serverAdapter);
		serverListView.setOnItemClickListener(this);
		
	
		networkSettingsView =  view.findViewById(R.id.network_settings_view);
        networkSettingsView.setVisibility(View.GONE);
        networkSettingsView.setOnClickListener(this);
        
        linkText = (TextView) view.findViewById(R.id.link_text);
        linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkText.setOnClickListener(this);

        if (!isOnline) {
            statusLayout.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
        } else {
            statusLayout.setVisibility(View.GONE);
            settingsButton.setVisibility(View.GONE);
        }
	}

	/**
	 * Asks NewSsdp to refresh, then reads its current list right away. A non-empty result fills
	 * the adapter at once. An empty result shows loading and queues message 0 after 3000 ms; with
	 * no network it instead shows the error and network settings views and disables the buttons.
	 */
	public void refreshServers() {
        NewSsdp.refreshServersList();
        ArrayList<NewSsdp.SStateInfo> result = NewSsdp.getServersList();
        if (result != null && result.size() > 0) {
            List<Server> newList = new ArrayList<Server>();
            for (NewSsdp.SStateInfo info : result) {
                String type = info.service_type_;
                if (!"vms-box".equals(type) && !"vms".equals(type) && !"vms2".equals(type)) {
                    continue;
                }

                String uuid = info.device_uuid_;
                String name = info.device_name_;
                String ip = info.service_hostip_;               
                String version = info.service_version_;
                String portStr = info.service_hostport_;
                // An empty port falls back to the fixed default; any other non-numeric value makes
                // parseInt throw NumberFormatException.
                if(TextUtils.isEmpty(portStr)){
                    portStr = "32080";
                }
                int port = Integer.parseInt(portStr);
                String protocol = info.service_protocol_;
                String vtxPort = info.service_vtxport;
                String tcpPort = info.service_tcpport;
                String token_id= info.token_id_;
                Server server = new Server(null, name, null, null, ip, port,
                        type, "SelveVel", null, null, 0, uuid,
                        version, protocol,vtxPort,tcpPort,token_id);
                Logger.debug(" ServerListController name" + name);
                Logger.debug(" ServerListController ip" + ip +"UUid"+uuid);
                Logger.debug(" ServerListController server_type"+ type);
                
                // Duplicates are dropped by Server equality, so two announcements of one server
                // give a single row.
                if (!newList.contains(server)) {
                    newList.add(server);
                }
            }
            if (serverAdapter != null) {
            	serverAdapter.setItems(newList,true);
            }
           // If the type filter removed every entry, newList is empty, yet the list view is shown
           // instead of the loading view.
           loadingView.setVisibility(View.GONE);
           serverListView.setVisibility(View.VISIBLE);
           errorView.setVisibility(View.GONE);
           handler4.sendEmptyMessage(0);
        } else {
            if (networkAvailable) {
                showLoading();
                handler4.sendEmptyMessageDelayed(0, 3000L);
            } else {
            	loadingView.setVisibility(View.GONE);
                serverListView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                networkSettingsView.setVisibility(View.VISIBLE);
                
                setButtonsEnabled(false);
            }
        }
	}

	/**
	 * Must run after initData, since it unregisters the receiver registered there.
	 * removeCallbacksAndMessages(null) drops every pending message and runnable on handler4.
	 */
	public void releaseListeners() {
        SsdpCallbackHub.getInstance().removeListener(this);
        activity.unregisterReceiver(networkReceiver);
        VMSApp.getInstance().removeListener(this);
        handler4.removeCallbacksAndMessages(null);
	}

	@Override
	public void onError2(Exception e, String s) {
	}

	/**
	 * Action strings other than the two below are ignored. data is final so that the posted
	 * runnables can capture it.
	 */
	@Override
	public void onSsdpEvent(String action, final NewSsdp.SStateInfo data) {
        // The adapter's list is changed on the UI thread, which also draws it.
        if ("refresh.remove.vmsserver".equals(action)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        removeServer(data);
                    }
                }
            });
        } else if ("refresh.find.vmsserver".equals(action)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        addServer(data);
                    }
                }
            });
        }
	}

	/**
	 * Builds an SStateInfo from the tapped Server and makes it NewSsdp's current server. Then it
	 * resets the playback session to that server with session type 1 and check mode 0, opens
	 * MainActivity with first_start, and finishes this screen. Nothing happens when the adapter
	 * has no item list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        List<Server> serverList = serverAdapter.getItems();
        if (serverList != null) {
            Server item = serverList.get(position);
            item.setType("SelveVel");
            serverAdapter.selectPosition(position);
            serverAdapter.startLoading();
            serverAdapter.notifyDataSetChanged();
            SStateInfo info = new SStateInfo();
            String uuid = item.getUuid();
            String name = item.getName();
            String type = item.getDomain();
            String ip = item.getIp();
            int port = item.getPort();
            String protocol = item.getProtocol();
            String vtxPort = item.getVtxPort();
            String tcpPort = item.getTcpPort();
            String version = item.getVersion();
            info.device_uuid_=uuid;
            info.device_name_=name;
            info.service_type_=type;
            info.service_hostip_=ip;
            info.service_hostport_=String.valueOf(port);
            info.service_protocol_=protocol;
            info.service_version_ = version;
            info.service_vtxport = vtxPort;
            info.service_tcpport = tcpPort;
            NewSsdp.setCurrentServer(info);
            PreferenceStore.putInt("app_check_mode",0);
            PlaybackState state = PlaybackState.getInstance();
            state.setCurrentSession(item);
            state.clearReportedKeys();
            state.setSessionType(1);
            
            serverAdapter.stopLoading();
            serverAdapter.notifyDataSetChanged();

            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("first_start", true);
            activity.startActivity(intent);
            activity.finish();
        }
	}

	@Override
	public void onClick(View view) {
        Intent intent;
        switch(view.getId()){
        case R.id.network_settings_view:
            NetworkUtils.openWifiSettings(activity);
            break;
        case R.id.link_text:
        	DisplayUtils.openLinkPage(activity);
        	break;
        // Follows the same path as the empty-result case in refreshServers: refresh, show loading,
        // then message 0 after 3000 ms.
        case R.id.refresh_button:
            NewSsdp.refreshServersList();
            showLoading();
            handler4.sendEmptyMessageDelayed(0, 3000L);
            break;
        // Both screens open inside FragmentManagerActivity, with the fragment chosen by class
        // name, and are started for result with request code 0.
        case R.id.manage_button:
            intent = new Intent();
            intent = new Intent(activity, FragmentManagerActivity.class);
            intent.putExtra("fragment_name",
                    ServerSettingFragment.class.getName());
            intent.putExtra("page_type", 1);
            activity.startActivityForResult(intent, 0);
            break;
        case R.id.settings_button:
            intent = new Intent(activity,
                    FragmentManagerActivity.class);
            intent.putExtra("fragment_name",
            		UserLoginFragment.class.getName());
            intent.putExtra("type_key", 2);
            activity.startActivityForResult(intent, 0);
            break;
            default:
        }
		
	}

	/**
	 * The two lost-network actions clear the list and show the error and network settings views.
	 * The connect action runs only when networkAvailable was false, so repeated connect broadcasts
	 * don't restart loading. Removing message 0 first leaves a single delayed copy pending.
	 */
	@Override
	public void onEvent(EventMessage msg) {
        String action = msg.getAction();
        if ("resfresh.not.networK".equals(action) ||
                "refresh.no.wifi.network".equals(action)) {
        	serverAdapter.clearItems();
        	networkAvailable = false;
        	networkSettingsView.setVisibility(View.VISIBLE);
        	errorView.setVisibility(View.VISIBLE);
        	serverListView.setVisibility(View.GONE);
            setButtonsEnabled(false);
        } else if ("resfresh.connect.networK".equals(action)) {
            if (!networkAvailable) {
                handler4.removeMessages(0);
                showLoading();
                networkAvailable = true;
                networkSettingsView.setVisibility(View.GONE);
                handler4.sendEmptyMessageDelayed(0, 3000L);
                setButtonsEnabled(true);
            }
        }
	}

    /**
     * Rebuilds the Server the same way refreshServers does, removes the equal entry from the
     * adapter's item list and posts a redraw to the UI thread. The port is parsed before the type
     * check, so a non-numeric port throws even for ignored service types.
     */
    private synchronized void removeServer(SStateInfo info){
        String uuid = info.device_uuid_;
        String name = info.device_name_;
        String ip = info.service_hostip_;
        String portStr = info.service_hostport_;
        if(TextUtils.isEmpty(portStr)){
            portStr = "32080";
        }
        int port = Integer.parseInt(portStr);
        String type = info.service_type_;
        if (!"vms-box".equals(type) && !"vms".equals(type) && !"vms2".equals(type)) {
            return ;
        }
        String version = info.service_version_;
        String protocol = info.service_protocol_;
        String vtxPort = info.service_vtxport;
        String tcpPort = info.service_tcpport;
        String token_id= info.token_id_;
        Server server = new Server(null, name, null, null, ip, port,
                type, "SelveVel", null, null, 0, uuid,
                version, protocol,vtxPort,tcpPort,token_id);

        List<Server> serversList = serverAdapter.getItems();
        if (serversList != null) {
            serversList.remove(server);
            activity.runOnUiThread(new NotifyAdapterRunnable3(this));
            handler4.sendEmptyMessage(0);
        }
    }
    /**
     * Adds a discovered server to the adapter's items, or replaces an equal entry so that newer
     * fields take effect. Example: a listed server comes back with a new version; contains is
     * true, indexOf finds it and set puts in the new object. Pending message 0 is cancelled only
     * for accepted types, then queued again 1000 ms later.
     */
    private synchronized void addServer(SStateInfo info){
    	Logger.debug("judgeServers---");
        serverList = serverAdapter.getItems();
        String uuid = info.device_uuid_;
        String name = info.device_name_;
        String ip = info.service_hostip_;
        String portStr = info.service_hostport_;
        if(TextUtils.isEmpty(portStr)){
            portStr = "32080";
        }
        int port = Integer.parseInt(portStr);
        String version = info.service_version_;
        String type = info.service_type_;
        Logger.debug( " ServerListController ip" + ip +"UUid"+uuid);
        Logger.debug( " ServerListController server_type"+ type);
        
        if (!"vms-box".equals(type) && !"vms".equals(type) && !"vms2".equals(type)) {
            return;
        }
        handler4.removeMessages(0);
        String protocol = info.service_protocol_;
        String vtxPort = info.service_vtxport;
        String tcpPort = info.service_tcpport;
        String token_id= info.token_id_;
        Server server = new Server(null, name, null, null, ip, port, type,
                "SelveVel", null, null, 0, uuid, version,
                protocol,vtxPort,tcpPort,token_id);
         // When the adapter had no list yet, a new one is created, and RefreshAdapterRunnable
         // hands it to the adapter.
         if (serverList == null) {
            serverList = new ArrayList<Server>();
            serverList.add(server);
        } else if (!serverList.contains(server)) {
            serverList.add(server);
        } else {
            int index = serverList.indexOf(server);
            if (index != -1) {
                serverList.set(index, server);
            }
        }
        
        activity.runOnUiThread(new RefreshAdapterRunnable(this));
        handler4.sendEmptyMessageDelayed(0, 1000L);
    }
    
    /**
     * Static so that setButtonsEnabledStatic can call it. bindViews22 must have set the three
     * button fields first.
     */
    private static void setButtonsEnabled(boolean enabled) {
        refreshButton.setEnabled(enabled);
        manageButton.setEnabled(enabled);
        settingsButton.setEnabled(enabled);
    }

    private static void showLoading() {
        serverListView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Package-level entry to setButtonsEnabled for other classes in this package.
     */
    static void setButtonsEnabledStatic(boolean enabled) {
        setButtonsEnabled(enabled);
    }
	public void hideActions() {
        statusLayout.setVisibility(View.GONE);
        settingsButton.setVisibility(View.GONE);
	}
}
