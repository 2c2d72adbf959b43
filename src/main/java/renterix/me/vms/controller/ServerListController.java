/*
 * Drives the home screen's list of network servers. It merges three sources into one
 * ServerListAdapter: saved servers from a settings manager, UPnP devices reported through
 * MediaListener, and SMB hosts from SmbScanner. The list footer holds a promo banner WebView that
 * loads only for the zh_CN locale. initServices must run before initViews, show2, onRefresh or
 * hide, since they use upnpService and serverAdapter. Background callbacks are posted to the UI
 * thread as the small Runnables of this package. Discovery callbacks and the add/update events
 * synchronize on lock. show2 and hide resume and pause the UPnP registry; onDestroy clears pending
 * handler work and detaches listeners.
 */
package renterix.me.vms.controller;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;
import org.selvevel.lib.smb.SmbScanner;
import org.selvevel.lib.upnp.DeviceRegistry;
import org.selvevel.lib.upnp.MediaListener;
import org.selvevel.lib.upnp.SearchUpnpHelper;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.dialog.TwoButtonDialog;
import renterix.me.vms.lib.callback.ItemCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.ServerItemComparator;
import renterix.me.vms.ui.adapter.ServerListAdapter;
import renterix.me.vms.ui.fragment.HomeServerListFragment;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class ServerListController extends AbstractController implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, MediaListener, EventListener {

    /**
     * Prefix for the debug log in AddOrUpdateServerRunnable.
     */
    static final String TAG = ServerListController.class.getSimpleName();
    /**
     * Set in initServices; package-private so the helper Runnables can search and set the
     * listener.
     */
    SearchUpnpHelper upnpService;
    /**
     * Helpers and callbacks change its getItems list directly, then publish the change with
     * setItems or notifyDataSetChanged.
     */
    ServerListAdapter serverAdapter;
    PullToRefreshListView refreshList;
    WebView webView;// 首页banner
    /**
     * Loads and deletes saved servers; created once in the constructor.
     */
    private final ItemCallback serverLoader;
    /**
     * Starts true so the first show2 skips the registry resume; hide sets it false so the next
     * show2 resumes the registry.
     */
    private boolean active = true;
    /**
     * Monitor that serialises list edits by AddOrUpdateServerRunnable, RemoveServerRunnable and
     * the add/update events.
     */
    Object lock = new Object();

    /**
     * Static bridge that lets RetryConnectRunnable reach the private setupWebView.
     */
    static void initBanner(ServerListController controller, WebView view) {
        controller.setupWebView(view);
    }

    /**
     * Called when the home tab stops; there is nothing to stop here, since hide() already ends the
     * refresh.
     */
    public static void placeholder() {
    }

    /**
     * Only the server loader is made here; the adapter, UPnP helper and event registration wait
     * for initServices.
     */
    public ServerListController(FragmentActivity act, Handler handler) {
        super(act, handler);
        serverLoader = ManagerRegistry.getSettingsManager(
                activity.getApplicationContext(), this);
    }

    /**
     * The app-event registration made here lets onEvent receive network and server messages;
     * onDestroy removes it.
     */
    public final void initServices() {
        upnpService = SearchUpnpHelper.getInstance(activity
                .getApplicationContext());
        serverAdapter = new ServerListAdapter(activity);
        VMSApp.getInstance().addListener(this);
    }

    /**
     * Every call reloads saved servers through FetchServersTask, which also restarts discovery two
     * seconds later.
     */
    @Override
    public final void show2() {
        super.show2();
        if (serverLoader != null) {
            serverLoader.getItemList(new FetchServersTask(this));
        }

        // refresh devices every time to local & remote devices sync
        if (!active) {
            // The registry is resumed only when hide ran since the last show2.
            active = true;
            final AndroidUpnpService binder = upnpService.getBinder();
            if (binder != null) {
                binder.getRegistry().resume();
            }
        }
    }

    /**
     * Needs initServices first, because the adapter set below is created there.
     */
    public final void initViews(View rootView) {
        refreshList = (PullToRefreshListView) rootView
                .findViewById(R.id.tvserver);
        ((ListView) refreshList.getRefreshableView()).setFooterDividersEnabled(false);
        ((ListView) refreshList.getRefreshableView()).setHeaderDividersEnabled(false);
        // Only pulling down from the top triggers onRefresh.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshList.setOnRefreshListener(this);
        // The same label is shown for the pull, release and refreshing states.
        String label = activity.getString(R.string.pull_down);
        refreshList.setPullLabel(label);
        refreshList.setReleaseLabel(label);
        refreshList.setRefreshingLabel(label);
        refreshList.setAdapter(serverAdapter);
        refreshList.setOnItemClickListener(this);

        // onItemClick subtracts one from the position, treating row 0 as not an adapter item.
        ListView lv = (ListView) refreshList.getRefreshableView();
        View view = View.inflate(activity, R.layout.fragment_home, null);
        // The banner layout is added as a footer row, so it scrolls below the servers and counts
        // as a list position.
        lv.addFooterView(view);
        webView = (WebView) view.findViewById(R.id.view_web);
        setupWebView(webView);
        lv.setOnItemLongClickListener(this);
    }

    /**
     * load banner for promotion
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(WebView webview) {
        // A missing view is ignored, so initBanner can be called before initViews without effect.
        if (webview == null) {
            return;
        }
        Locale locale = activity.getResources().getConfiguration().locale;
        StringBuilder sb = new StringBuilder();
        // Builds language_country, e.g. "zh" and "CN" give "zh_CN"; only that exact value loads
        // the banner.
        sb.append(locale.getLanguage()).append("_")
                .append(locale.getCountry());
        if ("zh_CN".equals(sb.toString())) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                // Offline in zh_CN the banner is GONE and takes no space; in other locales it is
                // INVISIBLE and keeps its space.
                webview.setVisibility(View.GONE);
                return;
            }
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webview.loadUrl("https://promo.example/app/server.php");
            // ServerWebViewClient makes the banner visible when the page finishes and opens taps
            // outside the banner.
            webview.setWebViewClient(new ServerWebViewClient(this, webview));
        } else {
            webview.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The registry may be paused by hide, so it is resumed before searching.
        final AndroidUpnpService binder = upnpService.getBinder();
        if (binder != null) {
            binder.getRegistry().resume();
        }
        upnpService.search();
        scanSmb();
        // stop refreshing after 2 seconds
        handler.postDelayed(new StopRefreshRunnable(this), 2 * 1000);
    }

    /**
     * Same load as show2: saved servers, the add entry, then discovery after two seconds.
     */
    public final void fetchNetServers() {
        serverLoader.getItemList(new FetchServersTask(this));
    }

    @Override
    public final void hide() {
        super.hide();
        active = false;
        // stop search
        final AndroidUpnpService binder = upnpService.getBinder();
        if (binder != null) {
            // Pausing the registry stops UPnP activity while the screen is hidden; show2 resumes
            // it.
            binder.getRegistry().pause();
        }
    }

    public static void reset() {
    }

    public final void onDestroy() {
        // clear all the handler messages
        handler.removeCallbacksAndMessages(null);
        upnpService.setListener((MediaListener) null);
        DeviceRegistry.getInstance().reset();
        SmbScanner.getInstance().removeListener();
        // remove listener
        VMSApp.getInstance().removeListener(this);
    }

    @Override
    public final void onError2(Exception e, String arg2) {
    }

    /**
     * Positions are one higher than list indexes. With items [A, B, addServer], position 3 gives
     * index 2, the add entry, so the dialog opens; position 4, the footer, gives 3 >= 3 and is
     * ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
        if ((serverAdapter == null) || (serverAdapter.getItems() == null)
                || ((pos - 1) >= serverAdapter.getItems().size())) {
            return;
        }
        Server server = (Server) serverAdapter.getItems().get(pos - 1);
        if ("addServer".equals(server.getType())) {
            // click on add item
            showAddDialog();
        } else {
            // Any real server opens HomeServerListFragment with the server under "extra.server".
            Intent intent = new Intent(activity, FragmentManagerActivity.class);
            intent.putExtra("fragment_name",
                    HomeServerListFragment.class.getName());
            intent.putExtra("extra.server", server);
            activity.startActivity(intent);

        }
    }

    private void showAddDialog() {
        final TwoButtonDialog dialog = new TwoButtonDialog(activity);
        // The dialog is shown only while the activity is not finishing; the listeners are attached
        // either way.
        if (!activity.isFinishing()) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

        // Confirm adds an FTP server (type 2); cancel adds an SMB server (type 1).
        dialog.setConfirmListener(new AddFtpListener(this, dialog));
        dialog.setCancelListener(new AddSmbListener(this, dialog));
    }

    @Override
    public final void onEvent(EventMessage message) {
        String what = message.getAction();
        // Add: with no list, a new sorted list is set. An equal server is replaced in place
        // without re-sorting. Otherwise the server is inserted at 0 and the sort decides its final
        // place.
        if ("refresh.homeserver.add".equals(what)) {
            synchronized (lock) {
                final Server localServer = (Server) message.getData();
                List<Server> temp = serverAdapter.getItems();
                if (temp == null) {
                    temp = new ArrayList<Server>();
                    temp.add(localServer);
                    Collections.sort(temp, new ServerItemComparator());
                    serverAdapter.setItems(temp, true);
                } else {
                    int index = temp.indexOf(localServer);
                    if (index >= 0) {
                        temp.set(index, localServer);
                    } else {
                        temp.add(0, localServer);
                        Collections.sort(temp, new ServerItemComparator());
                    }
                    serverAdapter.notifyDataSetChanged();
                }

            }
        } else if ("refresh.homeserver.update".equals(what)) {
            synchronized (lock) {
                final Server localServer = (Server) message.getData();

                List<Server> temp = serverAdapter.getItems();
                // Updates only a server already present; a missing list or unknown server is skipped.
                int i = temp == null ? -1 : temp.indexOf(localServer);
                if (i >= 0) {
                    temp.set(i, localServer);
                }

                if (serverAdapter != null) {
                    serverAdapter.notifyDataSetChanged();
                }
            }
        } else if ("resfresh.connect.networK".equals(what)) {
            // 网络连展开时重试一次
            final AndroidUpnpService binder = upnpService.getBinder();
            if (binder != null) {
                binder.getRegistry().resume();
            }
            handler.postDelayed(new RetryConnectRunnable(this), 1000);
        } else if ("resfresh.not.networK".equals(what)
                || "refresh.no.wifi.network".equals(what)) {
            // 移动网络下吧Smb协议的数据移除
            List<Server> list = serverAdapter.getItems();
            if (list != null && list.size() > 0) {
                List<Server> smbServer = new ArrayList<Server>();
                for (int i = 0; i < list.size(); i++) {
                    Server server = list.get(i);
                    String type = server.getType();
                    // A null or negative sid is treated as 0.
                    int sid = server.getSid() != null && server.getSid() > 0 ? server
                            .getSid() : 0;
                    if ("smb".equals(type) && sid <= 0) {
                        smbServer.add(server);
                    }
                }
                if (smbServer.size() > 0) {
                    // removeAll matches by equals; the adapter is notified only if something was
                    // removed.
                    list.removeAll(smbServer);
                    smbServer.clear();
                    serverAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onItemRemoved(Server server) {
        // UPnP callbacks arrive off the UI thread, so list changes are posted to it.
        activity.runOnUiThread(new RemoveServerRunnable(this, server));
    }

    @Override
    public final void onItemAdded(Server server, Device<?, ?, ?> device) {
        activity.runOnUiThread(new AddOrUpdateServerRunnable(this, server,
                device));
    }

    /**
     * Scans only over Wi-Fi or Ethernet; on cellular it returns without searching.
     */
    final void scanSmb() {
        // 判断当前网络状态,如果是蜂窝网络则直接返回
        // 不进行Smb设备搜索
        Logger.debug("scanSmb");

        if (NetworkUtils.isWifiOrEthernetConnected(activity)) {
            final SmbScanner scanner = SmbScanner.getInstance();
            // The scan is started before the result listener is set; SmbScanCallback merges what
            // it reports.
            scanner.startScan("smb://");
            scanner.setListener(new SmbScanCallback(this));
        }
    }

    public final void deleteServer(Server server) {
        // The empty ResultHolder ignores the outcome; removing the row is left to
        // ServerDeleteListener.
        serverLoader.deleteItem(new ResultHolder<>(), server);
    }

    /**
     * Only servers with a positive sid, i.e. saved ones, get the edit/delete menu. Returning true
     * consumes the press in every case.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> p, View view, int position,
                                   long id) {
        // Rows past the adapter count (the footer) are consumed without a menu.
        if ((serverAdapter != null) && (position > serverAdapter.getCount())) {
            return true;
        }

        Server pServer = (Server) serverAdapter.getItems().get(position - 1);
        int id2 = pServer.getSid() != null && pServer.getSid() > 0 ? pServer
                .getSid() : 0;
        if (id2 <= 0) {
            return true;
        }

        // The live adapter list goes to the delete listener so it can remove the row in place.
        final List<Server> servers = serverAdapter.getItems();
        final Server server = servers.get(position - 1);

        View root = LayoutInflater.from(activity).inflate(
                R.layout.dialog_menu, null);
        Button edit = (Button) root.findViewById(R.id.btn_menu1);
        Button delete = (Button) root.findViewById(R.id.btn_menu2);
        // Only the first button is relabelled; the delete button keeps its layout text.
        edit.setText(activity.getResources().getString(R.string.edit));

        final Dialog dialog = new Dialog(activity, R.style.Dialog_1);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.show();

        edit.setOnClickListener(new ServerEditListener(this, server, dialog));

        delete.setOnClickListener(new ServerDeleteListener(this, server,
                servers, dialog));

        return true;
    }

    @Override
    public void onClick(View v) {
        // Any click this controller receives as listener opens the add dialog.
        showAddDialog();
    }

    public final void showRefreshing() {
        if (refreshList != null) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread with one, normally the UI thread; the spinner starts 250 ms later.
            new Handler().postDelayed(new ShowRefreshRunnable(this), 250);
        }
    }
}
