/*
 * Drives the four sort radio buttons of the TV show filter. bindViews25 finds the buttons, checks
 * the one matching the inherited sortType and gives it an arrow chosen by orderBy. A click sets
 * the other three buttons' arrows to the "off" drawable, then hands the keys "tvshow_sort_key" and
 * "tvshow_orderby_key", the action "tvshow_sort_type" and the button's sort code to
 * handleSortClick. That action string is the one TvShowListPresenter reloads on. bindViews25 must
 * run before any click, because onClick uses the button fields.
 */
package renterix.me.vms.controller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import renterix.me.phone.R;

/**
 * 描述: 电视剧筛选Presenter（排序部分）
 */
public final class TvShowSortFilterPresenter extends BaseFilterController implements View.OnClickListener
{

    private RadioButton sortOption1Button;

    private RadioButton sortOption2Button;

    private RadioButton sortOption5Button;

    private RadioButton sortOption3Button;

    /**
     * @param context
     * @param handler
     */
    public TvShowSortFilterPresenter(final FragmentActivity context, final Handler handler)
    {
        super(context, handler);
    }

    /**
     * <p>
     * 绑定Views,初始化控件；
     * </p>
     */
    public void bindViews25(View view)
    {
        // Base binding runs first, before the buttons are looked up.
        bindViews2(view);
        sortOption2Button = (RadioButton)view.findViewById(R.id.sort_add_time);
        sortOption1Button = (RadioButton)view.findViewById(R.id.sort_name);
        sortOption5Button = (RadioButton)view.findViewById(R.id.sort_modify_time);
        sortOption3Button = (RadioButton)view.findViewById(R.id.sort_rate);
        
        sortOption2Button.setOnClickListener(this);
        sortOption1Button.setOnClickListener(this);
        sortOption5Button.setOnClickListener(this);
        sortOption3Button.setOnClickListener(this);

        // An orderBy of 1 picks the down arrow; any other value picks the up arrow.
        Drawable sortDrawable = getSortDrawable(orderBy == 1 ? R.drawable.sort_arrow_down_on : R.drawable.sort_arrow_up_on);
        // Sort codes are 2 for add time, 1 for name, 5 for modify time and 3 for rate. Any other
        // sortType leaves every button unchecked.
        if (sortType == 2) {
            sortOption2Button.setChecked(true);
            sortOption2Button.setCompoundDrawables(null, null, sortDrawable, null);
        } else if (sortType == 1) {
            sortOption1Button.setChecked(true);
            sortOption1Button.setCompoundDrawables(null, null, sortDrawable, null);
        } else if (sortType == 5) {
            sortOption5Button.setChecked(true);
            sortOption5Button.setCompoundDrawables(null, null, sortDrawable, null);
        } else if (sortType == 3) {
            sortOption3Button.setChecked(true);
            sortOption3Button.setCompoundDrawables(null, null, sortDrawable, null);
        }
    }

    @Override
    public void show2()
    {
        super.show2();

    }

    @Override
    public void hide()
    {
        super.hide();

    }

    @Override
    public void onClick(View v)
    {
        // The base click handling runs before the button arrows change.
        super.onClick(v);
        // A single "off" drawable is shared by the three buttons reset in each case.
        Drawable drawable = getSortDrawable(R.drawable.sort_arrow_null_off);
        switch (v.getId()) {
        // Each case resets only the other three buttons; the clicked button's own drawable is not
        // set in this switch.
        case R.id.sort_add_time:
            sortOption1Button.setCompoundDrawables(null, null, drawable, null);
            sortOption5Button.setCompoundDrawables(null, null, drawable, null);
            sortOption3Button.setCompoundDrawables(null, null, drawable, null);
            // Every case passes the same keys and action; only the sort code differs.
            handleSortClick("tvshow_sort_key", "tvshow_orderby_key", "tvshow_sort_type", 2, v);
            break;
        case R.id.sort_rate:
            sortOption2Button.setCompoundDrawables(null, null, drawable, null);
            sortOption5Button.setCompoundDrawables(null, null, drawable, null);
            sortOption1Button.setCompoundDrawables(null, null, drawable, null);
            handleSortClick("tvshow_sort_key", "tvshow_orderby_key", "tvshow_sort_type", 3, v);
            break;
        case R.id.sort_modify_time:
            sortOption2Button.setCompoundDrawables(null, null, drawable, null);
            sortOption1Button.setCompoundDrawables(null, null, drawable, null);
            sortOption3Button.setCompoundDrawables(null, null, drawable, null);
            handleSortClick("tvshow_sort_key", "tvshow_orderby_key", "tvshow_sort_type", 5, v);
            break;
        case R.id.sort_name:
            sortOption2Button.setCompoundDrawables(null, null, drawable, null);
            sortOption5Button.setCompoundDrawables(null, null, drawable, null);
            sortOption3Button.setCompoundDrawables(null, null, drawable, null);
            handleSortClick("tvshow_sort_key", "tvshow_orderby_key", "tvshow_sort_type", 1, v);
            break;
        // Clicks on other views get only the base handling.
        default:
            break;
        }
    }

    /**
     * Errors reported to this presenter are ignored.
     */
    @Override
    public void onError2(Exception exception, String tag)
    {
    }

}
