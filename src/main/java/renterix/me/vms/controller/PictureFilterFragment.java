/*
 * Drives a filter panel for a picture listing: the user picks an overall type (all, or one of two
 * fixed types), a show mode, and values for four groups. The code indexes those groups 0 to 3 and
 * stores them under time, location, device and model keys. initData must run before
 * bindFilterViews. bindFilterViews wires the views, restores the current choice from the shared
 * savedState object and seeds each group with a single "all" entry; a group's contents are
 * requested from the PictureFilterCallback when it is opened. Selections in the sticky-header list
 * (onItemClick) or in the tag lists (onTagClick) update the selection lists and filterGroups,
 * persist each choice through AppStateUtils under keys suffixed with displayMode, and post a
 * "picture_filter_type" event carrying savedState. A type of -1 in savedState means at least one
 * group holds a value other than the "all" label.
 */
package renterix.me.vms.controller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.callback.PictureFilterCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.model.FilterAllOption;
import renterix.me.vms.model.FilterGroup2;
import renterix.me.vms.bean.FilterItem;
import renterix.me.vms.ui.adapter.ExpandableCategoryAdapter;
import renterix.me.vms.ui.tagview.StickyScrollView;
import renterix.me.vms.ui.tagview.Tag;
import renterix.me.vms.ui.tagview.TagListView;
import renterix.me.vms.ui.tagview.TagView;
import renterix.me.vms.util.AppStateUtils;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.util.StringArrayUtil;

/**
 * Handles clicks on the option rows, radio buttons and group toggles, item clicks in the
 * expandable list, and header clicks that expand or collapse a group there; tag clicks reach
 * onTagClick through the TagClickListener2 to TagClickListener5 objects created in
 * bindFilterViews.
 */
