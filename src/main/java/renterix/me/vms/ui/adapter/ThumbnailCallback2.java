/*
 * Receives thumbnails loaded for LocalVideoAdapter and applies them to the holder captured when
 * the load was requested.
 */
package renterix.me.vms.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.vms.lib.manager.BitmapCallback;

/**
 * @Description:  本地视频
 */
final class ThumbnailCallback2 implements BitmapCallback {

		final LocalVideoAdapter adapter;
		final LocalVideoViewHolder holder;
		
		ThumbnailCallback2(LocalVideoAdapter adapter,LocalVideoViewHolder currentHolder){
			this.adapter=adapter;
			this.holder=currentHolder;
		}

		@Override
		public void onBitmap(Bitmap bm,String folderPath) {

            // findViewWithTag() 定位找View 控重点，通过setTag
			ImageView imageView=(ImageView) adapter.listView.findViewWithTag(folderPath);
			if(imageView==null){
				return;
			}
			// The found view only serves as a presence check. The bitmap goes to the captured
			// holder, and a null bitmap leaves the thumbnail unchanged.
			if(bm!=null){
				holder.thumbnail.setImageBitmap(bm);
			}
		}
	}
