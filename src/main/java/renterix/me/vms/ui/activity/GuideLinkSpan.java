/*
 * Clickable text span that, when tapped, opens the guide link through DisplayUtils.openGuideLink
 * for the GuideActivity it holds.
 */
package renterix.me.vms.ui.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import renterix.me.vms.common.DisplayUtils;

final class GuideLinkSpan extends ClickableSpan {
	final GuideActivity activity;

	GuideLinkSpan(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	/**
	 * The byte parameter is ignored; this behaves like the one-argument constructor.
	 */
	GuideLinkSpan(GuideActivity guideActivity, byte unused) {
		this(guideActivity);
	}

	@Override
	public final void onClick(View widget) {
		DisplayUtils.openGuideLink(activity);
	}

}
