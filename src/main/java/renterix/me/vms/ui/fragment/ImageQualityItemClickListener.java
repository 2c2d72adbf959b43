/*
 * Item tap handler for the image quality list: marks the row, saves its index, returns it to the
 * caller with result code 2 and closes the screen.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ImageQualityItemClickListener implements AdapterView.OnItemClickListener {
    final CodeFragment fragment;

    ImageQualityItemClickListener(CodeFragment codefragment) {
        this.fragment = codefragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        this.fragment.adapter.selectPosition(i);
        this.fragment.adapter.notifyDataSetChanged();
        SharedPreferences.Editor editor = this.fragment.preferences.edit();
        editor.putInt("vms_image_quality_code", i);
        // commit() writes to disk synchronously, so the saved quality is in place before the
        // activity finishes.
        editor.commit();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The same index goes into the result under code_value_key, so the caller need not re-read
        // the preference.
        bundle.putInt("code_value_key", i);
        intent.putExtras(bundle);
        this.fragment.getActivity().setResult(2, intent);
        this.fragment.getActivity().finish();
    }
}
