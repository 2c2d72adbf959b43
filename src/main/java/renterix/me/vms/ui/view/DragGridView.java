/*
 * Lets the user reorder grid cells by long-pressing one and dragging a translucent snapshot of it.
 * dispatchTouchEvent records the pressed cell, its snapshot and the offsets, then posts
 * longPressRunnable after dragResponseMS; leaving the pressed cell before then cancels it. Once
 * dragging is set and dragImage exists, onTouchEvent moves the floating window with the finger,
 * asks the adapter to move the item when the finger is over another cell, and posts
 * autoScrollRunnable. On release it removes the image and saves the category order, while
 * animateReorder slides displaced cells using the column count and spacing mirrored by the
 * overridden setters and onMeasure.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import renterix.me.vms.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.ui.adapter.SortableStringAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Grid that lets a long-pressed item be dragged as a floating copy. The adapter order changes as
 * the finger crosses other cells, and the category order is saved to PreferenceStore on release. The
 * adapter must be a SortableStringAdapter.
 */
public class DragGridView extends GridView {
	/** 列 */
	int numColumns;
	/** 水平间距 */
	int horizontalSpacing;
	/** 垂直间距 */
	int verticalSpacing;
	/** 列宽 */
	private int columnWidth;
	/** 列数是否已设置 */
	private boolean numColumnsSet;
	/**
	 * Last finger position seen during a drag, in grid coordinates, updated on every drag move.
	 */
	private int moveX;
	int moveY;

	/**
	 * Delay in milliseconds between the press and longPressRunnable running; changed through
	 * setDragResponseMS.
	 */
	private long dragResponseMS = 100;

	private SortableStringAdapter adapter;

	boolean dragging = false;

	View downView = null;

	/**
	 * Adapter position under the finger at the press; it is the source index passed to
	 * adapter.moveItem.
	 */
	int downPosition;
	/**
	 * Screen coordinate minus grid coordinate of the press, used to turn grid coordinates into
	 * positions for the floating window.
	 */
	int rawOffsetX;
	int rawOffsetY;
	/**
	 * Finger position inside the pressed cell, so the snapshot keeps the same grip point instead
	 * of jumping its corner to the finger.
	 */
	int pressOffsetX;
	int pressOffsetY;
	/**
	 * Set to one fifth and four fifths of the grid height on each press.
	 */
	int topEdge;
	int bottomEdge;
	int downX;
	int downY;

	/**
	 * Checked before every reorder; when false the snapshot still follows the finger but the
	 * adapter is not changed.
	 */
	boolean canReorder = true;

	/**
	 * Snapshot of the pressed cell, rebuilt on every press that lands on a cell.
	 */
	Bitmap dragBitmap;

	Vibrator vibrator;
	WindowManager windowManager;
	WindowManager.LayoutParams dragParams;
	Handler handler = new Handler();
	private Runnable longPressRunnable = new DragStartTask(this);

	int statusBarHeight;

