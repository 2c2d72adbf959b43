/*
 * A list that measures to the full height of all its rows instead of scrolling, for use inside
 * another scrolling container.
 */
package renterix.me.vms.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView( Context context ) {
        super( context );
    }

    public NoScrollListView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public NoScrollListView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // AT_MOST with a huge size makes ListView sum its children's heights. The shift by 2 keeps
        // the size clear of the two mode bits.
        int heightSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST );
        super.onMeasure( widthMeasureSpec, heightSpec );
    }
}
