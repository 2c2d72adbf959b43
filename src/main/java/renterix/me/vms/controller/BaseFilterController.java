/*
 * Drives a side filter panel for a media list. init(classifyType) builds the filter groups, the
 * stored choices and the sort and order state from that type's list arguments, and bindViews2 must
 * run after it to wire the views to that state. User actions write into mFilter and save the
 * choice through AppStateUtils under keys ending in displayMode, then post an event carrying the
 * bundle; these actions are the panel radios, the view-mode choice, the watch-only toggle, tag or
 * list-item picks and sort clicks passed to handleSortClick. Group names are requested through
 * dataManagerLoader when a header is opened, and showFilterTags turns a list of names into tags
 * and an adapter section. Group index 0 is genre, 1 is year and 2 is county in selectedValues,
 * filterGroups and the tag lists.
 */
package renterix.me.vms.controller;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.callback.PictureFilterCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.model.FilterAllOption;
import renterix.me.vms.model.FilterGroup;
import renterix.me.vms.model.FilterOption;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.adapter.SectionedAdapter;
import renterix.me.vms.ui.tagview.StickyScrollView;
import renterix.me.vms.ui.tagview.Tag;
import renterix.me.vms.ui.tagview.TagListView;
import renterix.me.vms.ui.view.MaterialRippleLayout;
import renterix.me.vms.ui.view.slidingmenu.SlidingMenu;
import renterix.me.vms.util.AppStateUtils;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.util.StringArrayUtil;

/**
 * Serves as click listener for its own views and as item and header listener for sortListView.
 */
