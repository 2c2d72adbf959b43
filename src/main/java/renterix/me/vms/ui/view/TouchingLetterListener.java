package renterix.me.vms.ui.view;

/**
 * Listener given to LetterBarView.setOnTouchingLetterChangedListener; the view only stores it and
 * calls no method of it.
 */
public interface TouchingLetterListener {
}
