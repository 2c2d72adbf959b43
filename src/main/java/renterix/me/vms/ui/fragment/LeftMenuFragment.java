/*
 * Builds the slide-out navigation menu: a fixed set of function entries with media libraries
 * inserted once they load, or a short local service list when showType is 1. onAttach takes the
 * activity as the MainHost. onCreate reads the "show.type" argument, gets the media library
 * manager, registers for login updates, binds LoginService and joins the app event listeners;
 * onCreateView sets up the list and adapter, and onActivityCreated fills it. Clicks either change
 * the selected library and tell the host, or open other screens by matching the entry title.
 * currentLibrary and the static selectedType hold the selection, and onDestroy removes the
 * observer, unbinds the service and leaves the event listeners.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;
import org.selvevel.usercenter.LoginService;
import org.selvevel.usercenter.LoginSubjectImpl;
import org.selvevel.usercenter.Observer;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.common.SystemBarHelper;
import renterix.me.vms.callback.MainHost;
import renterix.me.vms.lib.callback.MediaLibraryCallback;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.bean.MenuEntry;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.MobileSyncActivity;
import renterix.me.vms.ui.activity.ScanQRCodeActivity;
import renterix.me.vms.ui.adapter.MediaLibraryAdapter2;
import renterix.me.vms.ui.view.UserInfoView;

/**
 * 左边栏Fragment
 * 
 */
