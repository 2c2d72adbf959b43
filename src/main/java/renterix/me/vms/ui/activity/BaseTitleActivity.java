/*
 * Binds a shared title bar for subclasses: initTitleBar finds the title text and two image buttons
 * by id and gives each button a listener built over this activity, while onTitleClick finishes the
 * activity.
 */
package renterix.me.vms.ui.activity;

import android.widget.ImageButton;
import android.widget.TextView;

import renterix.me.phone.R;

/**
 * Base of the activities with the plain title bar (layout include_title_bar): the left button
 * closes the screen; the right button is left to the screen.
 */
public class BaseTitleActivity extends BaseActivity {
	protected TextView titleText;
	protected ImageButton leftButton;
	protected ImageButton rightButton;

	/**
	 * Binds the title bar; call it after setContentView.
	 */
	protected void initTitleBar() {
		titleText = (TextView) findViewById(R.id.txtTitle);
		leftButton = (ImageButton) findViewById(R.id.imgBtnLeft);
		rightButton = (ImageButton) findViewById(R.id.imgBtnRight);
		// A layout without these ids leaves the fields null, and these two calls then throw.
		leftButton.setOnClickListener(new BaseTitleClickListener(this));
		rightButton.setOnClickListener(new BaseTitleActionListener(this));
	}

	void onTitleClick() {
		finish();
	}

	static void onTitleAction() {
	}
}
