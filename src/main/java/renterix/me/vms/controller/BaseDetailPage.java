/*
 * Base for a media detail screen. bindViews4 looks up every view, sizes the poster to 16:9 of the
 * screen width, pushes the top bar below the status bar and computes the header height that
 * decides when the title bar collapses; it must run before any setter. The setters fill titles,
 * metadata, summary and images. applyPalette can recolour the page from the poster bitmap, while
 * setTitle resets it to the dark colour set. Scrolling moves the poster at half speed and switches
 * between expanded and collapsed bars, clicks go to three abstract hooks, and startPlayback
 * resolves track languages before asking the callback for a media preview.
 */
package renterix.me.vms.controller;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

import jsonrpc.api.util.ImageUrlBuilder;
import jsonrpc.api.call.model.SelveVelMode$CurAudio;
import jsonrpc.api.call.model.SelveVelMode$CurSubtitle;
import jsonrpc.api.call.model.SelveVelMode$Quality;
import jsonrpc.api.call.model.SelveVelMode$QualityInfo;

import renterix.me.model.Server;
import renterix.me.vms.R;
import renterix.me.vms.dialog.DownloadOptionsDialog;
import renterix.me.vms.common.SystemBarHelper;
import renterix.me.vms.lib.callback.BaseCallback;
import renterix.me.vms.lib.model.PathInfo;
import renterix.me.vms.lib.model.StatusResult;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.lib.view.ExtensibleTextView;
import renterix.me.vms.ui.view.AutoHidePopupWindow;
import renterix.me.vms.ui.view.ObservableScrollView;
import renterix.me.vms.ui.view.ScrollViewCallbacks;

/**
 * 分界点详情页
 *
 */
public abstract class BaseDetailPage extends AbstractController implements View.OnClickListener,ScrollViewCallbacks {
	
	protected ImageButton playButton;
	protected ImageButton previousButton;
	protected ImageButton nextButton;
	protected ImageButton moreButton;

	
	protected ImageButton favButton;
	protected ImageButton shareButton;
	
	protected TextView firstLineView;
	protected TextView ageView;
    protected RelativeLayout durationLayout;
    protected LinearLayout genreLayout;
    protected LinearLayout castLayout;

	LinearLayout contentLayout;
	
	protected ObservableScrollView scrollView;
	protected ImageView posterImage;
	protected ImageView thumbImage;	
	ExtensibleTextView summaryText;

	protected List<PathInfo> actorList;
	protected List<StatusResult> genreList;
	
	private TextView titleView;
	private TextView subtitleView;
	private TextView secondaryView;
	private TextView descriptionView;
	private TextView ratingView;
	private TextView durationView;
	private TextView yearView;
	private TextView studioView;
	ImageButton expandButton;
	private View rootView;
	/**
	 * Reused buffer for getLocationOnScreen, filled with x then y on each scroll.
	 */
	private int[] scrollPosition = new int[2];
	private ImageButton menuButton;
	private RelativeLayout titleBar;
	private LinearLayout actionLayout;
	private LinearLayout bottomBar;
	private LinearLayout infoLayout;
	private AutoHidePopupWindow detailPopup;
	private LinearLayout summaryLayout;
	/**
	 * True once scrollY reaches the collapse threshold; updateTopBar changes views only when this
	 * flips.
	 */
	private boolean isCollapsed = false;
	/**
	 * True while the dark colour set from setTitle is in use; applyPalette clears it when it
	 * switches to light colours.
	 */
	protected boolean isDark = false;
	float scrollFraction = 0;
	float contentTranslation = 0;
	protected ImageView backdropImage;
	boolean isScrolling;
	private LinearLayout topLayout;
	
	/**
	 * Pixel heights computed in bindViews4; updateTopBar collapses at headerHeight - actionHeight.
	 */
	private int headerHeight;
	private int actionHeight;
	View divider;
	
	int posterHeight = 0;
	FrameLayout.LayoutParams scrollLayoutParams;
	CollapseAnimator layoutListener;
	
	//码率
	protected SelveVelMode$CurSubtitle currentSubtitle;
	protected SelveVelMode$CurAudio currentAudio;
	protected SelveVelMode$Quality quality;
	protected long duration;
	protected List<SelveVelMode$QualityInfo> qualityList;
	
	protected DownloadOptionsDialog popup;
	