public final class PictureFilterFragment extends AbstractController
        implements View.OnClickListener, AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener {

    /**
     * Row of the "all" type option; clicking it resets every group to the all label and selects
     * type 0.
     */
    private LinearLayout allLayout;
    /**
     * Text of the "all" type option; it is selected and carries the check mark when the type is 0.
     */
    TextView allView;
    private LinearLayout typeTwoLayout;
    /**
     * Text inside the row bound to filter_type_one_option; onClick and setTypeSelected use it for
     * type 2.
     */
    TextView typeTwoView;
    private LinearLayout typeOneLayout;
    /**
     * Text inside the row bound to filter_type_two_option; onClick and setTypeSelected use it for
     * type 1.
     */
    TextView typeOneView;
    /**
     * Show-mode options: the mode 0 text carries the check mark when show mode 0 is chosen, the
     * mode 1 text when show mode 1 is chosen.
     */
    private LinearLayout modeZeroLayout;
    private TextView modeZeroView;
    private LinearLayout modeOneLayout;
    private TextView modeOneView;
    /**
     * Check mark drawn at the right of whichever option is chosen; initData sets its bounds once,
     * and the same drawable is reused on every option.
     */
    Drawable checkedIcon;

    /**
     * Container of the list presentation; the list radio button shows it and hides tagLayout, and
     * the tag radio button does the reverse.
     */
    private LinearLayout listLayout;
    private LinearLayout tagLayout;

    /**
     * Holds the group tags; it is hidden for types 1 and 2 and shown for types 0 and -1.
     */
    private StickyScrollView scrollView;
    private ExpandableStickyListHeadersListView filterList;

    /**
     * Header rows of the four tag groups; a click flips the matching expanded flag in onClick and
     * shows or hides that group's tags.
     */
    private FrameLayout timeToggle;
    private FrameLayout locationToggle;
    private FrameLayout deviceToggle;
    private FrameLayout modelToggle;
    /**
     * Tag lists per group, filled by setTagItems with the group index 0 to 3 as type.
     */
    TagListView timeTags;
    TagListView locationTags;
    TagListView deviceTags;
    TagListView modelTags;
    /**
     * Text showing each group's current comma-joined selection, or allLabel when the group is not
     * filtered.
     */
    TextView timeValueView;
    TextView locationValueView;
    TextView deviceValueView;
    TextView modelValueView;
    /**
     * Localized text of the "all" choice, read in initData. It doubles as the sentinel meaning "no
     * filter" in the selection lists, in filterGroups and in FilterItem names and uuids, so every
     * check for "no filter" compares against this exact string.
     */
    String allLabel;
    private ImageView timeArrow;
    private ImageView locationArrow;
    private ImageView deviceArrow;
    private ImageView modelArrow;

    /**
     * For each group there is a comma-joined value string and a matching mutable list. The string
     * is split into the list on restore, and the string is rebuilt from the list with joinValues
     * after each change. A list holding only allLabel stands for no filter.
     */
    String timeValue;
    List<String> selectedTimes;
    String locationValue;
    List<String> selectedLocations;
    /**
     * Devices are tracked as names and uuids in parallel. Names are shown and kept in
     * filterGroups.value; uuids go into filterValue, which is what savedState carries for the
     * device group.
     */
    private String deviceUuidValue;
    List<String> selectedDeviceUuids;
    String deviceValue;
    List<String> selectedDeviceNames;
    String modelValue;
    List<String> selectedModels;

    /**
     * Whether each tag group is open; onClick flips these, and the "all" option resets all four to
     * false.
     */
    private boolean timeExpanded = false;
    private boolean locationExpanded = false;
    private boolean deviceExpanded = false;
    private boolean modelExpanded = false;

    private RadioButton tagRadio;
    private RadioButton listRadio;

    /**
     * Adapter of the expandable list; it holds the items of each group, addressed by the group
     * index 0 to 3.
     */
    ExpandableCategoryAdapter filterAdapter;
    private PictureFilterCallback filterCallback;
    private List<String> groupNames;
    /**
     * Items handed to the adapter; bindFilterViews and the "all" option both start it with one
     * "all" item per group.
     */
    private List<FilterItem> filterItems;
    /**
     * One entry per entry of filter_type_flag, in that order and indexed by group number. value is
     * what is shown and compared; filterValue is the identifier form, which differs from value
     * only for devices (uuids).
     */
    List<FilterGroup2> filterGroups;
    protected List<FilterAllOption> filterAllOptions;
    /**
     * Read from VMSApp in initData, with 0 replaced by 1. It is appended to every AppStateUtils
     * key, so choices are stored separately per display mode: with mode 1 the time value goes
     * under "picture_time_filter_key1".
     */
    int displayMode;

    public PictureFilterFragment(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    /**
     * Must run before bindFilterViews, which uses the lists, adapter, allLabel and checkedIcon
     * created here. A display mode of 0 becomes 1, so the key suffix is never 0.
     */
    public final void initData() {
        displayMode = VMSApp.getInstance().getDisplayMode();
        if (displayMode == 0) {
            displayMode = 1;
        }
        filterItems = new ArrayList<>();
        filterGroups = new ArrayList<>();
        filterAllOptions = new ArrayList<>();
        filterAdapter = new ExpandableCategoryAdapter(activity);
        // The manager obtained here, with this fragment passed in, is what the load methods ask
        // for dates, cities, devices and camera models.
        filterCallback = ManagerRegistry.getDeviceManager(activity.getApplicationContext(), this);
        allLabel = activity.getResources().getString(R.string.filter_item_all);
        // setCompoundDrawables draws a drawable within its current bounds, so the bounds are set
        // to the drawable's minimum size here; with empty bounds the check mark would be drawn at
        // zero size.
        checkedIcon = activity.getResources().getDrawable(R.drawable.filter_selected_icon);
        checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
    }

    /**
     * Binds every view, restores the chosen mode and type from the state object built by
     * ArgumentBuilder, and seeds each of the four groups with one "all" item. Each item's checked
     * state and the group values come from the restored strings. Requires initData to have run
     * first.
     */
    public final void bindFilterViews(View v) {
        TextView t1 = (TextView) v.findViewById(R.id.filter_flag_1);
        TextView t2 = (TextView) v.findViewById(R.id.filter_flag_2);
        TextView t3 = (TextView) v.findViewById(R.id.filter_flag_3);
        TextView t4 = (TextView) v.findViewById(R.id.filter_flag_4);
        // filter_type_flag must have at least four entries: indices 0 to 3 are read here, and
        // filterGroups, built later from the same array, is accessed up to index 3.
        String[] flags = activity.getResources().getStringArray(R.array.filter_type_flag);
        t1.setText(flags[0]);
        t2.setText(flags[1]);
        t3.setText(flags[2]);
        t4.setText(flags[3]);

        allView = (TextView) v.findViewById(R.id.textview_picture_filter_all);
        allLayout = (LinearLayout) v.findViewById(R.id.filter_all_option);
        allLayout.setOnClickListener(this);
        typeTwoView = (TextView) v.findViewById(R.id.textview_picture_filter_one);
        typeTwoLayout = (LinearLayout) v.findViewById(R.id.filter_type_one_option);
        typeTwoLayout.setOnClickListener(this);
        typeOneView = (TextView) v.findViewById(R.id.textview_picture_filter_two);
        typeOneLayout = (LinearLayout) v.findViewById(R.id.filter_type_two_option);
        typeOneLayout.setOnClickListener(this);
        tagRadio = (RadioButton) v.findViewById(R.id.view_music_sort_tag);
        tagRadio.setText(activity.getResources().getString(R.string.option_tag));
        listRadio = (RadioButton) v.findViewById(R.id.view_music_sort_list);
        listRadio.setText(activity.getResources().getString(R.string.option_list));
        tagRadio.setOnClickListener(this);
        listRadio.setOnClickListener(this);
        filterList = (ExpandableStickyListHeadersListView) v.findViewById(R.id.filter_picture_list);
        filterList.setOnItemClickListener(this);
        filterList.setOnHeaderClickListener(this);
        filterList.setOnItemClickListener(this);
        filterList.setOnHeaderClickListener(this);
        listLayout = (LinearLayout) v.findViewById(R.id.filter_list_layout);
        modeZeroView = (TextView) v.findViewById(R.id.text_album_filter_all);
        modeZeroLayout = (LinearLayout) v.findViewById(R.id.filter_album_all_option);
        modeZeroLayout.setOnClickListener(this);
        modeOneView = (TextView) v.findViewById(R.id.text_album_filter_date);
        modeOneLayout = (LinearLayout) v.findViewById(R.id.filter_date_option);
        modeOneLayout.setOnClickListener(this);
        tagLayout = (LinearLayout) v.findViewById(R.id.filter_category);
        scrollView = (StickyScrollView) v.findViewById(R.id.music_category_list_layout);
        timeToggle = (FrameLayout) v.findViewById(R.id.toggle_time);
        timeToggle.setOnClickListener(this);
        locationToggle = (FrameLayout) v.findViewById(R.id.toggle_location);
        locationToggle.setOnClickListener(this);
        deviceToggle = (FrameLayout) v.findViewById(R.id.toggle_device);
        deviceToggle.setOnClickListener(this);
        modelToggle = (FrameLayout) v.findViewById(R.id.toggle_model);
        modelToggle.setOnClickListener(this);
        timeTags = (TagListView) v.findViewById(R.id.time_flow_layout);
        locationTags = (TagListView) v.findViewById(R.id.location_flow_layout);
        deviceTags = (TagListView) v.findViewById(R.id.device_flow_layout);
        modelTags = (TagListView) v.findViewById(R.id.model_flow_layout);
        timeValueView = (TextView) v.findViewById(R.id.time_value);
        locationValueView = (TextView) v.findViewById(R.id.location_value);
        deviceValueView = (TextView) v.findViewById(R.id.device_value);
        modelValueView = (TextView) v.findViewById(R.id.model_value);
        timeArrow = (ImageView) v.findViewById(R.id.time_arrow);
        locationArrow = (ImageView) v.findViewById(R.id.location_arrow);
        deviceArrow = (ImageView) v.findViewById(R.id.device_arrow);
        modelArrow = (ImageView) v.findViewById(R.id.model_arrow);

        // Each tag list gets its own listener object holding this fragment; all of them end in
        // onTagClick.
        timeTags.setOnTagClickListener(new TagClickListener2(this));
        locationTags.setOnTagClickListener(new TagClickListener3(this));
        deviceTags.setOnTagClickListener(new TagClickListener4(this));
        modelTags.setOnTagClickListener(new TagClickListener5(this));

        // savedState is replaced here with a freshly built state object, and mode and type are
        // read from it before any user choice.
        savedState = new ArgumentBuilder().build();
        int mode = savedState.getInt("show_mode.key");
        int type = savedState.getInt("type.key");

        // Only modes 0 and 1 get a check mark and a selected state; any other value leaves both
        // mode options unmarked.
        switch (mode) {
            case 0:
                modeZeroView.setCompoundDrawables(null, null, checkedIcon, null);
                setModeSelected(mode);
                break;
            case 1:
                modeOneView.setCompoundDrawables(null, null, checkedIcon, null);
                setModeSelected(mode);
                break;
            default:
                break;
        }

        // Types -1 and 0 keep the group tags visible, and only 0 also checks the "all" option.
        // Types 1 and 2 check their own option and hide the scroll view. Any other value changes
        // nothing.
        switch (type) {
            case -1:
                setTypeSelected(-1);
                tagLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                break;
            case 0:
                setTypeSelected(0);
                allView.setCompoundDrawables(null, null, checkedIcon, null);
                tagLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                break;
            case 1:
                setTypeSelected(1);
                typeOneView.setCompoundDrawables(null, null, checkedIcon, null);
                scrollView.setVisibility(View.GONE);
                break;
            case 2:
                setTypeSelected(2);
                typeTwoView.setCompoundDrawables(null, null, checkedIcon, null);
                scrollView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Each group name becomes a FilterGroup2 title, so the list index is the group number used
        // by the adapter, the tag lists and the switch statements.
        groupNames = StringArrayUtil.toList(activity.getResources().getStringArray(R.array.filter_type_flag));

        for (int i = 0; i < groupNames.size(); i++) {
            FilterGroup2 g = new FilterGroup2();
            g.title = groupNames.get(i);
            filterGroups.add(g);
        }

        // valueOrAll turns a missing or empty stored value into allLabel, so every value string is
        // non-null from here on.
        timeValue = valueOrAll((String) savedState.get("time.key"));
        deviceValue = valueOrAll((String) savedState.get("device.key"));
        deviceUuidValue = valueOrAll((String) savedState.get("device_uuid.key"));
        modelValue = valueOrAll((String) savedState.get("device.model"));
        locationValue = valueOrAll((String) savedState.get("location.key"));
        // splitToList turns "a,b" into the mutable list [a, b]. A restored allLabel becomes a
        // one-element list holding allLabel, which is how "no filter" is represented.
        selectedDeviceNames = splitToList(deviceValue);
        selectedDeviceUuids = splitToList(deviceUuidValue);
        selectedModels = splitToList(modelValue);
        selectedTimes = splitToList(timeValue);

        // Each group gets one "all" item, checked only when that group's restored value is exactly
        // allLabel; a restored time value of "x,y" leaves this item unchecked.
        FilterItem item1 = new FilterItem();
        item1.type = 0;
        item1.name = allLabel;
        item1.value = allLabel;
        item1.uuid = allLabel;
        item1.checked = timeValue.equals(allLabel);
        filterItems.add(item1);
        filterGroups.get(item1.type).value = timeValue;
        filterGroups.get(item1.type).filterValue = timeValue;
        filterAdapter.addGroupItem(item1, item1.type);

        selectedLocations = splitToList(locationValue);
        FilterItem item2 = new FilterItem();
        item2.type = 1;
        item2.name = allLabel;
        item2.value = allLabel;
        item2.uuid = allLabel;
        item2.checked = locationValue.equals(allLabel);
        filterItems.add(item2);
        filterGroups.get(item2.type).value = locationValue;
        filterGroups.get(item2.type).filterValue = locationValue;
        filterAdapter.addGroupItem(item2, item2.type);

        FilterItem item3 = new FilterItem();
        item3.type = 2;
        item3.name = allLabel;
        item3.value = allLabel;
        item3.uuid = allLabel;
        item3.checked = deviceValue.equals(allLabel);
        filterItems.add(item3);
        filterGroups.get(item3.type).value = deviceValue;
        // For the device group the shown value holds names, while filterValue takes the uuid
        // string restored from "device_uuid.key".
        filterGroups.get(item3.type).filterValue = deviceUuidValue;
        filterAdapter.addGroupItem(item3, item3.type);

        FilterItem item4 = new FilterItem();
        item4.type = 3;
        item4.name = allLabel;
        item4.value = allLabel;
        item4.uuid = allLabel;
        item4.model = allLabel;
        item4.checked = modelValue.equals(allLabel);
        filterItems.add(item4);
        filterGroups.get(item4.type).value = modelValue;
        filterGroups.get(item4.type).filterValue = modelValue;
        filterAdapter.addGroupItem(item4, item4.type);

        // The adapter gets its items, groups and list view, is set on the list, and then every
        // header is collapsed so each group starts closed.
        filterAdapter.setData(filterItems, filterGroups);
        filterAdapter.setListView(filterList);
        filterList.setAdapter(filterAdapter);

        collapseAllGroups();

        // For the fixed types 1 and 2, the items just added are dropped from the adapter with
        // clearItems.
        if (type == 2 || type == 1) {
            filterAdapter.clearItems();
        }

        // Each group's summary text starts as the restored string, or allLabel when nothing was
        // stored.
        timeValueView.setText(timeValue);
        locationValueView.setText(locationValue);
        deviceValueView.setText(deviceValue);
        modelValueView.setText(modelValue);

        // Each tag list starts with only its group's "all" item; no other tags are added here.
        List<FilterItem> items = new ArrayList<>();
        items.add(item1);
        setTagItems(0, items);

        items = new ArrayList<>();
        items.add(item2);
        setTagItems(1, items);

        items = new ArrayList<>();
        items.add(item3);
        setTagItems(2, items);

        items = new ArrayList<>();
        items.add(item4);
        setTagItems(3, items);
    }

    /**
     * Collapses each of the four header ids that is currently expanded; headers already collapsed
     * are left alone.
     */
    private void collapseAllGroups() {
        if (!filterList.isHeaderCollapsed(2)) {
            filterList.collapse(2);
        }
        if (!filterList.isHeaderCollapsed(0)) {
            filterList.collapse(0);
        }
        if (!filterList.isHeaderCollapsed(1)) {
            filterList.collapse(1);
        }
        if (!filterList.isHeaderCollapsed(3)) {
            filterList.collapse(3);
        }
    }

    /**
     * Asks filterCallback for devices only when the adapter's device group is null, empty or holds
     * just its "all" item. A group with two or more items counts as loaded, so opening it again
     * sends no new request.
     */
    private void loadDevices() {
        List<FilterItem> tmpList = filterAdapter.getGroupItems(2);
        if (null != tmpList && tmpList.size() > 1) {
            return;
        }
        filterCallback.getBackupDevices(new DeviceListCallback(this));
    }

    /**
     * Same rule for camera models in group 3: no request once the group has more than its "all"
     * item.
     */
    private void loadModels() {
        List<FilterItem> tmpList = filterAdapter.getGroupItems(3);
        if (null != tmpList && tmpList.size() > 1) {
            return;
        }
        filterCallback.getCameraModels(new CameraListCallback(this));
    }

    /**
     * Same rule for cities in group 1.
     */
    private void loadCities() {
        List<FilterItem> tmpList = filterAdapter.getGroupItems(1);
        if (null != tmpList && tmpList.size() > 1) {
            return;
        }
        filterCallback.getCities(new CityListCallback(this));
    }

    /**
     * Same rule for dates in group 0.
     */
    private void loadDates() {
        List<FilterItem> tmpList = filterAdapter.getGroupItems(0);
        if (null != tmpList && tmpList.size() > 1) {
            return;
        }
        filterCallback.getDates(new DateListCallback(this));
    }


    /**
     * Each show registers this fragment again as listener of filterCallback; the null check covers
     * a show before initData has created it.
     */
    @Override
    public final void show2() {
        super.show2();
        if (null != filterCallback) {
            filterCallback.setListener(this);
        }
    }

    @Override
    public final void hide() {
        super.hide();
    }

    @Override
    public final void onError2(Exception e, String s) {
    }

    /**
     * Dispatches by view id. The radio buttons switch between tag and list layouts, the type and
     * mode options record a choice, the "all" option resets every group, and the four toggles open
     * or close a tag group.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_music_sort_tag: {
                tagLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.view_music_sort_list: {
                tagLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                break;
            }
            // Choosing type 2 hides the group tags and moves the check mark to this option. It
            // then empties the adapter, clears the stored group values and the selection lists,
            // and posts the new type in savedState.
            case R.id.filter_type_one_option: {
                scrollView.setVisibility(View.GONE);
                int type = 2;
                setTypeSelected(type);
                allView.setCompoundDrawables(null, null, null, null);
                typeOneView.setCompoundDrawables(null, null, null, null);
                typeTwoView.setCompoundDrawables(null, null, checkedIcon, null);
                filterAdapter.clearItems();
                AppStateUtils.save("picture_filter_key" + displayMode, type);
                // resetFilters stores null for each group key and leaves the selection lists
                // empty, without allLabel in them.
                resetFilters();
                savedState.putInt("type.key", type);
                postEvent("picture_filter_type", savedState);
                break;
            }
            case R.id.filter_type_two_option: {
                scrollView.setVisibility(View.GONE);
                int type = 1;
                setTypeSelected(type);
                allView.setCompoundDrawables(null, null, null, null);
                typeTwoView.setCompoundDrawables(null, null, null, null);
                typeOneView.setCompoundDrawables(null, null, checkedIcon, null);
                filterAdapter.clearItems();
                AppStateUtils.save("picture_filter_key" + displayMode, type);
                resetFilters();
                savedState.putInt("type.key", type);
                postEvent("picture_filter_type", savedState);
                break;
            }
            // A mode click posts the mode as an Integer event and persists it. setTypeIndicator
            // then redraws the type marks from the type already held in savedState, so a mode
            // click leaves the type choice as it was.
            case R.id.filter_album_all_option: {
                modeZeroView.setCompoundDrawables(null, null, checkedIcon, null);
                modeOneView.setCompoundDrawables(null, null, null, null);
                setModeSelected(0);
                postEvent("picture_showmode_type", Integer.valueOf(0));
                savedState.putInt("show_mode.key", 0);
                AppStateUtils.save("picture_show_mode_key" + displayMode, 0);
                setTypeIndicator(savedState.getInt("type.key"));
                break;
            }
            case R.id.filter_date_option: {
                modeOneView.setCompoundDrawables(null, null, checkedIcon, null);
                modeZeroView.setCompoundDrawables(null, null, null, null);
                setModeSelected(1);
                postEvent("picture_showmode_type", Integer.valueOf(1));
                savedState.putInt("show_mode.key", 1);
                AppStateUtils.save("picture_show_mode_key" + displayMode, 1);
                setTypeIndicator(savedState.getInt("type.key"));
                break;
            }
            // Resets the whole panel. Every tag list shows only its "all" tag selected, each
            // summary reads allLabel, every tag group is closed and type 0 is marked. Groups and
            // items are rebuilt with allLabel, stored group values are cleared and savedState
            // drops every group value before the event is posted.
            case R.id.filter_all_option: {
                timeTags.setTagViewOnlySelected(allLabel, true);
                locationTags.setTagViewOnlySelected(allLabel, true);
                deviceTags.setTagViewOnlySelected(allLabel, true);
                modelTags.setTagViewOnlySelected(allLabel, true);
                timeTags.setTagDataChange(allLabel, true);
                locationTags.setTagDataChange(allLabel, true);
                deviceTags.setTagDataChange(allLabel, true);
                modelTags.setTagDataChange(allLabel, true);
                timeValueView.setText(allLabel);
                locationValueView.setText(allLabel);
                deviceValueView.setText(allLabel);
                modelValueView.setText(allLabel);
                timeTags.setVisibility(View.GONE);
                timeArrow.setImageResource(R.drawable.filter_flag_right_arrow_icon);
                timeExpanded = false;
                locationTags.setVisibility(View.GONE);
                locationArrow.setImageResource(R.drawable.filter_flag_right_arrow_icon);
                locationExpanded = false;
                deviceTags.setVisibility(View.GONE);
                deviceArrow.setImageResource(R.drawable.filter_flag_right_arrow_icon);
                deviceExpanded = false;
                modelTags.setVisibility(View.GONE);
                modelArrow.setImageResource(R.drawable.filter_flag_right_arrow_icon);
                modelExpanded = false;

                int tmpType = 0;
                setTypeSelected(tmpType);
                typeTwoView.setCompoundDrawables(null, null, null, null);
                typeOneView.setCompoundDrawables(null, null, null, null);
                allView.setCompoundDrawables(null, null, checkedIcon, null);
                tagLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                // filterGroups and filterItems are emptied and refilled from groupNames, with
                // every group value, filterValue and item set to allLabel and every item checked.
                filterGroups.clear();
                filterItems.clear();

                for (int i = 0; i < groupNames.size(); i++) {
                    FilterGroup2 g = new FilterGroup2();
                    g.title = groupNames.get(i);
                    g.value = allLabel;
                    g.filterValue = allLabel;
                    filterGroups.add(g);

                    FilterItem item = new FilterItem();
                    item.type = i;
                    item.name = allLabel;
                    item.value = allLabel;
                    item.uuid = allLabel;
                    item.checked = true;
                    filterItems.add(item);
                }

                // clearSelections empties the lists, and each then gets allLabel back, the
                // one-element form that means no filter.
                clearSelections();
                selectedDeviceNames.add(allLabel);
                selectedLocations.add(allLabel);
                selectedTimes.add(allLabel);
                selectedDeviceUuids.add(allLabel);
                selectedModels.add(allLabel);
                // The value strings are reset as well, so a later restore or join starts from
                // allLabel and not from the previous choice.
                deviceValue = allLabel;
                deviceUuidValue = allLabel;
                modelValue = allLabel;
                locationValue = allLabel;
                timeValue = allLabel;
                filterGroups.get(2).value = allLabel;
                filterGroups.get(0).value = allLabel;
                filterGroups.get(1).value = allLabel;
                filterGroups.get(3).value = allLabel;
                AppStateUtils.save("picture_filter_key" + displayMode, 0);
                clearDeviceFilters();
                savedState.putInt("type.key", 0);
                savedState.putString("device.key", null);
                savedState.putString("device_uuid.key", null);
                savedState.putString("location.key", null);
                savedState.putString("time.key", null);
                savedState.putString("device.model", null);
                // resetData replaces the adapter content with the one-per-group "all" items. The
                // four addGroupItem calls below then add a checked "all" item per group to the adapter
                // as well.
                filterAdapter.resetData(filterItems, filterGroups);

                FilterItem itemDev = new FilterItem();
                itemDev.type = 2;
                itemDev.name = allLabel;
                itemDev.value = allLabel;
                itemDev.uuid = allLabel;
                itemDev.checked = true;
                filterAdapter.addGroupItem(itemDev, itemDev.type);

                FilterItem itemTime = new FilterItem();
                itemTime.type = 0;
                itemTime.name = allLabel;
                itemTime.value = allLabel;
                itemTime.uuid = allLabel;
                itemTime.checked = true;
                filterAdapter.addGroupItem(itemTime, itemTime.type);

                FilterItem itemLoc = new FilterItem();
                itemLoc.type = 1;
                itemLoc.name = allLabel;
                itemLoc.value = allLabel;
                itemLoc.uuid = allLabel;
                itemLoc.checked = true;
                filterAdapter.addGroupItem(itemLoc, itemLoc.type);

                FilterItem itemCam = new FilterItem();
                itemCam.type = 3;
                itemCam.name = allLabel;
                itemCam.value = allLabel;
                itemCam.uuid = allLabel;
                itemCam.model = allLabel;
                itemCam.checked = true;
                filterAdapter.addGroupItem(itemCam, itemCam.type);

                collapseAllGroups();
                AppStateUtils.save("picture_filter_key" + displayMode, 0);
                postEvent("picture_filter_type", savedState);
                break;
            }
            // Expanding a group first asks for its data (skipped once the group is loaded), then
            // shows the tags with the down arrow; collapsing only hides them and restores the
            // right arrow.
            case R.id.toggle_model: {
                modelExpanded = !modelExpanded;
                if (modelExpanded) {
                    loadModels();
                    modelTags.setVisibility(View.VISIBLE);
                    modelArrow.setImageResource(R.drawable.filter_flag_bottom_arrow_icon);
                } else {
                    modelTags.setVisibility(View.GONE);
                    modelArrow.setImageResource(R.drawable.filter_flag_right_arrow_icon);
                }
                break;
            }
            case R.id.toggle_device: {
                deviceExpanded = !deviceExpanded;
                if (deviceExpanded) {
                    loadDevices();
                    deviceTags.setVisibility(View.VISIBLE);
                    deviceArrow.setImageResource(R.drawable.filter_flag_bottom_arrow_icon);
                } else {
                    deviceTags.setVisibility(View.GONE);
                    deviceArrow.setImageResource(R.drawable.filter_flag_right_arrow_icon);
                }
                break;
            }
            case R.id.toggle_location: {
                locationExpanded = !locationExpanded;
                if (locationExpanded) {
                    loadCities();
                    locationTags.setVisibility(View.VISIBLE);
                    locationArrow.setImageResource(R.drawable.filter_flag_bottom_arrow_icon);
                } else {
                    locationTags.setVisibility(View.GONE);
                    locationArrow.setImageResource(R.drawable.filter_flag_right_arrow_icon);
                }
                break;
            }
            case R.id.toggle_time: {
                timeExpanded = !timeExpanded;
                if (timeExpanded) {
                    loadDates();
                    timeTags.setVisibility(View.VISIBLE);
                    timeArrow.setImageResource(R.drawable.filter_flag_bottom_arrow_icon);
                } else {
                    timeTags.setVisibility(View.GONE);
                    timeArrow.setImageResource(R.drawable.filter_flag_right_arrow_icon);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Sets both the selected state and the check mark of the three type options: -1 clears every
     * mark, 0, 1 and 2 each mark exactly one option, and other values are ignored.
     */
    private void setTypeIndicator(int localPhotoType) {
        switch (localPhotoType) {
            case -1:
                setTypeSelected(-1);
                allView.setCompoundDrawables(null, null, null, null);
                typeTwoView.setCompoundDrawables(null, null, null, null);
                typeOneView.setCompoundDrawables(null, null, null, null);
                break;
            case 0:
                setTypeSelected(0);
                allView.setCompoundDrawables(null, null, checkedIcon, null);
                typeTwoView.setCompoundDrawables(null, null, null, null);
                typeOneView.setCompoundDrawables(null, null, null, null);
                break;
            case 1:
                setTypeSelected(1);
                allView.setCompoundDrawables(null, null, null, null);
                typeOneView.setCompoundDrawables(null, null, checkedIcon, null);
                typeTwoView.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                setTypeSelected(2);
                allView.setCompoundDrawables(null, null, null, null);
                typeOneView.setCompoundDrawables(null, null, null, null);
                typeTwoView.setCompoundDrawables(null, null, checkedIcon, null);
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the selected state; check marks are drawn separately by the callers. Exactly
     * one option is selected for 0, 1 and 2, none for -1, and other values leave the options as
     * they are.
     */
    private void setTypeSelected(int type) {
        switch (type) {
            case 0: {
                allView.setSelected(true);
                typeTwoView.setSelected(false);
                typeOneView.setSelected(false);
                break;
            }
            case 1: {
                allView.setSelected(false);
                typeTwoView.setSelected(false);
                typeOneView.setSelected(true);
                break;
            }
            case 2: {
                allView.setSelected(false);
                typeTwoView.setSelected(true);
                typeOneView.setSelected(false);
                break;
            }
            case -1: {
                allView.setSelected(false);
                typeTwoView.setSelected(false);
                typeOneView.setSelected(false);
                break;
            }
            default: {
            }
        }
    }

    /**
     * Selects one of the two show-mode options and deselects the other; values other than 0 and 1
     * change nothing.
     */
    private void setModeSelected(int mode) {
        switch (mode) {
            case 1: {
                modeOneView.setSelected(true);
                modeZeroView.setSelected(false);
                break;
            }
            case 0: {
                modeZeroView.setSelected(true);
                modeOneView.setSelected(false);
                break;
            }
            default: {
            }
        }
    }

    /**
     * Clears the stored filters and the current selections.
     */
    private void resetFilters() {
        clearDeviceFilters();
        clearSelections();
    }

    /**
     * Stores null under the five group keys (device names, device uuids, location, time, model)
     * for the current displayMode.
     */
    private void clearDeviceFilters() {
        AppStateUtils.save("picture_device_filter_key" + displayMode, null);
        AppStateUtils.save("picture_device_uuid_filter_key" + displayMode, null);
        AppStateUtils.save("picture_location_filter_key" + displayMode, null);
        AppStateUtils.save("picture_time_filter_key" + displayMode, null);
        AppStateUtils.save("picture_device_model_filter_key" + displayMode, null);
    }

    /**
     * Empties the selection lists in place; the null checks let it run even when a list has not
     * been created yet.
     */
    private void clearSelections() {
        if (null != selectedDeviceNames) {
            selectedDeviceNames.clear();
        }
        if (null != deviceUuidValue) {
            selectedDeviceUuids.clear();
        }
        if (null != selectedLocations) {
            selectedLocations.clear();
        }
        if (null != selectedTimes) {
            selectedTimes.clear();
        }
        if (null != selectedModels) {
            selectedModels.clear();
        }
    }

    /**
     * Splits on commas into a new mutable ArrayList; Arrays.asList alone is fixed-size, and the
     * callers add and remove entries. Null or empty input gives an empty list, "a,b" gives [a, b],
     * and String.split drops trailing empty parts, so "a," also gives [a].
     */
    private static List<String> splitToList(String values) {
        List<String> newList;
        if (TextUtils.isEmpty(values)) {
            newList = new ArrayList<>();
        } else {
            List<String> tmpList = Arrays.asList(values.split(","));
            newList = new ArrayList<>(tmpList);
        }
        return newList;
    }

    /**
     * Joins with commas and no trailing separator: [a, b, c] gives "a,b,c", a single entry gives
     * itself, and an empty list gives an empty string. It undoes splitToList as long as no entry
     * contains a comma.
     */
    private static String joinValues(List<String> valueList) {
        String[] valueArray = valueList.toArray(new String[valueList.size()]);
        String value;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < valueArray.length; i++) {
            value = valueArray[i];
            if (i == valueArray.length - 1) {
                sb.append(value);
                break;
            }
            sb.append(value + ",");
        }
        return sb.toString();
    }

    /**
     * Flips the clicked header between collapsed and expanded and swaps its arrow, then requests
     * that group's data. The request also goes out on collapse, but the load methods return early
     * once a group holds more than its "all" item.
     */
    @Override
    public final void onHeaderClick(StickyListHeadersListView list, View headerView, int itemPosition, long headerId, boolean currentlySticky) {
        ImageView collapseIcon = (ImageView) headerView.findViewById(R.id.collapse_icon);
        if (filterList.isHeaderCollapsed(headerId)) {
            // now collapsed, expand
            filterList.expand(headerId);
            collapseIcon.setImageResource(R.drawable.filter_flag_bottom_arrow_icon);
        } else {
            // now expanded, collapse
            filterList.collapse(headerId);
            collapseIcon.setImageResource(R.drawable.filter_flag_right_arrow_icon);
        }

        // Header ids equal the group numbers used throughout: 0 time, 1 location, 2 device, 3
        // model.
        if (headerId == 2L) {
            Logger.debug("PictureMenuController：TYPE_DEV");
            loadDevices();
        } else if (headerId == 0L) {
            Logger.debug("PictureMenuController：TYPE_TIME");
            loadDates();
        } else if (headerId == 1L) {
            Logger.debug("PictureMenuController：TYPE_LOC");
            loadCities();
        } else if (headerId == 3L) {
            Logger.debug("PictureMenuController：TYPE_MODEL");
            loadModels();
        }
    }

    /**
     * Recomputes the checked flags of one adapter group after a click. The "all" item follows
     * whether the group's selection list now contains allLabel, and the clicked item flips its own
     * flag. Devices are matched by uuid, the other groups by name. If the time list went from
     * [all] to [x], the "all" item turns unchecked and "x" flips to checked. The adapter then gets
     * the rebuilt list and the current groups as sections.
     */
    private void updateFilterStates(String selected, List<FilterItem> secondList, int type) {
        List<FilterItem> newList = new ArrayList<>();
        for (FilterItem item : secondList) {
            switch (type) {
                case 2:
                    if (item.uuid.equals(allLabel)) {
                        item.checked = selectedDeviceUuids.contains(allLabel);
                    }
                    if (item.uuid.equals(selected)) {
                        item.checked = !item.checked;
                    }
                    break;
                case 0:
                    if (item.name.equals(allLabel)) {
                        item.checked = selectedTimes.contains(allLabel);
                    }
                    if (item.name.equals(selected)) {
                        item.checked = !item.checked;
                    }
                    break;
                case 1:
                    if (item.name.equals(allLabel)) {
                        item.checked = selectedLocations.contains(allLabel);
                    }
                    if (item.name.equals(selected)) {
                        item.checked = !item.checked;
                    }
                    break;
                case 3:
                    if (item.name.equals(allLabel)) {
                        item.checked = selectedModels.contains(allLabel);
                    }
                    if (item.name.equals(selected)) {
                        item.checked = !item.checked;
                    }
                    break;
            }
            newList.add(item);
        }
        filterAdapter.setGroupItems(newList, type);
        filterAdapter.setSections(filterGroups);
    }

    /**
     * Puts one group back to no filter: value and filterValue become allLabel, and only the item
     * named allLabel stays checked. The caller resets the selection list itself.
     */
    private void resetGroup(int type) {
        filterGroups.get(type).value = allLabel;
        filterGroups.get(type).filterValue = allLabel;
        List<FilterItem> secondList = filterAdapter.getGroupItems(type);
        List<FilterItem> newList = new ArrayList<>();
        for (FilterItem item : secondList) {
            item.checked = item.name.equals(allLabel);
            newList.add(item);
        }
        filterAdapter.setGroupItems(newList, type);
        filterAdapter.setSections(filterGroups);
    }

    /**
     * Handles a tap in the expandable list. A non-"all" item toggles in or out of its group's
     * selection, an unchecked "all" item resets the group, and a checked "all" item is ignored.
     * Afterwards the four groups together decide whether savedState carries the group values with
     * type -1 or is cleared to type 0, and then the event is posted.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        String tmpValue;
        String uuidValue;
        List<FilterItem> list = filterAdapter.getItems();
        FilterItem item = list.get(position);
        String name = item.name;
        String tmpUuid = item.uuid;
        boolean isChecked = item.checked;
        int type = item.type;
        // type selects the selection list, the stored key and the filterGroups entry, while
        // item.group selects which adapter group updateFilterStates rebuilds.
        int groupPosition = item.group;

        if (!item.name.equals(allLabel)) {
            List<FilterItem> secondList;
            switch (type) {
                case 2:
                    secondList = filterAdapter.getGroupItems(groupPosition);
                    // Unchecking a device drops its uuid and name; when no name is left, both
                    // lists fall back to the single allLabel entry. Checking a device first
                    // removes allLabel and then appends: [all] becomes [uuidA] and then [uuidA,
                    // uuidB], so filterValue reads "uuidA,uuidB".
                    if (isChecked) {
                        selectedDeviceUuids.remove(tmpUuid);
                        selectedDeviceNames.remove(name);
                        if (selectedDeviceNames.size() == 0) {
                            selectedDeviceUuids.clear();
                            selectedDeviceNames.clear();
                            tmpValue = allLabel;
                            uuidValue = allLabel;
                            filterGroups.get(type).value = tmpValue;
                            filterGroups.get(type).filterValue = uuidValue;
                            selectedDeviceUuids.add(allLabel);
                            selectedDeviceNames.add(allLabel);
                        } else {
                            uuidValue = joinValues(selectedDeviceUuids);
                            tmpValue = joinValues(selectedDeviceNames);
                            filterGroups.get(type).value = tmpValue;
                            filterGroups.get(type).filterValue = uuidValue;
                        }
                    } else {
                        selectedDeviceUuids.remove(allLabel);
                        selectedDeviceNames.remove(allLabel);
                        selectedDeviceUuids.add(tmpUuid);
                        selectedDeviceNames.add(name);
                        uuidValue = joinValues(selectedDeviceUuids);
                        tmpValue = joinValues(selectedDeviceNames);
                        filterGroups.get(type).value = tmpValue;
                        filterGroups.get(type).filterValue = uuidValue;
                    }
                    // When the last device was unchecked, the stored name and uuid strings are
                    // allLabel itself, not null.
                    updateFilterStates(tmpUuid, secondList, groupPosition);
                    AppStateUtils.save("picture_device_filter_key" + displayMode, tmpValue);
                    AppStateUtils.save("picture_device_uuid_filter_key" + displayMode, uuidValue);
                    break;
                // Same toggle for times, matched by name: [all] plus "x" gives "x", and unchecking
                // the only entry restores [all]. Only value is updated here; filterValue is not
                // changed.
                case 0:
                    secondList = filterAdapter.getGroupItems(groupPosition);
                    if (isChecked) {
                        selectedTimes.remove(name);
                        if (selectedTimes.size() == 0) {
                            selectedTimes.clear();
                            tmpValue = allLabel;
                            filterGroups.get(type).value = tmpValue;
                            selectedTimes.add(allLabel);
                        } else {
                            tmpValue = joinValues(selectedTimes);
                            filterGroups.get(type).value = tmpValue;
                        }
                    } else {
                        selectedTimes.remove(allLabel);
                        selectedTimes.add(name);
                        tmpValue = joinValues(selectedTimes);
                        filterGroups.get(type).value = tmpValue;
                    }
                    updateFilterStates(name, secondList, groupPosition);
                    AppStateUtils.save("picture_time_filter_key" + displayMode, tmpValue);
                    break;
                case 1:
                    secondList = filterAdapter.getGroupItems(groupPosition);
                    if (isChecked) {
                        selectedLocations.remove(name);
                        if (selectedLocations.size() == 0) {
                            selectedLocations.clear();
                            tmpValue = allLabel;
                            filterGroups.get(type).value = tmpValue;
                            selectedLocations.add(allLabel);
                        } else {
                            tmpValue = joinValues(selectedLocations);
                            filterGroups.get(type).value = tmpValue;
                        }
                    } else {
                        selectedLocations.remove(allLabel);
                        selectedLocations.add(name);
                        tmpValue = joinValues(selectedLocations);
                        filterGroups.get(type).value = tmpValue;
                    }
                    updateFilterStates(name, secondList, groupPosition);
                    AppStateUtils.save("picture_location_filter_key" + displayMode, tmpValue);
                    break;
                case 3:
                    secondList = filterAdapter.getGroupItems(groupPosition);
                    if (isChecked) {
                        selectedModels.remove(name);
                        if (selectedModels.size() == 0) {
                            selectedModels.clear();
                            tmpValue = allLabel;
                            filterGroups.get(type).value = tmpValue;
                            selectedModels.add(allLabel);
                        } else {
                            tmpValue = joinValues(selectedModels);
                            filterGroups.get(type).value = tmpValue;
                        }
                    } else {
                        selectedModels.remove(allLabel);
                        selectedModels.add(name);
                        tmpValue = joinValues(selectedModels);
                        filterGroups.get(type).value = tmpValue;
                    }
                    updateFilterStates(name, secondList, groupPosition);
                    AppStateUtils.save("picture_device_model_filter_key" + displayMode, tmpValue);
                    break;
            }
        } else {
            // Tapping an "all" item that is already checked changes nothing and posts no event.
            if (isChecked) {
                // do nothing
                return;
            }
            // An unchecked "all" item resets its group's list to just allLabel, rechecks only the
            // "all" item through resetGroup and stores null for the group.
            switch (type) {
                case 2:
                    selectedDeviceUuids.clear();
                    selectedDeviceNames.clear();
                    selectedDeviceUuids.add(allLabel);
                    selectedDeviceNames.add(allLabel);
                    resetGroup(2);
                    AppStateUtils.save("picture_device_filter_key" + displayMode, null);
                    AppStateUtils.save("picture_device_uuid_filter_key" + displayMode, null);
                    break;
                case 0:
                    selectedTimes.clear();
                    selectedTimes.add(allLabel);
                    resetGroup(0);
                    AppStateUtils.save("picture_time_filter_key" + displayMode, null);
                    break;
                case 1:
                    selectedLocations.clear();
                    selectedLocations.add(allLabel);
                    resetGroup(1);
                    AppStateUtils.save("picture_location_filter_key" + displayMode, null);
                    break;
                case 3:
                    selectedModels.clear();
                    selectedModels.add(allLabel);
                    resetGroup(3);
                    AppStateUtils.save("picture_device_model_filter_key" + displayMode, null);
                    break;
            }
        }
        // The adapter gets the full item list again, together with the updated groups.
        filterAdapter.setData(list, filterGroups);

        // The device group is compared by its uuid string, the others by their shown value; any
        // group differing from allLabel counts as a group filter.
        String deviceUUid = filterGroups.get(2).filterValue;
        String time = filterGroups.get(0).value;
        String location = filterGroups.get(1).value;
        String model = filterGroups.get(3).value;
        Logger.debug("Filter==deviceUUid--" + deviceUUid + "--location---" + location + "--time" + time + "--model");
        // Type -1 means group filters are in effect: no type option is checked, and savedState
        // carries every group's string, even those still equal to allLabel.
        if (!allLabel.equals(deviceUUid) || !allLabel.equals(location)
                || !allLabel.equals(time) || !allLabel.equals(model)) {
            typeTwoView.setCompoundDrawables(null, null, null, null);
            typeOneView.setCompoundDrawables(null, null, null, null);
            allView.setCompoundDrawables(null, null, null, null);
            savedState.putInt("type.key", -1);
            savedState.putString("device_uuid.key", deviceUUid);
            savedState.putString("location.key", location);
            savedState.putString("time.key", time);
            savedState.putString("device.model", model);
            AppStateUtils.save("picture_filter_key" + displayMode, -1);
        } else {
            // With every group back at allLabel, the panel returns to type 0, the "all" option is
            // checked and the group values in savedState are set to null.
            typeTwoView.setCompoundDrawables(null, null, null, null);
            typeOneView.setCompoundDrawables(null, null, null, null);
            allView.setCompoundDrawables(null, null, checkedIcon, null);
            savedState.putInt("type.key", 0);
            savedState.putString("device_uuid.key", null);
            savedState.putString("location.key", null);
            savedState.putString("time.key", null);
            savedState.putString("device.model", null);
            AppStateUtils.save("picture_filter_key" + displayMode, 0);
        }
        postEvent("picture_filter_type", savedState);
    }

    /**
     * Maps null or an empty string to allLabel and returns anything else unchanged.
     */
    private String valueOrAll(String value) {
        return TextUtils.isEmpty(value) ? allLabel : value;
    }

    /**
     * Replaces the tags of one group's list with one Tag per item, in order. The position is the
     * item index, the group position equals type, and the checked and selected states copy
     * item.checked. A type outside 0 to 3 builds the tags but sets them on no list.
     */
    void setTagItems(int type, List<FilterItem> tmpList) {
        List<Tag> tags = new ArrayList<>();
        Tag tag;
        for (int i = 0; i < tmpList.size(); i++) {
            tag = new Tag();
            tag.setPosition(i);
            tag.setText(tmpList.get(i).name);
            tag.setValue(tmpList.get(i).value);
            tag.setType(type);
            tag.setGroupPosition(type);
            tag.setChecked(tmpList.get(i).checked);
            tag.checked = tmpList.get(i).checked;
            tag.setSelected(tmpList.get(i).checked);
            tag.id = tmpList.get(i).id;
            tag.uuid = tmpList.get(i).uuid;
            tags.add(tag);
        }
        switch (type) {
            case 2: {
                deviceTags.setTags(tags);
                break;
            }
            case 0: {
                timeTags.setTags(tags);
                break;
            }
            case 1: {
                locationTags.setTags(tags);
                break;
            }
            case 3: {
                modelTags.setTags(tags);
                break;
            }
        }
    }

    /**
     * Handles a click on a tag of one of the tag lists.
     */
    void onTagClick(TagView view, Tag tag) {
        // Does for the tag lists what onItemClick does for the list, and also redraws the tag
        // views and the group's summary text. isChecked is the tag's state before this click; the
        // field is flipped only at the end.
        String name = tag.getText();
        String uuid = tag.uuid;
        boolean isChecked = tag.checked;
        int type = tag.getType();
        int groupPosition = tag.getGroupPosition();
        Logger.debug("PictureMenuController:setTagOnclick, check=" + isChecked);
        // A checked "all" tag only has its checked and selected setters called before returning.
        // Lists, groups, stored values and savedState stay as they were, and no event is posted.
        if (tag.getText().equals(allLabel)) {
            if (isChecked) {
                tag.setChecked(!isChecked);
                tag.setSelected(!isChecked);
                return;
            }
            // An unchecked "all" tag resets its group. The selection list becomes just allLabel,
            // the tag list shows only "all" selected, the summary text and both group fields
            // become allLabel, and null is stored for the group key.
            switch (type) {
                case 0:
                    selectedTimes.clear();
                    selectedTimes.add(allLabel);
                    timeTags.setTagViewOnlySelected(allLabel, true);
                    timeTags.setTagDataChange(allLabel, true);
                    timeValueView.setText(allLabel);
                    filterGroups.get(groupPosition).value = allLabel;
                    filterGroups.get(groupPosition).filterValue = allLabel;
                    AppStateUtils.save("picture_time_filter_key" + displayMode, null);
                    break;
                case 1:
                    selectedLocations.clear();
                    selectedLocations.add(allLabel);
                    locationTags.setTagViewOnlySelected(allLabel, true);
                    locationTags.setTagDataChange(allLabel, true);
                    locationValueView.setText(allLabel);
                    filterGroups.get(groupPosition).value = allLabel;
                    filterGroups.get(groupPosition).filterValue = allLabel;
                    AppStateUtils.save("picture_location_filter_key" + displayMode, null);
                    break;
                case 2:
                    selectedDeviceNames.clear();
                    selectedDeviceUuids.clear();
                    selectedDeviceNames.add(allLabel);
                    selectedDeviceUuids.add(allLabel);
                    deviceTags.setTagViewOnlySelected(allLabel, true);
                    deviceTags.setTagDataChange(allLabel, true);
                    deviceValueView.setText(allLabel);
                    filterGroups.get(groupPosition).value = allLabel;
                    filterGroups.get(groupPosition).filterValue = allLabel;
                    AppStateUtils.save("picture_device_filter_key" + displayMode, null);
                    AppStateUtils.save("picture_device_uuid_filter_key" + displayMode, null);
                    break;
                case 3:
                    selectedModels.clear();
                    selectedModels.add(allLabel);
                    modelTags.setTagViewOnlySelected(allLabel, true);
                    modelTags.setTagDataChange(allLabel, true);
                    modelValueView.setText(allLabel);
                    filterGroups.get(groupPosition).value = allLabel;
                    filterGroups.get(groupPosition).filterValue = allLabel;
                    AppStateUtils.save("picture_device_model_filter_key" + displayMode, null);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 0: {
                    String tmpValue;
                    // Unchecking removes the time. If none is left, the group falls back to
                    // allLabel and the "all" tag is selected alone; [x, y] minus x gives "y", and
                    // then minus y gives [all]. Otherwise, and when a new time is checked, the
                    // "all" tag is deselected through setTagViewSelected and setTagOnlyDataChange.
                    if (isChecked) {
                        selectedTimes.remove(name);
                        if (selectedTimes.size() == 0) {
                            selectedTimes.clear();
                            timeValueView.setText(allLabel);
                            selectedTimes.add(allLabel);
                            tmpValue = allLabel;
                            timeTags.setTagViewOnlySelected(allLabel, true);
                            timeTags.setTagDataChange(allLabel, true);
                            filterGroups.get(0).value = allLabel;
                        } else {
                            tmpValue = joinValues(selectedTimes);
                            timeTags.setTagViewSelected(allLabel, false);
                            timeTags.setTagOnlyDataChange(allLabel, false);
                            filterGroups.get(0).value = tmpValue;
                        }
                    } else {
                        selectedTimes.remove(allLabel);
                        selectedTimes.add(name);
                        tmpValue = joinValues(selectedTimes);
                        timeTags.setTagViewSelected(allLabel, false);
                        timeTags.setTagOnlyDataChange(allLabel, false);
                        filterGroups.get(0).value = tmpValue;
                    }
                    // The clicked tag's view is set to the new state, the inverse of isChecked.
                    view.setSelected(!isChecked);
                    timeValueView.setText(tmpValue);
                    AppStateUtils.save("picture_time_filter_key" + displayMode, tmpValue);
                    break;
                }
                case 1: {
                    String tmpValue;
                    // Same removal and fallback for locations, matched by name; only value is
                    // updated, not filterValue.
                    if (isChecked) {
                        selectedLocations.remove(name);
                        if (selectedLocations.size() == 0) {
                            selectedLocations.clear();
                            selectedLocations.add(allLabel);
                            tmpValue = allLabel;
                            locationTags.setTagViewOnlySelected(allLabel, true);
                            locationTags.setTagDataChange(allLabel, true);
                            filterGroups.get(1).value = allLabel;
                        } else {
                            tmpValue = joinValues(selectedLocations);
                            filterGroups.get(1).value = tmpValue;
                            locationTags.setTagViewSelected(allLabel, false);
                            locationTags.setTagOnlyDataChange(allLabel, false);
                        }
                    } else {
                        selectedLocations.remove(allLabel);
                        selectedLocations.add(name);
                        tmpValue = joinValues(selectedLocations);
                        locationTags.setTagViewSelected(allLabel, false);
                        locationTags.setTagOnlyDataChange(allLabel, false);
                        filterGroups.get(1).value = tmpValue;
                    }
                    view.setSelected(!isChecked);
                    locationValueView.setText(tmpValue);
                    AppStateUtils.save("picture_location_filter_key" + displayMode, tmpValue);
                    break;
                }
                // Names and uuids are removed or added together and joined separately, so the
                // summary lists names while filterValue and the stored uuid key hold the matching
                // uuids in the same order.
                case 2: {
                    String tmpValue;
                    String uuidValue;
                    if (isChecked) {
                        selectedDeviceNames.remove(name);
                        selectedDeviceUuids.remove(uuid);
                        if (selectedDeviceNames.size() == 0) {
                            selectedDeviceNames.clear();
                            selectedDeviceUuids.clear();
                            selectedDeviceNames.add(allLabel);
                            selectedDeviceUuids.add(allLabel);
                            tmpValue = allLabel;
                            uuidValue = allLabel;
                            deviceTags.setTagViewOnlySelected(allLabel, true);
                            deviceTags.setTagDataChange(allLabel, true);
                            filterGroups.get(2).value = allLabel;
                            filterGroups.get(2).filterValue = allLabel;
                        } else {
                            tmpValue = joinValues(selectedDeviceNames);
                            uuidValue = joinValues(selectedDeviceUuids);
                            deviceTags.setTagViewSelected(allLabel, false);
                            deviceTags.setTagOnlyDataChange(allLabel, false);
                            filterGroups.get(2).value = tmpValue;
                            filterGroups.get(2).filterValue = uuidValue;
                        }
                    } else {
                        selectedDeviceNames.remove(allLabel);
                        selectedDeviceUuids.remove(allLabel);
                        selectedDeviceNames.add(name);
                        selectedDeviceUuids.add(uuid);
                        tmpValue = joinValues(selectedDeviceNames);
                        uuidValue = joinValues(selectedDeviceUuids);
                        deviceTags.setTagViewSelected(allLabel, false);
                        deviceTags.setTagOnlyDataChange(allLabel, false);
                        filterGroups.get(2).value = tmpValue;
                        filterGroups.get(2).filterValue = uuidValue;
                    }
                    view.setSelected(!isChecked);
                    deviceValueView.setText(tmpValue);
                    AppStateUtils.save("picture_device_filter_key" + displayMode, tmpValue);
                    AppStateUtils.save("picture_device_uuid_filter_key" + displayMode, uuidValue);
                    break;
                }
                case 3: {
                    String tmpValue;
                    // Same removal and fallback for models; the group's value is set to allLabel
                    // both before and after the "all" tag is reselected.
                    if (isChecked) {
                        selectedModels.remove(name);
                        if (selectedModels.size() == 0) {
                            selectedModels.clear();
                            filterGroups.get(3).value = allLabel;
                            selectedModels.add(allLabel);
                            tmpValue = allLabel;
                            modelTags.setTagViewOnlySelected(allLabel, true);
                            modelTags.setTagDataChange(allLabel, true);
                            filterGroups.get(3).value = allLabel;
                        } else {
                            tmpValue = joinValues(selectedModels);
                            modelTags.setTagViewSelected(allLabel, false);
                            modelTags.setTagOnlyDataChange(allLabel, false);
                            filterGroups.get(3).value = tmpValue;
                        }
                    } else {
                        selectedModels.remove(allLabel);
                        selectedModels.add(name);
                        tmpValue = joinValues(selectedModels);
                        modelTags.setTagViewSelected(allLabel, false);
                        modelTags.setTagOnlyDataChange(allLabel, false);
                        filterGroups.get(3).value = tmpValue;
                    }
                    view.setSelected(!isChecked);
                    modelValueView.setText(tmpValue);
                    AppStateUtils.save("picture_device_model_filter_key" + displayMode, tmpValue);
                    break;
                }
                default:
                    break;
            }
        }
        // Flipping the tag's own field keeps the next click's isChecked in step with what was just
        // applied. The "all" reset path reaches this line too, so an "all" tag that was unchecked
        // ends checked.
        tag.checked = !isChecked;
        tag.setSelected(!isChecked);

        // Same summary as in onItemClick, with the test written the other way round: all four
        // groups at allLabel give type 0 with null group values, and anything else gives type -1
        // carrying each group's string.
        String deviceUUid = filterGroups.get(2).filterValue;
        String time = filterGroups.get(0).value;
        String location = filterGroups.get(1).value;
        String model = filterGroups.get(3).value;
        if (allLabel.equals(deviceUUid) && allLabel.equals(location)
                && allLabel.equals(time) && allLabel.equals(model)) {
            typeTwoView.setCompoundDrawables(null, null, null, null);
            typeOneView.setCompoundDrawables(null, null, null, null);
            allView.setCompoundDrawables(null, null, checkedIcon, null);
            savedState.putInt("type.key", 0);
            savedState.putString("device_uuid.key", null);
            savedState.putString("location.key", null);
            savedState.putString("time.key", null);
            savedState.putString("device.model", null);
            AppStateUtils.save("picture_filter_key" + displayMode, 0);
        } else {
            typeTwoView.setCompoundDrawables(null, null, null, null);
            typeOneView.setCompoundDrawables(null, null, null, null);
            allView.setCompoundDrawables(null, null, null, null);
            savedState.putInt("type.key", -1);
            savedState.putString("device_uuid.key", deviceUUid);
            savedState.putString("location.key", location);
            savedState.putString("time.key", time);
            savedState.putString("device.model", model);
            AppStateUtils.save("picture_filter_key" + displayMode, -1);
        }
        postEvent("picture_filter_type", savedState);
    }
}
