/*
 * A grid that measures tall enough to lay out every row, so it can sit inside a scrolling parent
 * without scrolling by itself.
 */
package renterix.me.vms.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // Replaces the parent's height limit with AT_MOST of a very large size. The value is
        // shifted right by 2 because MeasureSpec keeps its mode in the top two bits, leaving 30
        // bits for the size.
        int heightSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST );
        super.onMeasure( widthMeasureSpec, heightSpec );
    }
}
