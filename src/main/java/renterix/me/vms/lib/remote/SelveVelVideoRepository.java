package renterix.me.vms.lib.remote;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.PictureLibrary$GetPictureDateList;
import jsonrpc.api.call.PictureLibrary$GetPictureDateListV2;
import jsonrpc.api.call.PictureLibrary$GetPicturesV2;
import jsonrpc.api.call.RecentlyTimes$Model;
import jsonrpc.api.call.SelveVel$GetEpisodes;
import jsonrpc.api.call.SelveVel$GetPlayList;
import jsonrpc.api.call.VideoLibrary$ClearHistory;
import jsonrpc.api.call.VideoLibrary$DeleteHistory;
import jsonrpc.api.call.VideoLibrary$FilterPath;
import jsonrpc.api.call.VideoLibrary$GetCompositeVideos;
import jsonrpc.api.call.VideoLibrary$GetHistory;
import jsonrpc.api.call.VideoLibrary$GetLastPlayed;
import jsonrpc.api.call.VideoLibrary$GetMovieDetails;
import jsonrpc.api.call.VideoLibrary$GetMovies;
import jsonrpc.api.call.VideoLibrary$GetScraperDetails;
import jsonrpc.api.call.VideoLibrary$GetSeasonDetails;
import jsonrpc.api.call.VideoLibrary$GetTVShowDetails;
import jsonrpc.api.call.VideoLibrary$GetTVShows;
import jsonrpc.api.call.VideoLibrary$GetVideoDetails;
import jsonrpc.api.call.VideoLibrary$GetVideoPaths;
import jsonrpc.api.call.VideoLibrary$GetVideos;
import jsonrpc.api.call.VideoLibrary$ScrapeById;
import jsonrpc.api.call.VideoLibrary$Search;
import jsonrpc.api.call.model.ListModel$CompositeVideoFilter;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$PictureSort;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$TVShowFilter;
import jsonrpc.api.call.model.PictureModel$ModifiedtimesV2;
import jsonrpc.api.call.model.PictureModel$Month;
import jsonrpc.api.call.model.PictureModel$PicDates;
import jsonrpc.api.call.model.PictureModel$PicDay;
import jsonrpc.api.call.model.PictureModel$PicMonth;
import jsonrpc.api.call.model.PictureModel$PictureDateFilterV2;
import jsonrpc.api.call.model.PictureModel$PictureDates;
import jsonrpc.api.call.model.PictureModel$PictureDetailsV2;
import jsonrpc.api.call.model.PictureModel$PictureFilterV2;
import jsonrpc.api.call.model.PictureModel$PictureMonthV2;
import jsonrpc.api.call.model.PictureModel$RecentlyTimes;
import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.SelveVelMode$Playlist;
import jsonrpc.api.call.model.VideoModel$LastPlayedFile;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$PrivVideoDetail;
import jsonrpc.api.call.model.VideoModel$ScrapeByIdResult;
import jsonrpc.api.call.model.VideoModel$ScraperDetail;
import jsonrpc.api.call.model.VideoModel$SeasonDetail;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.HistoryRecordsResult;
import jsonrpc.api.result.MovieDetailsResult;
import jsonrpc.api.result.MovieListResult;
import jsonrpc.api.result.PageResult;
import jsonrpc.api.result.SearchResult;
import jsonrpc.api.result.TvShowsResult;
import jsonrpc.api.result.VideoListResult;
import org.codehaus.jackson.node.ObjectNode;
import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.api.VideoService;
import renterix.me.vms.lib.model.VmsDevice;
import renterix.me.vms.lib.util.AddressValidator;

/**
 * The server's video library (movies, TV shows, seasons, episodes, videos, composite videos,
 * history, search, scrapers) and its pictures by date. Pages are asked for by their first and
 * end positions (end excluded).
 */
public final class SelveVelVideoRepository extends ApiImplBase implements VideoService {

	public SelveVelVideoRepository(Context context) {
		super(context);
	}

