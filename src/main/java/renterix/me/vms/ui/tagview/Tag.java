/*
 * Serializable data holder for one filter tag: its name (also exposed as text), value, selection
 * and check flags, id and uuid, plus title, subtitle, counts, type and position fields. Several
 * fields are public and also have setters, so both routes change the same state. TagCheckListener
 * copies a toggle's checked state into the selectable flag.
 */
package renterix.me.vms.ui.tagview;

import java.io.Serializable;

public final class Tag implements Serializable {

    public final int getWidth() {
        return width;
    }

    public final void setHeight(int h) {
        height = h;
    }

    public final boolean isSelectable() {
        return selectable;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final int getOffsetX() {
        return offsetX;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private int width;
    private int height;
    private int offsetX;
    private int offsetY;

    /**
     * Public and also written by setName and setText, so direct assignment and either setter
     * change the same text.
     */
    public String name;
    public String value;
    public boolean selected;

    /**
     * hidden starts false; selectable starts false by Java default and is overwritten by
     * TagCheckListener whenever the bound button toggles.
     */
    private boolean hidden = false,
            selectable;
    private String title;
    private String subtitle;
    private int count;
    private int maxCount;

    /** Filter data carried by the tag: whether it is checked, its id and uuid. */
    public boolean checked;
    /**
     * Public and also written by setId; both paths set the same field.
     */
    public int id;
    public String uuid;
    private int position;
    private int type;
    private int groupPosition;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /** The shown text, the same as the name. */
    public final String getText() {
        return name;
    }

    /**
     * Writes name, so setName and setText are interchangeable.
     */
    public final void setText(String text) {
        this.name = text;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getGroupPosition() {
        return groupPosition;
    }

    public final void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

}
