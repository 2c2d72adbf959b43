package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;

import jsonrpc.api.call.model.ChannelsModel;
import jsonrpc.api.util.ImageUrlBuilder;
import renterix.me.phone.R;

/**
 * Grid adapter that shows each channel item's name and thumbnail.
 */
public final class ImageTextAdapter extends BaseListAdapter<ChannelsModel.FileItem> {

    private f_2 imageLoader = f_2.a();

    /**
     * Built once per adapter and shared by every row. RGB_565 stores no alpha and uses half the
     * memory of ARGB_8888.
     */
    private d_2 displayOptions = new e_2().a(true).b(true).a(R.drawable.movie_icon1)
            .b(R.drawable.movie_icon1).c(R.drawable.movie_icon1).d(com.b.a.b.a.e.d).c(true).a().a(Bitmap.Config.RGB_565).b();


    public ImageTextAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ImageTextHolder holder = null;
        if (view == null) {
            // Inflating with a null parent ignores the layout root's own layout params.
            view = inflater.inflate(R.layout.include_gridview_items, null);
            holder = new ImageTextHolder(this);

            holder.icon = (ImageView) view.findViewById(R.id.imageView);
            holder.label = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            holder = (ImageTextHolder) view.getTag();
        }

        ChannelsModel.FileItem item = items.get(position);


        String title = item.name;
        String url = item.thumbnail;
        holder.label.setText(title);
        if (!TextUtils.isEmpty(url)) {

            if (!url.startsWith("http://")) {
                url = ImageUrlBuilder.build(url);
            }
        } else {
            // Null or empty thumbnails become "", so the loader always gets a non-null url.
            url = "";
        }
        imageLoader.a(url, holder.icon, displayOptions);
        return view;
    }

}
