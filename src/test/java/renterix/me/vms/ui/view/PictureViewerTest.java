/*
 * Checks that GalleryViewPager turns pages on a horizontal swipe only while the shown
 * GalleryImageView is at its original scale. open builds a three-page adapter of 400x300 bitmaps
 * and lays the pager out at 480x800. It also keeps the pager's imageView field pointing at the
 * primary page, which the pager looks at during drags. drag sends a down, ten moves and an up
 * through dispatchTouchEvent, then idles the main looper so the settling scroll finishes.
 */
package renterix.me.vms.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The full-screen viewer: GalleryViewPager turns pages of GalleryImageViews by swiping. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PictureViewerTest {

	private GalleryViewPager pager;
	/**
	 * Filled by instantiateItem, indexed by page position, so the tests can reach the page views
	 * the pager created.
	 */
	private final GalleryImageView[] pages = new GalleryImageView[3];

	private void open() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pager = new GalleryViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				GalleryImageView page = new GalleryImageView(container.getContext());
				// Every page gets its own 400x300 bitmap, so the zoom test has content to scale.
				page.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.RGB_565));
				pages[position] = page;
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				// as the app's ImagePagerAdapter does: the pager asks the shown picture
				pager.imageView = (GalleryImageView) object;
			}
		});
		activity.setContentView(pager);
		// The explicit measure and layout give the pager a width of 480 pixels, against which the
		// swipe distances below are judged; without them the pager has no size.
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		// Runs the pager's queued work so the pages exist before any touch arrives.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drag from fromX to toX, given to the pager as the window gives it. */
	private void drag(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// y stays at 400 throughout, so the drag is purely horizontal.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 50 ms apart, each a tenth of the way: from 400 to 100 the finger steps by
			// -30 px.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 10, 400, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, toX, 400, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void swipingAnUnzoomedPictureTurnsThePage() {
		open();
		// A 300 px drag to the left, more than half of the 480 px width, moves to page 1; the
		// reverse drag goes back to page 0.
		drag(pager, 400, 100);
		assertEquals(1, pager.getCurrentItem());
		drag(pager, 100, 400);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void aZoomedPictureIsDraggedInsteadOfTurningThePage() {
		open();
		GalleryImageView picture = pages[0];
		// a double tap zooms in about the tap point, away from the picture's edges
		long t = SystemClock.uptimeMillis();
		// Two down/up pairs 100 ms apart, both at the centre (240, 400), count as a double tap.
		for (int tap = 0; tap < 2; tap++) {
			picture.dispatchTouchEvent(MotionEvent.obtain(t, t + tap * 100, MotionEvent.ACTION_DOWN, 240, 400, 0));
			picture.dispatchTouchEvent(MotionEvent.obtain(t, t + tap * 100 + 50, MotionEvent.ACTION_UP, 240, 400, 0));
		}
		assertEquals(false, picture.isOriginalScale());
		// The same 300 px drag that turned the page in the other test now leaves page 0 current.
		drag(pager, 400, 100);
		assertEquals(0, pager.getCurrentItem());
	}
}
