package renterix.me.vms.ui.fragment;

/**
 * Base of the plain pages that need nothing beyond the fragment lifecycle.
 */
public abstract class SimpleBaseFragment extends BaseFragment2 {
}