	/** Sends the call; null when the server gave no answer. */
	private <T> T result(AbstractCall<T> call) throws IOException, ApiException, RpcException {
		ObjectNode rsp = rpcClient.invoke(call.request);
		if (rsp == null) {
			return null;
		}
		call.setResponse(rsp);
		return call.getResult();
	}

	private static ListModel$Limits limits(int start, int end) {
		return new ListModel$Limits(end - start, start);
	}

	private static Integer library(int libraryId) {
		return libraryId > 0 ? Integer.valueOf(libraryId) : null;
	}

	/** The pictures taken in the given months ({year: [month...]}), with the other filters. */
	private static PictureModel$PictureFilterV2 pictureFilter(List<String> deviceUuids, List<String> deviceModels,
			List<String> locations, Map<Integer, List<Integer>> months, boolean lastUpload, String lastUploadUuid) {
		List<PictureModel$ModifiedtimesV2> times = null;
		if (months != null) {
			times = new ArrayList<PictureModel$ModifiedtimesV2>();
			for (Map.Entry<Integer, List<Integer>> year : months.entrySet()) {
				List<PictureModel$PictureMonthV2> list = new ArrayList<PictureModel$PictureMonthV2>();
				for (Integer month : year.getValue()) {
					list.add(new PictureModel$PictureMonthV2(month, null));
				}
				times.add(new PictureModel$ModifiedtimesV2(list, year.getKey()));
			}
		}
		return new PictureModel$PictureFilterV2(lastUpload, lastUploadUuid, locations, times, deviceUuids, deviceModels);
	}

	/** One entry a month (a row of the timeline): category the year, address the month, id the count. */
	@Override
	public List<VmsDevice> getPictureDates(int connectType, int start, List<String> deviceModels,
			List<String> deviceUuids, List<String> locations, Map<Integer, List<Integer>> months,
			boolean lastUpload, String lastUploadUuid) throws IOException, ApiException, RpcException {
		List<VmsDevice> days = new ArrayList<VmsDevice>();
		if (months == null) {
			// no date filter: every year and month the server holds
			PictureLibrary$GetPictureDateList all = new PictureLibrary$GetPictureDateList();
			ObjectNode allRsp = rpcClient.invoke(all.request);
			if (allRsp == null) {
				return days;
			}
			all.setResponse(allRsp);
			months = new java.util.LinkedHashMap<Integer, List<Integer>>();
			for (PictureModel$PictureDates year : all.getResults()) {
				List<Integer> list = new ArrayList<Integer>();
				for (PictureModel$Month month : year.months) {
					list.add(Integer.valueOf(month.name));
				}
				months.put(year.year, list);
			}
		}
		for (Map.Entry<Integer, List<Integer>> year : months.entrySet()) {
			for (Integer month : year.getValue()) {
				PictureLibrary$GetPictureDateListV2 call = new PictureLibrary$GetPictureDateListV2(year.getKey(), month,
						new PictureModel$PictureDateFilterV2(deviceModels, locations, deviceUuids, lastUpload,
								new PictureModel$RecentlyTimes(new RecentlyTimes$Model(0), lastUploadUuid)));
				ObjectNode rsp = rpcClient.invoke(call.request);
				if (rsp == null) {
					continue;
				}
				call.setResponse(rsp);
				PictureModel$PicDates dates = (PictureModel$PicDates) call.getResult();
				int total = 0;
				for (int i = 0; dates != null && dates.months != null && i < dates.months.size(); i++) {
					PictureModel$PicMonth picMonth = dates.months.get(i);
					for (PictureModel$PicDay day : picMonth.days) {
						total += day.total;
					}
				}
				if (total > 0) {
					days.add(new VmsDevice(year.getKey(), String.valueOf(month), total));
				}
			}
		}
		// the caller's start is the page's end (0 + pageLimit from the first day)
		return days.size() > start ? days.subList(0, start) : days;
	}

