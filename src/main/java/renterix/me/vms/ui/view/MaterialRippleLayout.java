/*
 * Adds nothing of its own: both constructors go straight to FrameLayout, which does all the
 * measuring, layout and drawing.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container that wraps a clickable row (the login rows of the user view, the "watched only" row of
 * the sort panels). Callers only show and hide it, so it lays out its child as a FrameLayout.
 */
public class MaterialRippleLayout extends FrameLayout {

	public MaterialRippleLayout(Context context) {
		super(context);
	}

	public MaterialRippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
