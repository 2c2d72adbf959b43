/*
 * Base for list pages topped by an auto-scrolling image banner. initBanner inflates the banner
 * layout and sets its image options. Subclasses bind a loading view and report results through
 * showState or showStateWithError, which hide the loading view and pick one of four state views.
 * The listener from createScrollListener keeps lastVisibleItem current and calls onScrollIdle when
 * a list stops. show2 and hide start and stop the banner's automatic scrolling, and resetPaging
 * clears the page counters.
 */
package renterix.me.vms.controller;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.BannerView;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.ui.view.OnPageSelectedListener;

/**
 * 分界点Banner
 *
 */
public abstract class BaseBannerPage extends AbstractController implements View.OnClickListener,OnPageSelectedListener {

		
	protected RelativeLayout containerLayout;
	protected RelativeLayout headerLayout;	
	protected BannerView banner;
	protected ImageView posterImage;

	/** 底层view */
	protected View rootView;
	protected LinearLayout loadingLayout;
	protected int pageIndex ;
	protected int pageCount ;
	/**
	 * Default page size; resetPaging leaves it unchanged.
	 */
	protected int pageLimit = 30;
	/**
	 * Written by ScrollStateListener on each scroll as the first visible position plus the visible
	 * count minus one.
	 */
	protected int lastVisibleItem;
	protected boolean isLoading = false;
	protected boolean hasMore = false;

	public BaseBannerPage(FragmentActivity activity, Handler taskProcessor) {
		super(activity, taskProcessor);
	}
	
	/**
	 * 配置banner
	 */
	protected final void initBanner(){
		// Inflated without a parent, so the caller must attach rootView itself; banner stays null
		// until this runs, so show2 and hide do nothing with it before then.
		this.rootView = View.inflate(activity, R.layout.content_banner, null);
		
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.headerLayout);
		posterImage = (ImageView) rootView.findViewById(R.id.posterImage);
		containerLayout = (RelativeLayout) rootView.findViewById(R.id.contentView);
		
		// RGB_565 uses 2 bytes per pixel and drops alpha; images are cached in memory and on disk
		// and rotated by their EXIF orientation.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		banner = (BannerView) rootView.findViewById(R.id.banner);
		banner.setDisplayImageOptions(options);
		// Page clicks on the banner come back to this object through OnPageSelectedListener.
		banner.setOnPagerItemClickListener(this);
	}

	
	/**
	 * Until this runs, loadingLayout is null and the state methods skip hiding it.
	 */
	protected final void bindLoadingLayout(View view){
		this.loadingLayout = (LinearLayout) view.findViewById(R.id.loadingLayout);		
	}
	
	
	 /**
	  * Any state other than 0 reveals emptyView; 0 shows no-network, 1 empty, 2 info and 3
	  * warning. Other values leave viewState and the state views unchanged, though the loading
	  * view is still hidden.
	  */
	 protected final void showState(int state){
			if(this.loadingLayout !=null){
				loadingLayout.setVisibility(View.GONE);
			}
			if(this.emptyView!=null){
				if(state!=0){
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		
		switch (state) {
		case 0:
			viewState = 0 ;
			showNoNetwork();
			break;
		case 1:
			viewState = 1;
			showEmpty();
			break;
		case 2:
			viewState = 2;
			showInfo();
			break;
		case 3:
			viewState = 3;
			showWarning();
			break;
		default:
			break;
		}
	}
	 
	/**
	 * Like showState, but state 1 shows a specific error string for codes 4 to 8, and state 2
	 * shows an action for codes 4, 5, 6, 7 and 9; any other code, such as 999, adds nothing beyond
	 * revealing emptyView.
	 */
	protected final void showStateWithError(int state,int errorCode){
			if(this.loadingLayout !=null){
				loadingLayout.setVisibility(View.GONE);
			}
			if(this.emptyView!=null){
				if(state!=0){
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		
		switch (state) {
		case 0:
			viewState = 0 ;
			showNoNetwork();		
			break;
		case 1:
			viewState = 1;
			if(errorCode!=999){				
					switch (errorCode) {
					case 4:	
						this.showError(R.string.file_and_directory_not_found);
					break;
					
					case 5:
						this.showError(R.string.mount_not_found);
					break;
					case 6:
						this.showError(R.string.video_and_directory_not_found);
					break;
					case 7:
						this.showError(R.string.path_not_found);
					break;
					case 8:
						this.showError(R.string.directory_not_found);
					break;
				}
			}
			break;
		case 2:
			viewState = 2;
			if(errorCode!=999){				
			switch (errorCode) {
				case 4:					
					this.showAction(2131099930, R.string.file_and_directory_not_found, R.drawable.launch_choose1);					
				break;					
				case 5:
					this.showAction(2131099932, R.string.mount_not_found, R.drawable.launch_choose3);
				break;
				case 6:
					this.showAction(2131099929, R.string.video_and_directory_not_found, R.drawable.launch_choose5);
				break;
				case 7:
					this.showAction(2131099931, R.string.path_not_found, R.drawable.launch_choose2);
				break;
				case 9:
					this.showAction(2131099928, R.string.file_not_found, R.drawable.launch_choose5);
				break;
			}
		}
			break;
		case 3:
			viewState = 3;
			showWarning();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Same effect as showState(2): loading view hidden, emptyView shown, info state selected.
	 */
	public final void showLoadingState(){
		if(this.loadingLayout !=null){
			loadingLayout.setVisibility(View.GONE);
		}
		if(this.emptyView!=null){
			emptyView.setVisibility(View.VISIBLE);		
		}
		viewState = 2;
		showInfo();
	}
	
	/**
	 * 滑动监听
	 */
	public final  <T> AbsListView.OnScrollListener createScrollListener(){
		
		return new ScrollStateListener(this);
		
	}

	/**
	 * Called when an attached list reaches scroll state 0, the idle state.
	 */
	abstract void onScrollIdle(AbsListView view);

	
	  /**
     * 处理页面显示时
     */
    @Override
    public void show2(){
		super.show2();
		if(banner !=null){
			banner.startAutoScroll();
		}
	}
    /**
     * 处理页面隐藏时
     */
    @Override
    public void hide(){
		super.hide();
		if(banner != null){
    		banner.stopAutoScroll();
    	}
	}
    
    protected final void resetPaging(){
    	// Only the counters reset; isLoading, hasMore and lastVisibleItem keep their values.
    	this.pageIndex = 0;
    	this.pageCount = 0;	
    }
    
    
    public  final void showEmptyTip(String emptyTip) {
		// emptyTip must be non-null; only "movie", "tvshow" and "video" produce a toast, and any
		// other key shows nothing.
		String textTip = activity.getResources().getString(R.string.empty_info_tip);
		String empty_info = null;
		if (emptyTip.equals("movie")) {
			empty_info = activity.getResources().getString(R.string.movie);
		} else if (emptyTip.equals("tvshow")) {
			empty_info = activity.getResources()
					.getString(R.string.video_tvshows);
		} else if (emptyTip.equals("video")) {
			empty_info = activity.getResources()
					.getString(R.string.home_videos);
		}

		if (empty_info != null) {
			// replaceAll takes a regex, so the pipe is escaped; every | in the template becomes
			// the type name, e.g. a template "No | found" with "Movies" gives "No Movies found".
			String tip = textTip.replaceAll("\\|", empty_info);
			
			new CustomToast(activity).showMessage(tip);
		}

	}
}
