/*
 * Sort panel with three radio buttons for sort types 1, 2 and 5. initViews binds them, checks the
 * one matching the inherited sortType and marks it with an icon for the current order direction. A
 * click puts the generic sort icon on one button and passes the chosen type to the base class's
 * handleSortClick with the video sort keys. Showing and hiding are left to the base class.
 */
package renterix.me.vms.controller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import renterix.me.phone.R;

public final class SortOptionController extends BaseFilterController implements View.OnClickListener{

    private RadioButton sortOption1Button;
    private RadioButton sortOption2Button;
    private RadioButton sortOption5Button;

    public SortOptionController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public final void initViews(View rootView) {
        bindViews2(rootView);
        this.sortOption1Button = (RadioButton)rootView.findViewById(R.id.sort_option_1_button);
        this.sortOption2Button = (RadioButton)rootView.findViewById(R.id.sort_option_2_button);
        this.sortOption5Button = (RadioButton)rootView.findViewById(R.id.sort_option_5_button);
        this.sortOption1Button.setOnClickListener(this);
        this.sortOption2Button.setOnClickListener(this);
        this.sortOption5Button.setOnClickListener(this);

        // An orderBy of 1 selects the descending icon; any other value shows the ascending one.
        Drawable orderDrawable = getSortDrawable(orderBy == 1 ? R.drawable.sort_select_order_dec_icon: R.drawable.sort_select_order_asc_icon);
        // A sortType other than 1, 2 or 5 leaves every button unchecked and without an order icon.
        if(sortType == 2) {
            sortOption2Button.setChecked(true);
            sortOption2Button.setCompoundDrawables(null, null, orderDrawable, null);

        }else if(sortType == 1){
            sortOption1Button.setChecked(true);
            sortOption1Button.setCompoundDrawables(null, null, orderDrawable, null);

        }else if(sortType == 5){
            sortOption5Button.setChecked(true);
            sortOption5Button.setCompoundDrawables(null, null, orderDrawable, null);

        }

    }

    /**
     * Errors reported to this panel are ignored.
     */
    @Override
    public final void onError2(Exception error, String errorMsg) {
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Which button gets this icon depends on the case: type 1 puts it on button 2, type 2 on
        // button 1, and type 5 on button 5 itself.
        Drawable orderDrawable = getSortDrawable(R.drawable.sort_select_icon);
        switch (view.getId()) {
            case R.id.sort_option_1_button:
                sortOption2Button.setCompoundDrawables(null, null, orderDrawable, null);
                // Every case passes the same three preference keys and differs only in the type
                // number and the clicked view.
                handleSortClick("video_sort_key", "video_orderby_key", "video_sort_type", 1, view);
                break;
            case R.id.sort_option_2_button:
                sortOption1Button.setCompoundDrawables(null, null, orderDrawable, null);
                handleSortClick("video_sort_key", "video_orderby_key", "video_sort_type", 2, view);
                break;
            case R.id.sort_option_5_button:
                sortOption5Button.setCompoundDrawables(null, null, orderDrawable, null);
                handleSortClick("video_sort_key", "video_orderby_key", "video_sort_type", 5, view);
                break;
        }
    }

    @Override
    public final void show2() {
        super.show2();
    }

    @Override
    public final void hide() {
        super.hide();
    }
}