@SuppressWarnings("deprecation")
public class LeftMenuFragment extends BaseFragment2 implements
        AdapterView.OnItemClickListener, Observer, EventListener,
        ManagerCallback {

    /**
     * Created in onCreateView; its mediaLibrary field is set from currentLibrary before a refresh
     * so the adapter knows the selected library.
     */
    MediaLibraryAdapter2 adapter;

    /**
     * 0 shows the main menu plus media libraries; 1 shows the local service list. The value comes
     * from the "show.type" argument and can be flipped by switchShowType.
     */
    int showType = 0;

    /**
     * Static, so it is shared by every instance and outlives this fragment: 0 after the header
     * entry or a reset, 2 after a library entry is picked.
     */
    public static int selectedType = 0;

    /**
     * Null means no library is selected, the state the header entry and resets return to.
     */
    public SelveVelMode$MediaLibrary currentLibrary;

    /**
     * Set from the attaching activity cast to MainActivity, so attaching to any other activity
     * type throws ClassCastException.
     */
    MainHost host;

    private UserInfoView userInfoView;

    private MediaLibraryCallback mediaLibraryLoader;

    /**
     * Created in onCreate on the main thread; post2 runs manager runnables through it.
     */
    private Handler handler;

    /**
     * True from the first onResume until onDestroy; onPause leaves it set, so login updates still
     * reach the UI while paused.
     */
    private boolean resumed2;

	/**
	 * Runs the CallbackRunnable posted 500 ms after each menu click.
	 */
	private Handler uiHandler = new Handler();

    public LeftMenuFragment() {
        // nothing to do
    }

    /**
     * Bound in onCreate with BIND_AUTO_CREATE and unbound in onDestroy using this same instance.
     */
    private ServiceConnection loginConnection = new LoginServiceConnection(
            this);

    /**
     * 将加载到的媒体库插入菜单列表
     */
    void updateLibraries(List list) {
        // Sorted in place first, so the insert positions below follow the comparator's order.
        Collections.sort(list, new LibraryComparator(this));
        // 当前选中的媒体库不在新列表中时回到主页
        boolean currentMissing = currentLibrary != null;
        final List<MenuEntry> entries = buildMenuItems();
        boolean movieBar = PlaybackState.getInstance().isMovieBar();
        for (int index = 0; index < list.size(); index++) {
            SelveVelMode$MediaLibrary library = (SelveVelMode$MediaLibrary) list.get(index);
            if (library.type.equals("commercial") && !library.isCustomLib) {
                String title = getString(R.string.commercial_library);
                // The built-in commercial library keeps its own name unless that name is exactly
                // "Commercial Library", which is replaced by the localized title.
                MenuEntry entry = new MenuEntry(2,
                        !"Commercial Library".equals(library.name) ? library.name : title,
                        R.drawable.ico3_slide_lable_commercial);
                entry.library = library;
                // Each library goes at its index plus one, after the header at position 0 and
                // ahead of the divider; with two such libraries the list starts header, first
                // library, second library, divider.
                entries.add(index + 1, entry);
            } else if (library.type.equals("personal") && !library.isCustomLib) {
                MenuEntry entry = new MenuEntry(6, getString(R.string.my_library),
                        R.drawable.ico3_slide_lable_personal);
                // In movie bar mode the personal library gets no entry, but it can still match
                // currentLibrary below and so keep the selection.
                if (!movieBar) {
                    entry.library = library;
                    entries.add(index + 1, entry);
                }
            } else {
                // Custom libraries of any type, and any type other than commercial or personal,
                // land here as type 7.
                MenuEntry entry = new MenuEntry(7, library.name,
                        R.drawable.ico3_slide_lable_library);
                entry.library = library;
                entries.add(index + 1, entry);
            }
            if (currentLibrary != null && currentLibrary.libraryId == library.libraryId) {
                currentMissing = false;
            }
        }
        // In service list mode the loaded libraries are dropped and the list is left unchanged.
        if (showType == 0) {
            if (currentMissing) {
                currentLibrary = null;
                // The same reset the header entry performs on click, applied when the selected
                // library is missing from the new list.
                host.onModuleChanged(3);
                selectedType = 0;
            }
            adapter.mediaLibrary = currentLibrary;
            adapter.setItems(entries, true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        host = (MainActivity)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays 0 when there are no arguments or the key is missing.
            showType = bundle.getInt(
                    "show.type", 0);
        }

        // This fragment is passed as the ManagerCallback; its post2 drops runnables until the
        // handler created next exists.
        this.mediaLibraryLoader = ManagerRegistry.getMediaLibraryManager(getActivity()
                .getApplicationContext(), this);
        handler = new Handler();

        LoginSubjectImpl.getInstance().rigisterObserver(this);

        Intent intent2 = new Intent(getActivity(),
                LoginService.class);
        getActivity().bindService(intent2, loginConnection,
                Context.BIND_AUTO_CREATE);

        /**
         * 注册监听器
         */
        VMSApp.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.media_library_fragment, container, false);

        final RelativeLayout header_layout = (RelativeLayout) rootView
                .findViewById(R.id.layoutMediaLibraryTitle);
        // From API 19 the header is made taller by the status bar height; for example a 150 px
        // title dimension and a 60 px status bar give a 210 px header.
        if (Build.VERSION.SDK_INT >= 19) {
            /**
             * 修正菜单高度
             */
            SystemBarHelper tintManager = new SystemBarHelper(getActivity());
            tintManager.init();
            final int statusBarHeight = tintManager.getConfig().getStatusBarHeight();

            final int oldHeight = getResources().getDimensionPixelOffset(
                    R.dimen.left_slide_title_height);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, oldHeight + statusBarHeight);

            header_layout.setLayoutParams(params);
        }
        // Only OutOfMemoryError is caught; other failures while decoding propagate.
        try {
            final Bitmap bitmap = BitmapUtils
                    .decodeResource(getActivity(),
                            R.drawable.ico_slide_head_bak);
            header_layout.setBackgroundDrawable(new BitmapDrawable(
                    getResources(), bitmap));
        } catch (OutOfMemoryError e) {
            // 内存不足时保留默认背景
        }

        userInfoView = (UserInfoView) rootView
                .findViewById(R.id.layoutUserInfo);

        final ListView listView = (ListView) rootView
                .findViewById(R.id.menuList);
        listView.setOnItemClickListener(this);

        adapter = new MediaLibraryAdapter2(getActivity());

        listView.setAdapter(adapter);

        return rootView;
    }

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The service list is built locally, so only mode 0 starts a library query.
        if (showType == 1) {
            final List<MenuEntry> list = buildServerItems();
            adapter.setItems(list, true);
        } else if (showType == 0) {
            // 如果是首页，栏目显示默认值
            final List<MenuEntry> list = buildMenuItems();
            adapter.mediaLibrary = currentLibrary;
            adapter.setItems(list, true);
            // loading libraries
            loadLibraries();
        }
    }

    /**
     * 构建主要功能Item
     * 
     * @return list
     */
    final List<MenuEntry> buildMenuItems() {
        // Normal mode yields ten entries (header, divider, backup, add media, now playing,
        // history, storage, management, scan, settings); movie bar mode yields four (header,
        // divider, now playing, scan).
        final List<MenuEntry> list = new ArrayList<MenuEntry>();
        final MenuEntry header = new MenuEntry(1,
                getString(R.string.all_media), R.drawable.ico_slide_nav_recom);

        // Type 5 has no title and icon -1; clicks on it fall to the default case.
        final MenuEntry divider = new MenuEntry(5, null, -1); // 占位

        final MenuEntry wirelessSyncObject = new MenuEntry(3,
                getString(R.string.media_add_text),
                R.drawable.ico_left_tool_sharing);
        final MenuEntry watchingObject = new MenuEntry(3,
                getString(R.string.now_playing),
                R.drawable.ico3_slide_lable_playing);
        final MenuEntry playHistoryObject = new MenuEntry(
                3,
                getString(R.string.play_history),
                R.drawable.ico3_slide_lable_history);
        final MenuEntry serversObject = new MenuEntry(3,
                getString(R.string.media_storage),
                R.drawable.ico3_slide_lable_server);
        final MenuEntry libraryObject = new MenuEntry(3,
                getString(R.string.media_manager),
                R.drawable.ico3_slide_lable_manage);
        final MenuEntry scanQrcodeObject = new MenuEntry(3,
                getString(R.string.scan_qrcode),
                R.drawable.ic_qrcode);
        final MenuEntry settingObject = new MenuEntry(3,
                getString(R.string.settings), R.drawable.ico3_slide_lable_set);
        final MenuEntry cloudObject = new MenuEntry(3,
                getString(R.string.backup_my_data), R.drawable.ico3_slide_lable_backup);

        list.add(header);
        list.add(divider);

        boolean withoutSeparate = PlaybackState.getInstance()
                .isMovieBar();

        if (!withoutSeparate) {
            list.add(cloudObject);
            list.add(wirelessSyncObject);
            list.add(watchingObject);
            list.add(playHistoryObject);
            list.add(serversObject);
            list.add(libraryObject);
        } else {
            list.add(watchingObject);
        }
        list.add(scanQrcodeObject);
        if (!withoutSeparate) {
            // 影音库模式下不显示设置
            list.add(settingObject);
        }

        return list;
    }

	/**
     * 本地服务默认功能列表
     */
    private List<MenuEntry> buildServerItems() {
        // Four entries; the scan entry is type 3 while the rest are type 4, which onItemClick
        // handles the same way.
        List<MenuEntry> list = new ArrayList<MenuEntry>();
        MenuEntry wirelessSyncObject = new MenuEntry(4,
                getString(R.string.media_derail_link),
                R.drawable.ico_slide_nav_lable);
        MenuEntry cloudObject = new MenuEntry(4,
                getString(R.string.backup_my_data), R.drawable.ico3_slide_lable_backup);
        MenuEntry serversObject = new MenuEntry(3,
                getString(R.string.scan_qrcode),
                R.drawable.ic_qrcode);
        MenuEntry settingObject = new MenuEntry(4,
                getString(R.string.settings), R.drawable.ico3_slide_lable_set);

        list.add(wirelessSyncObject);
        list.add(cloudObject);
        list.add(serversObject);
        list.add(settingObject);
        return list;
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        final List<MenuEntry> list = adapter.getItems();
        if (list != null) {
            MenuEntry item = list.get(position);
            // Type 1 is the header, 2, 6 and 7 are library entries, 3 and 4 are function entries
            // told apart by title, and any other type, such as the divider, does nothing.
            switch (item.type) {
				case 1:// 主页
					currentLibrary = null;
					host.onModuleChanged(3);
					adapter.mediaLibrary = currentLibrary;
					adapter.notifyDataSetChanged();
	
					selectedType = 0;
					break;
				case 2:// 媒体库
				case 6:
				case 7: {
					SelveVelMode$MediaLibrary library = item.library;
					currentLibrary = library;
					Logger.debug("LeftMenuFragment:OnLayoutClickListener library=" + library);
					// The display mode follows the picked library's id before the host is told.
					VMSApp.getInstance().setDisplayMode(library.libraryId);
					selectedType = 2;
					adapter.mediaLibrary = currentLibrary;
					adapter.notifyDataSetChanged();
					// showMode is only used for commercial libraries, which go to
					// updateViewByLibrary instead of onModuleChanged(1).
					boolean showMode = new ArgumentBuilder().build().getBoolean("view_show_mode_key");
					if ("commercial".equals(library.type)) {
						host.updateViewByLibrary(showMode);
						break;
					}
					host.onModuleChanged(1);
					break;
				}
				case 3:// 功能
				case 4: {

					// Entries are matched by comparing their text with the same string resources
					// used to build them, so the first branch whose text matches wins.
					String title = item.title ;
	
					if (getString(R.string.media_add_text).equals(title)) {// 无线传片
						// An unset id reads as 0, so without a stored backup server id the welcome
						// page opens, otherwise the detail page.
						final int serverId = PreferenceStore.getInt(
							"renterix.me.backup.server.id", 0);
						if (serverId <= 0) {
							Intent localIntent = new Intent(getActivity(),
									FragmentManagerActivity.class);
							localIntent.putExtra("fragment_name",
									BackUpWelcomeFragment.class.getName());
							getActivity().startActivity(localIntent);
						} else {
							Intent localIntent = new Intent(getActivity(),
									FragmentManagerActivity.class);
							localIntent.putExtra("fragment_name",
									BackUpDetailFragment.class.getName());
							getActivity().startActivity(localIntent);
						}
					} else if (getString(R.string.now_playing).equals(title)) {// 正在播放
						Intent localIntent = new Intent(getActivity(),
								FragmentManagerActivity.class);
						localIntent.putExtra("fragment_name",
								NowPlayFragment.class.getName());
						getActivity().startActivity(localIntent);
					} else if (getString(R.string.play_history).equals(title) ) {// 播放历史
						Intent localIntent = new Intent(getActivity(),
								FragmentManagerActivity.class);
						localIntent.putExtra("fragment_name",
								PlayHistoryFragment.class.getName());
						getActivity().startActivity(localIntent);
					} else if (getString(R.string.media_storage).equals(title)) {// 媒体仓库

						Intent localIntent = new Intent(getActivity(),
									FragmentManagerActivity.class);
						localIntent.putExtra("fragment_name",
									ResourceServerFragment.class.getName());
						// Started from the activity with request code 0, so the result goes to the
						// activity's onActivityResult rather than to this fragment.
						getActivity().startActivityForResult(localIntent,0);
					} else if (getString(R.string.media_manager).equals(title)) {// 媒体管理
						Intent localIntent = new Intent(getActivity(),
								FragmentManagerActivity.class);
						localIntent.putExtra("fragment_name",
								MediaManagementFragment.class.getName());
						getActivity().startActivity(localIntent);
					} else if (getString(R.string.settings).equals(title)) {// 设置中心
						com.umeng.analytics.MobclickAgent.onEvent(getActivity(),
								"open_setting_page_count");
						Intent localIntent = new Intent(getActivity(),
								FragmentManagerActivity.class);
						localIntent.putExtra("fragment_name",
								SettingFragment.class.getName());
						getActivity().startActivity(localIntent);
					} else if (getString(R.string.media_derail_link).equals(title)) {// 网络媒体
						Intent localIntent = new Intent(getActivity(),
								FragmentManagerActivity.class);
						localIntent.putExtra("fragment_name",
								NetMediaFragment.class.getName());
						getActivity().startActivity(localIntent);
					} else if (getString(R.string.backup_my_data)
							.equals(title)) {// 缓存
						com.umeng.analytics.MobclickAgent.onEvent(getActivity(),
								"open_cache_page_count");
						Intent localIntent = new Intent(getActivity(),
								MobileSyncActivity.class);
						getActivity().startActivity(localIntent);
					}else if(getString(R.string.scan_qrcode).equals(title)){
						// 扫描二维码
						Intent localIntent = new Intent(getActivity(),
								ScanQRCodeActivity.class);
						getActivity().startActivity(localIntent);
					}
					break;
				}
				default:
					break;
			}

            // Posted after any click, divider included, as long as the adapter has a list.
            uiHandler.postDelayed(new CallbackRunnable(this), 500);
        }

    }

	/**
     * 加载所有媒体类型
     */
    public final void loadLibraries() {

        // The service list shows no libraries, so nothing is queried.
        if (showType == 1) {
            return;
        }

        if (currentLibrary == null && selectedType == 0) {
            currentLibrary = null;
        }

        // Asks for all libraries; the answer comes back through LibraryListCallback.
        mediaLibraryLoader.queryMediaLibraries(new LibraryListCallback(this),
                "all");
    }

    /**
     * 切换栏目显示类型
     */
    public final void switchShowType() {
        // Toggles between the two lists; switching back to mode 0 rebuilds the main entries and
        // queries libraries again.
        if (showType == 0) {
            showType = 1;
            final List<MenuEntry> list = buildServerItems();
            adapter.setItems(list, true);
        } else if (showType == 1) {
            // loading media libraries
            showType = 0;
            final List<MenuEntry> list = buildMenuItems();
            adapter.mediaLibrary = currentLibrary;
            adapter.setItems(list, true);
            loadLibraries();
        }
    }

    public final void clearSelection() {
        // Resets to the home selection without telling the host or the adapter.
        selectedType = selectedType = 0;
        currentLibrary = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed2 = true;
    }

	@Override
    public void onDestroy() {
        super.onDestroy();

        resumed2 = false;
        LoginSubjectImpl.getInstance().removeObserver(this);
        // Undoes the bind made in onCreate; the observer and event listener registrations are
        // removed around it.
        getActivity().unbindService(loginConnection);

        VMSApp.getInstance().removeListener(this);
    }

    @Override
    public void update(int state) {

        // Updates before the first onResume are dropped; later ones run ActionRunnable with the
        // state on the UI thread.
        if (resumed2) {
            getActivity().runOnUiThread(new ActionRunnable(this, state));
        }
    }

    public final void refreshUserInfo() {
        // A null user info counts as not logged in and shows view type 0, the same as showGuest.
        final JNIRenterixUtils$UserInfo info = JNIRenterixUtils.getCurrentUserInfo();
        if (info != null) {
            userInfoView.setLoginSucess(info);
        } else {
            userInfoView.setViewType(0);
        }
    }

    public final void showGuest() {
        userInfoView.setViewType(0);
    }

    public final void showLoggedIn() {
        userInfoView.setViewType(1);
    }

    @Override
    public final void onEvent(EventMessage message) {
        String what = message.getAction();
        // This action is accepted but does nothing; "clear_vms_data" clears the selection and
        // rebuilds the main list even in service list mode, where the library query is then
        // skipped.
        if ("refresh.cach.notice".equals(what)) {

        } else if ("clear_vms_data".equals(what)) {
            currentLibrary = null;
            final List<MenuEntry> list = buildMenuItems();
            adapter.mediaLibrary = currentLibrary;
            adapter.setItems(list, true);
            loadLibraries();
        }
    }

    /**
     * Library load errors are ignored; the menu keeps its current entries.
     */
    @Override
    public final void onError3(Exception exception,
            String msg) {

    }

    @Override
    public final void post2(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    @Override
    public final void onBitmapResult(BitmapCallback callback,
            Bitmap result, String id) {

    }

    /**
     * 设置当前选中媒体类型
     */
    public final void setCurrentLibrary(SelveVelMode$MediaLibrary library) {
        // Changes only the highlighted library; selectedType and the host stay as they are.
        this.currentLibrary = library;
        adapter.mediaLibrary = currentLibrary;
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取栏目显示类型
     */
    public final int getShowType() {
        return showType;
    }

}
