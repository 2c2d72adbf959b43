package renterix.me.vms.ui.view;

/**
 * Title callback handed to ViewPagerInListView.setTitle; the view only stores it and calls no
 * method of it.
 */
public interface TitleCallback {
}
