/*
 * TextView that joins a list of strings with a separator and keeps only as many leading entries as
 * fit a pixel width, adding an ellipsis when entries were dropped. setMaxWidth does not pass the
 * width on to TextView; it only stores the width left for text after padding and the ellipsis.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class AutoScaleTextView extends TextView {
    private boolean ellipsize = true; // 是否使用省略号
    private Paint paint;
    private int maxTextWidth; // 最大文本宽度

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = getPaint();
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        // 减去paddingLeft,paddingRight
        maxTextWidth = maxpixels - getPaddingLeft() - getPaddingRight()
                - (ellipsize ? (int) paint.measureText("...") : 0);
    }

    /**
     * @param contextList 要显示的条目
     * @param separator   每个条目后的分隔符
     */
    public void setContextText(List<String> contextList, String separator) {
        // A null or empty list leaves the current text unchanged.
        if (contextList == null || contextList.size() == 0) {
            return;
        }

        StringBuilder context = new StringBuilder();
        int i = 0;
        int m = 0;
        for (int z = contextList.size(); i < z; i++) {
            String item = contextList.get(i);
            // The running width includes each entry with its separator, and the loop stops at the
            // first entry that reaches maxTextWidth, leaving i at that index. Example: widths 40,
            // 40 and 40 with a limit of 100 keep two entries and end with i = 2. If setMaxWidth
            // was never called, the limit is 0, nothing fits and the text stays as it was.
            m += (int) paint.measureText(item + separator);
            if (m >= maxTextWidth) {
                break;
            } else {
                context.append(item).append(separator);
            }
        }
        String showContext = context.toString();
        if (!TextUtils.isEmpty(showContext)) {
            // Drops the final character, which removes the whole trailing separator only when the
            // separator is one character long.
            showContext = showContext.substring(0, showContext.length() - 1);
            // When i is below the size, at least one entry was dropped.
            if (i < contextList.size() && ellipsize) {
                showContext += "...";
            }
            setText(" " + showContext);
        }
    }

}