public abstract class BaseFilterController extends AbstractController implements View.OnClickListener,
        AdapterView.OnItemClickListener, se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener {

    /**
     * The three radios in onClick show exactly one of firstPanel, secondPanel and filterContainer
     * at a time.
     */
    private RadioGroup firstPanel;
    protected RadioButton firstRadio;
    protected RadioButton secondRadio;
    protected RadioButton thirdRadio;
    /**
     * 展示模式
     */
    protected LinearLayout viewAllLayout;
    protected TextView viewAllText;
    protected ImageView viewAllIcon;
    private LinearLayout viewFilterLayout;
    protected TextView viewFilterText;
    protected ImageView viewFilterIcon;

    /**
     * 筛选
     */
    private FrameLayout genreHeader;
    /**
     * The header labels show each group's current value; bindViews2 sets them from selectedValues
     * and handleTagClick sets them from the clicked tag.
     */
    TextView genreText;
    private ImageView genreArrow;
    private FrameLayout yearHeader;
    TextView yearText;
    private ImageView yearArrow;
    private FrameLayout countyHeader;
    TextView countyText;
    private ImageView countyArrow;
    private StickyScrollView tagScrollView;
    /**
     * Package-private so the tag click listeners can call selectTag on them after handleTagClick
     * returns.
     */
    TagListView genreTags;
    TagListView yearTags;
    TagListView countyTags;
    /**
     * Sectioned list with one collapsible header per filter group; bindViews2 hides it and starts
     * every section collapsed.
     */
    protected ExpandableStickyListHeadersListView sortListView;
    protected List<String> filterNames;
    /**
     * Holds the FilterAllOption placeholders added in init, one per section index.
     */
    protected List<FilterOption> filterOptions;
    protected SectionedAdapter filterAdapter;
    /**
     * Current choice per group index, where the 'all' string stands for no filter. Key 2 exists
     * only for classifyType 0 or 5, so size() tells whether the county group is in use.
     */
    protected HashMap<Integer, String> selectedValues;
    /*
     * 记录筛选项的张合状态
     */
    private boolean genreExpanded = false;
    protected LinearLayout secondPanel;
    protected LinearLayout watchOnlyLayout;
    protected TextView watchOnlyText;
    protected ImageView watchOnlyIcon;
    protected MaterialRippleLayout watchOnlyRipple;
    /**
     * 标题筛选和全部展示
     */
    protected LinearLayout filterContainer;

    /**
     * Source of the group names; it is obtained in init and bound to this controller again in
     * show2.
     */
    private PictureFilterCallback dataManagerLoader;

    /**
     * The key of each group is the AppStateUtils key under which that group's chosen value is
     * saved.
     */
    protected List<FilterGroup> filterGroups;
    /**
     * Read from mFilter in init; an orderBy of 1 shows the down arrow and any other value shows
     * the up arrow.
     */
    protected int sortType;
    protected int orderBy;
    protected boolean watchOnly = false;
    protected boolean viewAll = true;

    /**
     * Types 0 and 5 get genre, year and county groups and type 1 gets genre and year; type 3 gets
     * groups without keys or titles and type 4 gets none.
     */
    int classifyType = 0;
    /**
     * Carries view_show_mode_key; saveViewMode writes the new mode into it before posting it.
     */
    private Bundle viewModeBundle;
    /**
     * The list arguments of this panel's type (from ArgumentBuilder): the sort, order and filter
     * choices made here are written into it, so the list reads them.
     */
    protected Bundle mFilter;

    protected SlidingMenu slidingMenu;
    /**
     * Arrow for the stored order, built in init with its bounds already set.
     */
    protected Drawable sortDrawable;
    /**
     * 显示模式
     */
    private int displayMode = VMSApp.getInstance().getDisplayMode();

    /**
     * A stored display mode of 0 becomes 1, so every key built with displayMode ends in a non-zero
     * number, e.g. movie_classify_type_key1.
     */
    public BaseFilterController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        displayMode = displayMode != 0 ? displayMode : 1;
    }

    /**
     * Must run before bindViews2, which reads selectedValues, mFilter and filterAdapter set here.
     * classifyType must be 0, 1, 3, 4 or 5, since only those cases assign mFilter, and mFilter is
     * read right after the switch.
     */
    @SuppressLint("UseSparseArrays")
    public final void init(int classifyType) {
        this.classifyType = classifyType;
        dataManagerLoader = ManagerRegistry.getDeviceManager(activity.getApplicationContext(), this);
        // The cast requires the hosting activity to be a MainActivity.
        slidingMenu = ((MainActivity) activity).slidingMenu;
        filterAdapter = new SectionedAdapter(activity);
        filterGroups = new ArrayList<FilterGroup>();
        filterOptions = new ArrayList<FilterOption>();
        selectedValues = new HashMap<Integer, String>();
        // Cases 0 and 5 read group indexes 0 to 2, so filter_groups needs at least three entries.
        filterNames = StringArrayUtil.toList(activity.getResources().getStringArray(R.array.filter_groups));

        ArgumentBuilder builder = new ArgumentBuilder();
        viewModeBundle = builder.viewModeArguments();
        // Defaults to showing all when the bundle holds no stored mode.
        viewAll = viewModeBundle.getBoolean("view_show_mode_key", true);

        switch (classifyType) {
            case 0:
            case 5:
                for (int i = 0; i < filterNames.size(); i++) {
                    FilterGroup group = new FilterGroup(filterNames.get(i));
                    filterGroups.add(group);
                }
                mFilter = builder.movieArguments();
                // Ending the keys in displayMode lets each display mode keep its own saved genre,
                // year and county choices.
                filterGroups.get(0).setKey("movie_classify_type_key" + displayMode);
                filterGroups.get(1).setKey("movie_classify_year_key" + displayMode);
                filterGroups.get(2).setKey("movie_classify_zone_key" + displayMode);
                filterGroups.get(0).setTitle(resources.getString(R.string.category_media_type));
                filterGroups.get(1).setTitle(resources.getString(R.string.category_year));
                filterGroups.get(2).setTitle(resources.getString(R.string.category_county));
                break;
            case 1:
                // Stops before the last name, so with three names the county group is left out.
                for (int i = 0; i < filterNames.size() - 1; i++) {
                    FilterGroup group = new FilterGroup(filterNames.get(i));
                    filterGroups.add(group);
                }
                mFilter = builder.tvShowArguments();
                filterGroups.get(0).setKey("tvshow_classify_type_key" + displayMode);
                filterGroups.get(1).setKey("tvshow_classify_year_key" + displayMode);
                filterGroups.get(0).setTitle(resources.getString(R.string.category_media_type));
                filterGroups.get(1).setTitle(resources.getString(R.string.category_year));
                break;
            case 3:
                for (int i = 0; i < filterNames.size() - 1; i++) {
                    FilterGroup group = new FilterGroup(filterNames.get(i));
                    filterGroups.add(group);
                }
                // Builds the same two groups as case 1 but sets no keys or titles on them.
                mFilter = builder.videoArguments();
                break;
            case 4:
                // Channels build no filter groups; only their list arguments are taken.
                mFilter = builder.channelArguments();
                break;
            default:
                break;
        }

        // Missing keys read as 0 from the bundle.
        sortType = mFilter.getInt("sort.key");
        orderBy = mFilter.getInt("orderby.key");

        sortDrawable = getSortDrawable(orderBy == 1 ? R.drawable.list_icn_arrow_d : R.drawable.list_icn_arrow_u);

        // An empty or missing value is shown as the 'all' string, e.g. a null genre gives
        // selectedValues[0] = all.
        String genre = (String) mFilter.get("genre.key");
        String year = (String) mFilter.get("year.key");
        String county = (String) mFilter.get("county.key");
        String titleAll = activity.getResources().getString(R.string.all);
        selectedValues.put(0, TextUtils.isEmpty(genre) ? titleAll : genre);
        selectedValues.put(1, TextUtils.isEmpty(year) ? titleAll : year);
        if (classifyType == 0 || classifyType == 5)
            selectedValues.put(2, TextUtils.isEmpty(county) ? titleAll : county);

        // Each section index gets a single FilterAllOption (0 and 1, plus 2 for types 0 and 5), so
        // every section has content before any names load.
        String title = resources.getString(R.string.all);
        FilterOption option1 = new FilterAllOption(title);
        option1.setPosition(0);
        filterAdapter.addItem(option1, 0);
        filterOptions.add(option1);

        FilterOption option2 = new FilterAllOption(title);
        option2.setPosition(1);
        filterAdapter.addItem(option2, 1);
        filterOptions.add(option2);

        if (classifyType == 0 || classifyType == 5) {
            FilterOption option3 = new FilterAllOption(title);
            option3.setPosition(2);
            filterAdapter.addItem(option3, 2);
            filterOptions.add(option3);
        }

        // The adapter gets options, groups and choices together so its headers and checked rows
        // agree.
        filterAdapter.updateData(filterOptions, filterGroups, selectedValues);
    }

    /**
     * Finds the panel views, shows the stored choices on the headers and tag lists, and wires the
     * listeners. Each tag list starts with only an 'All' tag, which is checked when that group's
     * choice is the 'all' string.
     */
    public final void bindViews2(View rootView) {
        firstPanel = (RadioGroup) rootView.findViewById(R.id.menu_filter);
        firstRadio = (RadioButton) rootView.findViewById(R.id.first_radio);
        secondRadio = (RadioButton) rootView.findViewById(R.id.second_radio);
        thirdRadio = (RadioButton) rootView.findViewById(R.id.third_radio);

        watchOnlyIcon = (ImageView) rootView.findViewById(R.id.watch_icon);
        watchOnlyText = (TextView) rootView.findViewById(R.id.option_watch_only);
        // Kept hidden until the stored watch option is read below.
        watchOnlyIcon.setVisibility(View.INVISIBLE);
        firstRadio.setOnClickListener(this);
        secondRadio.setOnClickListener(this);
        thirdRadio.setOnClickListener(this);
        filterContainer = (LinearLayout) rootView.findViewById(R.id.filter_container);
        viewAllText = (TextView) rootView.findViewById(R.id.option_display_all);
        viewFilterText = (TextView) rootView.findViewById(R.id.option_display_filter);
        viewAllLayout = (LinearLayout) rootView.findViewById(R.id.option_display_all_layout);
        viewFilterLayout = (LinearLayout) rootView.findViewById(R.id.option_display_filter_layout);
        viewAllLayout.setOnClickListener(this);
        viewFilterLayout.setOnClickListener(this);
        viewAllIcon = (ImageView) rootView.findViewById(R.id.view_icon_select);
        viewFilterIcon = (ImageView) rootView.findViewById(R.id.view_icon_filter);

        secondPanel = (LinearLayout) rootView.findViewById(R.id.second_panel);

        watchOnlyLayout = (LinearLayout) rootView.findViewById(R.id.watch_ll);
        watchOnlyRipple = (MaterialRippleLayout) rootView.findViewById(R.id.watch_only_ripple);
        sortListView = (ExpandableStickyListHeadersListView) rootView.findViewById(R.id.list);

        countyIcon = (ImageView) rootView.findViewById(R.id.county_icon);
        tagScrollView = (StickyScrollView) rootView.findViewById(R.id.tag_menu);

        genreHeader = (FrameLayout) rootView.findViewById(R.id.genre_header);
        yearHeader = (FrameLayout) rootView.findViewById(R.id.year_header);
        countyHeader = (FrameLayout) rootView.findViewById(R.id.county_header);

        genreTags = (TagListView) rootView.findViewById(R.id.genre_taglist);
        yearTags = (TagListView) rootView.findViewById(R.id.year_taglist);
        countyTags = (TagListView) rootView.findViewById(R.id.county_taglist);

        genreText = (TextView) rootView.findViewById(R.id.genre_text);
        yearText = (TextView) rootView.findViewById(R.id.year_text);
        countyText = (TextView) rootView.findViewById(R.id.county_text);

        genreArrow = (ImageView) rootView.findViewById(R.id.genre_arrow);
        yearArrow = (ImageView) rootView.findViewById(R.id.year_arrow);
        countyArrow = (ImageView) rootView.findViewById(R.id.county_arrow);

        genreText.setText(selectedValues.get(0));
        yearText.setText(selectedValues.get(1));
        // Key 2 exists only for classifyType 0 or 5; the other types have no county text to fill.
        if (selectedValues.size() > 2)
            countyText.setText(selectedValues.get(2));

        String all = resources.getString(R.string.all);

        // One 'All' tag object with id 0 goes into every group's list, and its flags are set again
        // for each group in turn.
        Tag tag = new Tag();
        tag.setId(0);
        tag.setName(all);
        for (int i = 0; i < selectedValues.size(); i++) {
            List<Tag> tags = new ArrayList<Tag>();
            if (selectedValues.get(i).equals(tag.getName())) {
                tag.setSelected(true);
                tag.setChecked(true);
            } else {
                tag.setSelected(false);
                tag.setChecked(false);
            }
            tags.add(tag);
            switch (i) {
                case 0:
                    genreTags.setTags(tags);
                    break;
                case 1:
                    yearTags.setTags(tags);
                    break;
                case 2:
                    countyTags.setTags(tags);
                    break;
                default:
                    break;
            }
        }

        genreHeader.setOnClickListener(this);
        yearHeader.setOnClickListener(this);
        countyHeader.setOnClickListener(this);

        // The genre and year listeners pass group 0 and group 1 to handleTagClick, then select the
        // clicked tag.
        genreTags.setOnTagClickListener(new FirstTagClickListener(this));
        yearTags.setOnTagClickListener(new SecondTagClickListener(this));
        countyTags.setOnTagClickListener(new ThirdTagClickListener(this));

        /**
         * 视频不添加排序、标签
         */
        if (classifyType == 3) {
            sortListView.setVisibility(View.GONE);
            tagScrollView.setVisibility(View.GONE);
        } else {
            // The sectioned list stays hidden for every type; the tag panel shows for every type
            // except 3 and 4.
            sortListView.setVisibility(View.GONE);
            tagScrollView.setVisibility(classifyType == 4 ? View.GONE : View.VISIBLE);
            // TV shows have no county group, so its header and icon are hidden.
            if (classifyType == 1) {
                countyHeader.setVisibility(View.GONE);
                countyIcon.setVisibility(View.GONE);
            } else {
                countyHeader.setVisibility(View.VISIBLE);
                countyIcon.setVisibility(View.VISIBLE);
            }

            if (sortListView != null) {
                sortListView.setOnItemClickListener(this);
                sortListView.setOnHeaderClickListener(this);
                filterAdapter.setListView(sortListView);
                sortListView.setAdapter(filterAdapter);
                // Sections start collapsed; section 2 is only touched for types 0 and 5, the types
                // that have a county section.
                if (!sortListView.isHeaderCollapsed(0)) {
                    sortListView.collapse(0);
                }

                if (!sortListView.isHeaderCollapsed(1)) {
                    sortListView.collapse(1);
                }

                if (!sortListView.isHeaderCollapsed(2) && classifyType == 0) {
                    sortListView.collapse(2);
                }

                if (!sortListView.isHeaderCollapsed(2) && classifyType == 5) {
                    sortListView.collapse(2);
                }
            }
        }

        String watchOption = mFilter.getString("watchoption.key");
        // Any stored watch option other than empty or 'all' counts as watch-only, e.g.
        // 'unwatched'.
        if (!TextUtils.isEmpty(watchOption) && !"all".equals(watchOption)) {
            watchOnly = true;
            watchOnlyIcon.setVisibility(View.VISIBLE);
            watchOnlyText.setSelected(true);
        } else {
            watchOnly = false;
            watchOnlyIcon.setVisibility(View.INVISIBLE);
            watchOnlyText.setSelected(false);
        }

        watchOnlyLayout.setOnClickListener(this);
        updateViewModeState();
    }

    /**
     * Drives the two view-mode rows from viewAll: the chosen row's text is selected and only its
     * icon shows.
     */
    private void updateViewModeState() {
        if (viewAll) {
            viewAllText.setSelected(true);
            viewFilterText.setSelected(false);
            viewAllIcon.setVisibility(View.VISIBLE);
            viewFilterIcon.setVisibility(View.GONE);
        } else {
            viewAllText.setSelected(false);
            viewFilterText.setSelected(true);
            viewAllIcon.setVisibility(View.GONE);
            viewFilterIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Open state of the year and county tag lists, toggled in onClick; each opening requests the
     * names again.
     */
    private boolean yearExpanded = false;
    private boolean countyExpanded = false;
    /**
     * Hidden together with the county header for TV shows.
     */
    private ImageView countyIcon;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_radio:
                firstPanel.setVisibility(View.VISIBLE);
                secondPanel.setVisibility(View.GONE);
                filterContainer.setVisibility(View.GONE);
                break;
            case R.id.second_radio:
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.VISIBLE);
                filterContainer.setVisibility(View.GONE);
                break;

            case R.id.third_radio:
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.GONE);
                filterContainer.setVisibility(View.VISIBLE);
                break;

            // Both view-mode choices go through saveViewMode, which updates the rows, saves the
            // mode and posts it.
            case R.id.option_display_all_layout:
                viewAll = true;
                saveViewMode();
                break;
            case R.id.option_display_filter_layout:
                viewAll = false;
                saveViewMode();
                break;
            case R.id.watch_ll:
                // The toggle writes 'unwatched' or null into mFilter; bindViews2 treats an empty
                // or null option as not watch-only.
                watchOnly = !watchOnly;
                if (watchOnly) {
                    mFilter.putString("watchoption.key", "unwatched");
                    watchOnlyIcon.setVisibility(View.VISIBLE);
                    watchOnlyText.setSelected(true);
                } else {
                    mFilter.putString("watchoption.key", null);
                    watchOnlyIcon.setVisibility(View.INVISIBLE);
                    watchOnlyText.setSelected(false);
                }
                // Only types 0, 1, 3 and 5 save the choice and post an event; type 4 changes
                // mFilter without one.
                switch (classifyType) {
                    case 0:
                    case 5:
                        AppStateUtils.putString("movie_classify_watchoption_key" + displayMode, watchOnly ? "unwatched" : null);
                        postEvent("movie_filter_type", mFilter);
                        break;
                    case 1:
                        AppStateUtils.putString("tvshow_classify_watchoption_key" + displayMode, watchOnly ? "unwatched" : null);
                        postEvent("tvshow_filter_type", mFilter);
                        break;
                    case 3:
                        AppStateUtils.putString("video_classify_watchoption_key" + displayMode, watchOnly ? "unwatched" : null);
                        postEvent("video_filter_type", mFilter);
                        break;
                    default:
                        break;
                }
                break;

            // Opening a header requests its names every time before showing the list; closing only
            // hides the list.
            case R.id.year_header:
                yearExpanded = !yearExpanded;
                if (yearExpanded) {
                    // Type 0 maps to 'movie', type 1 to 'tvshow', and every other type, including
                    // 5, to 'all'.
                    String allType = classifyType == 0 ? "movie" : classifyType == 1 ? "tvshow" : "all";
                    loadYears(allType);
                    yearTags.setVisibility(View.VISIBLE);
                    yearArrow.setImageResource(R.drawable.list_icn_arrow_up);
                } else {
                    yearTags.setVisibility(View.GONE);
                    yearArrow.setImageResource(R.drawable.list_icn_arrow_down);
                }
                break;
            case R.id.genre_header:
                genreExpanded = !genreExpanded;
                if (genreExpanded) {
                    String allType = classifyType == 0 ? "movie" : classifyType == 1 ? "tvshow" : "all";
                    loadGenres(allType);
                    genreTags.setVisibility(View.VISIBLE);
                    genreArrow.setImageResource(R.drawable.list_icn_arrow_up);
                } else {
                    genreTags.setVisibility(View.GONE);
                    genreArrow.setImageResource(R.drawable.list_icn_arrow_down);
                }
                break;
            case R.id.county_header:
                countyExpanded = !countyExpanded;
                if (countyExpanded) {
                    String allType = classifyType == 0 ? "movie" : classifyType == 1 ? "tvshow" : "all";
                    loadCounties(allType);
                    countyTags.setVisibility(View.VISIBLE);
                    countyArrow.setImageResource(R.drawable.list_icn_arrow_up);
                } else {
                    countyTags.setVisibility(View.GONE);
                    countyArrow.setImageResource(R.drawable.list_icn_arrow_down);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show2() {
        // Binds this controller to the loader again each time the panel is shown.
        super.show2();
        if (dataManagerLoader != null)
            dataManagerLoader.setListener(this);
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Each loader passes the display mode and type, with a callback object holding this
     * controller. Genres use getBackupDeviceNames, years getCityNames and counties getDateNames.
     */
    private void loadGenres(String type) {
        dataManagerLoader.getBackupDeviceNames(new NameListLoader(this), displayMode, type);
    }

    private void loadYears(String type) {
        dataManagerLoader.getCityNames(new TagListLoader(this), displayMode, type);
    }

    private void loadCounties(String type) {
        dataManagerLoader.getDateNames(new SortedListLoader(this), displayMode, type);
    }

    // 用加载到的名称填充某一筛选组的标签和列表
    void showFilterTags(int groupIndex, List<?> names, int position) {
        // With names, an extra 'All' option goes first in the tags and the adapter list but is not
        // added to the group. With no names, the single 'All' option is also added to the group.
        // Each name is cast to String.
        FilterGroup group = filterGroups.get(groupIndex);
        List<FilterOption> options = new ArrayList<FilterOption>();
        if (names != null && names.size() != 0) {
            String title = resources.getString(R.string.all);
            options.add(new FilterOption(title, position, groupIndex));
            for (int i = 0; i < names.size(); i++) {
                String name = (String) names.get(i);
                FilterOption option = new FilterOption(name, position, groupIndex);
                group.addOption(option);
                options.add(option);
            }
        } else {
            FilterOption option = new FilterOption(activity.getResources().getString(R.string.all), position, groupIndex);
            group.addOption(option);
            options.add(option);
        }
        // Tag ids follow option order: names [A, B] give All=0, A=1 and B=2, and if selectedValues
        // holds A, only tag 1 is checked.
        List<Tag> tags = new ArrayList<Tag>();
        for (int i = 0; i < options.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setName(options.get(i).getName());
            // Needs a choice stored for groupIndex; for group 2 one exists only for types 0 and 5.
            if (selectedValues.get(groupIndex).equals(options.get(i).getName())) {
                tag.setSelected(true);
                tag.setChecked(true);
            } else {
                tag.setSelected(false);
                tag.setChecked(false);
            }
            tags.add(tag);
        }
        switch (groupIndex) {
            case 0:
                genreTags.setTags(tags);
                break;
            case 1:
                yearTags.setTags(tags);
                break;
            case 2:
                countyTags.setTags(tags);
                break;
            default:
                break;
        }
        // Sets the section; repeated loads call addOption and setList again each time.
        filterAdapter.setList(options, position);
    }

    /**
     * 排序
     */
    protected final void handleSortClick(final String key1, final String key2, final String messageType, final int currentValue, View view) {
        // Stored sort and order use key1 and key2 plus displayMode, and the sort defaults to 1.
        // Clicking the sort already stored flips the order: with a stored order of 0 it writes 1
        // and shows the down arrow, and with 1 it writes 0 and shows the up arrow.
        int baseValue = AppStateUtils.getInt(key1 + displayMode, 1);
        if (baseValue == currentValue) {

            // When no order is stored, sort 2 starts at order 1 and any other sort at order 0.
            orderBy = AppStateUtils.getInt(key2 + displayMode, (baseValue == 2 ? 1 : 0));

            switch (orderBy) {
                case 0:
                    Logger.debug("Filter.SortType.DESC=" + orderBy);
                    AppStateUtils.putInt(key2 + displayMode, 1);
                    mFilter.putInt("orderby.key", 1);
                    orderBy = 1;
                    break;
                case 1:
                    Logger.debug("Filter.SortType.ASC=" + orderBy);
                    AppStateUtils.putInt(key2 + displayMode, 0);
                    mFilter.putInt("orderby.key", 0);
                    orderBy = 0;
                    break;
                default:
                    break;
            }
        } else {
            // A new sort is stored with its default order, 1 for sort 2 and 0 otherwise. For
            // example, clicking 2 while 1 is stored writes sort 2 and order 1, but the orderBy
            // field is set to 0, so the icon drawn below is the up arrow.
            AppStateUtils.putInt(key1 + displayMode, currentValue);
            AppStateUtils.putInt(key2 + displayMode, (currentValue == 2 ? 1 : 0));
            mFilter.putInt("sort.key", currentValue);
            mFilter.putInt("orderby.key", (currentValue == 2 ? 1 : 0));
            orderBy = 0;
            Logger.debug("Filter.SortType.else=" + orderBy);
        }
        Logger.debug("messageType=" + messageType + ",mFilter=" + mFilter);
        // The event carries mFilter after the sort and order have been written into it.
        postEvent(messageType, mFilter);

        Drawable sortIcon = getSortDrawable(orderBy == 1 ? R.drawable.list_icn_arrow_d : R.drawable.list_icn_arrow_u);
        ((RadioButton) view).setCompoundDrawables(null, null, sortIcon, null);
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws with the
     * bounds it is given.
     */
    protected final Drawable getSortDrawable(int drawableId) {
        Drawable drawable = activity.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The value is taken from the row's name text rather than from the option, and rows
        // reading filter_title_all are ignored.
        FilterOption option = (FilterOption) filterAdapter.getItem(position);
        int groupIndex = option.getGroupId();
        String nameone = ((TextView) view.findViewById(R.id.name)).getText().toString();
        if (!resources.getString(R.string.filter_title_all).equals(nameone)) {
            if (!TextUtils.isEmpty(nameone)) {
                boolean isNoFilter = nameone.equals(activity.getResources().getString(R.string.filter_title_all));
            }
            // Picking the value already saved for the group saves an empty string, so a second tap
            // clears the saved choice; selectedValues still takes the tapped name.
            String nameprent = AppStateUtils.getString(filterGroups.get(groupIndex).getKey());
            if (nameone != null && nameprent != null && nameone.equals(nameprent)) {
                AppStateUtils.putString(filterGroups.get(groupIndex).getKey(), "");
            } else {
                AppStateUtils.putString(filterGroups.get(groupIndex).getKey(), nameone);
            }

            selectedValues.put(groupIndex, nameone);
            filterAdapter.notifyDataSetChanged();

            // The 'all' string or an empty name is sent as an empty filter value.
            if (TextUtils.isEmpty(nameone) || nameone.equals(activity.getResources().getString(R.string.all)))
                nameone = "";

            switch (groupIndex) {
                case 0:
                    mFilter.putString("genre.key", nameone);
                    break;
                case 1:
                    mFilter.putString("year.key", nameone);
                    break;
                case 2:
                    mFilter.putString("county.key", nameone);
                    break;
                default:
                    break;
            }
            // The event type follows classifyType; type 4 posts nothing.
            switch (classifyType) {
                case 0:
                case 5:
                    postEvent("movie_filter_type", mFilter);
                    break;
                case 1:
                    postEvent("tvshow_filter_type", mFilter);
                    break;
                case 3:
                    postEvent("video_filter_type", mFilter);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public final void onHeaderClick(se.emilsjolander.stickylistheaders.StickyListHeadersListView list, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // Names for the group are requested on every header click, whether the section opens or
        // closes; the section then toggles and its arrow icon follows.
        ImageView expandIcon = (ImageView) header.findViewById(R.id.expand_icon);
        if (headerId == 0) {
            String allType = classifyType == 0 ? "movie" : classifyType == 1 ? "tvshow" : "all";
            loadGenres(allType);
        } else if (headerId == 1) {
            String allType = classifyType == 0 ? "movie" : classifyType == 1 ? "tvshow" : "all";
            loadYears(allType);
        } else if (headerId == 2) {
            String allType = classifyType == 0 ? "movie" : classifyType == 1 ? "tvshow" : "all";
            loadCounties(allType);
        }
        if (sortListView.isHeaderCollapsed(headerId)) {
            sortListView.expand(headerId);
            expandIcon.setImageResource(R.drawable.list_icn_arrow_up);
        } else {
            sortListView.collapse(headerId);
            expandIcon.setImageResource(R.drawable.list_icn_arrow_down);
        }
    }

    /**
     * The mode goes into the bundle and into AppStateUtils under is_classification_display plus
     * displayMode before the refresh event is posted.
     */
    private void saveViewMode() {
        Logger.debug("BaseFilterController    isAllViewDisplay()     viewAllSelect=" + viewAll);
        updateViewModeState();
        viewModeBundle.putBoolean("view_show_mode_key", viewAll);
        AppStateUtils.putBoolean("is_classification_display" + displayMode, viewAll);
        postEvent("refresh_view_show_mode", viewModeBundle);
    }

    // 点击某一筛选组的标签后保存选择并发出筛选事件
    void handleTagClick(int groupIndex, Tag tag) {
        // Tags named filter_title_all are ignored. As in onItemClick, picking the saved value
        // again clears the saved key, while selectedValues and the header text take the tag name.
        String name = tag.getName();
        Logger.debug("BaseFilterController:tagclick,tag.getName()=" + tag.getName());
        if (!resources.getString(R.string.filter_title_all).equals(name)) {
            if (!TextUtils.isEmpty(name)) {
                boolean isNoFilter = name.equals(activity.getResources().getString(R.string.filter_title_all));
            }
            String nameprent = AppStateUtils.getString(filterGroups.get(groupIndex).getKey());
            if (name != null && nameprent != null && name.equals(nameprent)) {
                AppStateUtils.putString(filterGroups.get(groupIndex).getKey(), "");
            } else {
                AppStateUtils.putString(filterGroups.get(groupIndex).getKey(), name);
            }

            selectedValues.put(groupIndex, name);

            // Null becomes empty; an "All" tag name is sent to the filter as empty, as in onItemClick.
            if (TextUtils.isEmpty(name))
                name = "";
            String value = name.equals(activity.getResources().getString(R.string.all)) ? "" : name;
            // The header shows the tag name as it is, including 'all', while mFilter gets value,
            // e.g. the 'all' tag puts an empty string into genre.key.
            switch (groupIndex) {
                case 0:
                    genreText.setText(name);
                    mFilter.putString("genre.key", value);
                    break;
                case 1:
                    yearText.setText(name);
                    mFilter.putString("year.key", value);
                    break;
                case 2:
                    countyText.setText(name);
                    mFilter.putString("county.key", value);
                    break;
                default:
                    break;
            }

            // Posting follows onItemClick: types 0 and 5 post movie_filter_type, 1
            // tvshow_filter_type, 3 video_filter_type, and any other type nothing.
            switch (classifyType) {
                case 0:
                case 5:
                    postEvent("movie_filter_type", mFilter);
                    break;
                case 1:
                    postEvent("tvshow_filter_type", mFilter);
                    break;
                case 3:
                    postEvent("video_filter_type", mFilter);
                    break;
                default:
                    break;
            }
        }
    }

}
