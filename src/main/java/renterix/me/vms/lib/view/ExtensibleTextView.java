/*
 * Collapses a TextView to a limited number of lines ending in "..." and lets callers switch
 * between the collapsed and the full text. On the first draw that finds non-empty text, onDraw
 * captures that text, estimates where to cut from the laid-out line count, stores both copies, and
 * shows or hides an optional "more" view. After that, setTrim flips the flag and swaps which copy
 * is shown. The "more" view must be set with setView before that first draw for its visibility to
 * be updated.
 */
package renterix.me.vms.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import renterix.me.vms.lib.R;

public class ExtensibleTextView extends TextView{
    // 原文
    private CharSequence originalText;
    // 截断后的文本
    private CharSequence trimmedText;
    private BufferType bufferType;
    // 是否被截断
    private boolean trimmed = true;
   
    // 设置截断后显示的行数
    private int trimColumn;

    private View moreView;
    
    public ExtensibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ExtensibleTextView);
        // Line limit comes from the trimColumn XML attribute and is 3 when absent; the TypedArray
        // is recycled right after reading, as the framework requires.
        trimColumn = a.getInt(R.styleable.ExtensibleTextView_trimColumn, 3);
        a.recycle();
    }

    public void setTrim() {
        trimmed = !trimmed;
        updateText();
    }

    private void updateText() {
        super.setText(trimmed ? trimmedText : originalText, bufferType);
    }
 
    @Override
    protected void onDraw(Canvas canvas) {

        // The guard makes the capture run once. updateText inside it triggers another draw, which
        // then goes straight to super.onDraw, and later setText calls are not captured or trimmed
        // again. Example: 300 characters laid out in 10 lines with trimColumn 3 give 30 per line
        // and 90 kept, so the first 87 characters plus "..." are shown. With fewer than 3 kept
        // characters only "..." remains.
        if (this.originalText == null || TextUtils.isEmpty(this.originalText)) {
            // 获得原文
            this.originalText = getText();
            
            // 获得行数
            int lineCount = getLineCount();
            // 原文显示行数大于截断显示的行数，则截断原文，显示更多
            if (this.originalText != null && lineCount > trimColumn) {
                // 获得每一行的平均字数
                int perLineChars = this.originalText.length() / lineCount;
                // 计算截断后总共显示的字数
                int keepChars = trimColumn * perLineChars;
                // 显示更多界面
                if(moreView!=null){
                    // The view is shown only when the text needed cutting and is hidden otherwise.
                    moreView.setVisibility(VISIBLE);
                }
                // 截断处理,append "..."
                this.trimmedText = new SpannableStringBuilder(
                        this.originalText, 0, Math.max(0, keepChars-3) ).append("...");
            } else {
                // 不需要截断原文
                this.trimmedText = this.originalText;
                // 隐藏显示更多按钮
                if(moreView!=null){
                    moreView.setVisibility(GONE);
                }
            }

            // 更新文本
            updateText();
        }
        super.onDraw(canvas);
    }

    /**
     * 返回当前是否处于截断状态.
     */
    public final boolean isTrimmed() {
        return trimmed;
    }
    
    public void setView(View moreView){
        this.moreView = moreView;
    }
}
