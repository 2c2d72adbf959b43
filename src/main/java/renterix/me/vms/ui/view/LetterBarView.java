/*
 * Vertical A–Z index bar that draws the 26 letters evenly down its height, centered across its
 * width, with the letter at selectedIndex in bold blue. It holds a TextView and a
 * TouchingLetterListener that callers set. dispatchTouchEvent claims every touch without passing
 * it to View's own touch handling.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import renterix.me.vms.common.DisplayUtils;

public class LetterBarView extends View {
	public TextView textView;
	public TouchingLetterListener touchListener;
	/**
	 * -1 means no letter is highlighted.
	 */
	private int selectedIndex = -1;
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private Paint paint = new Paint();

	public LetterBarView(Context context) {
		super(context);
	}

	public LetterBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置TextView
	 * @param t
	 */
	public void setTextView(TextView t) {
		textView = t;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 2 dp is taken off the height before it is split among the 26 letters. For example, 530
		// px at density 1 leaves 528, so each letter gets about 20.3 px.
		int height = (int) (getHeight() - DisplayUtils.dpToPx(getResources(), 2));
		int width = getWidth();
		float singleHeight = (float) height / LETTERS.length; // 获取每一个字母的高度
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(Color.BLACK);
			paint.setAntiAlias(true);
			paint.setTextSize(DisplayUtils.dpToPx(getResources(), 12));
			// 选中的状态
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#1885e2"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// The baseline sits at the bottom of each letter's slot, so in that example letter 0
			// is drawn at about 20.3 and letter 1 at about 40.6.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// The reset clears the highlight's color and bold, which is why the paint is set up
			// again at the top of each pass.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return true;
	}

	public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
		touchListener = listener;
	}
}
