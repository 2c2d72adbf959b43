/*
 * Checks MovieDetailAdapter's two kinds of row: a movie built from a JSON tree shows its title in
 * R.id.title, and a null entry at the end of the list is drawn as a FootView. The items go in
 * through setItems. The rows are built by calling getView directly with a bare FrameLayout as the
 * parent, so no list view is involved.
 */
package renterix.me.vms.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import renterix.me.phone.R;
import renterix.me.vms.ui.view.FootView;

/** The movie library's grid shows each movie under its title, and a footer while pages remain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MovieGridTest {

	@Test
	public void movieShowsItsTitleAndFooterFollowsLastPage() throws Exception {
		// The grid lives in an activity: the footer takes the screen width from its window.
		Context context = Robolectric.buildActivity(Activity.class).setup().get();
		// VMSApp.onCreate initialises the loader; VMSApp is not in the build yet.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		// The MovieDetail is built from a Jackson tree, the same form a JSON-RPC reply is parsed
		// into; only movieid, title and thumbnail are set.
		VideoModel$MovieDetail movie = new VideoModel$MovieDetail(new ObjectMapper().readTree(
				"{\"movieid\":3,\"title\":\"Heat\",\"thumbnail\":\"/media/movies/heat.jpg\"}"));
		List<VideoModel$MovieDetail> page = new ArrayList<VideoModel$MovieDetail>();
		page.add(movie);
		page.add(null); // the load-more slot MovieLoadCallback appends while pages remain

		MovieDetailAdapter adapter = new MovieDetailAdapter(context);
		adapter.setItems(page, false);
		FrameLayout parent = new FrameLayout(context);
		// Position 0 is the movie; a null convertView makes the adapter inflate a fresh row.
		TextView title = (TextView) adapter.getView(0, null, parent).findViewById(R.id.title);
		assertEquals("Heat", title.getText().toString());
		// Position 1 holds null, so the adapter has to pick the footer view instead of reading a
		// movie.
		assertTrue(adapter.getView(1, null, parent) instanceof FootView);
	}
}
