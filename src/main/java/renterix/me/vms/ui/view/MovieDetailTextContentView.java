/*
 * Detail block that inflates vw_movie_detail_content into itself and caches a label and a value
 * TextView for each of genre, year and area, plus the year and area row containers. Every
 * constructor calls initViews right after super, so the setters can be used as soon as the view is
 * built. Labels take string resource ids, while values take plain strings. The year and area rows
 * can be shown or hidden as whole rows; the genre row has no such setter.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import renterix.me.vms.R;

/**
 * @description：影片详情的文字
 */
public class MovieDetailTextContentView extends LinearLayout{
	private View rootView;
	private TextView generTipView, generContentView; // 影片类型
	private TextView yearTipView, yearContentView; // 影片上映年份
	private TextView countryTipView,countryContentView; // 地区
	/**
	 * Row holding the year label and value, toggled as one unit.
	 */
	private LinearLayout yearLayout; // 上映年份与类型是否显示
	/**
	 * Row holding the area label and value, toggled as one unit.
	 */
	private LinearLayout countryLayout; // 地区与类型是否显示
	public MovieDetailTextContentView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public MovieDetailTextContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MovieDetailTextContentView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// With a non-null root, View.inflate attaches the layout to this view and returns that
		// root, so rootView refers to this view itself.
		rootView = View.inflate(getContext(), R.layout.vw_movie_detail_content, this);
		generTipView = (TextView) rootView.findViewById(R.id.sm_movie_detaiL_content_generTip);
		generContentView = (TextView) rootView.findViewById(R.id.sm_movie_detaiL_content_genertype);
		yearTipView = (TextView)rootView.findViewById(R.id.sm_movie_detaiL_content_yeartip);
		yearContentView = (TextView) rootView.findViewById(R.id.sm_movie_detaiL_content_year);
		yearLayout = (LinearLayout) rootView.findViewById(R.id.sm_movie_detaiL_content_yearlayout);
		countryContentView = (TextView) rootView.findViewById(R.id.sm_movie_detaiL_content_area);
		countryTipView = (TextView)rootView.findViewById(R.id.sm_movie_detaiL_content_areatip);
		countryLayout = (LinearLayout)rootView.findViewById(R.id.sm_movie_detaiL_content_arealayout);
	}
	/**
	 * Takes a string resource id, so the label follows the app's localized strings.
	 */
	public void setGenerTip(int resId){
		generTipView.setText(resId);
	}
	public void setGenerContent(String msg){
		generContentView.setText(msg);
	}

	/**
	 * Despite the parameter name, this expects a View visibility constant such as View.VISIBLE,
	 * View.INVISIBLE or View.GONE, not a string.
	 */
	public void setYearLayoutVisibility(int VisibilityStr){
		yearLayout.setVisibility(VisibilityStr);
	}

	/**
	 * Same contract as setYearLayoutVisibility, applied to the area row.
	 */
	public void setCountryLayoutVisibliity(int VisibilityStr){
		countryLayout.setVisibility(VisibilityStr);
	}

	public void setYearTip(int resId){
		yearTipView.setText(resId);
	}
	public void setYearContent(String msg){
		yearContentView.setText(msg);
	}
	public void setCountryTip(int resId){
		countryTipView.setText(resId);
	}
	public void setCountryContent(String msg){
		countryContentView.setText(msg);
	}
}
