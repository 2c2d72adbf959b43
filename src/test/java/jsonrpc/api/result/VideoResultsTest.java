/*
 * Checks the parsers of the video library calls against a MediaServer serving a temporary folder.
 * Each test sends a call's request through JsonRpcClient to the server's port, feeds the raw
 * answer back into the same call with setResponse, then checks the parsed fields. The folder holds
 * three movies, one with a JSON file of details, and one show with episodes in two seasons, so
 * every count asserted follows from these files.
 */
package jsonrpc.api.result;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import jsonrpc.api.call.SelveVel$GetEpisodes;
import jsonrpc.api.call.VideoLibrary$GetMovieDetails;
import jsonrpc.api.call.VideoLibrary$GetMovies;
import jsonrpc.api.call.VideoLibrary$GetTVShows;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;
import jsonrpc.api.client.JsonRpcClient;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The video calls' parsers on the answers of the media server stand-in. */
public class VideoResultsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private MediaServer server;

	@Before
	public void startServer() throws Exception {
		File movies = folder.newFolder("movies");
		for (String name : new String[] {"Alpha.mp4", "Beta.mp4", "Gamma.mp4"}) {
			new File(movies, name).createNewFile();
		}
		// Only Alpha has this JSON file, so the detail test reads director, year, rating, genre
		// and cast from Alpha.
		try (FileOutputStream out = new FileOutputStream(new File(movies, "Alpha.json"))) {
			out.write(("{\"title\":\"Alpha\",\"year\":2001,\"genre\":[\"Drama\"],\"country\":[\"France\"],"
					+ "\"cast\":[\"Ann\",\"Bob\"],\"plot\":\"A plot\",\"director\":\"Dee\",\"rating\":7.5}")
					.getBytes(StandardCharsets.UTF_8));
		}
		File show = new File(folder.newFolder("tv"), "Show");
		show.mkdirs();
		// Two episodes of season 1 and one of season 2, which the episodes test expects as two
		// seasons holding two and one.
		for (String name : new String[] {"Show.S01E01.mp4", "Show.S01E02.mp4", "Show.S02E01.mp4"}) {
			new File(show, name).createNewFile();
		}
		server = new MediaServer(folder.getRoot(), 0);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the call's request against the server's port, passing "guest" as the last argument, and
	 * stores the reply on the call so that getResult reads the server's answer.
	 */
	private <T> void call(jsonrpc.api.AbstractCall<T> call) throws Exception {
		call.setResponse(JsonRpcClient.getInstance().execute(call.request, "127.0.0.1", server.getPort(), "guest"));
	}

	@Test
	public void moviePageAndMovieDetailWithCast() throws Exception {
		// A limit of 2 from 0 sorted by title ascending: two movies come back while total still
		// counts all three.
		VideoLibrary$GetMovies page = new VideoLibrary$GetMovies(null, new ListModel$Limits(2, 0),
				new ListModel$Sort(false, "title", "ascending"), null);
		call(page);
		MovieListResult movies = page.getResult();
		assertEquals(0, movies.start);
		assertEquals(2, movies.end);
		assertEquals(3, movies.total);
		assertEquals(2, movies.items.size());
		VideoModel$MovieDetail alpha = movies.items.get(0);
		// The first item must hold "Alpha" in K and the absolute path of Alpha.mp4 in F.
		assertEquals("Alpha", alpha.K);
		assertEquals(new File(folder.getRoot(), "movies/Alpha.mp4").getAbsolutePath(), alpha.F);

		// Details are asked for with the value the list gave in I, tying both calls to the same
		// movie.
		VideoLibrary$GetMovieDetails details = new VideoLibrary$GetMovieDetails(alpha.I);
		call(details);
		VideoModel$MovieDetail detail = details.getResult();
		assertEquals("Dee", detail.n);
		assertEquals(2001, detail.N.intValue());
		assertEquals(7.5, detail.q, 0.0);
		assertEquals("Drama", detail.k.get(0));
		assertEquals(2, detail.i.size());
		// Cast keeps the JSON file's order, so the second entry is Bob.
		assertEquals("Bob", detail.i.get(1).b);
	}

	@Test
	public void tvShowSeasonsAndEpisodes() throws Exception {
		VideoLibrary$GetTVShows shows = new VideoLibrary$GetTVShows(null, null, null, null);
		call(shows);
		// The folder has one show, so it is the first item.
		VideoModel$TVShowDetail show = shows.getResult().items.get(0);
		assertEquals("Show", show.K);
		int showId = show.tvShowId;
		SelveVel$GetEpisodes episodes = new SelveVel$GetEpisodes(null, showId);
		call(episodes);
		List<SelveVelMode$EpisondesData> seasons = episodes.getResults();
		assertEquals(2, seasons.size());
		// Seasons come back in order, so index 0 is season 1 with two episodes; for Show.S01E02
		// the test expects 2 in h and 1 in n.
		assertEquals(1, seasons.get(0).season);
		assertEquals(2, seasons.get(0).episodes.size());
		assertEquals(2, seasons.get(0).episodes.get(1).h.intValue());
		assertEquals(1, seasons.get(0).episodes.get(1).n.intValue());
		// The season 2 episode's u must equal the tvShowId from the show list.
		assertEquals(showId, seasons.get(1).episodes.get(0).u.intValue());
	}
}
