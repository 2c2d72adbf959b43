/*
 * Login input row made of an icon and an EditText, inflated from one layout, that swaps its icon
 * and background between a normal and a focused resource. setImgRes supplies the icon pair, setRes
 * supplies the background pair, and onFocusChange applies them when focus moves. An empty,
 * unfocused field uses the normal resources; focus or any text switches to the focused ones.
 */
package renterix.me.vms.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import renterix.me.phone.vr.R;

/**
 * 
 * 自定义View，用于登录界面中输入框中edittext
 * 
 */
public class LoginInputView extends LinearLayout implements View.OnFocusChangeListener{
	private ImageView iconView; // 左边的图标
	private EditText editText; // 输入框

	/**
	 * These resource ids stay 0 until the setters are called.
	 */
	private int normalBgRes;
	private int focusedBgRes;
	
	private int normalImageRes;
	private int focusedImageRes;

	public LoginInputView(Context context) {
		super(context);
		init(context);
	}

	public LoginInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoginInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化相关参数
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_input_text, this);
		iconView = (ImageView) findViewById(R.id.loginInputView_icon);
		editText = (EditText) findViewById(R.id.loginInputView_editText);
		// 添加监听事件
		editText.setOnFocusChangeListener(this);
	}
	
	/**
	 * 获取输入框中输入的内容
	 */
	public final String getText(){
		return editText.getText().toString();
	}
	
	/**
	 * 设置背景图片资源
	 * 
	 * @param normalBgR
	 * @param focusedBgR
	 */
	public void setRes(int normalBgR, int focusedBgR) {
		this.normalBgRes = normalBgR;
		this.focusedBgRes = focusedBgR;

		// Only the normal background is applied here; the focused one waits for the next focus
		// change.
		setBackgroundResource(this.normalBgRes);
	}
	
	/**
	 * 设置hint
	 * @param id
	 */
	public void setHint(int id){
		editText.setHint(id);
	}
	
	/**
	 * 设置密码输入框
	 */
	public void setPasswordInputType(){
		// The password variation masks the characters as they are typed.
		editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
	}

	/**
	 * 设置ImageView的资源
	 * 
	 * @param normalImgR
	 *            正常状态下的资源
	 * @param focusedImgR
	 *            获得焦点的资源
	 */
	public void setImgRes(int normalImgR, int focusedImgR) {
		this.normalImageRes = normalImgR;
		this.focusedImageRes = focusedImgR;
		
		// Example: an unfocused field holding "abc" still gets the focused icon, while an
		// unfocused empty field gets the normal one.
		boolean isHasText = true;
		if(!editText.isFocused() && TextUtils.isEmpty(editText.getText().toString())){
			isHasText = false;
		}

		iconView.setImageResource(isHasText ? this.focusedImageRes : this.normalImageRes);
	}

	@SuppressLint("NewApi")
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Nothing happens until setImgRes has given two non-zero icon ids, so setRes alone never
		// switches backgrounds on focus. If setRes was never called, the background ids are 0 and
		// setBackgroundResource(0) removes the background.
		if (this.normalImageRes != 0 && this.focusedImageRes != 0) {
			boolean isEmpty = TextUtils.isEmpty(editText.getText().toString());
			// 如果EditText没有焦点,并且编辑框为空,则用正常的资源,否则用获得了焦点的
			iconView.setImageResource((hasFocus || !isEmpty) ? this.focusedImageRes : this.normalImageRes);
			setBackgroundResource(!hasFocus && isEmpty ? this.normalBgRes : this.focusedBgRes);
		}
	}
	
	/**
	 * 隐藏icon并增加搜索框内左间距
	 */
	public final void hideIcon(){
		iconView.setVisibility(View.GONE);
		//左padding
		int size = (int) getResources().getDimension(R.dimen.px25);
		editText.setPadding(size,0,0,0);
	}
}