	@Override
	public PageResult getPictures(int start, int end, List<String> deviceUuids, List<String> deviceModels,
			List<String> locations, Map<Integer, List<Integer>> months, int lastUpload)
			throws IOException, ApiException, RpcException {
		PictureLibrary$GetPicturesV2 call = new PictureLibrary$GetPicturesV2(limits(start, end),
				new ListModel$PictureSort("date", "descending"),
				// types 1 and 2 as the timeline takes them: the last upload of any device, or of this phone
				pictureFilter(deviceUuids, deviceModels, locations, months, lastUpload == 1 || lastUpload == 2,
						lastUpload == 2 ? AddressValidator.getTerminalId(context) : ""));
		ObjectNode rsp = rpcClient.invoke(call.request);
		return rsp == null ? null : new PageResult(rsp.get("result"));
	}

	/**
	 * The newest pictures of one row of the timeline (a year's month of count pictures) for its four
	 * posters, one entry each: name the file, mac its name, port the row's position, and the row's
	 * year, month and count as getPictureDates gives them.
	 */
	@Override
	public List<VmsDevice> getPictureDetails(int year, String month, int count, int position, List<String> deviceUuids,
			List<String> locations, List<String> deviceModels, String lastUploadUuid)
			throws IOException, ApiException, RpcException {
		List<PictureModel$PictureMonthV2> months = new ArrayList<PictureModel$PictureMonthV2>();
		months.add(new PictureModel$PictureMonthV2(Integer.parseInt(month), null));
		List<PictureModel$ModifiedtimesV2> times = new ArrayList<PictureModel$ModifiedtimesV2>();
		times.add(new PictureModel$ModifiedtimesV2(months, year));
		PictureLibrary$GetPicturesV2 call = new PictureLibrary$GetPicturesV2(limits(0, Math.min(count, 4)),
				new ListModel$PictureSort("date", "descending"),
				new PictureModel$PictureFilterV2(lastUploadUuid != null && lastUploadUuid.length() > 0, lastUploadUuid,
						locations, times, deviceUuids, deviceModels));
		ObjectNode rsp = rpcClient.invoke(call.request);
		if (rsp == null) {
			return null;
		}
		call.setResponse(rsp);
		List<VmsDevice> pictures = new ArrayList<VmsDevice>();
		List<PictureModel$PictureDetailsV2> list = call.getResults();
		for (int i = 0; list != null && i < list.size(); i++) {
			VmsDevice picture = new VmsDevice();
			picture.setMac(list.get(i).fileName);
			picture.setName(list.get(i).path + list.get(i).fileName);
			picture.setFlags(list.get(i).modifiedTime);
			// the row is replaced by one whose device is the first of these, so each keeps the row's facts
			picture.setCategory(year);
			picture.setAddress(month);
			picture.setId(count);
			picture.setPort(position);
			pictures.add(picture);
		}
		return pictures;
	}

