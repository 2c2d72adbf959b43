/*
 * Wraps one ImageView that fills the RelativeLayout, created at construction; setThumbnail and
 * setTitle only store their strings and do not touch the image view.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ViewPageView extends RelativeLayout {
    protected Context context;
    private ImageView imageView;
    private String thumbnail;
    private String title;

    public ViewPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ViewPageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Both dimensions match the parent, so the image view takes the whole layout.
     */
    private void initView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
    }

    /**
     * The value is only stored; nothing is loaded or displayed from it.
     */
    public void setThumbnail(String db) {
        this.thumbnail = db;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
