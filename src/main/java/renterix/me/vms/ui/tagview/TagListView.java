/*
 * Keeps its own list of Tag objects parallel to its TagView children, and each view carries its
 * Tag as the view tag. setTags rebuilds both; the select methods change views, the data-change
 * methods change only the Tag flags, and selectTag changes both. onMeasure and onLayout run the
 * same wrapping walk, so the measured height matches where the children land.
 */
package renterix.me.vms.ui.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out as TagViews in rows that wrap at its width. A click on a tag goes to the
 * tag click listener with the view and its Tag; the selection of the views and the checked state
 * of the Tag data are set through the setTag... methods by the text of a tag.
 */
public class TagListView extends ViewGroup implements View.OnClickListener {
	/**
	 * Same order as the children after setTags; the data-change methods read only this list, not
	 * the views.
	 */
	private final List<Tag> tags = new ArrayList<Tag>();
	private TagClickListener onTagClickListener;
	TagListener tagListener;
	private int spacing;

	public TagListView(Context context) {
		super(context);
		init();
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 8 dp converted to pixels; used both between tags in a row and between rows.
		spacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	public void setOnTagClickListener(TagClickListener listener) {
		this.onTagClickListener = listener;
	}

	/** Shows these tags, one TagView each, selected as the tag says. */
	public void setTags(List<Tag> tags) {
		// Clearing first makes a call replace rather than append; a null list throws after the old
		// tags are already gone.
		removeAllViews();
		this.tags.clear();
		for (Tag tag : tags) {
			this.tags.add(tag);
			TagView view = new TagView(getContext());
			view.setText(tag.getText());
			view.setTag(tag);
			view.setSelected(tag.selected);
			view.setOnClickListener(this);
			view.setOnCheckedChangeListener(new TagCheckListener(this, tag));
			addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		if (onTagClickListener != null) {
			// The Tag comes from the view tag, so it is the same object held in tags.
			onTagClickListener.onTagClick((TagView) v, (Tag) v.getTag());
		}
	}

	private TagView viewOf(String text) {
		for (int i = 0; i < getChildCount(); i++) {
			TagView view = (TagView) getChildAt(i);
			// Matching is by text equality, so with duplicate texts only the first view is found,
			// and a null text matches none.
			if (text != null && text.equals(((Tag) view.getTag()).getText())) {
				return view;
			}
		}
		return null;
	}

	/** Selects (or clears) the view of the tag with this text; the others keep their state. */
	public void setTagViewSelected(String text, boolean selected) {
		TagView view = viewOf(text);
		if (view != null) {
			view.setSelected(selected);
		}
	}

	/** Selects (or clears) the view of the tag with this text and clears all the others. */
	public void setTagViewOnlySelected(String text, boolean selected) {
		for (int i = 0; i < getChildCount(); i++) {
			// Clearing every child first means that passing false leaves no view selected.
			getChildAt(i).setSelected(false);
		}
		setTagViewSelected(text, selected);
	}

	/** Sets the tag with this text checked (or not) and the others unchecked. */
	public void setTagDataChange(String text, boolean checked) {
		for (Tag tag : tags) {
			boolean match = text != null && text.equals(tag.getText());
			// Example: with texts A, B, C, ("B", true) leaves only B checked and selected, while
			// ("B", false) clears all three.
			tag.checked = match && checked;
			tag.selected = match && checked;
		}
	}

	/** Sets only the tag with this text checked (or not). */
	public void setTagOnlyDataChange(String text, boolean checked) {
		for (Tag tag : tags) {
			if (text != null && text.equals(tag.getText())) {
				tag.checked = checked;
				tag.selected = checked;
			}
		}
	}

	/** Selects this view alone. */
	public void selectTag(TagView selected) {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			view.setSelected(view == selected);
			((Tag) view.getTag()).selected = view == selected;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// An UNSPECIFIED width means no wrapping, so every child goes on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: width - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, height = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.measure(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth,
					maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The x > 0 check keeps a child wider than the row on a row of its own instead of
			// breaking before it.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				height += rowHeight + spacing;
				x = 0;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// x includes a trailing spacing, so widest subtracts it to measure only the row's
			// content.
			widest = Math.max(widest, x - spacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// Adds the last row, which the loop never closes, plus the vertical padding.
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			// Same wrap rule as onMeasure, offset by the left padding, so rows break at the same
			// children for the same width.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + child.getMeasuredHeight());
			x += w + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
