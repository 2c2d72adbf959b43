/*
 * Draws a sliding on/off switch, with a thumb over a track, to the right of the compound button's
 * text, toggled by a tap or by dragging the thumb. The constructor reads styled attributes;
 * onMeasure builds the label layouts and sizes the track; onLayout places it by vertical gravity;
 * onDraw paints track, thumb and label. thumbPosition is the shared state. setChecked and onLayout
 * snap it to 0 or getThumbScrollRange(), dragging moves it between those ends, and shouldToggle
 * reads it to choose the track and the label. touchMode tracks the gesture: 0 idle, 1 pressed on
 * the thumb, 2 dragging.
 */
package renterix.me.vms.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import renterix.me.phone.vr.R;

public class SwitchButton extends CompoundButton {
    // Enum for the "typeface" XML parameter.
    private static final int SANS = 1;
    private static final int SERIF = 2;
    private static final int MONOSPACE = 3;
    /**
     * Merged into the drawable state while checked, so state-list thumb and track drawables show
     * their checked look.
     */
    private static final int[] CHECKED_STATE = { android.R.attr.state_checked };
    /**
     * Stands in for a null label in makeLayout, so a layout always exists.
     */
    private static final String EMPTY_STRING = "";
    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    /**
     * When both of these are set, trackDrawable swaps between them by checked state and by thumb
     * position.
     */
    private Drawable trackOnDrawable;
    private Drawable trackOffDrawable;
    private int thumbTextPadding;
    private int switchMinWidth;
    private int switchMinHeight;
    private int switchPadding;
    private CharSequence textOn;
    private CharSequence textOff;
    /**
     * Shared scratch rect: track and thumb padding are both read into it, so it holds whichever
     * drawable's padding was fetched last.
     */
    private final Rect trackPadding = new Rect();
    private TextPaint textPaint;
    private ColorStateList textColors;
    private Layout textOnLayout;
    private Layout textOffLayout;
    /**
     * Pixel offset of the thumb from the track's inner left edge, kept within
     * 0..getThumbScrollRange().
     */
    private float thumbPosition;
    @SuppressLint("Recycle")
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int switchWidth;
    private int switchHeight;
    private int thumbWidth;
    private int touchSlop;
    private int minFlingVelocity;
    private float downX;
    private float downY;
    private int touchMode;
    /**
     * Track bounds, set in onLayout and used by onDraw and by the touch hit test.
     */
    private int trackLeft;
    private int trackTop;
    private int trackRight;
    private int trackBottom;

    public SwitchButton(final Context context) {
        this(context, null);
    }