	@Override
	public MovieListResult queryFileList(ListModel$Sort sort, int start, int end)
			throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetMovies(null, limits(start, end), sort, null));
	}

	@Override
	public TvShowsResult getTvShows(int libraryId, ListModel$Sort sort, ListModel$TVShowFilter filter, int end, int start)
			throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetTVShows(library(libraryId), limits(start, end), sort, filter));
	}

	@Override
	public MovieListResult getMovies(int libraryId, ListModel$Sort sort, ListModel$MovieFilter filter, int start, int end,
			int isSingle, boolean isBlock) throws IOException, ApiException, RpcException {
		// isSingle: 0 for the whole library, else the set (collection) id whose movies are asked
		return result(new VideoLibrary$GetMovies(library(libraryId), limits(start, end), sort, filter, library(isSingle)));
	}

	@Override
	public jsonrpc.api.result.PrivVideoPathsResult getVideoPaths(int libraryId, ListModel$Sort sort, int start, int end,
			String watchOption) throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetVideoPaths(library(libraryId), limits(start, end), sort, watchOption));
	}

	@Override
	public VideoListResult getVideosByPath(int libraryId, ListModel$Sort sort, VideoLibrary$FilterPath filter, int start,
			int end) throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetVideos(library(libraryId), limits(start, end), sort, filter));
	}

	@Override
	public List<SelveVelMode$EpisondesData> getEpisodes(int libraryId, int tvshowId)
			throws IOException, ApiException, RpcException {
		SelveVel$GetEpisodes call = new SelveVel$GetEpisodes(library(libraryId), tvshowId);
		ObjectNode rsp = rpcClient.invoke(call.request);
		if (rsp == null) {
			return null;
		}
		call.setResponse(rsp);
		return call.getResults();
	}

	@Override
	public MovieListResult getMovies(int libraryId, ListModel$Sort sort, int start, int end, ListModel$MovieFilter filter)
			throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetMovies(library(libraryId), limits(start, end), sort, filter));
	}

	@Override
	public SearchResult search(String keyword, String type, String genre, String libraryId, Boolean refresh)
			throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$Search(keyword, type, genre, libraryId, refresh));
	}

	/** The playlists of a file's folder, pinned ones first. */
	@SuppressWarnings("unchecked")
	@Override
	public List<SelveVelMode$Playlist> getPlaylists(String path) throws IOException, ApiException, RpcException {
		SelveVel$GetPlayList call = new SelveVel$GetPlayList(path);
		ObjectNode rsp = rpcClient.invoke(call.request);
		if (rsp == null) {
			return null;
		}
		call.setResponse(rsp);
		List<SelveVelMode$Playlist> list = call.getResults();
		if (list != null) {
			Collections.sort(list, new PlaylistSortComparator(this));
		}
		return list;
	}

	@Override
	public VideoModel$MovieDetail getMovieDetail(int movieId) throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetMovieDetails(movieId));
	}

	@Override
	public MovieDetailsResult queryCompositeFilter(int libraryId, ListModel$Sort sort, ListModel$CompositeVideoFilter filter,
			int start, int end) throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetCompositeVideos(library(libraryId), limits(start, end), sort, filter));
	}

	@Override
	public boolean clearHistoryRecords() throws IOException, ApiException, RpcException {
		return Boolean.TRUE.equals(result(new VideoLibrary$ClearHistory()));
	}

	@Override
	public VideoModel$TVShowDetail getTvShowDetail(int tvshowId, int libraryId) throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetTVShowDetails(tvshowId));
	}

	@Override
	public VideoModel$SeasonDetail getSeasonDetail(int tvshowId, int season) throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetSeasonDetails(tvshowId, season));
	}

	@Override
	public HistoryRecordsResult getHistoryRecords(int start, int end) throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetHistory(limits(start, end)));
	}

	/** The episode last played of a TV show. */
	@Override
	public VideoModel$LastPlayedFile getLastPlayedFile(int tvshowId) throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetLastPlayed(tvshowId, "tvshow", null, null, null));
	}

	@Override
	public VideoModel$LastPlayedFile getLastPlayedFile(int id, String type, int libraryId, int isSingle, String name)
			throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetLastPlayed(id, type, library(libraryId), isSingle, name));
	}

	@Override
	public boolean deleteHistoryRecord(int id) throws IOException, ApiException, RpcException {
		return Boolean.TRUE.equals(result(new VideoLibrary$DeleteHistory(id)));
	}

	@Override
	public VideoModel$PrivVideoDetail getVideoDetail(int videoId) throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetVideoDetails(videoId));
	}

	@Override
	public VideoModel$ScrapeByIdResult scrapeById(Integer fileId, String path, Integer scraperId, String id, Integer type,
			String language) throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$ScrapeById(fileId, path, scraperId, id, type, language));
	}

	@Override
	public VideoModel$ScraperDetail getScraperDetails(Integer type, String path, String title, String language)
			throws IOException, ApiException, RpcException {
		return result(new VideoLibrary$GetScraperDetails(type, path, title, language));
	}

	/** The phone's own videos whose name holds the keyword. */
	@Override
	public List<VideoRecord> searchLocal(String keyword) {
		return settingDao.findByKeyword(keyword);
	}
}