	static final Interpolator interpolator = new EaseOutQuintInterpolator();	
	
	/**
	 * Posted by showPopup two seconds after the popup appears and removed by dismissPopup.
	 */
	protected Runnable layoutRunnable = new ReloadRunnable(this);
	
	public BaseDetailPage(FragmentActivity activity, Handler taskProcessor) {
		super(activity, taskProcessor);
	}
	
	/**
	 * Must run once before any other method here, since they use the view fields it assigns; the
	 * layout must hold every id looked up, or the calls on the results throw NullPointerException.
	 */
	public final void bindViews4(View view) {
		this.rootView = view;
		
		menuButton = (ImageButton) view.findViewById(R.id.menuButton);
		menuButton.setOnClickListener(this);
		
		titleBar = (RelativeLayout) view.findViewById(R.id.titleBar);
		actionLayout = (LinearLayout) view.findViewById(R.id.actionLayout);
		// Hidden until updateTopBar collapses the header.
		actionLayout.setVisibility(View.GONE);
		
		bottomBar = (LinearLayout) view.findViewById(R.id.bottomBar);
				
		scrollView = (ObservableScrollView) view.findViewById(R.id.detailScrollView);
		View childLayout = view.findViewById(R.id.scrollContainer);
		// Re-checks the collapsed state against the current scroll offset after each layout pass,
		// e.g. when content changes height.
		childLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollPositionListener(this));
		
		scrollView.setScrollViewCallbacks(this);

		// 操作按钮
		previousButton = (ImageButton) view.findViewById(R.id.previousButton);
		previousButton.setOnClickListener(this);
		
		playButton = (ImageButton) view.findViewById(R.id.playButton);
		playButton.setOnClickListener(this);

