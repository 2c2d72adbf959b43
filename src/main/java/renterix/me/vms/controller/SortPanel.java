/*
 * Drives the movie sort menu, five radio buttons that each stand for a sort code. initViews binds
 * the base filter views and the buttons, then checks the button for the inherited sortType and
 * gives it an arrow chosen by orderBy. A tap lets the base class handle it first, resets the other
 * four buttons to a neutral drawable, and passes the preference keys and the code to
 * handleSortClick. setSortType must come before initViews for a code of 5 to hide the filter part.
 */
package renterix.me.vms.controller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import renterix.me.phone.R;

public final class SortPanel extends BaseFilterController implements View.OnClickListener {
    /**
     * Set by setSortType. A value of 5 hides the filter section in initViews, and
     * updateViewModeState passes it to init.
     */
    private int selectedSort;
    private RadioButton sortPlaysButton;
    private RadioButton sortDefaultButton;
    private RadioButton sortNameButton;
    private RadioButton sortYearButton;
    private RadioButton sortRatingButton;

    public SortPanel(FragmentActivity context, Handler mainHandler) {
        super(context, mainHandler);
    }

    @Override
    public void onError2(Exception e, String message) {

    }

    public void setSortType(int type) {
        this.selectedSort = type;
    }

    public void updateViewModeState() {
        init(selectedSort);
    }

    /**
     * Must run after bindViews2, because the filter container comes from the base class.
     */
    public void initViews(View view) {
        bindViews2(view);
        sortDefaultButton = (RadioButton) view.findViewById(R.id.sort_default);
        sortPlaysButton = (RadioButton) view.findViewById(R.id.sort_plays);
        sortNameButton = (RadioButton) view.findViewById(R.id.sort_name);
        sortYearButton = (RadioButton) view.findViewById(R.id.sort_year);
        sortRatingButton = (RadioButton) view.findViewById(R.id.sort_rating);
        sortDefaultButton.setOnClickListener(this);
        sortPlaysButton.setOnClickListener(this);
        sortNameButton.setOnClickListener(this);
        sortYearButton.setOnClickListener(this);
        sortRatingButton.setOnClickListener(this);
        // With selectedSort 5, the filter container, the middle line and the fifth sort line are
        // hidden; the sort line lookup may find nothing, hence the null check.
        if (this.selectedSort == 5) {
            ImageView sortLine = (ImageView) view.findViewById(R.id.v_sort_line_5);
            if (sortLine != null) {
                sortLine.setVisibility(View.GONE);
            }

            filterContainer.setVisibility(View.GONE);
            view.findViewById(R.id.menu_middle_line).setVisibility(View.GONE);
        }

        int drawableId;
        Drawable drawable;
        // An orderBy of 1 picks one arrow drawable and any other value picks the second; the
        // button choice below is the same in both branches.
        if (this.orderBy == 1) {
            drawableId = 2130837791;
            drawable = this.getSortDrawable(drawableId);
            // sortType 2 is plays, 1 is name, 5 is year and 3 is rating, and any other value,
            // including 4, falls back to the default button. For example, sortType 5 with orderBy
            // 1 checks the year button with the first arrow.
            if (this.sortType == 2) {
                // setCompoundDrawables uses the drawable's current bounds rather than its
                // intrinsic size, and the null slots clear the left, top and bottom drawables.
                this.sortPlaysButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                this.sortPlaysButton.setChecked(true);
            } else if (this.sortType == 1) {
                this.sortNameButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                this.sortNameButton.setChecked(true);
            } else if (this.sortType == 5) {
                this.sortYearButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                this.sortYearButton.setChecked(true);
            } else if (this.sortType == 3) {
                this.sortRatingButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                this.sortRatingButton.setChecked(true);
            } else {
                this.sortDefaultButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                this.sortDefaultButton.setChecked(true);
            }
        } else {
            drawableId = 2130837792;
            drawable = this.getSortDrawable(drawableId);
            if (this.sortType == 2) {
                this.sortPlaysButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                this.sortPlaysButton.setChecked(true);
            } else if (this.sortType == 1) {
                this.sortNameButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                this.sortNameButton.setChecked(true);
            } else if (this.sortType == 5) {
                this.sortYearButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                this.sortYearButton.setChecked(true);
            } else if (this.sortType == 3) {
                this.sortRatingButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                this.sortRatingButton.setChecked(true);
            } else {
                this.sortDefaultButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                this.sortDefaultButton.setChecked(true);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first, before any button is redrawn.
        super.onClick(view);
        // One neutral drawable replaces the arrow on the four buttons that were not tapped; the
        // tapped one keeps its drawable here and is passed on as view.
        Drawable drawable = this.getSortDrawable(2130837793);

        switch (view.getId()) {
            case R.id.sort_name:
                sortPlaysButton.setCompoundDrawables(null, null, drawable, null);
                sortDefaultButton.setCompoundDrawables(null, null, drawable, null);
                sortYearButton.setCompoundDrawables(null, null, drawable, null);
                sortRatingButton.setCompoundDrawables(null, null, drawable, null);

                // All five cases share the same preference keys and differ only in the code: name
                // 1, plays 2, default 4, year 5, rating 3.
                this.handleSortClick("movie_sort_key", "movie_orderby_key", "movie_sort_type", 1, view);
                return;
            case R.id.sort_plays:
                sortNameButton.setCompoundDrawables(null, null, drawable, null);
                sortDefaultButton.setCompoundDrawables(null, null, drawable, null);
                sortYearButton.setCompoundDrawables(null, null, drawable, null);
                sortRatingButton.setCompoundDrawables(null, null, drawable, null);

                this.handleSortClick("movie_sort_key", "movie_orderby_key", "movie_sort_type", 2, view);
                return;
            case R.id.sort_default:
                sortPlaysButton.setCompoundDrawables(null, null, drawable, null);
                sortNameButton.setCompoundDrawables(null, null, drawable, null);
                sortYearButton.setCompoundDrawables(null, null, drawable, null);
                sortRatingButton.setCompoundDrawables(null, null, drawable, null);

                this.handleSortClick("movie_sort_key", "movie_orderby_key", "movie_sort_type", 4, view);
                return;
            case R.id.sort_year:
                sortPlaysButton.setCompoundDrawables(null, null, drawable, null);
                sortDefaultButton.setCompoundDrawables(null, null, drawable, null);
                sortNameButton.setCompoundDrawables(null, null, drawable, null);
                sortRatingButton.setCompoundDrawables(null, null, drawable, null);

                this.handleSortClick("movie_sort_key", "movie_orderby_key", "movie_sort_type", 5, view);
                return;
            case R.id.sort_rating:
                sortPlaysButton.setCompoundDrawables(null, null, drawable, null);
                sortDefaultButton.setCompoundDrawables(null, null, drawable, null);
                sortNameButton.setCompoundDrawables(null, null, drawable, null);
                sortYearButton.setCompoundDrawables(null, null, drawable, null);

                // The rating case falls into the empty default, so it ends the same way as the
                // returns above.
                this.handleSortClick("movie_sort_key", "movie_orderby_key", "movie_sort_type", 3, view);
            default:
        }

    }

    @Override
    public void show2() {
        // show2 and hide only delegate to the base class.
        super.show2();
    }

    @Override
    public void hide() {
        super.hide();
    }
}