	ImageView dragImage;
	Runnable autoScrollRunnable = new AutoScrollTask(this);
	private ViewMarker orderChangedListener;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// getStatusBarHeight casts the context to Activity, so this view must be inflated with an
		// Activity context.
		statusBarHeight = getStatusBarHeight(context);
		// -1 tells onMeasure to derive the column count itself because setNumColumns has not
		// supplied one.
		if (!numColumnsSet) {
			numColumns = -1;
		}
	}

	/**
	 * 交换位置后，将经过的项目平移到新位置
	 */
	void animateReorder(int oldPosition, int newPosition) {
		// After the adapter move, each view between the two positions shows the item from its
		// neighbour, so it starts translated to that neighbour's slot and animates back to zero
		// offset.
		boolean isForward = newPosition > oldPosition;
		List<Animator> animators = new LinkedList<Animator>();
		if (isForward) {
			for (int pos = oldPosition; pos < newPosition; pos++) {
				View view = getChildAt(pos - getFirstVisiblePosition());
				// A view in the last column received the item from the first column of the next
				// row. With 4 columns and pos 3 it starts 3 cells left and one row down.
				if ((pos + 1) % numColumns == 0) {
					animators.add(createTranslateAnimator(view,
							-(view.getWidth() + horizontalSpacing) * (numColumns - 1),
							view.getHeight() + verticalSpacing));
				} else {
					// Otherwise the item came from the cell to the right, so the view starts one
					// cell width plus spacing to the right.
					animators.add(createTranslateAnimator(view,
							view.getWidth() + horizontalSpacing, 0));
				}
			}
		} else {
			for (int pos = oldPosition; pos > newPosition; pos--) {
				View view = getChildAt(pos - getFirstVisiblePosition());
				// Moving backward, a view in the first column received the item from the end of
				// the previous row, so it starts numColumns - 1 cells right and one row up.
				if (pos % numColumns == 0) {
					animators.add(createTranslateAnimator(view,
							(view.getWidth() + horizontalSpacing) * (numColumns - 1),
							-view.getHeight() - verticalSpacing));
				} else {
					animators.add(createTranslateAnimator(view,
							-view.getWidth() - horizontalSpacing, 0));
				}
			}
		}
		AnimatorSet resultSet = new AnimatorSet();
		resultSet.playTogether(animators);
		resultSet.setDuration(300);
		resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
		// All slides run together for 300 ms, and DragAnimatorListener is attached to the whole
		// set.
		resultSet.addListener(new DragAnimatorListener(this));
		resultSet.start();
	}

	/**
	 * 创建跟随手指移动的半透明拖动图像
	 */
	void createDragImage(Bitmap bitmap, int downX, int downY) {
		dragParams = new WindowManager.LayoutParams();
		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Same formula onTouchEvent uses on each move. With downX 100, rawOffsetX 50 and
		// pressOffsetX 20, x is 130, the cell's left edge on screen; statusBarHeight is subtracted
		// from y.
		dragParams.x = downX - pressOffsetX + rawOffsetX;
		dragParams.y = downY - pressOffsetY + rawOffsetY - statusBarHeight;
		dragParams.alpha = 0.55f;
		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not touchable and not focusable, so touch events keep reaching the grid underneath
		// during the drag.
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		dragImage = new ImageView(getContext());
		dragImage.setImageBitmap(bitmap);
		windowManager.addView(dragImage, dragParams);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Kept as a SortableStringAdapter for moveItem and setHighlightPosition; any other adapter
		// type makes this cast throw.
		this.adapter = (SortableStringAdapter) adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void setNumColumns(int numColumns) {
		// This override and the spacing and width setters below keep a copy of each value for
		// onMeasure and animateReorder.
		super.setNumColumns(numColumns);
		numColumnsSet = true;
		this.numColumns = numColumns;
	}

	@Override
	public void setColumnWidth(int columnWidth) {
		super.setColumnWidth(columnWidth);
		this.columnWidth = columnWidth;
	}

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
		this.horizontalSpacing = horizontalSpacing;
	}

	@Override
	public void setVerticalSpacing(int verticalSpacing) {
		super.setVerticalSpacing(verticalSpacing);
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only runs while no column count was set. Example: width 500, columnWidth 120, spacing 20
		// gives 4 columns, but 4*120+3*20 = 540 exceeds 500, so it drops to 3 (400). A width below
		// one column gives 1, and no column width gives 2.
		if (numColumns == -1) {
			if (this.columnWidth > 0) {
				int width = Math.max(MeasureSpec.getSize(widthMeasureSpec)
						- getPaddingLeft() - getPaddingRight(), 0);
				int numColumns = width / columnWidth;
				if (numColumns > 0) {
					// 列间留空隙
					while (numColumns != 1
							&& (numColumns * columnWidth + (numColumns - 1)
									* horizontalSpacing) > width) {
						numColumns--;
					}
				} else {
					numColumns = 1;
				}
				this.numColumns = numColumns;
			} else {
				numColumns = 2;
			}
		}
		// The derived count is only stored in the field for the reorder math; the count GridView
		// lays out with is left unchanged.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 设置长按开始拖动的响应时间
	 * 
	 * @param dragResponseMS
	 */
	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMS = dragResponseMS;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.downX = (int) ev.getX();
			this.downY = (int) ev.getY();
			// A press outside every cell skips all drag setup and is handled by GridView alone.
			downPosition = pointToPosition(downX, downY);
			if (downPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}

			handler.postDelayed(longPressRunnable, dragResponseMS);

			downView = getChildAt(downPosition - getFirstVisiblePosition());
			pressOffsetY = downY - downView.getTop();
			pressOffsetX = downX - downView.getLeft();
			rawOffsetY = (int) (ev.getRawY() - this.downY);
			rawOffsetX = (int) (ev.getRawX() - this.downX);
			topEdge = getHeight() / 5;
			bottomEdge = getHeight() * 4 / 5;

			// Builds the cell's drawing cache, copies it into an independent bitmap, then frees
			// the cache so later redraws of the cell cannot change the snapshot.
			downView.setDrawingCacheEnabled(true);
			dragBitmap = Bitmap.createBitmap(downView.getDrawingCache());
			downView.destroyDrawingCache();
			break;
		case MotionEvent.ACTION_MOVE:
			boolean moved = true;
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();

			// The pending long press is cancelled once the finger leaves the pressed cell's
			// bounds, so a scroll or swipe never starts a drag.
			View child = downView;
			if (child != null) {
				int left = child.getLeft();
				int top = child.getTop();
				if (moveX >= left
						&& moveX <= (left + child.getWidth())
						&& moveY >= top
						&& moveY <= (top + child.getHeight())) {
					moved = false;
				}
			}
			if (moved) {
				handler.removeCallbacks(longPressRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Both pending tasks are removed on release so neither a drag start nor an auto-scroll
			// step runs after the finger lifts.
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(autoScrollRunnable);
			break;
		default:
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Drag handling runs only after dragging is set and the floating image exists; otherwise
		// events go straight to GridView.
		if (dragging && dragImage != null) {
			int action = ev.getAction();

			switch (action) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				
				int dragX = moveX;
				int dragY = moveY;
				dragParams.x = dragX - pressOffsetX + rawOffsetX;
				dragParams.y = dragY - pressOffsetY + rawOffsetY
						- statusBarHeight;
				windowManager.updateViewLayout(dragImage,
						dragParams);

				int position = pointToPosition(dragX, dragY);
				// 位置已改变且没有超出GridView边界
				if (position != downPosition && position != -1 && canReorder) {
					adapter.moveItem(downPosition, position);
					// 高亮刚刚放置的项目
					adapter.setHighlightPosition(position);

					final ViewTreeObserver observer = getViewTreeObserver();
					observer.addOnPreDrawListener(new ScrollOnPreDrawListener(
							this, observer, position));
				}
				// Posted on every drag move, so the auto-scroll task is re-queued while the finger
				// keeps moving.
				handler.post(autoScrollRunnable);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				View downView = getChildAt(downPosition
						- getFirstVisiblePosition());
				if (downView != null) {
					// Makes the cell at the press position visible again.
					downView.setVisibility(View.VISIBLE);
				}
				adapter.setHighlightPosition(-1);
				if (dragImage != null) {
					windowManager.removeView(dragImage);
					dragImage = null;
				}
				dragging = false;
				
				// Rebuilds the saved order from the adapter's current titles. Each of the five
				// localized category names maps to a fixed numeric code, and items matching none
				// are skipped.
				String movies = getResources().getString(R.string.movies);
				String movie = getResources().getString(R.string.movie);
				String episode = getResources().getString(R.string.episode);
				String music = getResources().getString(R.string.music);
				String video = getResources().getString(R.string.videos);
				SortableStringAdapter adp = (SortableStringAdapter) getAdapter();
				adp.notifyDataSetChanged();
				List<String> items = adp.getItems();
				List<String> list = new ArrayList<String>();
				StringBuilder sb = new StringBuilder();
				
				for (int i = 0; i < items.size(); i++) {
					if (movies.equals(items.get(i))) {
						sb.append(102);
						list.add(movies);
					} else if (movie.equals(items.get(i))) {
						sb.append(103);
						list.add(movie);
					} else if (episode.equals(items.get(i))) {
						sb.append(101);
						list.add(episode);
					} else if (music.equals(items.get(i))) {
						sb.append(100);
						list.add(music);
					} else if (video.equals(items.get(i))) {
						sb.append(104);
						list.add(video);
					}
					// The comma depends only on the index, so an unmatched item still leaves a
					// separator. Items [music, movies] produce "100,102".
					if (i != items.size()-1) {
						sb.append(",");
					}
				}
				String needSave = PreferenceStore.getString("category_list_key", "");
				// Writes the preference only when the order string differs from the stored one.
				if (!sb.toString().equals(needSave)) {
					PreferenceStore.putString("category_list_key", sb.toString());
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	static AnimatorSet createTranslateAnimator(View view, float deltaX,
			float deltaY) {
		// Animates both axes from the given offset to 0, so the view is drawn starting at its old
		// slot and ends at its new layout position.
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(view,
				"translationX", new float[] { deltaX, 0 });
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(view,
				"translationY", new float[] { deltaY, 0 });
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animatorX, animatorY);
		return animatorSet;
	}

	private static int getStatusBarHeight(Context context) {
		Rect rect = new Rect();
		Window window = ((Activity) context).getWindow();
		View decorView = window.getDecorView();
		decorView.getWindowVisibleDisplayFrame(rect);
		// The visible frame's top is the status bar height once the window is laid out.
		int statusBarHeight = rect.top;

		// A zero top makes it fall back to reading status_bar_height from the platform's internal
		// dimension resources by reflection; if that throws, 0 is returned.
		if (statusBarHeight != 0) {
			return statusBarHeight;
		} else {
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimenInstance = dimenClass.newInstance();
				String str = dimenClass
						.getField("status_bar_height").get(dimenInstance)
						.toString();
				int resourceId = Integer.parseInt(str);
				statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return statusBarHeight;
	}
	
	public void setOnOrderChangedListener(ViewMarker listener) {
		this.orderChangedListener = listener;
	}
}