    public SwitchButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 2130771973);
    }

    public SwitchButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = getResources().getDisplayMetrics().density;
        // Track falls back to index 4 only when either of the on/off drawables at indices 0 and 1
        // is missing; onMeasure needs a non-null trackDrawable.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.Switch, defStyle, 0);
        trackOnDrawable = styledAttributes.getDrawable(0);
        trackOffDrawable = styledAttributes.getDrawable(1);
        if (hasTrackDrawables()) {
            trackDrawable = trackOffDrawable;
        } else {
            trackDrawable = styledAttributes.getDrawable(4);
        }
        thumbDrawable = styledAttributes.getDrawable(3);
        textOn = styledAttributes.getText(5);
        textOff = styledAttributes.getText(6);
        thumbTextPadding = styledAttributes.getDimensionPixelSize(7, 0);
        switchMinWidth = styledAttributes.getDimensionPixelSize(9, 0);
        switchMinHeight = styledAttributes.getDimensionPixelSize(2, 0);
        switchPadding = styledAttributes.getDimensionPixelSize(10, 0);
        int appearance = styledAttributes.getResourceId(8, 0);
        // Without an appearance resource, textColors stays null and onDraw leaves the paint color
        // as it is.
        if (appearance != 0) {
            setSwitchTextAppearance(context, appearance);
        }
        styledAttributes.recycle();

        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        // setChecked(isChecked()) picks the matching track drawable and snaps the thumb;
        // switchWidth is still 0 here, so onLayout recomputes the position once sizes exist.
        refreshDrawableState();
        setChecked(isChecked());
    }

    /**
     * Colors fall back to the button's own text colors. The size applies only when non-zero and
     * different. Typeface codes 1–3 map to sans, serif and monospace, and the style index, -1 when
     * absent, goes to setSwitchTypeface.
     */
    public void setSwitchTextAppearance(final Context context, final int resid) {
        TypedArray appearance = context.obtainStyledAttributes(resid, R.styleable.TextAppearance);
        ColorStateList colors;
        int ts;
        colors = appearance.getColorStateList(0);
        if (colors != null) {
            textColors = colors;
        } else {
            textColors = getTextColors();
        }
        ts = appearance.getDimensionPixelSize(1, 0);
        if (ts != 0) {
            if (ts != textPaint.getTextSize()) {
                textPaint.setTextSize(ts);
                // Text width feeds the switch width. The cached layouts are dropped by
                // setSwitchTypeface at the end, so they are rebuilt at the new size.
                requestLayout();
            }
        }

        final int typefaceIndex = appearance.getInt(3, -1);
        final int styleIndex = appearance.getInt(2, -1);
        Typeface tf = null;
        switch (typefaceIndex) {
            case SANS:
                tf = Typeface.SANS_SERIF;
                break;

            case SERIF:
                tf = Typeface.SERIF;
                break;

            case MONOSPACE:
                tf = Typeface.MONOSPACE;
                break;
        }

        setSwitchTypeface(tf, styleIndex);
        appearance.recycle();
    }

    private boolean hasTrackDrawables() {
        return trackOnDrawable != null && trackOffDrawable != null;
    }

    /**
     * With a positive style, a styled typeface is made and any style bits it lacks are faked. For
     * example, style 3 (bold italic) on a typeface whose style is 1 gives need = 3 & ~1 = 2, so
     * italic is faked with a -0.25 skew and bold is not faked.
     */
    public void setSwitchTypeface(final Typeface tf, int style) {
        if (style > 0) {
            Typeface typeface;
            if (tf == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(tf, style);
            }

            setSwitchTypeface(typeface);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
            int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);

        } else {
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setSwitchTypeface(tf);
        }
        // The layouts are cleared so the next onMeasure rebuilds them with the changed paint.
        textOnLayout = null;
        textOffLayout = null;
        requestLayout();
    }

    /**
     * The shown track does not change until the next setChecked or onDraw picks it up.
     */
    public void setTrackOnDrawable(final Drawable trackOnDrawable) {
        this.trackOnDrawable = trackOnDrawable;
        // to recalculate size changes of either track drawable
        requestLayout();
    }

    public void setTrackOnResource(final int resId) {
        setTrackOnDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setTrackOffDrawable(final Drawable trackOffDrawable) {
        this.trackOffDrawable = trackOffDrawable;
        // to recalculate size changes of either track drawable
        requestLayout();
    }

    public void setTrackOffResource(final int resId) {
        setTrackOffDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setSwitchMinHeight(final int pixels) {
        switchMinHeight = pixels;
        requestLayout();
    }

    /**
     * Compares by reference and does nothing for the same typeface; otherwise it drops both label
     * layouts so they are rebuilt.
     */
    public void setSwitchTypeface(final Typeface tf) {
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);
            textOnLayout = null;
            textOffLayout = null;
            requestLayout();
            invalidate();
        }
    }

    public void setSwitchPadding(final int pixels) {
        switchPadding = pixels;
        requestLayout();
    }

    public void setSwitchMinWidth(final int pixels) {
        switchMinWidth = pixels;
        requestLayout();
    }

    public void setThumbTextPadding(final int pixels) {
        thumbTextPadding = pixels;
        requestLayout();
    }

    /**
     * If both on and off drawables are set, the next setChecked or onDraw replaces this track
     * again.
     */
    public void setTrackDrawable(final Drawable track) {
        trackDrawable = track;
        requestLayout();
    }

    public void setTrackResource(final int resId) {
        setTrackDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setThumbDrawable(final Drawable thumb) {
        thumbDrawable = thumb;
        requestLayout();
    }

    public void setThumbResource(final int resId) {
        setThumbDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * Only this label's layout is dropped; the other stays cached.
     */
    public void setTextOn(final CharSequence textOn) {
        this.textOn = textOn;
        textOnLayout = null;
        requestLayout();
    }

    public void setTextOff(final CharSequence textOff) {
        this.textOff = textOff;
        textOffLayout = null;
        requestLayout();
    }

    @SuppressLint("NewApi")
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (textOnLayout == null) {
            textOnLayout = makeLayout(textOn);
        }
        if (textOffLayout == null) {
            textOffLayout = makeLayout(textOff);
        }

        trackDrawable.getPadding(trackPadding);
        final int maxTextWidth = Math.max(textOnLayout.getWidth(), textOffLayout.getWidth());
        final int switchWidth = Math.max(switchMinWidth, maxTextWidth * 2 + trackPadding.left + trackPadding.right);
        int switchHeight;
        if (switchMinHeight <= 0) {
            switchHeight = trackDrawable.getIntrinsicHeight();
        } else {
            switchHeight = Math.max(switchMinHeight, trackPadding.top + trackPadding.bottom);
        }
        thumbWidth = switchHeight;
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the height is raised here so the track fits; on Honeycomb and later the measured
        // width keeps its state bits.
        if (getMeasuredHeight() < switchHeight) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setMeasuredDimension(getMeasuredWidthAndState(), switchHeight);
            } else {
                setMeasuredDimension(getMeasuredWidth(), switchHeight);
            }
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        final Layout layout = isChecked() ? textOnLayout : textOffLayout;
        if ((layout != null) && !TextUtils.isEmpty(layout.getText())) {
            event.getText().add(layout.getText());
        }
        return false;
    }

    /**
     * The layout is exactly as wide as the text (rounded up), so its width can be used directly as
     * a label width; null text gives width 0.
     */
    private Layout makeLayout(final CharSequence text) {
        CharSequence textToUse = text == null ? EMPTY_STRING : text;
        return new StaticLayout(textToUse, textPaint, (int) Math.ceil(Layout.getDesiredWidth(textToUse, textPaint)),
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        velocityTracker.addMovement(event);
        final int action;
        if (Build.VERSION.SDK_INT >= 8) {
            action = event.getActionMasked();
        } else {
            action = event.getAction();
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            final float x = event.getX();
            final float y = event.getY();
            if (isEnabled()) {
                // trackPadding now holds the thumb's padding. Hit box example: trackLeft 200,
                // thumbPosition 30.4 rounded to 30, slop 8, thumbWidth 40, zero padding gives left
                // 222 and right 222+40+8 = 270, vertically the track plus slop.
                thumbDrawable.getPadding(trackPadding);

                final int top = trackTop - touchSlop;
                final int left = trackLeft + (int) (thumbPosition + 0.5f) - touchSlop;
                final int right = left + thumbWidth + trackPadding.left + trackPadding.right + touchSlop;
                final int bottom = trackBottom + touchSlop;

                if (x > left && x < right && y > top && y < bottom) {
                    touchMode = 1;
                    downX = x;
                    downY = y;
                }
            }
            break;
        }

        case MotionEvent.ACTION_MOVE:
            switch (touchMode) {
            // A press becomes a drag once either axis moves past the slop; the parent is then kept
            // from intercepting, and the down point resets so the thumb starts moving from here.
            case 1:
                final float x2 = event.getX();
                final float y2 = event.getY();
                if (Math.abs(x2 - downX) > touchSlop || Math.abs(y2 - downY) > touchSlop) {
                    touchMode = 2;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    downX = x2;
                    downY = y2;
                    return true;
                }
                break;

            case 2:
                final float x = event.getX();
                // The thumb follows the finger's delta, clamped to the range. Example:
                // thumbPosition 10, downX 100, x 115 and range 20 give min(25, 20) = 20.
                final float newPos = Math.max(0, Math.min(x - downX + thumbPosition, getThumbScrollRange()));
                if (newPos != thumbPosition) {
                    thumbPosition = newPos;
                    downX = x;
                    invalidate();
                }
                return true;
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // After a drag, a synthetic cancel is sent to the superclass so releasing does not
            // also count as a click toggle.
            if (touchMode == 2) {
                touchMode = 0;
                final boolean commitChange = event.getAction() == MotionEvent.ACTION_UP && isEnabled();

                // Cancel any ongoing activity
                final MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancelEvent);
                cancelEvent.recycle();

                // Commit the change if the event is up and not canceled and the switch
                // has not been disabled during the drag
                if (commitChange) {
                    // Velocity is in pixels per second; a fling faster than the minimum decides by
                    // direction, with rightward meaning checked. Otherwise the halfway rule
                    // applies.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float xvel = velocityTracker.getXVelocity();
                    boolean newState;
                    if (Math.abs(xvel) > minFlingVelocity) {
                        newState = xvel > 0;
                    } else {
                        newState = shouldToggle();
                    }
                    setChecked(newState);
                } else {
                    // A cancel, or a disabled switch, snaps the thumb back to the current state.
                    setChecked(isChecked());
                }
                return true;
            }
            // If there was no drag, the gesture is reset and the event falls through, so a plain
            // tap toggles through CompoundButton.
            touchMode = 0;
            velocityTracker.clear();
            break;
        }
        return super.onTouchEvent(event);
    }

    private boolean shouldToggle() {
        // Integer halving: range 50 gives 25, so a thumb at 25 or more counts as on.
        return thumbPosition >= (getThumbScrollRange() / 2);
    }

    @Override
    public void setChecked(boolean checked) {
        if (hasTrackDrawables()) {
            trackDrawable = checked ? trackOnDrawable : trackOffDrawable;
            refreshDrawableState();
        }
        super.setChecked(checked);
        thumbPosition = checked ? getThumbScrollRange() : 0f;
        invalidate();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;
        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;
        int switchTop = 0;
        int switchBottom = 0;
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
        default:
        case Gravity.TOP:
            switchTop = getPaddingTop();
            switchBottom = switchTop + switchHeight;
            break;

        case Gravity.CENTER_VERTICAL:
            switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - switchHeight / 2;
            switchBottom = switchTop + switchHeight;
            break;

        case Gravity.BOTTOM:
            switchBottom = getHeight() - getPaddingBottom();
            switchTop = switchBottom - switchHeight;
            break;
        }
        this.trackLeft = switchLeft;
        this.trackTop = switchTop;
        this.trackBottom = switchBottom;
        this.trackRight = switchRight;
    }

    @Override
    protected void onDraw(final Canvas c) {
        super.onDraw(c);
        final Rect padding = trackPadding;
        final int switchLeft = trackLeft;
        final int switchTop = trackTop;
        final int switchRight = trackRight;
        final int switchBottom = trackBottom;
        if (hasTrackDrawables()) {
            // The track follows the thumb position, not the checked state, so it flips as a drag
            // passes the halfway point.
            trackDrawable = shouldToggle() ? trackOnDrawable : trackOffDrawable;
            refreshDrawableState();
        }
        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(c);

        c.save();

        trackDrawable.getPadding(padding);

        int switchInnerLeft = switchLeft + padding.left;
        int switchInnerTop = switchTop + padding.top;
        int switchInnerRight = switchRight - padding.right;
        int switchInnerBottom = switchBottom - padding.bottom;
        // The clip narrows only horizontally to the inner track, so the thumb cannot paint past
        // the track's side padding.
        c.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

        thumbDrawable.getPadding(padding);

        final int thumbPos = (int) (thumbPosition + 0.5f);
        // The thumb extends past its position by its own padding. Example: inner left 210, thumb
        // padding 5, position 20, width 40 gives left 225 and right 210+20+40+5 = 275.
        int thumbLeft = switchInnerLeft - padding.left + thumbPos;
        int thumbRight = switchInnerLeft + thumbPos + thumbWidth + padding.right;

        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
        thumbDrawable.draw(c);

        if (textColors != null) {
            textPaint.setColor(textColors.getColorForState(getDrawableState(), textColors.getDefaultColor()));
        }
        textPaint.drawableState = getDrawableState();

        final Layout switchText = shouldToggle() ? textOnLayout : textOffLayout;
        if (switchText != null) {
            int cX = (thumbLeft + thumbRight) / 2;
            int switchCenterY = (switchInnerTop + switchInnerBottom) / 2;
            // Shifts the canvas so the label's layout is centered on the thumb's center and the
            // inner track's vertical middle.
            c.translate(cX - switchText.getWidth() / 2, switchCenterY - switchText.getHeight() / 2);
            switchText.draw(c);
        }
        c.restore();
    }

    @Override
    public int getCompoundPaddingRight() {
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    /**
     * Example: width 100, thumb 40 and track padding 5+5 give 50. This also overwrites
     * trackPadding with the track's padding.
     */
    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(trackPadding);

        return switchWidth - thumbWidth - trackPadding.left - trackPadding.right;
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] myDrawableState = getDrawableState();
        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }
        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        invalidate();
    }

    @Override
    protected boolean verifyDrawable(final Drawable who) {
        return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackDrawable);
    }
}
