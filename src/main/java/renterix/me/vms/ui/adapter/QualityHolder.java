/*
 * Keeps the label view of a QualityListAdapter row and a reference to that adapter.
 */
package renterix.me.vms.ui.adapter;

import android.widget.TextView;

/**
 * @Description:  文件：  Quality holder
 */
final class QualityHolder {
	TextView label;
	final QualityListAdapter adapter;

	QualityHolder(QualityListAdapter adapter) {
		this.adapter = adapter;
	}

}
