/*
 * Banner widget that inflates a layout holding an AutoScrollViewPager, an indicator, a title text
 * and two round progress bars. setData and setDataWithExtras supply per-entry lists; the pager
 * gets a BannerPagerAdapter and, with more than one entry, starts at count times 1000 so positions
 * can be reduced modulo the entry count in both directions. onPageSelected maps the pager position
 * back to an entry index and updates the indicator, the title and, when the extra lists exist, an
 * animated progress percentage. Clicks report the current entry index to the registered
 * OnPageSelectedListener.
 */
package renterix.me.vms.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.Logger;

/**
 * banner
 */
public class BannerView extends FrameLayout implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    /* 进度条动画时长 */
    private static final int PROGRESSBARDURATION = 1000;
    /**
     * Holds the list passed as images; its size is the entry count and the modulus for pager
     * positions.
     */
    List<String> titles;
    private List<String> descriptions;
    private List<String> subtitles;
    /**
     * Holds the totals list from setDataWithExtras, read as the progress maxima.
     */
    private List<String> images;
    Context context;
    int count;
    /* 显示banner简介 */
    private TextView titleView;
    /* 显示banner指示器*/
    private IndicatorView indicator;
    /* banner对应index*/
    private int currentPosition = 0;
    DisplayImageOptions displayImageOptions;
    /* 自动轮播viewpager */
    private AutoScrollViewPager pager;
    private OnPageSelectedListener onPagerItemClickListener;
    /* banner进度条 */
    RoundProgressBar progressBar;
    private RoundProgressBar secondProgressBar;
    private ImageView imageView;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.widget_banner_view, this);
        pager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        indicator = (IndicatorView) findViewById(R.id.indicator);
        titleView = (TextView) findViewById(R.id.title);

        pager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        indicator = (IndicatorView) findViewById(R.id.indicator);
        titleView = (TextView) findViewById(R.id.title);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        secondProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
        imageView = (ImageView) findViewById(R.id.img_play);

        // The second bar is fixed at its maximum; progressBar uses the same 0 to 100 scale that
        // updateProgress computes.
        secondProgressBar.setStyle(1);
        secondProgressBar.setMax(100);
        secondProgressBar.setProgress(100);
        progressBar.setMax(100);

    }

    /**
     * @param displayImageOptions 设置DisplayImageOptions
     */
    public void setDisplayImageOptions(DisplayImageOptions displayImageOptions) {
        this.displayImageOptions = displayImageOptions;
    }


    /**
     * @param descriptions banner语句数据源
     */
    public final void setData(List<String> images, List<String> descriptions) {
        this.titles = images;
        this.descriptions = descriptions;
        count = this.titles.size();
        // An empty list returns before any view is touched, so any earlier adapter and listener
        // stay in place.
        if (count == 0) {
            return;
        }
        pager.setAdapter(new BannerPagerAdapter(this));
        pager.setInterval(4000);
        // A single entry is not rotated.
        if (count == 1) {
            pager.stop();
        } else {
            // Example: 3 entries start at 3000, which maps to entry 0 and leaves room to scroll
            // backward.
            pager.setCurrentItem(count * 1000); // 从较大位置开始，页码按数量取模
            pager.start();
        }

        // setData hides the play image and both bars; setDataWithExtras shows them.
        imageView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        secondProgressBar.setVisibility(GONE);

        indicator.setCount(count);
        indicator.setPosition(0);
        // descriptions needs at least count entries, since pages index it by position modulo
        // count.
        titleView.setText(this.descriptions.get(0));
        // The listener is attached after the initial setCurrentItem, which is why the indicator
        // and title are set to entry 0 by hand above.
        pager.setOnPageChangeListener(this);
    }

    /**
     * @param descriptions banner语句数据源
     * @param subtitles    banner进度源
     * @param images       banner图片数据源
     */
    public final void setDataWithExtras(List<String> images, List<String> descriptions, List<String> subtitles, List<String> totals) {
        this.titles = images;
        this.descriptions = descriptions;
        this.subtitles = subtitles;
        this.images = totals;

        count = this.titles.size();
        if (count == 0) {
            return;
        }
        pager.setAdapter(new BannerPagerAdapter(this));
        pager.setInterval(4000);
        if (count == 1) {
            pager.stop();
        } else {
            pager.setCurrentItem(count * 1000); // 从较大位置开始，页码按数量取模
            pager.start();
        }

        imageView.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        secondProgressBar.setVisibility(VISIBLE);

        indicator.setCount(count);
        indicator.setPosition(0);
        titleView.setText(this.descriptions.get(0));

        if (progressBar != null && subtitles != null && totals != null) {
            // A missing, null or empty first value becomes "0", which makes updateProgress yield 0
            // percent.
            String total = this.images.isEmpty() || this.images.get(0) == null ? "" : this.images.get(0);
            if (TextUtils.isEmpty(total)) {
                total = "0";
            }
            String progress = this.subtitles.isEmpty() || this.subtitles.get(0) == null ? "" : this.subtitles.get(0);
            if (TextUtils.isEmpty(progress)) {
                progress = "0";
            }
            updateProgress(total, progress);
        }
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int postion) {
        // Example: with 3 entries, position 3001 gives index 1.
        currentPosition = postion % titles.size();
        indicator.setPosition(postion % titles.size());
        titleView.setText(descriptions.get(postion % titles.size()));
        if (progressBar != null && images != null && subtitles != null) {
            // An index past the end of the extras list, or a null or empty value, falls back to
            // "0".
            String total = (postion % titles.size()) < images.size() ? images.get(postion % titles.size()) : "0";
            if (TextUtils.isEmpty(total)) {
                total = "0";
            }
            String progress = (postion % titles.size()) < subtitles.size() ? subtitles.get(postion % titles.size()) : "0";
            if (TextUtils.isEmpty(progress)) {
                progress = "0";
            }

            updateProgress(total, progress);
        }
    }

    /*更新进度条*/
    private void updateProgress(String s1, String s2) {
        // Integer.valueOf throws NumberFormatException for non-numeric strings.
        int maxSize = Integer.valueOf(s1);
        int progressSize = Integer.valueOf(s2);
        int progress = 0;
        if (maxSize != 0 && progressSize != 0) {
            // Integer percentage: 3 out of 8 gives 300 / 8 = 37. A zero total or zero progress
            // stays at 0.
            progress = (progressSize * 100) / maxSize;
        }
        if (progressBar != null) {
            int count = progressBar.getProgress();
            Logger.debug("BannerView :progress " + count);
            // Animates from 1 to 100 over 1000 ms; BannerAnimationListener receives the bar's
            // current progress and the target percentage.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
            valueAnimator.addUpdateListener(new BannerAnimationListener(this, count, progress));
            valueAnimator.setDuration(PROGRESSBARDURATION).start();
        }
    }

    /**
     * 设置轮播图滚动图片的监听事件
     *
     * @param listener 监听事件
     */
    public void setOnPagerItemClickListener(OnPageSelectedListener listener) {
        this.onPagerItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (onPagerItemClickListener != null) {
            // Reports the entry index (position modulo count), not the raw pager position, and 0
            // before any page has been selected.
            onPagerItemClickListener.onPageSelected(currentPosition);
        }
    }

    /*自动轮播*/
    public final void startAutoScroll() {
        if (pager != null) {
            // Keeps a single-entry banner still, the same as setData does.
            if (count == 1) {
                pager.stop();
            } else {
                pager.start();
            }
        }
    }

    /*停止自动轮播*/
    public final void stopAutoScroll() {
        if (pager != null) {
            pager.stop();
        }
    }

}
