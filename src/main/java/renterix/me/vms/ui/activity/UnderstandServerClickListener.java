/*
 * Click handler for the last tips page. It records the understand_server analytics event for the
 * activity and then opens a fixed web address through DisplayUtils.openUrl.
 */
package renterix.me.vms.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.common.DisplayUtils;

final class UnderstandServerClickListener implements View.OnClickListener {

	final PlayerUpdateTipsAdapter adapter;

	UnderstandServerClickListener(
			PlayerUpdateTipsAdapter playerUpdateTipsAdapter) {
		this.adapter = playerUpdateTipsAdapter;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(adapter.activity,
				"understand_server");
		DisplayUtils.openUrl(adapter.activity,
				"http://www.streamhub.example/");
	}

}
