/*
 * Drives a screen for choosing a backup destination folder on the server at serverIp and
 * serverPort. initData must run before initView, which starts two requests: the storage home
 * (VmsDiskRootCallback sets rootPath, folderName and the shown path) and the top-level folder list
 * (FolderListCallback fills fileAdapter). Stepping into a folder loads its listing into
 * serverAdapter through FileListCallback, with a header row for going back and pathStack recording
 * the way down. The chosen path lives in pathView, updateConfirmState gates the confirm button,
 * and onClick sends the parent folder to saveBackup, after which ConnectCallback opens the next
 * screen. The callback classes read and write the package-private fields directly.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;

import jsonrpc.api.call.model.SourceModel$FileItem;

import renterix.me.model.Server;
import renterix.me.vms.R;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.lib.callback.BackupCallback;
import renterix.me.vms.lib.callback.ItemCallback;
import renterix.me.vms.lib.callback.PackageCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.model.FileEntry;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.DriveAdapter;
import renterix.me.vms.ui.adapter.SimpleTextAdapter;
import renterix.me.vms.ui.fragment.SelectBackupPictureFragment;
import renterix.me.vms.ui.view.SwitchButton;

public final class FolderBrowser
  extends AbstractController
  implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener
{
  private Button confirmButton;
  String folderName;
  int serverId;
  String rootPath;
  String serverIp;
  private SwitchButton switchButton;
  DriveAdapter fileAdapter;
  SimpleTextAdapter serverAdapter;
  MessageDialog progressDialog;
  TextView pathView;
  /**
   * Assigned in initData and used by initView to inflate headerView, so initData has to be called
   * first.
   */
  private LayoutInflater inflater;
  /**
   * ReconnectListener replaces this with a fresh instance when a pending save is abandoned.
   */
  BackupCallback diskApi = ManagerRegistry
            .getFileManager(activity.getApplicationContext(), this);
  ItemCallback serverSync = ManagerRegistry
            .getSyncManager(activity.getApplicationContext(), this);
  int serverType;
  ListView listView;
  View contentView;
  FrameLayout contentFrame;
  LinearLayout loadingLayout;
  int serverPort;
  Server server;
  /**
   * True from the save request in onClick until ConnectCallback runs or the dialog's back press is
   * handled.
   */
  boolean connecting;
  /**
   * FileListCallback and onCheckedChanged check whether the list has this header to tell if it is
   * showing a subfolder listing from serverAdapter.
   */
  View headerView = null;
  /**
   * Pushed on each step into a folder and popped by the header row; its size tells onItemClick
   * whether going back returns to the top-level list.
   */
  private LinkedList<String> pathStack = new LinkedList();

    private PackageCallback rootApi = ManagerRegistry
            .getServerManager(activity.getApplicationContext(), this);
    
	public FolderBrowser(FragmentActivity activity, Handler handler)
	{
		super(activity, handler);
	}
  

    /**
     * initView sends serverIp and serverPort with its first requests, so these must be set before
     * initView runs.
     */
    public final void setServerInfo(String ip, int id, int type, int port, Server server)
    {
        this.serverIp = ip;
        this.serverId = id;
        this.serverType = type;
        this.serverPort = port;
        this.server = server;
    }

  public final void initView(View view)
  {
    bindViews(view);
    this.contentFrame = ((FrameLayout)view.findViewById(R.id.search_folder_container));
    this.contentView = view.findViewById(2131427920);
    this.loadingLayout = ((LinearLayout)view.findViewById(R.id.search_folder_empty_progress));
    this.switchButton = ((SwitchButton)view.findViewById(R.id.search_switch_button));
    this.switchButton.setChecked(false);
    this.listView = ((ListView)view.findViewById(R.id.search_folder_list));
    this.listView.setHeaderDividersEnabled(true);
    this.listView.setFooterDividersEnabled(false);
    this.pathView = ((TextView)view.findViewById(R.id.search_folder_edit));
    this.confirmButton = ((Button)view.findViewById(R.id.search_folder_ok));
    this.confirmButton.setOnClickListener(this);
    this.switchButton.setOnCheckedChangeListener(this);
    this.headerView = inflater.inflate(R.layout.list_item_device, null);
    ImageView localImageView = (ImageView)this.headerView.findViewById(R.id.item_device_icon);
    TextView localTextView = (TextView)this.headerView.findViewById(R.id.item_device_text);
    localImageView.setImageResource(R.drawable.ic_device_renterix_logo);
    localTextView.setText(R.string.renterix_disk);
    ((TextView)view.findViewById(R.id.search_tv_tip)).setText(this.activity.getResources().getString(R.string.setting_bakctup_sel_msg));
    this.listView.setOnItemClickListener(this);
    // The loading indicator is visible (0), the content is invisible (4) and the empty view is
    // gone (8) until FolderListCallback reveals the content.
    this.loadingLayout.setVisibility(0);
    this.contentFrame.setVisibility(4);
    this.contentView.setVisibility(4);
    this.emptyView.setVisibility(8);
    updateConfirmState();
    // The two requests can finish in either order; if the listing arrives first,
    // fileAdapter.currentPath gets a null rootPath until the storage home callback sets it.
    loadRootFolder();
    this.diskApi.getBackupFiles(new VmsDiskRootCallback(this), this.serverIp, this.serverPort);
  }
  
  public final void initData()
  {
    this.inflater = LayoutInflater.from(this.activity);
    this.serverAdapter = new SimpleTextAdapter(this.activity);
    this.fileAdapter = new DriveAdapter(this.activity);
    this.folderName = Build.MODEL;
  }
  
  /**
   * The top-level listing is handled by FolderListCallback, which also ends the loading state.
   */
  private void loadRootFolder()
  {
	  FolderListCallback callback = new FolderListCallback(this);
	  this.rootApi.listPackageFiles(callback, "", "\\", this.serverIp, this.serverPort);
  }
  
  /**
   * Disables the button when the shown path is empty or equals a placeholder string resource, and
   * whenever there is no Wi-Fi or Ethernet connection. showPath and both root callbacks call this
   * after changing pathView.
   */
  final void updateConfirmState()
  {
    String str1 = this.activity.getResources().getString(2131099902);
    String str2 = this.pathView.getText().toString();
    boolean bool;
    if ((TextUtils.isEmpty(str2)) || (str1.equals(str2))) {
      bool = true;
    } else {
      bool = false;
    }
    if ((bool) || (!NetworkUtils.isWifiOrEthernetConnected(this.activity)))
    {
      if (this.confirmButton != null)
      {
        int color = this.activity.getResources().getColor(2131165270);
        this.confirmButton.setTextColor(color);
        this.confirmButton.setEnabled(false);
      }
    }
    else if (this.confirmButton != null)
    {
        int color = this.activity.getResources().getColor(2131165320);
        this.confirmButton.setTextColor(color);
        this.confirmButton.setEnabled(true);
    }
  }
  
  private void showPath(String path)
  {
    if (!TextUtils.isEmpty(this.folderName))
    {
        String str;
        if (!path.endsWith("/"))
        {
          if ((path != null) && (path.startsWith("smb://")))
          {
        	Uri uri = Uri.parse(path);
            str = "smb://" + uri.getHost() + uri.getEncodedPath();
            pathView.setText(str + "/" + folderName);
          }
          else
          {
        	pathView.setText(path + "/" + folderName);
          }
        }
        else if ((path != null) && (path.startsWith("smb://")))
        {
        	Uri uri = Uri.parse(path);
            str = "smb://" + uri.getHost() + uri.getEncodedPath();
            pathView.setText(str + folderName);
        } 
        else
        {
        	pathView.setText(path + folderName);
        }
        
    }
    else 
    {
    	if ((path != null) && (path.startsWith("smb://")))
    	{
    		Uri uri = Uri.parse(path);
    		path = "smb://" + uri.getHost() + uri.getEncodedPath();
    	}
    	pathView.setText(path);
    }
    updateConfirmState();
  }
  
  @Override
  public final void show2()
  {
    super.show2();
    if (this.rootApi != null) {
      this.rootApi.setListener(this);
    }
    if (this.diskApi != null) {
      this.diskApi.setListener(this);
    }
    if (this.serverSync != null) {
      this.serverSync.setListener(this);
    }
  }
  
  @Override
  public final void hide()
  {
    super.hide();
  }
  
  /**
   * Only two request names are handled here; errors from any other source are ignored.
   */
  @Override
  public final void onError2(Exception exception, String source)
  {
    if ("getPictureRootFolder".equals(source))
    {
      this.pathView.setText(R.string.common_unknow);
      this.listView.setVisibility(8);
    }
    else if ("getVmsDisk".equals(source))
    {
      this.loadingLayout.setVisibility(8);
      this.emptyView.setVisibility(0);
      this.listView.setVisibility(8);
      showNoNetwork();
    }
  }
  
  @Override
  protected final void onViewReady()
  {
    this.loadingLayout.setVisibility(0);
    this.emptyView.setVisibility(8);
    // The picture backup root is requested only when folderName is empty, for example after
    // VmsDiskRootCallback has derived an empty name from a bare /.
    if (TextUtils.isEmpty(this.folderName)) {
      this.diskApi.getBackupRoot(new PictureRootCallback(this), this.serverIp, this.serverPort);
    }
    loadRootFolder();
  }
  
  /**
   * Turning the switch on only puts fileAdapter into selection mode, where a row click steps into
   * that folder. Turning it off ends selection mode. If a subfolder listing with its header is
   * shown, it also drops the navigation history and returns to the top-level list at rootPath;
   * otherwise it marks the shown path as the adapter's current one.
   */
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean checked)
  {
    if (checked)
    {
      if (this.fileAdapter != null)
      {
        this.fileAdapter.selectionMode = true;
        this.fileAdapter.notifyDataSetChanged();
      }
    }
    else
    {
      this.fileAdapter.selectionMode = false;
      if (this.listView != null) {
        if (this.listView.getHeaderViewsCount() > 0)
        {
          if (this.pathStack.size() != 0) {
            this.pathStack.clear();
          }
          this.pathView.setText(this.rootPath);
          this.listView.removeHeaderView(this.headerView);
          this.listView.setAdapter(null);
          this.fileAdapter.currentPath = this.rootPath;
          this.listView.setAdapter(this.fileAdapter);
          this.fileAdapter.notifyDataSetChanged();
        }
        else
        {
          if (this.fileAdapter == null) {
            return;
          }
          String str = this.pathView.getText().toString();

          this.fileAdapter.currentPath = str;
          this.fileAdapter.notifyDataSetChanged();
        }
      }
    }
  }
  
  @Override
  public final void onClick(View v)
  {
    switch (v.getId())
    {
    // Rejects a shown path equal to the same placeholder string that updateConfirmState checks,
    // and shows that string as the message.
    case 2131427676: 
      String str = this.activity.getResources().getString(2131099902);
      String path = this.pathView.getText().toString();
      if (str.equals(path))
      {
        showMessage(2131099902);
        return;
      }
      if (!TextUtils.isEmpty(path))
      {
        String text = this.activity.getString(R.string.connect_link_diskserver);
        this.progressDialog = new MessageDialog(this.activity, text);
        // The dialog can be cancelled, but not by a touch outside it; ReconnectListener handles
        // back and resets connecting.
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        ReconnectListener listener = new ReconnectListener(this);
        
        this.progressDialog.setBackPressListener(listener);
        this.progressDialog.show();
        this.connecting = true;
        // the server expects the parent folder, without the appended folder name
        String serverPath = path;
        if (!TextUtils.isEmpty(this.folderName))
        {
          // Cuts from the last occurrence of folderName. For example, "/a/Pix" with "Pix" gives
          // "/a/". A path without folderName is sent as it is.
          int index = path.lastIndexOf(this.folderName);
          if (index >= 0) {
            serverPath = path.substring(0, index);
          }
        }
        // The device model goes along with the parent folder, while ConnectCallback keeps the full
        // path for the next screen.
        String model = Build.MODEL;
        ConnectCallback callback = new ConnectCallback(this, path);
        diskApi.saveBackup(callback, serverPath, model, serverIp, serverPort);
      }
      else
    {
        // With an empty path no save is sent: the server record and the next screen get the path
        // as it is, just as ConnectCallback does after a successful save.
        if (this.serverId > 0)
        {
            this.server.setPath(path);
            this.serverSync.updateItem(new ResultHolder<>(), this.server);
        }
        Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
        intent.putExtra("ext_data_idServer", this.serverId);
        intent.putExtra("ext_data_ip", this.serverIp);
        intent.putExtra("ext_data_port", this.serverPort);
        intent.putExtra("ext_data_path", path);
        intent.putExtra("ext_data_type", this.serverType);
        intent.putExtra("fragment_name", SelectBackupPictureFragment.class.getName());
        intent.putExtra("ext_server_type", this.server);
        this.activity.startActivity(intent);
      }
      break;
    }
  }
  
  private void loadFolder(String path)
  {
      FileListCallback callback = new FileListCallback(this);
      this.rootApi.downloadPackage(callback, path, this.serverIp, this.serverPort, null, null);
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    String path = null;
    // The row's view id picks the branch: a match reads a FileItem from fileAdapter at position,
    // and anything else is a serverAdapter row under the header.
    if (view.getId() == 2131428483) {
      if (this.fileAdapter != null)
      {
        // In selection mode a click steps into the folder: the shown text is saved on pathStack
        // and the folder's listing is loaded.
        if (this.fileAdapter.selectionMode)
        {
          SourceModel$FileItem file = (SourceModel$FileItem)this.fileAdapter.getItems().get(position);
          path = file.path;
          String str = this.pathView.getText().toString();
          this.pathStack.push(str);
          loadFolder(path);
          showPath(path);
          this.fileAdapter.currentPath = path;
          this.fileAdapter.notifyDataSetChanged();
        }
        else
        {
          // Outside selection mode the item is only marked as chosen; no listing is loaded and
          // pathStack is unchanged.
          SourceModel$FileItem file = (SourceModel$FileItem)this.fileAdapter.getItems().get(position);
          path = file.path;
          showPath(path);
          this.fileAdapter.currentPath = path;
          this.fileAdapter.notifyDataSetChanged();
        }
      }
    }
    else
{
      // position 0 is the header row that navigates back
      if (position == 0)
      {
        // With one entry left, going back pops it, removes the header and shows the top-level
        // fileAdapter again. The popped text goes into pathView without folderName appended.
        if (this.pathStack.size() == 1)
        {
          if (this.pathStack.size() == 0) {
            return;
          }
          path = (String)this.pathStack.pop();
          this.listView.removeHeaderView(this.headerView);
          this.listView.setAdapter(null);
          this.listView.setAdapter(this.fileAdapter);
          this.pathView.setText(path);
          this.fileAdapter.currentPath = path;
          this.fileAdapter.notifyDataSetChanged();
          updateConfirmState();
        }
        else
        {
          if (this.pathStack.size() == 0) {
            return;
          }
          // Deeper down, the popped entry is cut at its last slash and that parent is loaded: /a/b
          // gives /a, while /a or an entry without a slash is loaded unchanged.
          String text = (String)this.pathStack.pop();
          int n = text.lastIndexOf("/");
          path = text;
          if (n > 0) {
            path = text.substring(0, n);
          }
          loadFolder(path);
          showPath(path);
        }
      }
      else
      {
        // Row 0 is the header, so serverAdapter items are offset by one, and the entry's name is
        // used as the path to push and load.
        path = ((FileEntry)this.serverAdapter.getItems().get(position - 1)).getName();
        this.pathStack.push(path);
        loadFolder(path);
        showPath(path);
      }
    }
  }
}
