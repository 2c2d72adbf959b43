/*
 * Collapses long text in the middle: when the laid-out text exceeds maxLines lines, it keeps about
 * one and a half lines' worth of characters from each end and joins them with "...". The
 * constructor reads integer attributes from its own XML namespace, and only textSize and textColor
 * are applied to its paint.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class FoldingLineTextView extends TextView {
	private final String namespace = "http://ns.foldingtext.example/";// 命名空间
	private Paint paint;// 画笔
	private float textSize;// 字体大小
	public int textColor;// 字体颜色
	private String text;
	public Context context;
	public float paddingTop;
	public float paddingBottom;
	public float marginTop;
	public float marginBottom;
	public float marginLeft;
	public float marginRight;
	public float paddingLeft;
	public float paddingRight;
	public float layoutWidth;
	public int maxLines;

	public FoldingLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		this.context = context;
		text = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "text");
		// Attributes are read as raw integers through AttributeSet, so these values are not
		// resolved as resources or unit-converted dimensions.
		textSize = attrs.getAttributeIntValue(namespace, "textSize", 15);
		textColor = attrs.getAttributeIntValue(namespace, "textColor", 0);
		paddingTop = attrs.getAttributeIntValue(namespace, "paddingTop", 0);
		paddingBottom = attrs.getAttributeIntValue(namespace, "paddingBottom",
				0);
		marginTop = attrs.getAttributeIntValue(namespace, "marginTop", 0);
		marginBottom = attrs.getAttributeIntValue(namespace, "marginBottom", 0);
		marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
		marginRight = attrs.getAttributeIntValue(namespace, "marginRight", 0);
		paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft", 0);
		paddingRight = attrs.getAttributeIntValue(namespace, "paddingRight", 0);
		maxLines = attrs.getAttributeIntValue(namespace, "maxLines", 3);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		layoutWidth = attrs.getAttributeFloatValue(namespace, "layout_width",
				50);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int lines = this.getLineCount();
		text = this.getText().toString();
		if (text != null) {
			if (lines > maxLines) {
				// 保留首行与末行附近的文字，中间以省略号代替
				int end = text.length() / lines / 2;
			
				int endIndex = text.length() / lines + end;
				int startIndex = text.length() / lines * (lines - 1) - end;
				
				text = text.substring(0, endIndex) +"..." + text.substring(startIndex,text.length());
				// setText schedules a new layout and draw, where the line check runs again on the
				// shortened text.
				setText(text);
			}
			super.onDraw(canvas);
		}
	}

}
