/*
 * Caches the poster, title and subtitle views of a scraper result row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ScraperHolder {
    ImageView poster;
    TextView title;
    TextView subtitle;

}
