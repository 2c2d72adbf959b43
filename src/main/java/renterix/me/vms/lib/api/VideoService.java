/*
 * Declares video-library queries made against a server. Every call but searchLocal declares
 * IOException, ApiException and RpcException and returns a jsonrpc result or model type. Most
 * paged calls take start and end ints; getPictures and getPictureDetails take a limit instead.
 * getMovies and getLastPlayedFile each have two overloads with different argument lists.
 */
package renterix.me.vms.lib.api;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jsonrpc.api.call.VideoLibrary$FilterPath;
import jsonrpc.api.call.model.ListModel$CompositeVideoFilter;
import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$TVShowFilter;
import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.SelveVelMode$Playlist;
import jsonrpc.api.call.model.VideoModel$LastPlayedFile;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$PrivVideoDetail;
import jsonrpc.api.call.model.VideoModel$ScrapeByIdResult;
import jsonrpc.api.call.model.VideoModel$ScraperDetail;
import jsonrpc.api.call.model.VideoModel$SeasonDetail;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;
import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.model.VmsDevice;

public interface VideoService extends BaseService{

	/**
	 * Takes a start but no end or limit. rangeFilters maps an Integer key to a list of Integer
	 * values, and existIndex is a boolean flag, as in ScanService.countScanned.
	 */
	List<VmsDevice> getPictureDates(
			int connectType, int start, List<String> originFilters,
			List<String> typeFilters, List<String> episodFilters, Map<Integer, List<Integer>> rangeFilters,
			boolean existIndex, String name)
			throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Takes the same filters as getPictureDates but returns the raw result with an explicit
	 * limit.
	 */
	jsonrpc.api.result.PageResult getPictures(
			int connectType, int start, List<String> originFilters,
			List<String> typeFilters, List<String> episodFilters, Map<Integer, List<Integer>> rangeFilters,
			int limit)
			throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Argument order is limit then start, the reverse of getPictures. Since both are ints,
	 * swapping them still compiles. Its filters are genre, country and year lists rather than the
	 * origin, type and episode lists of the calls above.
	 */
	List<VmsDevice> getPictureDetails(
			int connectType, String clientId, int limit, int start, List<String> genreFilters,
			List<String> countryFilters, List<String> yearFilters, String name)
			throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Takes no library id or filter, only a sort and a start and end pair.
	 */
	jsonrpc.api.result.MovieListResult queryFileList(ListModel$Sort sort, int start, int end) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Argument order here is end then start, the reverse of getMovies and getVideosByPath.
	 */
	jsonrpc.api.result.TvShowsResult getTvShows(int libraryId, ListModel$Sort sort, ListModel$TVShowFilter filter, int end, int start) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * This getMovies overload puts the filter before start and end, and adds an int isSignle and a
	 * boolean isBlock.
	 */
	jsonrpc.api.result.MovieListResult getMovies(int libraryId, ListModel$Sort sort, ListModel$MovieFilter filter, int start, int end, int isSignle, boolean isBlock) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * watchOption is passed as a String, not an int.
	 */
	jsonrpc.api.result.PrivVideoPathsResult getVideoPaths(int libraryId, ListModel$Sort sort, int start, int end, String watchOption) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * The filter is a VideoLibrary$FilterPath from jsonrpc.api.call, not a ListModel filter like
	 * the other queries here.
	 */
	jsonrpc.api.result.VideoListResult getVideosByPath(int libraryId, ListModel$Sort sort, VideoLibrary$FilterPath filter, int start, int end) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Takes a movie id and a tvshow id together and returns a list of SelveVelMode$EpisondesData.
	 */
	List<SelveVelMode$EpisondesData> getEpisodes(int movieId, int tvshowId) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * The five-argument getMovies overload takes start and end before the filter and has no
	 * isSignle or isBlock.
	 */
	jsonrpc.api.result.MovieListResult getMovies(int libraryId, ListModel$Sort sort, int start, int end, ListModel$MovieFilter filter) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * gotoEnd is a boxed Boolean, so the type allows null besides true and false.
	 */
	jsonrpc.api.result.SearchResult search(String path, String episodesName, String audioId, String subtitleId, Boolean gotoEnd) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * The api version is passed in as a String per call.
	 */
	List<SelveVelMode$Playlist> getPlaylists(String apiVersion) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	VideoModel$MovieDetail getMovieDetail(int movieId) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Returns MovieDetailsResult rather than MovieListResult, for a
	 * ListModel$CompositeVideoFilter.
	 */
	jsonrpc.api.result.MovieDetailsResult queryCompositeFilter(int libraryId, ListModel$Sort sort, ListModel$CompositeVideoFilter filter, int start, int end) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	boolean clearHistoryRecords() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	VideoModel$TVShowDetail getTvShowDetail(int tvshowId, int genreId) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Both ids are ints; the first is the tvshow id that getTvShowDetail also takes.
	 */
	VideoModel$SeasonDetail getSeasonDetail(int tvshwoId, int seasonId) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * isSignle is an int here, as in the longer getMovies overload.
	 */
	jsonrpc.api.result.HistoryRecordsResult getHistoryRecords(int historyType, int isSignle) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	VideoModel$LastPlayedFile getLastPlayedFile(int lastPlayedType) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * The five-argument getLastPlayedFile takes an id, a String type, a genre id, an int isSingle
	 * and a name; the one-argument form takes only an int type.
	 */
	VideoModel$LastPlayedFile getLastPlayedFile(int id, String type, int genreId, int isSingle, String name) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Takes an int named actorId, as getVideoDetail does.
	 */
	boolean deleteHistoryRecord(int actorId) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	VideoModel$PrivVideoDetail getVideoDetail(int actorId) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Every argument is a boxed Integer or a String, so any of them may be null in the type
	 * system.
	 */
	VideoModel$ScrapeByIdResult scrapeById(Integer connectType, String ip, Integer infoId, String episodeSuffix, Integer genreId, String fileName) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * connectType is a boxed Integer here, while the picture queries above take a primitive int.
	 */
	VideoModel$ScraperDetail getScraperDetails(Integer connectType, String path, String clientId, String name) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Declares NoSdCardException instead of the network exceptions and returns the VideoRecord
	 * type that LocalLibraryStore also uses.
	 */
	List<VideoRecord> searchLocal(String path) throws NoSdCardException;
}
