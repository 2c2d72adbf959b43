/*
 * Lists backup servers for the user to pick from and opens the backup-path screen for the chosen
 * one. Servers come from two sources: a stored list fetched through the loader, kept in servers,
 * and SSDP discovery results, which are merged into pendingServers, the list showServerList hands
 * to the adapter. loadServers starts the chain ServerListCallback, then SelectedServerCallback
 * when an id is saved, then addDiscoveredServers and showServerList. After that, SSDP events add
 * or remove rows and network events reset the view. register creates the adapter that bindViews3
 * attaches to the ListView. The adapter's selected position and the network state decide whether
 * the action button is enabled.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.goland.newssdp.NewSsdp;

import java.util.ArrayList;
import java.util.List;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.browse.SsdpCallbackHub;
import renterix.me.vms.lib.browse.SsdpListener;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.callback.ItemCallback;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.ServerListAdapter2;
import renterix.me.vms.ui.fragment.SelectBackUpPathFragment;
import renterix.me.vms.ui.fragment.ServerGuideFragment;

public final class BackupServerController extends AbstractController implements EventListener, View.OnClickListener, AdapterView.OnItemClickListener, SsdpListener
{
  private Button actionButton2;
  LinearLayout emptyHint2;
  RelativeLayout emptyView2;
  ServerListAdapter2 serverAdapter;
  private ListView serverList;
  ProgressBar progressBar2;
  Server selectedServer;
  /**
   * Guards the add and remove handling in onSsdpEvent so the two never interleave.
   */
  private Object lock = new Object();
  /**
   * Servers returned by the stored-list loader; handleFoundServer reuses an entry from here when
   * discovery finds an equal server.
   */
  List<Server> servers = new ArrayList();
  /**
   * Merged server list shown by the adapter; discovery appends to it or refreshes the IP of an
   * existing entry, and the no-network events clear it.
   */
  List<Server> pendingServers = new ArrayList();
  /**
   * Forwarded as ext_data_type by onClick; 0 makes onItemClick judge each row by version alone,
   * ignoring selectedServer.
   */
  private int backupType = 0;
  /**
   * Posted 3000 ms after showServerList to hide the spinner and show the empty hint if nothing was
   * found.
   */
  Runnable refreshRunnable = new HideProgressRunnable(this);
  /**
   * Id of the saved backup server, read once from preferences with 0 when absent; a non-zero id
   * makes ServerListCallback fetch that server as selectedServer.
   */
  private int serverId = PreferenceStore.getInt("renterix.me.backup.server.id", 0);
  /**
   * Built during construction, after the AbstractController constructor has run, from the
   * activity's application context and this controller.
   */
  ItemCallback loader = ManagerRegistry.getServerLoader(this.activity.getApplicationContext(), this);
  
  /**
   * Forces an SSDP refresh, then merges each server NewSsdp currently lists into pendingServers
   * through handleFoundServer; a null or empty list adds nothing.
   */
  static void addDiscoveredServers(BackupServerController paramController)
  {
    NewSsdp.refreshServersList();
    ArrayList<NewSsdp.SStateInfo> localArrayList = NewSsdp.getServersList();
    if ((localArrayList != null) && (localArrayList.size() > 0)) {
      for (int i = 0; i < localArrayList.size(); i++) {
        paramController.handleFoundServer(localArrayList.get(i));
      }
    }
  }
  
  /**
   * Without Wi-Fi or Ethernet it hides the spinner (8 is View.GONE, 0 is View.VISIBLE), shows the
   * empty view and refreshes the button. Otherwise it gives pendingServers to the adapter and
   * schedules refreshRunnable after 3000 ms.
   */
  static void showServerList(BackupServerController paramController)
  {
    if (!NetworkUtils.isWifiOrEthernetConnected(paramController.activity))
    {
      paramController.progressBar2.setVisibility(8);
      paramController.emptyView2.setVisibility(0);
      paramController.emptyHint2.setVisibility(8);
      paramController.updateActionButton();
      return;
    }
    paramController.emptyView2.setVisibility(8);
    paramController.emptyHint2.setVisibility(8);
    paramController.serverAdapter.setItems(paramController.pendingServers, true);
    paramController.handler.postDelayed(paramController.refreshRunnable, 3000L);
  }
  
  public BackupServerController(FragmentActivity paramFragmentActivity, Handler paramHandler)
  {
    super(paramFragmentActivity, paramHandler);
  }
  
  /**
   * Creates the adapter that bindViews3, handleFoundServer and the list callbacks use, so it has
   * to run before them.
   */
  public final void register()
  {
    VMSApp.getInstance().addListener(this);
    this.serverAdapter = new ServerListAdapter2(this.activity);
    SsdpCallbackHub.getInstance().addListener(this);
  }
  
  public final void setBackupType(int paramInt)
  {
    this.backupType = paramInt;
  }
  
  /**
   * Starts the load chain with the saved id, asking the loader for items of type "Backup".
   */
  public final void loadServers()
  {
    int i = this.serverId;
    this.loader.searchItems(new ServerListCallback(this, i), "Backup");
  }
  
  /**
   * Both empty views start hidden, and the button state is computed from whatever selection the
   * adapter already has.
   */
  public final void bindViews3(View paramView)
  {
    this.progressBar2 = ((ProgressBar)paramView.findViewById(R.id.progress_bar2));
    this.serverList = ((ListView)paramView.findViewById(R.id.server_list));
    this.serverList.setFooterDividersEnabled(false);
    this.emptyView2 = ((RelativeLayout)paramView.findViewById(R.id.rel_empty));
    this.emptyView2.setVisibility(8);
    this.emptyView2.setOnClickListener(this);
    this.emptyHint2 = ((LinearLayout)paramView.findViewById(R.id.lin_empty_hint));
    this.emptyHint2.setVisibility(8);
    this.emptyHint2.setOnClickListener(this);
    this.actionButton2 = ((Button)paramView.findViewById(R.id.action_button2));
    this.actionButton2.setOnClickListener(this);
    this.serverList.setOnItemClickListener(this);
    this.serverList.setAdapter(this.serverAdapter);
    updateActionButton();
  }
  
  /**
   * Re-attaches the loader's callback when the view is shown again.
   */
  @Override
  public final void show2()
  {
    super.show2();
    if (this.loader != null) {
      this.loader.setListener(this);
    }
  }
  
  @Override
  public final void hide()
  {
    super.hide();
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // i keeps the previous selection so that a rejected pick can be put back.
    List localList = this.serverAdapter.getItems();
    int i = this.serverAdapter.getSelectedPosition();
    Server localServer = (Server)localList.get(paramInt);
    String str = localServer.getVersion();
    // a version like "1-9-0" is joined into a number such as 190
    if ((str != null) && (str.contains("-")))
    {
      String[] arrayOfString = str.split("-");
      // A version with fewer than three parts is joined from the parts it has.
      str = arrayOfString.length >= 3 ? arrayOfString[0] + arrayOfString[1] + arrayOfString[2] : TextUtils.join("", arrayOfString);
    }
    // A version that is still not numeric after joining, such as "1-9-x", makes parseInt throw,
    // and the version tip is shown instead of a selection.
    try
    {
      // Type 0 only checks the version: "2-0-1" joins to 201, which is at least 190, so the row is
      // selected, while "1-8-5" gives 185 and is refused.
      if (this.backupType == 0)
      {
        if ((str != null) && (Integer.parseInt(str) >= 190))
        {
          this.serverAdapter.selectPosition(paramInt);
          this.serverAdapter.notifyDataSetChanged();
          updateActionButton();
        }
        else
        {
          showMessage(R.string.backup_version_tip);
        }
      }
      else
      {
        // For other types, a row that differs from selectedServer is version-checked, and a
        // refusal restores the previous selection.
        if ((this.selectedServer == null) || (!this.selectedServer.equals(localServer)))
        {
          if ((str != null) && (Integer.parseInt(str) >= 190))
          {
            this.serverAdapter.selectPosition(paramInt);
            this.serverAdapter.notifyDataSetChanged();
            updateActionButton();
          }
          else
          {
            showMessage(R.string.backup_version_tip);
            this.serverAdapter.selectPosition(i);
            this.serverAdapter.notifyDataSetChanged();
          }
        }
        // The saved server is selected without any version check.
        if ((this.selectedServer != null) && (this.selectedServer.equals(localServer)))
        {
          this.serverAdapter.selectPosition(paramInt);
          this.serverAdapter.notifyDataSetChanged();
        }
      }
    }
    catch (NumberFormatException localNumberFormatException)
    {
      showMessage(R.string.backup_version_tip);
    }
  }
  
  /**
   * The button is enabled only when a row is selected (position 0 or more) and Wi-Fi or Ethernet
   * is up; with no adapter the position counts as -1. Both states keep the same text colour and
   * differ only in background and enabled flag.
   */
  final void updateActionButton()
  {
    int i = this.serverAdapter == null ? -1 : this.serverAdapter.getSelectedPosition();
    if ((i >= 0) && (NetworkUtils.isWifiOrEthernetConnected(this.activity)))
    {
      if (this.actionButton2 != null)
      {
        int k = this.activity.getResources().getColor(R.color.caption_text_color);
        this.actionButton2.setTextColor(k);
        this.actionButton2.setBackgroundResource(R.drawable.play_button_selector);
        this.actionButton2.setEnabled(true);
      }
    }
    else if (this.actionButton2 != null)
    {
      int j = this.activity.getResources().getColor(R.color.caption_text_color);
      this.actionButton2.setTextColor(j);
      this.actionButton2.setBackgroundResource(R.drawable.white_selector);
      this.actionButton2.setEnabled(false);
    }
  }
  
  @Override
  public final void onError2(Exception paramException, String paramString) {}
  
  @Override
  public final void onEvent(EventMessage paramEventMessage)
  {
    // The two no-network actions clear pendingServers and show the empty view. The connect action
    // shows the spinner and checks for an empty list after 3000 ms. Any other action is ignored.
    String str = paramEventMessage.getAction();
    if ((!"resfresh.not.networK".equals(str)) && (!"refresh.no.wifi.network".equals(str)))
    {
      if ("resfresh.connect.networK".equals(str))
      {
        this.emptyView2.setVisibility(8);
        this.emptyHint2.setVisibility(8);
        this.progressBar2.setVisibility(0);
        this.handler.postDelayed(new EmptyListRunnable(this), 3000L);
      }
    }
    else
    {
      this.pendingServers.clear();
      this.serverAdapter.setItems(this.pendingServers, true);
      this.emptyView2.setVisibility(0);
      this.emptyHint2.setVisibility(8);
      updateActionButton();
    }
  }
  
  @Override
  public final void onSsdpEvent(final String paramString, final NewSsdp.SStateInfo paramSStateInfo)
  {
    // The adapter's list is changed on the UI thread, which also draws it.
    if (Looper.myLooper() != Looper.getMainLooper())
    {
      this.activity.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          onSsdpEvent(paramString, paramSStateInfo);
        }
      });
      return;
    }
    // A removal rebuilds a Server from the event with the same fields handleFoundServer uses, so
    // that List.remove, which compares with equals, can find the listed entry.
    if ("refresh.remove.vmsserver".equals(paramString))
    {
      synchronized (this.lock)
      {
        List localList;
        if (this.serverAdapter == null) {
          localList = null;
        } else {
          localList = this.serverAdapter.getItems();
        }
        if (localList != null)
        {
          String str1 = paramSStateInfo.service_type_;
          String str2 = paramSStateInfo.service_vtxport;
          String str3 = paramSStateInfo.service_tcpport;
          String str4 = paramSStateInfo.token_id_;
          String str5 = paramSStateInfo.service_hostport_;
          // An empty host port falls back to 32080.
          int i = Integer.parseInt(TextUtils.isEmpty(str5) ? "32080" : str5);
          Server localServer = new Server(null, paramSStateInfo.device_name_, null, null, paramSStateInfo.service_hostip_, Integer.valueOf(i), str1, "Backup", null, null, 0, paramSStateInfo.device_uuid_, paramSStateInfo.service_version_, paramSStateInfo.service_protocol_, str2, str3, str4);
          int j = this.serverAdapter.getSelectedPosition();
          // If the removed server is the selected row, the selection is cleared first so it cannot
          // point at a shifted or missing row.
          if ((j != -1) && (j < localList.size()) && (localServer.equals((Server)localList.get(j)))) {
            this.serverAdapter.selectPosition(-1);
          }
          localList.remove(localServer);
          this.activity.runOnUiThread(new NotifyAdapterRunnable(this));
        }
      }
    }
    else if ("refresh.find.vmsserver".equals(paramString))
    {
      synchronized (this.lock)
      {
        // Additions take the same lock as removals.
        handleFoundServer(paramSStateInfo);
      }
    }
  }
  
  /**
   * Only services of type "vms" or "vms2" are listed. A server equal to one in servers is added as
   * that stored object with its IP refreshed. Otherwise an equal pending entry gets the new IP, or
   * the new server is appended. The method is also synchronized because addDiscoveredServers calls
   * it without the lock.
   */
  private synchronized void handleFoundServer(NewSsdp.SStateInfo paramSStateInfo)
  {
    String str1 = paramSStateInfo.service_type_;
    if (("vms".equals(str1)) || ("vms2".equals(str1)))
    {
      String str2 = paramSStateInfo.service_vtxport;
      String str3 = paramSStateInfo.service_tcpport;
      String str4 = paramSStateInfo.token_id_;
      String str5 = paramSStateInfo.service_hostport_;
      int i = Integer.parseInt(TextUtils.isEmpty(str5) ? "32080" : str5);
      Server localServer = new Server(null, paramSStateInfo.device_name_, null, null, paramSStateInfo.service_hostip_, Integer.valueOf(i), str1, "Backup", null, null, 0, paramSStateInfo.device_uuid_, paramSStateInfo.service_version_, paramSStateInfo.service_protocol_, str2, str3, str4);
      Logger.debug("AbstractController--Server" + localServer.getName());
      Logger.debug("AbstractControllerServer_uuid" + localServer.getUuid());
      String str6 = localServer.getIp();
      if (this.servers.size() > 0)
      {
        int k = this.servers.indexOf(localServer);
        if (k >= 0)
        {
          Server localServer2 = (Server)this.servers.get(k);
          localServer2.setIp(str6);
          if (!this.pendingServers.contains(localServer2)) {
            this.pendingServers.add(localServer2);
          }
        }
        else
        {
          int j = this.pendingServers.indexOf(localServer);
          if (j >= 0)
          {
            Server localServer1 = (Server)this.pendingServers.get(j);
            localServer1.setIp(str6);
            this.pendingServers.set(j, localServer1);
          }
          else
          {
            this.pendingServers.add(localServer);
          }
        }
      }
      else
      {
        int j = this.pendingServers.indexOf(localServer);
        if (j >= 0)
        {
          Server localServer1 = (Server)this.pendingServers.get(j);
          localServer1.setIp(str6);
          this.pendingServers.set(j, localServer1);
        }
        else
        {
          this.pendingServers.add(localServer);
        }
      }
      // When nothing is selected and the found server equals the saved selectedServer, its index
      // in pendingServers becomes the selection and the button is refreshed on the UI thread.
      if ((this.serverAdapter.getSelectedPosition() == -1) && (this.selectedServer != null) && (this.selectedServer.equals(localServer)))
      {
        int m = this.pendingServers.indexOf(localServer);
        this.serverAdapter.selectPosition(m);
        this.activity.runOnUiThread(new UpdateButtonRunnable(this));
      }
      this.activity.runOnUiThread(new RefreshListRunnable(this));
    }
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The server id stays 0 when the chosen server has no sid.
    int i = 0;
    if (paramView.getId() == R.id.action_button2)
    {
      if (this.serverAdapter != null)
      {
        List localList = this.serverAdapter.getItems();
        int j = this.serverAdapter.getSelectedPosition();
        // The action button opens the backup-path screen for the selected row, passing its IP,
        // server id, port, the backup type and the Server itself.
        if ((j != -1) && (localList.size() > 0) && (localList != null))
        {
          Server localServer = (Server)localList.get(j);
          // The chosen server is marked as type "Backup" before it is put into the intent.
          localServer.setType("Backup");
          if ((localServer != null) && (localServer.getSid() != null)) {
            i = localServer.getSid().intValue();
          }
          String str = localServer.getIp();
          int k = localServer.getPort();
          Intent localIntent = new Intent(this.activity, FragmentManagerActivity.class);
          localIntent.putExtra("ext_data_ip", str);
          localIntent.putExtra("ext_data_idServer", i);
          localIntent.putExtra("fragment_name", SelectBackUpPathFragment.class.getName());
          localIntent.putExtra("ext_data_type", this.backupType);
          localIntent.putExtra("ext_data_port", k);
          localIntent.putExtra("ext_server_type", localServer);
          this.activity.startActivity(localIntent);
        }
      }
    }
    else if (paramView.getId() == R.id.rel_empty) {
      // The empty view, which is shown when there is no network, opens Wi-Fi settings; the empty
      // hint opens the server guide for a result.
      NetworkUtils.openWifiSettings(this.activity);
    } else if (paramView.getId() == R.id.lin_empty_hint) {
      Intent localIntent = new Intent(this.activity, FragmentManagerActivity.class);
      localIntent.putExtra("fragment_name", ServerGuideFragment.class.getName());
      this.activity.startActivityForResult(localIntent, 0);
    }
  }
  
  /**
   * Starts a new SSDP search and shows the spinner; results arrive through onSsdpEvent, and
   * EmptyStateRunnable shows the empty hint after 3000 ms if the list is still empty.
   */
  public final void refreshServers()
  {
    NewSsdp.refreshServersList();
    this.progressBar2.setVisibility(0);
    this.emptyHint2.setVisibility(8);
    this.handler.postDelayed(new EmptyStateRunnable(this), 3000L);
  }
  
  /**
   * Puts a server at the top of the adapter's list while keeping the same row selected. A row with
   * the same uuid is moved to index 0; otherwise paramServer is inserted at 0. A null server does
   * nothing.
   */
  public final void selectServer(Server paramServer)
  {
    if (paramServer != null)
    {
      this.emptyView2.setVisibility(8);
      this.emptyHint2.setVisibility(8);
      String str2 = paramServer.getUuid();
      List localObject;
      if (this.serverAdapter == null) {
        localObject = null;
      } else {
        localObject = this.serverAdapter.getItems();
      }
      if (localObject == null) {
        localObject = new ArrayList();
      }
      int i = localObject.size();
      for (int j = 0; j < i; j++)
      {
        Server localServer = (Server)localObject.get(j);
        String str1 = localServer.getUuid();
        // a known server is moved to the top of the list
        if ((str2 != null) && (str1 != null) && (str2.equals(str1)))
        {
          int k = this.serverAdapter.getSelectedPosition();
          localObject.remove(localServer);
          localObject.add(0, localServer);
          // For a move of row 3 to the top: a selection of 3 becomes 0, a selection of 1 becomes
          // 2, and a selection of 5 stays 5, since rows below the moved one keep their index.
          if (k == j) {
            k = 0;
          } else if ((k >= 0) && (k < j)) {
            k++;
          }
          this.serverAdapter.selectPosition(k);
          // The move is redrawn here, since this return skips setItems.
          this.serverAdapter.notifyDataSetChanged();
          return;
        }
      }
      if (localObject != null) {
        int k = this.serverAdapter.getSelectedPosition();
        localObject.add(0, paramServer);
        // Inserting at the top shifts each row down by one, so a selection of 2 becomes 3.
        if (k >= 0) {
          this.serverAdapter.selectPosition(k + 1);
        }
      }
      this.serverAdapter.setItems(localObject, true);
    }
  }
}
