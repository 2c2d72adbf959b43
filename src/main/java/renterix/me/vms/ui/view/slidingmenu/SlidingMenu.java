/*
 * Stacks three frames: the left menu, the right secondary menu and the content, with the content
 * added last so it draws on top. A menu is shown by sliding the content frame sideways. The
 * showing field records which of the three is visible. showMenu, showSecondaryMenu and showContent
 * change it, call the listeners and run layoutMenus, which sets visibility, padding, content
 * translation and fade from showing, the width and behindOffset. dispatchDraw then paints a shadow
 * along the content's moved edge.
 */
package renterix.me.vms.ui.view.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A content view with a menu behind it on the left and a secondary menu on the right. Showing a
 * menu slides the content aside so that the behind offset of it stays visible.
 */
public class SlidingMenu extends FrameLayout {
	/** setMode value: the left menu only. */
	public static final int LEFT = 0;
	/** setMode value: the right menu only. */
	public static final int RIGHT = 1;
	/** setMode value: the left menu and the secondary right menu. */
	public static final int LEFT_RIGHT = 2;

	private final FrameLayout menuFrame;
	private final FrameLayout secondaryFrame;
	private final FrameLayout contentFrame;
	/**
	 * Decides which of showMenu and showSecondaryMenu have any effect.
	 */
	private int mode = LEFT;
	private int touchModeAbove;
	/**
	 * Pixels of content left visible beside an open menu.
	 */
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private Drawable secondaryShadow;
	private boolean fadeEnabled = true;
	private int pagerPosition;
	/** 0: content shown, 1: left menu shown, 2: secondary menu shown. */
	private int showing;
	private SlidingMenuOpenListener openListener;
	private SlidingMenuOpenedListener openedListener;
	private SlidingMenuCloseListener closeListener;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		// Both menus start hidden, so only the content is drawn until a menu opens.
		menuFrame.setVisibility(View.GONE);
		secondaryFrame.setVisibility(View.GONE);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		contentFrame.removeAllViews();
		contentFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		menuFrame.removeAllViews();
		menuFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Inflates the layout as the secondary (right) menu; topPadding keeps it below the status bar.
	 */
	public void setSecondaryMenu(int layoutId, int topPadding) {
		secondaryFrame.removeAllViews();
		View view = LayoutInflater.from(getContext()).inflate(layoutId, secondaryFrame, false);
		secondaryFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Only the top padding is set; layoutMenus keeps it and changes just the left padding.
		secondaryFrame.setPadding(0, topPadding, 0, 0);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** The page of the content's pager, which tells from which edges a menu may be dragged. */
	public void setPagerPosition(int position) {
		pagerPosition = position;
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		// The layout is redone only when a menu is showing; otherwise the next open uses the new
		// value.
		if (showing != 0) {
			layoutMenus();
		}
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadow = getResources().getDrawable(resId);
	}

	/** With fading, the menu behind fades in as the content slides away. */
	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setOnOpenListener(SlidingMenuOpenListener listener) {
		openListener = listener;
	}

	public void setOnOpenedListener(SlidingMenuOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnCloseListener(SlidingMenuCloseListener listener) {
		closeListener = listener;
	}

	public boolean isMenuShowing() {
		return showing != 0;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == 2;
	}

	public void showMenu(boolean animate) {
		// In RIGHT mode the left menu never opens.
		if (mode != RIGHT) {
			open(1, animate);
		}
	}


	public void showSecondaryMenu() {
		// In LEFT mode the secondary menu never opens.
		if (mode != LEFT) {
			open(2, true);
		}
	}

	public void showContent(boolean animate) {
		// If the content is already showing, nothing is laid out and no close callback fires.
		if (showing == 0) {
			return;
		}
		showing = 0;
		layoutMenus();
		if (closeListener != null) {
			closeListener.onMenuClosed();
		}
	}

	private void open(int which, boolean animate) {
		// Reopening the shown menu does nothing; switching straight from one menu to the other
		// fires no close callback.
		if (showing == which) {
			return;
		}
		if (openListener != null) {
			// The opening callback runs before the state changes, and the opened callback after
			// the new layout.
			openListener.onMenuOpening(which == 1);
		}
		showing = which;
		layoutMenus();
		if (openedListener != null) {
			openedListener.onMenuOpened(which == 1);
		}
	}

	private void layoutMenus() {
		// Example: width 1080 and offset 200 give shift 880, moving the content 880 px right for
		// the left menu or left for the secondary, so 200 px stay visible; it is clamped to 0 when
		// the offset exceeds the width.
		int shift = Math.max(0, getWidth() - behindOffset);
		menuFrame.setVisibility(showing == 1 ? View.VISIBLE : View.GONE);
		secondaryFrame.setVisibility(showing == 2 ? View.VISIBLE : View.GONE);
		// The left menu's right padding keeps its views out of the strip the content still covers;
		// the secondary menu mirrors this with left padding and keeps its top padding.
		menuFrame.setPadding(0, 0, showing == 1 ? behindOffset : 0, 0);
		secondaryFrame.setPadding(showing == 2 ? behindOffset : 0, secondaryFrame.getPaddingTop(), 0, 0);
		contentFrame.setTranslationX(showing == 1 ? shift : showing == 2 ? -shift : 0);
		// The content drops to half opacity while a menu is open, when fading is on.
		contentFrame.setAlpha(showing != 0 && fadeEnabled ? 0.5f : 1f);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The shift depends on the width, so a resize recomputes it while a menu is open.
		if (showing != 0) {
			layoutMenus();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The shadow falls on the menu beside the edge of the content that slid over it.
		Drawable edge = showing == 1 ? shadow : showing == 2 ? secondaryShadow : null;
		if (edge != null && shadowWidth > 0) {
			int x = (int) contentFrame.getTranslationX();
			if (showing == 1) {
				// The content is moved right by x, so the shadow ends at its left edge; x 880 with
				// shadow width 20 spans 860 to 880.
				edge.setBounds(x - shadowWidth, 0, x, getHeight());
			} else {
				// x is negative here, so the content's right edge sits at width plus x; width 1080
				// and x -880 put the shadow from 200 to 200 plus its width.
				edge.setBounds(getWidth() + x, 0, getWidth() + x + shadowWidth, getHeight());
			}
			edge.draw(canvas);
		}
	}
}
