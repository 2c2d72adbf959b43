/*
 * Hosts the app's main screen: a header bar, a ViewPager of channel fragments with a tab strip,
 * and a sliding menu with a left library panel and a right secondary panel. The screen runs in one
 * of two states held in viewMode. In state 0 a single home page is tied to the current server
 * session. In state 1 the screen shows local tabs. setTabs rebuilds the pager from a list of
 * numeric module ids, and onModuleChanged, refreshView, switchToLocalMode and resetViewMode all go
 * through it. onCreate starts native libraries, a connectivity receiver, a heartbeat and
 * discovery, which onDestroy and the second back press release; app-wide events reach onEvent.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

import org.selvevel.libvdmlog.VDMLog;
import org.selvevel.playcontrol.JNIRenterixPlayControl;
import org.selvevel.player.RenterixPlayer;
import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.LoginService;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import renterix.me.model.Server;
import renterix.me.phone.VMSApp;
import renterix.me.vms.R;
import renterix.me.vms.callback.MainHost;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.util.StringArrayUtil;
import renterix.me.vms.common.SystemBarHelper;
import renterix.me.vms.controller.MainController;
import renterix.me.vms.controller.MovieBarController2;
import renterix.me.vms.dialog.ConfirmDialog;
import renterix.me.vms.download.service.VmsDownloadService;
import renterix.me.vms.lib.browse.NewSsdpService;
import renterix.me.vms.lib.util.AddressValidator;
import renterix.me.vms.lib.util.FileUtils;
import renterix.me.vms.lib.util.HeartbeatManager;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.local.ScanConfig;
import renterix.me.vms.receiver.NetBroadcastReceiver;
import renterix.me.vms.ui.adapter.TabFragmentAdapter;
import renterix.me.vms.ui.fragment.AddonsChannelFragment;
import renterix.me.vms.ui.fragment.AddonsChannelMenuFragment;
import renterix.me.vms.ui.fragment.BaseChannelFragment;
import renterix.me.vms.ui.fragment.CompositeAllVideoFragment;
import renterix.me.vms.ui.fragment.DirectoryFragment;
import renterix.me.vms.ui.fragment.FilmSearchFragment;
import renterix.me.vms.ui.fragment.HomeFragment;
import renterix.me.vms.ui.fragment.HomePageFragment;
import renterix.me.vms.ui.fragment.LeftMenuFragment;
import renterix.me.vms.ui.fragment.MediaListFragment;
import renterix.me.vms.ui.fragment.MediaListFragment2;
import renterix.me.vms.ui.fragment.MenuListFragment;
import renterix.me.vms.ui.fragment.MovieFragment;
import renterix.me.vms.ui.fragment.PictureFragment;
import renterix.me.vms.ui.fragment.TaskFragment;
import renterix.me.vms.ui.fragment.TvShowFragment;
import renterix.me.vms.ui.fragment.VideoFragment;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.ui.view.RoundProgressBar;
import renterix.me.vms.ui.view.indicator.PagerSlidingTabStrip;
import renterix.me.vms.ui.view.slidingmenu.BaseSlidingFragmentActivity;
import renterix.me.vms.ui.view.slidingmenu.SlidingMenu;
import renterix.me.vms.ui.view.slidingmenu.SlidingMenuCloseListener;
import renterix.me.vms.ui.view.slidingmenu.SlidingMenuOpenListener;
import renterix.me.vms.ui.view.slidingmenu.SlidingMenuOpenedListener;

public class MainActivity extends BaseSlidingFragmentActivity implements
        View.OnClickListener, MainHost, EventListener, SlidingMenuOpenListener,
        SlidingMenuOpenedListener, SlidingMenuCloseListener {

    /**
     * Class name used as a prefix in debug log lines.
     */
    private static final String logTag = MainActivity.class.getName();
    private final String className = "MainActivity";
    public SlidingMenu slidingMenu;
    /**
     * Flag for the two-step exit in onBackPressed. The first press sets it and schedules
     * MainResetTask after 3000 ms. Because the field is static, it is shared by every instance of
     * this activity in the process, and it is auto-unboxed when read.
     */
    static Boolean exitPending = false;
    /**
     * Index of the tab treated as current. setTabs uses it to pick moduleType, and onClick reads
     * tabTitles at this index, falling back to 0 when the index is past the end of the list.
     */
    int selectedIndex = 0;
    private ImageView headerImage;
    private RoundProgressBar roundProgressBar;
    private TextView titleText;
    private RelativeLayout relativeLayout;
    /**
     * Starts a per-server state service when a server is added, and is stopped whenever the movie
     * bar is not active.
     */
    private MovieBarController2 serverManager;
    private View headerView;
    private ImageButton addButton;
    private ImageView cacheNoticeIcon;
    private NetBroadcastReceiver networkReceiver;
    /**
     * Created once in onCreate; it owns discovery, the server bar views and download resumption,
     * and it receives pause, show and hide calls from the lifecycle methods.
     */
    private MainController mainController;
    /**
     * Banner shown when there is no Wi-Fi or ethernet link; clicking it opens the system Wi-Fi
     * settings.
     */
    private View helpView;
    private PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    /**
     * Kept parallel to fragments: setTabs adds one title and one fragment per recognised id, so
     * index i of both lists refers to the same tab.
     */
    private ArrayList<String> tabTitles;
    /**
     * Replaced by a new instance on every setTabs call; getFragmentAt always goes through the
     * current instance.
     */
    private TabFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    private LinearLayout tabContainer;
    /**
     * Screen state: 0 shows the single home page and server title, 1 shows the local tabs. It is
     * restored from the "app_check_mode" preference in onCreate.
     */
    int viewMode = 0;
    /**
     * Last flag passed to onMenuOpening; onMenuClosed reads it to decide whether to restore the
     * action button icon.
     */
    private boolean isLeftMenuOpened;
    ImageButton openRightMenuButton;
    /**
     * Left panel fragment attached in onCreate. Mode switches flip its show type, clear its
     * selection or ask it to reload libraries.
     */
    private LeftMenuFragment sideMenuFragment;
    Handler handler = new Handler();
    /**
     * Numeric module id of the tab at selectedIndex, written by setTabs and returned by
     * getModuleType. It keeps its old value when the id at that index is not recognised.
     */
    private int moduleType;

    UmengUpdateListener updateListener = new MainUpdateListener(this);

    UmengUpdateListener updateStatusListener = new MainUpdateResultListener(this);

    UmengDialogButtonListener dialogButtonListener = new MainUpdateDialogListener(this);

    /**
     * Builds the screen in a fixed order. The native player folders are set before
     * ntInitPlayerCore. The layout is inflated before any findViewById. Tabs are built before the
     * tab strip is bound to the pager. The behind view is inflated before the left menu fragment
     * is placed into it. The rest starts background work: native logging, a font copy, the network
     * receiver, the heartbeat, discovery, a daily-use record and a one-off update notice read from
     * a local XML file.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final File cacheFolder = StorageDirs.getAppCacheDir(
                getApplicationContext(), "/Log");
        // Native player setup runs only when the log cache directory resolves. When it is null,
        // neither folder is set and ntInitPlayerCore is skipped entirely.
        if (cacheFolder != null) {
            // The log folder is passed with a trailing slash, while the cache folder below is
            // passed without one.
            RenterixPlayer.ntSetLogFolder(cacheFolder.getAbsolutePath() + "/");
            final File cacheDir = StorageDirs.getAppCacheDir(this, "/cache");
            if (cacheDir != null) {
                RenterixPlayer.ntSetBDCacheFolder(cacheDir.getAbsolutePath());
            }
            RenterixPlayer.ntInitPlayerCore(getApplicationContext());
        }
        // 更新反馈
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.sync();
        setContentView(R.layout.activity_selvevel_main);
        // Defaults to 0 when the preference was never written; the "refresh.main.add.server" event
        // writes 0 back.
        viewMode = PreferenceStore.getInt("app_check_mode", 0);

        headerView = findViewById(R.id.rl_header);
        titleText = (TextView) findViewById(R.id.header_title);
        cacheNoticeIcon = (ImageView) findViewById(R.id.iv_download_header);
        ImageButton homeIcon = (ImageButton) findViewById(R.id.btn_home);
        openRightMenuButton = (ImageButton) findViewById(R.id.btn_action_menu);
        addButton = (ImageButton) findViewById(R.id.btn_search);

        homeIcon.setOnClickListener(this);
        openRightMenuButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        titleText.setOnClickListener(this);

        // In state 0 the title comes from the current session's server name, or from the
        // title_dlna string when there is no session.
        if (viewMode == 0) {
            String title, title1;
            int index, index1;
            final Server server = PlaybackState.getInstance()
                    .getCurrentSession();
            if (server != null) {
                title = server.getName();
                if (!TextUtils.isEmpty(title)) {
                    // Only the text between the first "(" and the last ")" is kept. For example,
                    // "Living Room (NAS-01)" gives indexOf 12 and lastIndexOf 19, so substring(13,
                    // 19) is "NAS-01". A name without both brackets is shown whole, and an empty
                    // name leaves the title unchanged.
                    index = title.indexOf("(");
                    index1 = title.lastIndexOf(")");
                    if (index != -1 && index1 != -1)
                        title = title.substring(index + 1, index1);

                    if (titleText != null) {
                        titleText.setText(title);
                    }
                }
            } else {
                title1 = getResources().getString(R.string.title_dlna);
                if (titleText != null) {
                    titleText.setText(title1);
                }
            }
            // The home state hides the search button and gives the action button the left-menu
            // icon.
            addButton.setVisibility(View.GONE);
            openRightMenuButton.setImageResource(R.drawable.icon_left_menu);
        } else if (viewMode == 1) {
            String title2 = getResources().getString(R.string.title_local);
            titleText.setText(title2);
            // The search button is set visible here and then GONE a few lines later, so in state 1
            // it ends up hidden.
            addButton.setVisibility(View.VISIBLE);
            openRightMenuButton.setVisibility(View.VISIBLE);
            openRightMenuButton
                    .setImageResource(R.drawable.icon_slidingmenu_right);
            addButton.setVisibility(View.GONE);
        }

        tabContainer = (LinearLayout) findViewById(R.id.container);
        // State 0 shows a single page, so the tab strip container is hidden.
        if (viewMode == 0) {
            tabContainer.setVisibility(View.GONE);
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps three pages on each side of the current one alive, so swiping between tabs does
        // not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        tabTitles = new ArrayList<String>();
        headerImage = (ImageView) findViewById(R.id.iv_header_image);
        headerImage.setOnClickListener(this);

        fragments = new ArrayList<Fragment>();
        roundProgressBar = (RoundProgressBar) findViewById(R.id.download_bar);

        relativeLayout = (RelativeLayout) findViewById(R.id.download_bar_container);

        // State 0 builds one tab with id "108", which setTabs maps to HomePageFragment. Otherwise
        // defaultModuleIds supplies "106" and "107".
        if (viewMode == 0) {
            ArrayList<String> list = new ArrayList<String>();
            list.add("108");
            setTabs(list, selectedIndex);
        } else {
            setTabs(defaultModuleIds(), selectedIndex);
        }

        // Frozen copy of viewMode, passed below as the left menu's "show.type" argument.
        final int viewMode_temp = viewMode;

        // 判断是否是平板设备
        boolean tab_permit = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        /**
         * 初始化SystemBar配置
         */
        SystemBarHelper systemBarH = new SystemBarHelper(this);
        systemBarH.init();

        // Status bar height, used as the top offset of the secondary menu.
        int top = systemBarH.getConfig().getStatusBarHeight();

        // Navigation bar height, used as bottom padding for the sliding menu on API 21 and later.
        int bottom = systemBarH.getConfig().getNavBarHeight();
        slidingMenu = getSlidingMenu();
        if (Build.VERSION.SDK_INT >= 21)
            slidingMenu.setPadding(0, 0, 0, bottom);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setFadeEnabled(false);

        Logger.debug( "MainActivity：isTab=" + tab_permit);
        if (tab_permit) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;// 屏幕宽度
            // On large screens the offset is a third of the screen width; for example, 1200 px
            // gives an offset of 400 px. Smaller screens use a fixed dimension resource.
            slidingMenu.setBehindOffset(width / 3);
            Logger.debug( "MainActivity：width=" + width);
        } else {
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset_width);
        }
        slidingMenu.setTouchModeAbove(3);
        slidingMenu.setMode(2);
        // The behind view must exist before setTabsFragment places LeftMenuFragment into
        // R.id.slidingmenu_left inside it.
        setBehindContentView(getLayoutInflater().inflate(
                R.layout.fragment_slidingmenu_left, null));
        // The returned fragment is kept so later mode switches can clear its selection and flip
        // its show type.
        sideMenuFragment = (LeftMenuFragment) setTabsFragment(R.id.slidingmenu_left,
                LeftMenuFragment.class.getName(), "show.type",
                viewMode_temp);

        slidingMenu.setSecondaryMenu(R.layout.fragment_slidingmenu_right, top);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
        slidingMenu.setOnOpenListener(this);
        slidingMenu.setOnOpenedListener(this);
        // This activity receives the open, opened and close callbacks that swap the action button
        // icon and reload libraries.
        slidingMenu.setOnCloseListener(this);

        applyPagerPosition(selectedIndex);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new MainPageChangeListener(this));
        // An UnsatisfiedLinkError from the native libraries is printed and startup continues
        // without native play control or logging.
        try {
            File file = StorageDirs.getAppCacheDir(getApplicationContext(),
                    "/Log");
            if (file != null) {
                JNIRenterixPlayControl.init(file.getAbsolutePath() + "/", "playto",
                        8);
                VDMLog.open(file.getAbsolutePath() + "/", "cloud");
                VDMLog.applyLogLevel();
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        final File appCacheDir = getFilesDir();
        File file = new File(appCacheDir.getAbsoluteFile() + "/media/Fonts/",
                "arial.ttf");
        // The font asset is copied into files/media/Fonts only when the target is missing or zero
        // bytes long, so later launches skip the copy.
        if (!file.exists() || file.length() == 0) {
            try {
                File outputpath = new File(appCacheDir, "/media/Fonts/");
                outputpath.mkdirs();
                InputStream in = getAssets().open("arial.ttf");
                FileOutputStream out = new FileOutputStream(new File(
                        outputpath.getAbsoluteFile(), "arial.ttf"));
                FileUtils.copyStream(in, out);
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Listens for connectivity changes; the receiver is unregistered in onDestroy.
        networkReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        // A heartbeat runs only while a session exists. It is stopped in onDestroy, on the second
        // back press and on network-loss events.
        Server server1 = PlaybackState.getInstance().getCurrentSession();
        if (server1 != null) {
            HeartbeatManager.getInstance().startHeartbeat(server1.getIp(),
                    server1.getPort(), this);
        }
        // Registers for app-wide events delivered to onEvent; the registration is removed in
        // onDestroy.
        VMSApp.getInstance().addListener((EventListener) this);
        mainController = new MainController(this, new Handler(), this);
        mainController.startDiscovery();
        // The controller needs the header views before hideServerBar can act on them.
        mainController.bindViews(titleText, roundProgressBar, headerView,
                relativeLayout);
        mainController.hideServerBar();
        serverManager = new MovieBarController2(this, this);
        helpView = findViewById(R.id.ll_help);
        helpView.setOnClickListener(this);
        // Because of short-circuit evaluation, handleServerClick is only called in state 0.
        // "last_data" holds the last launch date as yyyyMMdd. The first launch of a day stores
        // today and records nothing; a later launch on the same day calls recordDailyUse.
        if (viewMode != 0 || !mainController.handleServerClick()) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale
                    .getDefault());
            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            final String lastData = prefs.getString("last_data", "");
            final String today = sdf.format(new Date());
            if (!today.equals(lastData)) {
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString("last_data", today);
                editor.commit();
            } else {
                AddressValidator.recordDailyUse(this);
            }
        }
        PreferenceStore.putBoolean("start_app", false);

        // A notice is shown only when the stored file has a non-empty versionCode greater than the
        // installed one and has a msg element. A non-numeric versionCode makes parseInt throw
        // NumberFormatException, which is caught below, so no notice is shown.
        try {
            // Only the first versionCode and msg elements are read, and nothing happens when the
            // file does not exist.
            String updateXMl = getFilesDir().getAbsoluteFile() + "/RenterixPlayerVrUpdate.xml";
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbf.newDocumentBuilder();
            File fileXML = new File(updateXMl);
            if (fileXML.exists()) {
                Document doc = builder.parse(fileXML);

                Node versionCod = doc.getElementsByTagName("versionCode").item(0);
                if (versionCod != null) {
                    String nodeValue = versionCod.getTextContent();
                    if (!"".equals(nodeValue)) {
                        PackageManager packageManager = getPackageManager();
                        PackageInfo pinfo = packageManager.getPackageInfo(getPackageName(), 0);
                        int versionCode = pinfo.versionCode;
                        // For example, a stored versionCode of 25 against an installed 24 leads on
                        // to the dialog, while 24 or lower stops here.
                        if (Integer.parseInt(nodeValue) > versionCode) {
                            Node messagei = doc.getElementsByTagName("msg").item(0);
                            if (messagei != null) {
                                // 有更新
                                ConfirmDialog confirmDialog = new ConfirmDialog(MainActivity.this, new MainDialogListener(this));
                                confirmDialog.setButtonTexts("知道了", "");
                                confirmDialog.hideExtraButtons();
                                String msg = messagei.getTextContent();
                                if (!"".equals(msg)) {
                                    confirmDialog.showMessage(msg);
                                }
                            }
                        }
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * In state 1 the result goes to the fragment on the current page, which started the activity.
     * In other states only the pair requestCode 0 with resultCode 2 matters and resets the screen
     * to the home page; any other pair is ignored.
     */
    @Override
    public void onActivityResult(int rCode, int rC, Intent data) {
        super.onActivityResult(rCode, rC, data);
        if (viewMode == 1) {
            int position = viewPager.getCurrentItem();
            BaseChannelFragment cFragment = getFragmentAt(position);
            cFragment.onActivityResult(rCode, rC, data);
        } else {
            final int requestcode2 = 0;
            final int resultcode2 = 2;
            if (rCode == requestcode2 && rC == resultcode2) {
                resetToHomePage();
            }
        }
    }

    /**
     * Forces state 0, sets connect mode 1 and rewrites the server title. The fragment is read
     * before any rebuild, so it is the page that was showing. If that page is already a
     * HomePageFragment, it is only reloaded. Otherwise the left selection is cleared, the strip
     * and search button are hidden, and a single "108" tab is rebuilt.
     */
    private void resetToHomePage() {

        viewMode = 0;
        String title, title1;
        int index, index1;

        int position = viewPager.getCurrentItem();
        BaseChannelFragment cFragment = getFragmentAt(position);
        VMSApp.getInstance().setConnectMode(1);
        final Server server = PlaybackState.getInstance().getCurrentSession();
        if (server != null) {
            title = server.getName();
            if (!TextUtils.isEmpty(title)) {
                index = title.indexOf("(");
                index1 = title.lastIndexOf(")");
                if (index != -1 && index1 != -1)
                    title = title.substring(index + 1, index1);

                if (titleText != null) {
                    titleText.setText(title);
                }
            }
        } else {
            title1 = getResources().getString(R.string.title_dlna);
            if (titleText != null) {
                titleText.setText(title1);
            }
        }
        if (cFragment instanceof HomePageFragment) {
            if (cFragment != null) {
                cFragment.reloadData();
            }
        } else {
            if (sideMenuFragment != null) {
                sideMenuFragment.clearSelection();
            }
            tabContainer.setVisibility(View.GONE);
            ArrayList<String> list1 = new ArrayList<String>();
            list1.add("108");
            addButton.setVisibility(View.GONE);
            openRightMenuButton.setImageResource(R.drawable.icon_left_menu);
            setTabs(list1, selectedIndex);
        }
    }

    /**
     * Asks the current pagerAdapter for the fragment at a pager position and casts it to
     * BaseChannelFragment. Every fragment type added in setTabs must therefore extend that class,
     * or the cast throws ClassCastException. Callers rely on setTabs having set pagerAdapter
     * during onCreate.
     */
    public final BaseChannelFragment getFragmentAt(int paramInt) {
        return (BaseChannelFragment) pagerAdapter.instantiateItem(viewPager,
                paramInt);
    }

    /**
     * Stops the server state service unless the movie bar is active, then reloads the fragment on
     * the current page.
     */
    @Override
    public final void refreshCurrentPage() {
        if (!PlaybackState.getInstance().isMovieBar() && serverManager != null) {
            serverManager.stopStateService();
        }
        int position = viewPager.getCurrentItem();
        BaseChannelFragment bcFragment = getFragmentAt(position);

        if (bcFragment != null) {
            bcFragment.reloadData();
        }
    }

    /**
     * Passes the chosen media library to the left panel; it is a no-op before the panel exists.
     */
    @Override
    public final void showMediaLibrary(SelveVelMode$MediaLibrary mediaLibrary) {
        if (sideMenuFragment != null) {
            sideMenuFragment.setCurrentLibrary(mediaLibrary);
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.btn_home:
                // The home button opens the left menu with animation.
                slidingMenu.showMenu(true);
                break;
            case R.id.header_title:
                if (mainController != null) {
                    // The title opens the server menu anchored to the header view.
                    mainController.showServerMenu(headerView);
                }
                break;
            case R.id.ll_help:
                NetworkUtils.openWifiSettings(this);
                break;
            case R.id.btn_search:
                // Search is shown in FragmentManagerActivity, which is told which fragment to host
                // through the "fragment_name" extra.
                Intent intent = new Intent(this,
                        FragmentManagerActivity.class);
                intent.putExtra("fragment_name",
                        FilmSearchFragment.class.getName());
                startActivity(intent);
                break;
            case R.id.btn_action_menu:
                // Chooses what the right panel shows by matching the current tab's title against
                // the localized strings that setTabs uses as titles.
                Resources resources = getResources();
                String movie = resources.getString(R.string.movie);
                String tvShow = resources.getString(R.string.tv_show);
                String video = resources.getString(R.string.video);
                String photo = resources.getString(R.string.photo);
                String addons = resources.getString(R.string.addons);
                String dlna = resources.getString(R.string.title_dlna);


                // If selectedIndex is past the end of tabTitles, the first title is used; for
                // example, one tab with selectedIndex 1 reads index 0.
                String userSelectedTitle = tabTitles.get(selectedIndex < tabTitles.size() ? selectedIndex : 0);

                // Entries 0 and 1 of search_discover_list are the titles setTabs gives ids "106"
                // and "107", so the next two branches cover the two local tabs.
                String strLocalModelList[] = getResources().getStringArray(
                        R.array.search_discover_list);

                String action = null;
                String type = "";
                int value = -1;

                // 点击右上角功能图标，判断显示的内容以匹配显示不同侧边栏
                // 本地
                if (strLocalModelList[1].equals(userSelectedTitle)) {
                    break;
                } else if (strLocalModelList[0].equals(userSelectedTitle)) {
                    // The "106" tab shows the controller's local menu, anchored to the tab strip
                    // and action button.
                    if (mainController != null) {
                        mainController.showLocalMenu(tabStrip,
                                openRightMenuButton);
                    }
                    break;
                } else if (movie.equals(userSelectedTitle)) {
                    // 电影
                    type = "key_menu_type";
                    action = MenuListFragment.class.getName();
                    value = 0;
                } else if (tvShow.equals(userSelectedTitle)) {
                    // 电视剧
                    action = MediaListFragment2.class.getName();
                    value = -1;
                    type = "";
                } else if (video.equals(userSelectedTitle)) {
                    // 视频
                    action = TaskFragment.class.getName();
                    value = -1;
                    type = "";
                } else if (photo.equals(userSelectedTitle)) {
                    // 图片
                    action = MediaListFragment.class.getName();
                    value = -1;
                    type = "";
                } else if (addons.equals(userSelectedTitle)) {
                    // Addons
                    action = AddonsChannelMenuFragment.class.getName();
                    value = -1;
                    type = "";
                } else if (dlna.equals(userSelectedTitle)) {
                    Intent intent1 = new Intent(MainActivity.this,
                            FragmentManagerActivity.class);
                    intent1.putExtra("fragment_name",
                            FilmSearchFragment.class.getName());
                    startActivity((intent1));
                    break;
                } else {
                    // Default to click home page
                    type = String.valueOf("key_menu_type");
                    action = MenuListFragment.class.getName();
                    value = 5;
                }
                // 添加FRAGMENT
                if (!TextUtils.isEmpty(action)) {
                    if (!TextUtils.isEmpty(type) && (value != -1)) {
                        setTabsFragment(R.id.slidingmenu_right, action, type,
                                value);
                    } else {
                        FragmentTransaction ft = getSupportFragmentManager()
                                .beginTransaction();
                        Fragment baseFragment = Fragment.instantiate(this,
                                action);
                        ft.replace(R.id.slidingmenu_right, baseFragment);
                        ft.commit();
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    slidingMenu.showSecondaryMenu();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always sets 7 first, then overrides it with 5 for the first tab, so index 0 ends at 5 and
     * any other index at 7.
     */
    public final void applyPagerPosition(int index) {
        slidingMenu.setPagerPosition(7);
        if (index == 0) {
            slidingMenu.setPagerPosition(5);
        }
    }

    /**
     * Acts only when a menu is showing, and then the inner check is also true, so in effect it
     * closes an open menu. It does nothing while the content is showing.
     */
    @Override
    public final void toggleMenu() {
        if (this.slidingMenu.isMenuShowing()) {
            SlidingMenu menu = this.slidingMenu;
            if (menu.isMenuShowing()) {
                menu.showContent(true);
            } else {
                menu.showMenu(true);
            }
        }
    }

    @Override
    public final int getModuleType() {
        return moduleType;
    }

    /**
     * Ends the analytics page begun in onResume and lets the controller hide its views.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause (this);
        MobclickAgent.onPageEnd("MainActivity");
        Logger.debug( logTag, "onPause");
        if (mainController != null) {
            mainController.hide();
        }
    }

    /**
     * Only hides the help banner here; showing it when there is no link is left to onEvent and
     * refreshView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtils.isWifiOrEthernetConnected(getApplicationContext())) {
            helpView.setVisibility(View.GONE);
        }
        MobclickAgent.onResume (this);
        MobclickAgent.onPageStart("MainActivity");
        if (mainController != null) {
            mainController.show2();
        }
    }

    /**
     * Undoes onCreate's registrations: controller, network receiver, event listener, heartbeat and
     * state service. The heartbeat stopped is the one for whichever session is current at this
     * moment.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainController != null) {
            mainController.onDestroy();
        }
        unregisterReceiver(networkReceiver);
        VMSApp.getInstance().removeListener((EventListener) this);
        Server server = PlaybackState.getInstance().getCurrentSession();
        if (server != null) {
            HeartbeatManager.getInstance().stopHeartbeat(server.getIp(),
                    server.getPort(), getApplicationContext());
        }
        if (serverManager != null) {
            serverManager.stopStateService();
        }
    }

    /**
     * Dispatches on the event's action string, which must match the sender's string exactly as
     * written, including letter case.
     */
    @Override
    public final void onEvent(EventMessage msg) {
        final String eventType = msg.getAction();
        // On losing the network, the heartbeat stops and the controller pauses. The help banner is
        // shown only in state 0.
        if ("resfresh.not.networK".equals(eventType)
                || "refresh.no.wifi.network".equals(eventType)) {
            Server server = PlaybackState.getInstance().getCurrentSession();
            if (server != null) {
                HeartbeatManager.getInstance().stopHeartbeat(server.getIp(),
                        server.getPort(), this);
            }
            if (viewMode == 0) {
                helpView.setVisibility(View.VISIBLE);
            }
            if (mainController != null) {
                mainController.onPause();
            }
        } else if ("resfresh.connect.networK".equals(eventType)
                || "refresh.login.success.load.data".equals(eventType)) {
            helpView.setVisibility(View.GONE);
            Server server = PlaybackState.getInstance().getCurrentSession();
            if (server != null) {
                refreshCurrentPage();
                HeartbeatManager.getInstance().startHeartbeat(server.getIp(),
                        server.getPort(), this);
            }
            if (mainController != null) {
                mainController.continueDownloads();
            }
        } else if ("refresh.cach.notice".equals(eventType)) {
            cacheNoticeIcon.setVisibility(View.VISIBLE);
        } else if ("have.review.cache".equals(eventType)) {
            // INVISIBLE hides the cache icon but keeps its space in the header.
            cacheNoticeIcon.setVisibility(View.INVISIBLE);
            // 连接服务器
        } else if ("refresh_connect_server".equals(eventType)) {
            if (mainController != null) {
                mainController.fetchServerInfo();
            }
        } else if ("refresh_intall_new_server".equals(eventType)) {
            Server server = PlaybackState.getInstance().getCurrentSession();
            if (server != null) {
                HeartbeatManager.getInstance().startHeartbeat(server.getIp(),
                        server.getPort(), this);
            }
            resetToHomePage();
        } else if ("refresh.main.add.server".equals(eventType)) {
            // The data, when present, must be a String server id, or the cast throws
            // ClassCastException; it starts the state service for that id.
            final Object data = msg.getData();
            if (data != null) {
                String id2 = (String) data;
                serverManager.startStateService(id2);
            }
            // The switch to home is skipped only when the movie bar is active and its media host
            // is "movieid". Otherwise the heartbeat restarts, the title is rewritten, state 0 is
            // stored and refreshView rebuilds the screen.
            if (!PlaybackState.getInstance().isMovieBar()
                    || !"movieid".equals(PlaybackState.getInstance()
                    .getMediaHost())) {
                final Server server1 = PlaybackState.getInstance()
                        .getCurrentSession();
                if (server1 != null) {
                    HeartbeatManager.getInstance().startHeartbeat(
                            server1.getIp(), server1.getPort(), this);
                }
                String title, title1;
                int index, index1;
                if (server1 != null) {
                    title = server1.getName();
                    if (!TextUtils.isEmpty(title)) {
                        index = title.indexOf("(");
                        index1 = title.lastIndexOf(")");
                        if (index != -1 && index1 != -1)
                            title = title.substring(index + 1, index1);

                        if (titleText != null) {
                            titleText.setText(title);
                        }
                    }
                } else {
                    title1 = getResources().getString(R.string.title_dlna);
                    if (titleText != null) {
                        titleText.setText(title1);
                    }
                }
                PreferenceStore.putInt("app_check_mode",
                        0);
                refreshView();
            }
        } else if ("refresh_view_show_mode".equals(eventType)) {
            // The data is a Bundle whose "view_show_mode_key" boolean selects between the label
            // tabs and the single composite tab. An open secondary menu is then closed.
            final Object msgData = msg.getData();
            if (msgData != null) {
                Bundle data1 = (Bundle) msgData;
                resetViewMode(data1.getBoolean("view_show_mode_key"));
                if (slidingMenu.isSecondaryMenuShowing()) {
                    toggleMenu();
                }
            }
        }
    }

    /**
     * The first press only warns and arms exitPending for 3 s. A second press inside that window
     * shuts down: it stops the heartbeat, saves selectedIndex as "current_page_position", stops
     * three services, closes the native libraries, stops discovery, then finishes and kills the
     * process.
     */
    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            new CustomToast(this)
                    .showBottom(R.string.finish_clicked_exit_tip);
            // The reset runs on the Timer's own thread, not on the UI thread.
            new Timer().schedule(new MainResetTask(this), 3000);
        } else {
            Server server = PlaybackState.getInstance().getCurrentSession();
            if (server != null) {
                HeartbeatManager.getInstance().stopHeartbeat(server.getIp(),
                        server.getPort(), getApplicationContext());
            }
            PreferenceStore.putInt("current_page_position",
                    selectedIndex);
            // begin stop service
            Intent deleteIntent = new Intent(getApplicationContext(),
                    VmsDownloadService.class);
            getApplicationContext().stopService(deleteIntent);
            Intent deleteLoginIntent = new Intent(getApplicationContext(),
                    LoginService.class);
            getApplicationContext().stopService(deleteLoginIntent);
            Intent deleteSsdpIntent = new Intent(getApplicationContext(),
                    NewSsdpService.class);
            getApplicationContext().stopService(deleteSsdpIntent);

            VDMLog.close();
            JNIRenterixPlayControl.deInit();
            JNIRenterixUtils.deinit();

            mainController.stopDiscovery();
            finish();
            // The process is killed right after finish, so the releases above are done here before
            // this point.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Forwards the chosen context item to the current page's fragment and always returns true, so
     * the event counts as consumed.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = viewPager.getCurrentItem();
        BaseChannelFragment bcFragment = getFragmentAt(position);

        if (bcFragment != null) {
            bcFragment.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Rebuilds the pager from module id strings. Each recognised id appends one title and one new
     * fragment; unknown ids are skipped and a non-numeric id throws NumberFormatException. The
     * loop index counts every id, including skipped ones. For example, ["106","107"] with index 0
     * yields DirectoryFragment and HomeFragment titled from search_discover_list, with moduleType
     * 106.
     */
    private void setTabs(ArrayList<String> tabIds, int selectedIndex) {
        String movie, tvShows, video, photo, addons, dlna;

        Resources resources = getResources();

        movie = resources.getString(R.string.movie);
        tvShows = resources.getString(R.string.tv_show);
        video = resources.getString(R.string.video);
        photo = resources.getString(R.string.photo);
        addons = resources.getString(R.string.addons);
        dlna = resources.getString(R.string.title_dlna);
        /**
         * 用于循环选择后，滑动显示至当前tab的位置
         */
        this.selectedIndex = selectedIndex;

        // Both lists are emptied and new fragment instances are created on every call; nothing
        // carries over from the previous tabs.
        fragments.clear();
        tabTitles.clear();
        int size = tabIds.size();
        Fragment f = null;
        for (int i = 0; i < size; i++) {
            String id = tabIds.get(i);

            int id_i = Integer.valueOf(id);
            switch (id_i) {
                case 102:
                    tabTitles.add(movie);
                    f = new MovieFragment();
                    fragments.add(f);
                    if (this.selectedIndex == i) {
                        moduleType = 102;
                    }
                    break;

                case 103:
                    tabTitles.add(tvShows);
                    f = new TvShowFragment();
                    fragments.add(f);
                    if (this.selectedIndex == i) {
                        moduleType = 103;
                    }
                    break;

                case 101:
                    tabTitles.add(video);
                    f = new VideoFragment();
                    fragments.add(f);
                    if (this.selectedIndex == i) {
                        moduleType = 101;
                    }
                    break;

                case 100:
                    tabTitles.add(photo);
                    f = new PictureFragment();
                    fragments.add(f);
                    if (this.selectedIndex == i) {
                        moduleType = 100;
                    }
                    break;
                case 104:
                    tabTitles.add(addons);
                    f = new AddonsChannelFragment();
                    fragments.add(f);
                    if (this.selectedIndex == i) {
                        moduleType = 104;
                    }
                    break;
                case 105:
                    // This tab's title is a literal, not a localized resource.
                    tabTitles.add("composite");
                    f = new CompositeAllVideoFragment();
                    fragments.add(f);
                    if (this.selectedIndex == i) {
                        moduleType = 105;
                    }
                    break;
                case 106:

                    String[] strDiscoverSearchList = getResources()
                            .getStringArray(
                                    R.array.search_discover_list);
                    String strDiscover = strDiscoverSearchList[0];
                    tabTitles.add(strDiscover);
                    f = new DirectoryFragment();
                    fragments.add(f);
                    if (this.selectedIndex == i) {
                        moduleType = 106;
                    }
                    break;
                case 107:

                    String[] strDiscoverSearchList1 = getResources()
                            .getStringArray(
                                    R.array.search_discover_list);
                    String strSearch = strDiscoverSearchList1[1];
                    tabTitles.add(strSearch);
                    f = new HomeFragment();
                    fragments.add(f);
                    if (this.selectedIndex == i) {
                        moduleType = 107;
                    }
                    break;
                case 108:
                    Logger.debug( "---------首页-----------------");

                    tabTitles.add(dlna);
                    // Choosing the home page also hides the tab strip container as a side effect.
                    tabContainer.setVisibility(View.GONE);
                    f = new HomePageFragment();
                    fragments.add(f);
                    if (this.selectedIndex == i) {
                        moduleType = 108;
                    }
                    break;
                default:
                    break;
            }
        }
        // A new adapter over the rebuilt lists replaces the old one, and the strip is rebound so
        // it shows the new titles.
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        Logger.debug( "====================" + this.selectedIndex);
        if (tabStrip != null) {
            tabStrip.setViewPager(viewPager);
        }
    }

    /**
     * Maps each label in the show_label array to a module id by comparing it with the localized
     * tab strings. Order follows the array, and labels with no match add nothing.
     */
    private ArrayList<String> readTabIds() {
        Resources resources = getResources();
        int resId = R.array.show_label;
        ArrayList<String> showLabels = StringArrayUtil
                .toList(resources.getStringArray(resId));
        String movie = resources.getString(R.string.movie);
        String tvShow = resources.getString(R.string.tv_show);
        String video = resources.getString(R.string.video);
        String picture = resources.getString(R.string.photo);
        String addons = resources.getString(R.string.addons);

        ArrayList<String> tabIds = new ArrayList<String>();
        for (String curLabel : showLabels) {
            if (movie.equals(curLabel)) {
                tabIds.add("102");
            } else if (tvShow.equals(curLabel)) {
                tabIds.add("103");
            } else if (video.equals(curLabel)) {
                tabIds.add("101");
            } else if (picture.equals(curLabel)) {
                tabIds.add("100");
            } else if (addons.equals(curLabel)) {
                tabIds.add("104");
            } else if (addons.equals(curLabel)) {
                tabIds.add("105");
            }
        }
        return tabIds;
    }

    /**
     * Ids for the two local tabs built in state 1.
     */
    private static ArrayList<String> defaultModuleIds() {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add("106");
        ids.add("107");
        return ids;
    }

    /**
     * Resets to the first tab and shows the right-menu controls, then rebuilds by module. 1 gives
     * a single photo tab "100". 3 gives the home tab "108" with the server title and home
     * controls. 0 gives a single addons tab "104". 2 gives the show_label tabs with the strip
     * visible. Any other value leaves the tabs as they were. viewMode is not changed here.
     */
    @Override
    public final void onModuleChanged(int paramInt) {
        Logger.debug("--moduleId--=" + paramInt);
        ArrayList<String> ids;
        Server server1;
        String title, title1;
        int index, index1;
        ArrayList<String> list = new ArrayList<String>();
        selectedIndex = 0;
        applyPagerPosition(selectedIndex);
        addButton.setVisibility(View.VISIBLE);
        openRightMenuButton.setVisibility(View.VISIBLE);
        openRightMenuButton
                .setImageResource(R.drawable.icon_slidingmenu_right);
        switch (paramInt) {
            case 1:
                list.add("100");
                tabContainer.setVisibility(View.GONE);
                setTabs(list, selectedIndex);
                break;
            case 3:
                server1 = PlaybackState.getInstance()
                        .getCurrentSession();
                if (server1 != null) {
                    title = server1.getName();
                    if (!TextUtils.isEmpty(title)) {
                        index = title.indexOf("(");
                        index1 = title.lastIndexOf(")");
                        if (index != -1 && index1 != -1)
                            title = title.substring(index + 1, index1);

                        if (titleText != null) {
                            titleText.setText(title);
                        }
                    }
                } else {

                    title1 = getResources().getString(R.string.title_dlna);
                    if (titleText != null) {
                        titleText.setText(title1);
                    }
                }

                list.add("108");
                addButton.setVisibility(View.GONE);
                tabContainer.setVisibility(View.GONE);
                openRightMenuButton.setImageResource(R.drawable.icon_left_menu);
                setTabs(list, selectedIndex);
                break;
            case 0:
                list.add("104");
                titleText.setText(getString(R.string.addons));
                tabContainer.setVisibility(View.GONE);
                setTabs(list, selectedIndex);
                break;
            case 2:
                ids = readTabIds();
                tabContainer.setVisibility(View.VISIBLE);
                setTabs(ids, selectedIndex);

                break;
            default:
                break;
        }
    }

    @Override
    public final int getViewMode() {
        return viewMode;
    }

    /**
     * Returns to state 0 and clears the left selection. When the left panel exists, it flips the
     * panel's show type from 1 and stops the state service unless the movie bar is active. It then
     * sets connect mode 1 and writes the server title. The current page reloads if it is the home
     * page; otherwise onModuleChanged(3) rebuilds it. The help banner shows when there is no Wi-Fi
     * or ethernet link.
     */
    @Override
    public final void refreshView() {
        viewMode = 0;
        Server server1;
        String title, title1;
        int index, index1;
        if (sideMenuFragment != null) {
            sideMenuFragment.clearSelection();
            if (sideMenuFragment.getShowType() == 1) {
                sideMenuFragment.switchShowType();
            }
            if (!PlaybackState.getInstance().isMovieBar()
                    && serverManager != null) {
                serverManager.stopStateService();
            }

        }

        int position = viewPager.getCurrentItem();
        BaseChannelFragment cFragment = getFragmentAt(position);
        VMSApp.getInstance().setConnectMode(1);
        server1 = PlaybackState.getInstance().getCurrentSession();
        if (server1 != null) {
            title = server1.getName();
            if (!TextUtils.isEmpty(title)) {
                index = title.indexOf("(");
                index1 = title.lastIndexOf(")");
                if (index != -1 && index1 != -1)
                    title = title.substring(index + 1, index1);

                if (titleText != null) {
                    titleText.setText(title);
                }
            }
        } else {
            title1 = getResources().getString(R.string.title_dlna);
            if (titleText != null) {
                titleText.setText(title1);
            }
        }
        if (cFragment instanceof HomePageFragment) {
            if (cFragment != null) {
                cFragment.reloadData();
            }
        } else {
            onModuleChanged(3);
        }
        if (!NetworkUtils.isWifiOrEthernetConnected(getApplicationContext())) {
            helpView.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Does nothing when already in state 1. Otherwise it sets the static ScanConfig.defaultMode
     * and flips the left panel from show type 0. It then builds the two local tabs with the strip
     * visible and hides the help banner. The search button again ends up GONE.
     */
    @Override
    public final void switchToLocalMode() {
        if (viewMode != 1) {
            ScanConfig.defaultMode = 1;
            viewMode = 1;
            if (sideMenuFragment != null) {
                if (sideMenuFragment.getShowType() == 0) {
                    sideMenuFragment.switchShowType();
                }
            }
            selectedIndex = 0;
            applyPagerPosition(selectedIndex);
            addButton.setVisibility(View.VISIBLE);
            openRightMenuButton.setVisibility(View.VISIBLE);
            openRightMenuButton
                    .setImageResource(R.drawable.icon_slidingmenu_right);
            addButton.setVisibility(View.GONE);

            String localModeString = getResources().getString(R.string.title_local);
            titleText.setText(localModeString);
            tabContainer.setVisibility(View.VISIBLE);
            setTabs(defaultModuleIds(), selectedIndex);
            helpView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the header and first tab position, then rebuilds through resetViewMode. Unlike
     * switchToLocalMode, it leaves the search button visible and does not change viewMode.
     */
    @Override
    public final void updateViewByLibrary(boolean paramBoolean) {
        Logger.debug( logTag, "updateViewByLibrary");
        openRightMenuButton.setVisibility(View.VISIBLE);
        selectedIndex = 0;
        applyPagerPosition(selectedIndex);
        addButton.setVisibility(View.VISIBLE);
        openRightMenuButton.setVisibility(View.VISIBLE);
        openRightMenuButton
                .setImageResource(R.drawable.icon_slidingmenu_right);
        resetViewMode(paramBoolean);
    }

    /**
     * Only pauses the controller; no page is reloaded here.
     */
    @Override
    public final void refreshData() {
        if (mainController != null) {
            mainController.onPause();
        }
    }

    /**
     * When true, builds the tabs from show_label with the strip visible and moves the strip to
     * selectedIndex. When false, builds a single composite tab "105" with the strip hidden.
     */
    private void resetViewMode(boolean paramBoolean) {
        Logger.debug( logTag + "resetViewMode" + selectedIndex);
        ArrayList<String> tabIds = new ArrayList<String>();
        if (paramBoolean) {
            ArrayList<String> list = readTabIds();
            tabContainer.setVisibility(View.VISIBLE);
            setTabs(list, selectedIndex);
            tabStrip.setCurrentItem(selectedIndex);
        } else {
            tabIds.add("105");
            tabContainer.setVisibility(View.GONE);
            setTabs(tabIds, selectedIndex);
        }
    }

    /**
     * Records the flag for onMenuClosed. When the flag is false, the action button switches to its
     * light icon.
     */
    @Override
    public final void onMenuOpening(boolean displayMenu) {
        isLeftMenuOpened = displayMenu;

        Logger.debug( "MainActivity--onOpen--isLeftMenuOpened="
                + isLeftMenuOpened);
        if (isLeftMenuOpened) {
            Logger.debug( "MainActivity--onOpen--doNothing");

        } else {

            if (openRightMenuButton != null) {
                Logger.debug( "MainActivity--onOpen--btnOpenRightMenu != null");
                openRightMenuButton
                        .setImageResource(R.drawable.ic_slidingmenu_right_light);
                Logger.debug( "MainActivity--onOpen--finished");
            } else {
                Logger.debug( "MainActivity--onOpen--btnOpenRightMenu == null");
            }
        }


    }

    /**
     * When the flag is true, the left panel reloads its libraries.
     */
    @Override
    public final void onMenuOpened(boolean paramKuaiYanView) {
        Logger.debug( "MainActivity--onOpened--isLeftMenuOpened="
                + paramKuaiYanView);
        if (paramKuaiYanView) {
            Logger.debug( "MainActivity--onOpen--doNothing");
            if (sideMenuFragment != null) {
                sideMenuFragment.loadLibraries();
            }
        }


    }

    /**
     * Restores the normal right-menu icon unless the last onMenuOpening flag was true. This icon
     * is set in either state, replacing the left-menu icon used in state 0.
     */
    @Override
    public final void onMenuClosed() {
        Logger.debug( "MainActivity--onClose--isLeftMenuOpened="
                + isLeftMenuOpened);
        if (!isLeftMenuOpened) {
            if (openRightMenuButton != null) {
                openRightMenuButton
                        .setImageResource(R.drawable.icon_slidingmenu_right);
            }
        }
    }

}