		nextButton = (ImageButton) view.findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this);
		moreButton = (ImageButton) view.findViewById(R.id.moreButton);
		moreButton.setOnClickListener(this);
		
		
		shareButton = (ImageButton) view.findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);
		
		favButton = (ImageButton) view.findViewById(R.id.favButton);
		favButton.setOnClickListener(this);
		
		// 标题,副标题,次级标题
		titleView = (TextView) view.findViewById(R.id.titleView);
		subtitleView = (TextView) view.findViewById(R.id.subtitleView);
		secondaryView = (TextView) view.findViewById(R.id.secondaryTitle);

		// INVISIBLE rather than GONE keeps the row's space, matching headerHeight, which always
		// includes subtitleHeight.
		subtitleView.setVisibility(View.INVISIBLE);
		
		posterImage = (ImageView) view.findViewById(R.id.posterImage);
		// 16:9固定海报
		int[] size = new int[2];
		DisplayMetrics screenMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
		size[1] = screenMetrics.heightPixels;
		size[0] = screenMetrics.widthPixels;
		// Height is 9/16 of the screen width, e.g. 1080 px wide gives 607 after truncation.
		int posterHeight = (int) (9f * size[0] / 16f);
		android.view.ViewGroup.LayoutParams params = posterImage.getLayoutParams();
		params.height = posterHeight;
		posterImage.setLayoutParams(params);
		// 海报
		thumbImage = (ImageView) view.findViewById(R.id.thumbImage);
		infoLayout = (LinearLayout)view.findViewById(R.id.infoLayout);
		
		int edgeWidth = (int)activity.getResources().getDimension(R.dimen.edge_width);		
		int contentPadding = (int)activity.getResources().getDimension(R.dimen.content_padding);
		infoLayout.setPadding(edgeWidth,contentPadding,edgeWidth,0);
		
		//信息项
		firstLineView = (TextView) view.findViewById(R.id.firstLineView);
		ageView = (TextView) view.findViewById(R.id.ageView);
		ratingView = (TextView) view.findViewById(R.id.ratingView);
		durationView = (TextView) view.findViewById(R.id.durationView);
		durationLayout = (RelativeLayout)view.findViewById(R.id.durationLayout);
		
		studioView = (TextView) view.findViewById(R.id.studioView);
		yearView = (TextView) view.findViewById(R.id.yearView);		
		genreLayout = (LinearLayout)view.findViewById(R.id.genreLayout);
		// 描述
		descriptionView = (TextView) view.findViewById(R.id.descriptionView);
		// 演员
		castLayout = (LinearLayout)view.findViewById(R.id.castLayout);
		// 简介
		summaryText = (ExtensibleTextView) view.findViewById(R.id.summaryText);
		//展开按钮
		expandButton = (ImageButton)view.findViewById(R.id.expandButton);
		divider = view.findViewById(R.id.divider);
		
		//处理全屏幕沉浸式状态栏
		topLayout = (LinearLayout)view.findViewById(R.id.topLayout);
		// From KITKAT on, the top bar gets a top margin of status bar height plus
		// title_bar_padding, so it is not drawn under the status bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = new SystemBarHelper(activity).getConfig().getStatusBarHeight();
			
			LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams)topLayout.getLayoutParams();
			
			topParams.setMargins(0, statusBarHeight + (int)activity.getResources().getDimension(R.dimen.title_bar_padding), 0, 0);
			
			topLayout.setLayoutParams(topParams);
		}
		
		//初始化展开控件
		TrimToggleClickListener2 buttonClickListener = new TrimToggleClickListener2(this);
		TrimToggleClickListener trimToggleClickListener = new TrimToggleClickListener(this);
		summaryText.setOnClickListener(trimToggleClickListener);		
		expandButton.setOnClickListener(buttonClickListener);
		
		summaryLayout = (LinearLayout)view.findViewById(R.id.summaryLayout);
		summaryLayout.setVisibility(View.GONE);

		backdropImage = (ImageView)view.findViewById(R.id.backdropImage);
		LinearLayout extraLayout = (LinearLayout)view.findViewById(R.id.extraLayout);
		
		// When PlaybackState reports isMovieBar, the extra section and the share, favourite, next
		// and more buttons are hidden.
		if(PlaybackState.getInstance().isMovieBar()){
			if(extraLayout!=null){
				extraLayout.setVisibility(View.GONE);
			}
			shareButton.setVisibility(View.GONE);
			favButton.setVisibility(View.GONE);	
			nextButton.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);	
		}
		
		contentLayout = (LinearLayout)view.findViewById(R.id.contentLayout);
		// Starting translation of the content, captured before any scroll.
		contentTranslation = contentLayout.getTranslationY();

		// Same value as the local posterHeight computed above, read back from the layout params.
		this.posterHeight = posterImage.getLayoutParams().height;
		
		scrollLayoutParams = (android.widget.FrameLayout.LayoutParams) posterImage.getLayoutParams();
		
		layoutListener = new CollapseAnimator(this);
		
		scrollView.setOnTouchListener(new PullDownTouchListener(this));
	
		int titleBarHeight = (int)activity.getResources().getDimension(R.dimen.title_bar_padding);
		int titlePadding = (int)activity.getResources().getDimension(R.dimen.title_text_padding);
		int titleHeight = (int)activity.getResources().getDimension(R.dimen.title_text_height);
		int subtitleHeight = (int)activity.getResources().getDimension(2131296713);
		// Example: title bar 48 + title 40 + subtitle 24 + padding 8 gives headerHeight 120.
		headerHeight = titleBarHeight + (titleHeight + subtitleHeight) + titlePadding;
		int actionPadding = (int)activity.getResources().getDimension(R.dimen.action_padding);
		// actionLayout was set GONE above and no layout has run yet, so getHeight() here is
		// normally 0 and actionHeight is then just actionPadding.
		actionHeight = actionLayout.getHeight() + actionPadding;
	}
	
	/**
	 * Besides the title, applies the dark colour set: primary colour for text, lighter primary for
	 * actors and summary, dark expand and divider resources, and applyDarkTheme. Calling it after
	 * applyPalette replaces light colours that applyPalette chose.
	 */
	public final void setTitle(String title) {
		titleView.setText(title);
		if(isCollapsed){
			menuButton.setImageResource(R.drawable.ic_menu);	
		}else{
			menuButton.setImageResource(R.drawable.ic_menu_light2);	
		}
		
		int colorStyle = activity.getResources().getColor(R.color.color_primary);
		int colorAccent = activity.getResources().getColor(R.color.color_primary_light_20);
		
		titleView.setTextColor(colorStyle);
		firstLineView.setTextColor(colorStyle);
		ageView.setTextColor(colorStyle);
		yearView.setTextColor(colorStyle);
		studioView.setTextColor(colorStyle);
		ratingView.setTextColor(colorStyle);
		durationView.setTextColor(colorStyle);	
		
		TextView actorView = (TextView)rootView.findViewById(R.id.actorView);
		actorView.setTextColor(colorAccent);
		
		summaryText.setTextColor(colorAccent);
		applyDarkTheme();
		isDark = true;
		// The expand icon shows "more" while the summary is trimmed and "less" while it is
		// expanded.
		expandButton.setImageResource(summaryText.isTrimmed() ? R.drawable.ic_expandmore : R.drawable.ic_expandless);
		divider.setBackgroundResource(R.color.divider_horizontal_dark);
	}
	
	public final void setSubtitle(String subtitle) {
		if(TextUtils.isEmpty(subtitle)){
			// INVISIBLE keeps the line's space so the header height stays fixed.
			subtitleView.setVisibility(View.INVISIBLE);
		}else{
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(subtitle);
		}		
	}
	
	public final void setSecondaryLine(String line) {
		// An empty line leaves the current text and visibility as they are.
		if(!TextUtils.isEmpty(line)){
			secondaryView.setVisibility(View.VISIBLE);
			secondaryView.setText(line);
		}		
	}
	
	
	public final void setPoster(String poster){
		if(!TextUtils.isEmpty(poster)){
			// The poster is kept only on disk, not in the memory cache; IN_SAMPLE_INT decodes it
			// at an integer down-sampling factor.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
					.cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).resetViewBeforeLoading(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			
			// Type 1 marks the poster for ImageLoadListener; applyPalette acts only on index 1.
			loadImage(poster,posterImage,options,1);
		}
	}

	public final void setThumbnail(String image){
		if(!TextUtils.isEmpty(image)){
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).resetViewBeforeLoading(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			
			// Type 2 marks the thumbnail.
			loadImage(image,thumbImage,options,2);
		}
	}
	
	private void loadImage(String image,ImageView imageView,
			DisplayImageOptions options,int type){
		if(image !=null && !TextUtils.isEmpty(image)){						
			// The raw image reference is turned into a URL by ImageUrlBuilder before loading.
			String imageUrl = ImageUrlBuilder.build(image);
			
			ImageLoader.getInstance().displayImage(imageUrl, imageView, options,new ImageLoadListener(this,type), null);			
		}
	}
	
	public final void setDescription(String description) {
		descriptionView.setText(description);
	}
		
	/**
	 * Measures str in an off-screen TextView with size in pixels, width at most textWidth and
	 * unbounded height, so the result is the full wrapped height.
	 */
	private int measureTextHeight(String str,float size,int textWidth){
		TextView textView = new TextView(activity);
		textView.setText(str);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		int spec = View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.AT_MOST);
		int disSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(spec, disSpec);
		int textHeight = textView.getMeasuredHeight();
		return textHeight;
	}
	
	
	public final void setSummary(String summary) {
		if(TextUtils.isEmpty(summary)){
			summaryLayout.setVisibility(View.GONE);
		}else{
			summaryLayout.setVisibility(View.VISIBLE);
			summaryText.setText(summary.trim());
			
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			// 20 px is taken off the screen width for the measuring width.
			int textWidth = screenWidth - 20;
			
			float summaryTextSize = activity.getResources().getDimension(R.dimen.text_size_normal);
			int summaryHeight = measureTextHeight(summary.trim(),summaryTextSize,textWidth);
			
			float standardTextSize = activity.getResources().getDimension(R.dimen.text_size_normal);
			// One line of text at the same size gives the height of a single line.
			int standardHeight = measureTextHeight("test",standardTextSize,textWidth);
			
			// 整数相除，行数向下取整
			float detailLine = summaryHeight/standardHeight;
			Logger.debug("detailLine------->" + detailLine);
			// Example: a summary 250 px tall with 60 px lines gives 4 lines, so the expand button
			// shows; 180 px gives 3 and hides it.
			if(detailLine <= 3){
				expandButton.setVisibility(View.GONE);
			}else{
				expandButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setInfoFields(String age, String duration, String studio) {
		ageView.setText(age);		
		durationView.setText(duration);
		studioView.setText(studio);
	}

	/**
	 * year must be non-null. An empty age hides the whole first line; an empty year hides
	 * durationLayout, while "0" keeps it shown but blank. Genre and cast sections are always
	 * hidden.
	 */
	public final void setMetaInfo(String age,String year){
		if(TextUtils.isEmpty(age)){
			hideFirstLine();
		}else{
			ageView.setText(age);
		}
		if(year.length()==0){
			durationLayout.setVisibility(View.GONE);
		}
		year = "0".equals(year) ? "" : year;
		durationView.setText(year);

		genreLayout.setVisibility(View.GONE);
		castLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Null or empty input changes nothing; otherwise durationLayout is shown again, even if
	 * setMetaInfo hid it, and "0" is shown as blank.
	 */
	public final void setExtraInfo(String duration){
		if(duration !=null && duration.length()!=0){
			duration = "0".equals(duration) ? "" : duration;
			durationLayout.setVisibility(View.VISIBLE);
			durationView.setText(duration);
		}
	}

	@Override
	public void onClick(View view) {
		
		// Buttons dispatch in pairs: previous and play to onPreviousClick, share and favourite to
		// onPlayClick, next and more to onNextClick; unknown ids are ignored.
		switch (view.getId()) {
		case R.id.menuButton:
			// The menu button closes the hosting activity.
			activity.finish();
			break;
		case R.id.previousButton:
		case R.id.playButton:
			onPreviousClick();
			break;
		case R.id.shareButton:
		case R.id.favButton:
			onPlayClick();
			break;
		case R.id.nextButton:
		case R.id.moreButton:
			onNextClick();
			break;
		default:
			break;
		}
		

	}

	public abstract void onPreviousClick();
	public abstract void onPlayClick();
	public abstract void onNextClick();

	public final void hideDescription() {
		descriptionView.setVisibility(View.GONE);
	}

	@Override
	public final void onScrollChanged(int scrollY) {
				
		// Fills scrollPosition with the bar's screen x and y.
		bottomBar.getLocationOnScreen(scrollPosition);
		
		// Once the bar's top reaches transparent_threshold from the screen top it is hidden; only
		// updateTopBar shows it again, when the header expands.
		if(scrollPosition[1] <= (int)activity.getResources().getDimension(R.dimen.transparent_threshold)){
			bottomBar.setVisibility(View.INVISIBLE);
		}
		
		this.updateTopBar(scrollY);
		
		int top = scrollY;
		// Integer division moves the poster at half the scroll speed, e.g. scrollY 301 gives 150.
		posterImage.setTranslationY(top/2);
	}
	
	
	
	public final void updateTopBar(int scrollY){
		
		// At or past the threshold the header collapses; the early returns make repeated calls in
		// the same state do nothing.
		if(headerHeight - actionHeight <= scrollY){
			if(isCollapsed){
				return;
			}
			isCollapsed = true;
			menuButton.setImageResource(R.drawable.ic_menu);
			actionLayout.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.INVISIBLE);
		}else{
			if(!isCollapsed){
				return;
			}
			isCollapsed = false;
			// The expanded icon follows the current colour set: light2 after setTitle, light after
			// applyPalette picked light colours.
			if(isDark){
				menuButton.setImageResource(R.drawable.ic_menu_light2);
			}else{
				menuButton.setImageResource(R.drawable.ic_menu_light);
			}
			actionLayout.setVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
		} 
	}
	
	public final void hideFirstLine() {
		firstLineView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * index is the image type from loadImage; only the poster (1) recolours the page.
	 */
	public final void applyPalette(int index,Bitmap bitmap){
		if(index != 1){
			return;
		}
		
		Bitmap b = bitmap;
		if(b ==null){
			// With no bitmap passed, the poster's current drawable must be a BitmapDrawable.
			BitmapDrawable drawable = (BitmapDrawable)posterImage.getDrawable();
			b = drawable.getBitmap();
		}
		if(b == null ){
			return;
		}
		// Palette.generate runs synchronously on the calling thread.
		android.support.v7.graphics.Palette palette = android.support.v7.graphics.Palette.generate(b);
		android.support.v7.graphics.Palette.Swatch swatch = palette.getVibrantSwatch();
		// Uses the vibrant swatch of the palette, otherwise the muted one; with neither the colours
		// stay as they are.
		if(swatch == null){
			swatch = palette.getMutedSwatch();
		}
		if(swatch == null){
			return;
		}
		int imageColor = swatch.getRgb();
		scrollView.setBackgroundColor(imageColor);
		double r = Color.red(imageColor);
		double g = Color.green(imageColor);
		double b1 = Color.blue(imageColor);
		double max = Math.max(Math.max(r, g),b1);
		// If no channel reaches 180 the colour counts as dark and the light colour set is applied,
		// e.g. (120, 60, 100); (120, 60, 200) keeps the current colours.
		if (max < 180) {
			if(isCollapsed){
				menuButton.setImageResource(R.drawable.ic_menu);	
			}else{
				menuButton.setImageResource(R.drawable.ic_menu_light);	
			}			
			
			int colorStyle = this.activity.getResources().getColor(R.color.color_primary_light);
			int colorAccent = this.activity.getResources().getColor(R.color.color_accent_primary);
			
			titleView.setTextColor(colorStyle);
			firstLineView.setTextColor(colorStyle);
			ageView.setTextColor(colorStyle);
			yearView.setTextColor(colorStyle);
			studioView.setTextColor(colorStyle);
			ratingView.setTextColor(colorStyle);
			durationView.setTextColor(colorStyle);
			
			TextView actorView = (TextView)rootView.findViewById(R.id.actorView);
			actorView.setTextColor(colorAccent);
			
			summaryText.setTextColor(colorAccent);
							
			applyLightTheme();
			isDark = false;

			expandButton.setImageResource(summaryText.isTrimmed() ? R.drawable.ic_expandmore_light : R.drawable.ic_expandless_light);
			divider.setBackgroundResource(R.color.divider_horizontal_light);
		}
		
		// Gradient stops from bottom to top: the swatch colour, the same colour at alpha 188 of
		// 255, then transparent, fading the backdrop into the scroll view's new background.
		int[] position = {
				imageColor,
				Color.argb(188, Color.red(imageColor), Color.green(imageColor),
						Color.blue(imageColor)),
				this.activity.getResources().getColor(R.color.color_transparent) };
		
		GradientDrawable drawable = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, position);
		backdropImage.setBackgroundDrawable(drawable);
	}
	
	
	public final void showPopup(View parent){
		// Only one popup at a time: while detailPopup is set, later calls do nothing.
		if(detailPopup == null){
			detailPopup = new AutoHidePopupWindow(activity);
			detailPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
			// layoutRunnable runs 2000 ms later unless dismissPopup removes it first.
			handler.postDelayed(layoutRunnable, 2000);
		}
	}
	
	
	 public final void dismissPopup(){
	    	// If the popup exists but is no longer showing, nothing is cleared, so showPopup keeps
	    	// doing nothing.
	    	if(detailPopup != null && detailPopup.isShowing()){
	    		try{
	    			// dismiss throws IllegalArgumentException when the window is no longer
	    			// attached; it is ignored so the cleanup below still runs.
	    			detailPopup.dismiss();
	    		}catch(IllegalArgumentException e){
	    			
	    		}
	    		handler.removeCallbacks(layoutRunnable);
	    		detailPopup = null;
	    	}
	    }
	 
	 protected abstract void applyLightTheme();
	 protected abstract void applyDarkTheme();
	 
	 protected final void startPlayback(String filePath, BaseCallback callback) {
			// Without a current session nothing happens and the callback is never called.
			Server server = PlaybackState.getInstance().getCurrentSession();
			if (server != null) {
				// getAudioSubtitleLangs gives audio at index 0 and subtitle at index 1.
				String[] array = this.getAudioSubtitleLangs();
				String audioLang = array[0];
				String subtitleLang = array[1];
				String rate = this.getScreenResolution();
				
				// Codes other than "original" are replaced through languageNames; a null audio
				// language stays null.
				if (audioLang != null && !"original".equals(audioLang)) {
					audioLang = languageNames.get(audioLang);
				}
				
				// A null or "original" subtitle language becomes "none".
				if (subtitleLang != null && !"original".equals(subtitleLang)) {
					subtitleLang = languageNames.get(subtitleLang);
				} else {
					subtitleLang = "none";
				}
				
				File appCacheDir = StorageDirs.getAppCacheDir(activity.getApplicationContext(), "/Log");
				// logPath is null when no cache directory is available.
				String logPath = appCacheDir !=null ? appCacheDir.getAbsolutePath() : null;
				// ApplyTracksTask receives the preview result.
				callback.getMediaPreview(new ApplyTracksTask(this), filePath, server.getIp(), server.getPort(), subtitleLang, audioLang, rate, logPath);
			}
		}
}
