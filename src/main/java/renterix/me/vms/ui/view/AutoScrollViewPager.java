/*
 * ViewPager that advances pages on a timer: start sets a flag and queues message 0 on
 * AutoScrollHandler after interval ms, and scheduleNext replaces any pending message.
 * scrollToNextItem moves one page in the configured direction and wraps to the other end when
 * cycling. Touch handling pauses the timer on press and resumes it on release, and border modes 1
 * and 2 decide what happens at the first or last page. At construction the pager's private
 * scroller is replaced by reflection with a FixedDurationScroller, so scroll duration can be
 * scaled.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * 自动轮播viewpager
 */
public class AutoScrollViewPager extends ViewPager {
    private int direction = 1;                  //轮播方向，0为上一页方向，其他为下一页方向
    long interval = 2500L;                   //轮播间隔
    private boolean cycle = true;               // 是否循环轮播
    private boolean stopScrollWhenTouch = true; // 是否在点击时停止轮播
    private int slideBorderMode = 0;            // 滑动到最边界时的处理模式
    private boolean borderAnimation = true;     // 在滑动到最边界自动回滚到另外一边时是否显示切换动画
    private Handler handler;
    private boolean started = false;
    private boolean stoppedByTouch = false;
    private float touchX = 0f;
    private float downX = 0f;
    private FixedDurationScroller scroller = null;

    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        handler = new AutoScrollHandler(this, (byte) 0);
        try {
            // Reflection on ViewPager's private fields; if a lookup fails, the exception is only
            // printed and scroller stays null.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);            //mScroller是ViewPager的字段
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new FixedDurationScroller(getContext());
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 开启轮播 */
    public final void start() {
        started = true;
        scheduleNext(interval);
    }

    /* 停止轮播 */
    public final void stop() {
        started = false;
        // Removes only the queued tick; a page scroll already under way carries on.
        handler.removeMessages(0);
    }

    /**
     * 设置viewpager切换动画时长
     *
     * @param factor
     */
    public void setScrollDurationFactor(double factor) {
        scroller.setScrollFactor(factor);
    }


    final void scheduleNext(long delay) {
        // Clearing first keeps at most one tick pending, so repeated start calls do not speed up
        // the rotation.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    /* 滚到下一页 */
    public final void scrollToNextItem() {
        PagerAdapter pagerAdapter = getAdapter();
        int nextItem = getCurrentItem();
        if (pagerAdapter != null) {
            int itemCount = pagerAdapter.getCount();
            // With a null adapter, zero pages or one page, nothing rotates.
            if (itemCount <= 1) {
                return;
            }

            if (direction == 0) {
                nextItem--;
            } else {
                nextItem++;
            }
            // Example: 3 pages moving forward from item 2 give 3, which equals itemCount, so with
            // cycle on the pager goes back to 0; with cycle off it stays on the last page.
            if (nextItem < 0) {
                if (cycle) {
                    setCurrentItem(itemCount - 1);
                }
            } else if (nextItem == itemCount) {
                if (cycle) {
                    setCurrentItem(0);
                }
            } else {
                setCurrentItem(nextItem, true);
            }
        }
    }

    /* 触屏事件处理 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        /* 触屏停止轮播 */
        if (stopScrollWhenTouch) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP: a press while running stops the timer
            // and marks it, and only a release after such a press restarts it.
            if ((ev.getAction() == 0) && started) {
                stoppedByTouch = true;
                stop();
            } else if (ev.getAction() == 1 && stoppedByTouch) {
                stoppedByTouch = false;
                this.start();
            }
        }
        /* touch到边界事件处理 */
        if (slideBorderMode == 2 || slideBorderMode == 1) {
            touchX = ev.getX();                     //当前touch点坐标
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;                       //down时坐标
            }
            int item = getCurrentItem();
            PagerAdapter pagerAdapter = getAdapter();
            int pageCount = pagerAdapter == null ? 0 : pagerAdapter.getCount();
            /* 拦截touch事件 */
            if ((item == 0 && downX <= touchX) || item == pageCount - 1 && downX >= touchX) {
                if (slideBorderMode == 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (pageCount > 1) {
                        // Mode 1 jumps to the mirrored page: with 5 pages, item 0 goes to 4 and
                        // item 4 goes to 0.
                        setCurrentItem(pageCount - item - 1, borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(ev);
            }
        }
        // handle scroller touch gesture
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setBorderAnimation(boolean isBorderAnimation) {
        this.borderAnimation = isBorderAnimation;
    }
}
