/*
 * Builds a cached picture timeline and pages through it. countScanned asks the server for one
 * month's per-day picture counts and fetches each day's cities. It then merges runs of consecutive
 * days that share the same cities and rewrites the album cache with one row per run. listScanned
 * walks those cached rows to gather a requested number of pictures, advancing each row's offset
 * and fetching the matching pictures by day. Rows it uses up are queued in pendingIds, so
 * countScanned has to run first, and clearIds afterwards either deletes the queued rows or just
 * empties the queue.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jsonrpc.api.call.PictureLibrary$GetPictureCityListV2;
import jsonrpc.api.call.PictureLibrary$GetPictureDateListV2;
import jsonrpc.api.call.PictureLibrary$GetPicturesV2;
import jsonrpc.api.call.RecentlyTimes$Model;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$PictureSort;
import jsonrpc.api.call.model.PictureModel$ModifiedtimesV2;
import jsonrpc.api.call.model.PictureModel$PicDates;
import jsonrpc.api.call.model.PictureModel$PicDay;
import jsonrpc.api.call.model.PictureModel$PicMonth;
import jsonrpc.api.call.model.PictureModel$PictureCityFilterV2;
import jsonrpc.api.call.model.PictureModel$PictureCitys;
import jsonrpc.api.call.model.PictureModel$PictureDateFilterV2;
import jsonrpc.api.call.model.PictureModel$PictureDetailsV2;
import jsonrpc.api.call.model.PictureModel$PictureFilterV2;
import jsonrpc.api.call.model.PictureModel$PictureMonthV2;
import jsonrpc.api.call.model.PictureModel$RecentlyTimes;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.cache.dao.AlbumDao;
import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.model.Album;
import renterix.me.vms.lib.api.ScanService;
import renterix.me.vms.lib.model.VmsDevice;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.StringUtils;

public final class PictureRemote extends ApiImplBase implements ScanService {

  /**
   * Album ids fully consumed by the last listScanned call; clearIds(false) deletes them and
   * any call clears the list.
   */
  public List<Integer> pendingIds = new ArrayList<Integer>();

  public PictureRemote(Context c) {
    super(c);
  }

  @SuppressWarnings("UnnecessaryLocalVariable")
  @Override
  public final int countScanned(int year, String month, List<String> types, List<String> locations,
			  List<String> devices, boolean lstAutoUpload, String lstUploadUuid) throws IOException, ApiException, RpcException {

    PictureModel$RecentlyTimes recent =
        new PictureModel$RecentlyTimes(new RecentlyTimes$Model(0), lstUploadUuid);

    PictureModel$PictureDateFilterV2 pictureDateFilter =
        new PictureModel$PictureDateFilterV2(types, devices, locations, lstAutoUpload, recent);


	  // month must be a decimal string, because Integer.valueOf throws NumberFormatException
	  // otherwise.
	  PictureLibrary$GetPictureDateListV2 call = new PictureLibrary$GetPictureDateListV2(Integer.valueOf(year),
			  Integer.valueOf(month), pictureDateFilter);

	  ObjectNode rsp = rpcClient.invoke(call.request);

	  int result = 0;

    if (null != rsp) {

      call.setResponse(rsp);

      PictureModel$PicDates picDatas = (PictureModel$PicDates) call.getResult();
      // A missing date list returns 0 and leaves the existing album cache untouched, as does a
      // null response.
      if (picDatas == null) {

        return 0;
      } else {

		    // Holds one entry per day, in server order: status holds the day of month, and getId()
		    // is what the merge below sums as that day's picture count.
		    List<VmsDevice> devices2 = new ArrayList<VmsDevice>();

        Integer monthNum = 0;

		    for (PictureModel$PicMonth itemMonth : picDatas.months) {
          monthNum = itemMonth.month;
          for (PictureModel$PicDay itemDay : itemMonth.days) {
            int day = itemDay.day;
            int total = itemDay.total;

			      VmsDevice device = new VmsDevice(year, String.valueOf(monthNum), total);
			      device.setStatus(day);

            // A separate city-list request goes out for every day, so one month costs one call
            // plus one per day.
            PictureModel$PictureCityFilterV2 pictureCityFilter = new PictureModel$PictureCityFilterV2(day, monthNum, year);

			      PictureLibrary$GetPictureCityListV2 call1 = new PictureLibrary$GetPictureCityListV2(pictureCityFilter);

            ObjectNode rsp1 = rpcClient.invoke(call1.request);

                // If this request returns nothing, setTypes is skipped for the day.
                if (null != rsp1) {

              call1.setResponse(rsp1);

              List<PictureModel$PictureCitys> picturesCitys = call1.getResults();
              List<String> citys = new ArrayList<String>();
              for (PictureModel$PictureCitys item : picturesCitys) {

                String cityName = item.cityName;
                // The placeholder names "dummy" and "others" are dropped, so they neither show as
                // cities nor affect merging.
                if (!cityName.equals("dummy") && !cityName.equals("others")) {
                  citys.add(cityName);
                }

              }

			        device.setTypes(citys);
            }
			      devices2.add(device);
          }
        }

		    int daysTotal = 0;

		    VmsDevice lastVmsDevice;
		    VmsDevice newDevice;

		    List<VmsDevice> scanCount = new ArrayList<VmsDevice>();

		    // Consecutive days with the same cities are merged into one entry
		    for (int idxDevice = 0; idxDevice < devices2.size(); idxDevice++) {
			    VmsDevice currentDevice =  devices2.get(idxDevice);

			    int status2 = currentDevice.getStatus();
			    List<String> types2 = currentDevice.getTypes();

			    if (scanCount.size() != 0) {

				    lastVmsDevice = scanCount.get(scanCount.size() - 1);
				    int statusLast = lastVmsDevice.getStatus();
				    List<String> typesLast = lastVmsDevice.getTypes();

				    String uuidLast = lastVmsDevice.getUuid();
				    // A day merges only when it is exactly one after the run's last day and has
				    // the same cities. For example, days 3 (10 pictures, [A]), 4 (5, [A]) and 6
				    // (2, [A]) give run "3-4" with 15 and run "6" with 2.
				    int currentDifferenceDay = status2 - statusLast;
				    if (1 == currentDifferenceDay && sameFolders(types2, typesLast)) {
					    // The last run is changed in place, so the set below stores the same
					    // reference again.
					    newDevice = lastVmsDevice;

					    //设置uuid

					    String uuid = uuidLast + "-" + status2;
					    newDevice.setUuid(uuid);

					    //设置照片数
					    int j = newDevice.getId();
					    int i = currentDevice.getId();
					    int itemTotal = i + j;
					    // Status moves to the newest day, so the next day is compared against the
					    // end of the run.
					    newDevice.setStatus(status2);

					    newDevice.setId(itemTotal);

					    scanCount.set(scanCount.size() - 1, newDevice);

				    } else {
					    // A gap or a change of cities starts a new run keyed by this day's number.
					    int day = currentDevice.getStatus();
					    currentDevice.setUuid(String.valueOf(day));

					    newDevice = currentDevice;
					    scanCount.add(newDevice);

				    }
			    } else {

				    int day = currentDevice.getStatus();
				    currentDevice.setUuid(String.valueOf(day));

				    newDevice = currentDevice;
				    scanCount.add(newDevice);

			    }

		    }

		    // The whole album cache is replaced, which discards any offsets listScanned had
		    // stored.
		    AlbumDao dao = CacheDaoFactory.getAlbumDao(context);
		    dao.deleteAll();
		    for (int id = scanCount.size() - 1; id >= 0; id--) {
			    VmsDevice vmsDevice = scanCount.get(id);
			    String uuid = vmsDevice.getUuid();
			    Logger.debug("pictrue-day--" + uuid);

			    // Cities are stored as one "/"-joined string, which listScanned splits again.
			    String typesStr = StringUtils.join("/", vmsDevice.getTypes());

		      int itemDays = vmsDevice.getId();
			    // Each row stores the run's picture count and its day key, such as "3-4".
			    dao.insert(new Album(0, 0, itemDays, uuid, typesStr));

			    daysTotal = daysTotal + itemDays;
        }
		    Logger.debug("pictrue-total--" + daysTotal);

		    return daysTotal;
      }
    }
    return result;
  }

  /**
   * Compares the lists ignoring order: both must be non-null and of equal size, and every element
   * of the first must appear in the second. A null on either side never matches, so that day is
   * never merged.
   */
  private static boolean sameFolders(List<String> listA, List<String> listB) {
    if (listA == null || listB == null || listA.size() != listB.size()) {
      return false;
    }
    if (listA.equals(listB)) {
      return true;
    } else {
      for (int i = 0; i < listA.size(); i++) {
        if (!listB.contains(listA.get(i))) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public final void clearIds(boolean keepAlbums) {
    if (!keepAlbums) {
      AlbumDao dao = CacheDaoFactory.getAlbumDao(context);

      for (int i = 0; i < pendingIds.size(); i++) {
  	    dao.deleteById(Integer.valueOf(pendingIds.get(i).intValue()));
      }
    }
    pendingIds.clear();
  }

  @SuppressWarnings("UnnecessaryLocalVariable")
  @Override
  public final List<VmsDevice> listScanned(int year, String month, int count, List<String>
			  types, List<String> locations, List<String> devices, String lstUploadUuid) throws IOException, ApiException, RpcException {

    // Reads the rows countScanned wrote; a null result returns null, and an empty cache gives an
    // empty list.
    AlbumDao dao = CacheDaoFactory.getAlbumDao(context);
    List<Album> albums = dao.findAll();

    if (null == albums) {
      return null;
    }

    List<Album> targetList = new ArrayList<Album>();
    Album album;

    // targeted is the number of pictures still wanted, and albums are visited in the order findAll
    // returns them.
    int target = 0;
    int targeted = count;
    int numsPerAlbum;

    // Take albums until the requested number of pictures is covered
    for (int i = target; i < albums.size(); i++) {
      album = albums.get(i);

      int nums = album.getOffset();
      int albumNums = album.getTotal();
      int albumId = album.getId();

      numsPerAlbum = albumNums - nums;

      // When the album has fewer pictures left than are wanted, it is taken whole and its offset
      // is set to its total. Both branches reduce targeted by (total - offset). For example, count
      // 30 with totals 12 and 25, both at offset 0, leaves 18 wanted after the first album.
      if (numsPerAlbum < targeted) {
        album.setOffset(albumNums);

        if (nums == 0) {
          targeted = targeted - albumNums;
        } else {
          targeted = targeted - albumNums + nums;
        }

        targetList.add(album);
        pendingIds.add(albumId);
      } else if (numsPerAlbum == targeted) {
        album.setOffset(nums + targeted);
        pendingIds.add(albumId);
        targetList.add(album);
        break;
      } else {
        int targetedNum = nums + targeted;
        album.setOffset(targetedNum);

        dao.updateCounts(targetedNum, albumId);

        targetList.add(album);
        break;
      }
    }

    List<VmsDevice> results = new ArrayList<VmsDevice>();

    for (int i = 0; i < targetList.size(); i++) {
      album = targetList.get(i);

      // The request uses the offset just advanced above, together with the album's limit.
      int offsetR = album.getOffset();
      int limitR = album.getLimit();

      String typeStr = album.getCities();
      String day = album.getDays();

      // The day key, such as "3-4", is split back into day numbers; a non-numeric part throws
      // NumberFormatException.
      String[] daysArr = day.split("\\-");

      List<Integer> daysInt = new ArrayList<Integer>();
      if (daysArr != null) {
        for (String item : daysArr) {
          daysInt.add(Integer.valueOf(item));
        }
      }

      ListModel$Limits limits = new ListModel$Limits(limitR, offsetR);
      List<PictureModel$ModifiedtimesV2> monthModifiedtimes = new ArrayList<PictureModel$ModifiedtimesV2>();
      List<PictureModel$PictureMonthV2> pictureMonth = new ArrayList<PictureModel$PictureMonthV2>();

      // month is parsed again, and each request covers only this album's days within that single
      // month.
      pictureMonth.add(new PictureModel$PictureMonthV2(Integer.valueOf(month), daysInt));
      monthModifiedtimes.add(new PictureModel$ModifiedtimesV2(pictureMonth, year));

      PictureModel$PictureFilterV2 pictureFilter =
          new PictureModel$PictureFilterV2(
				  false, lstUploadUuid, locations, monthModifiedtimes, types, devices);

      // Pictures come back newest first by date.
      ListModel$PictureSort sort = new ListModel$PictureSort("date", "descending");

      PictureLibrary$GetPicturesV2 call = new PictureLibrary$GetPicturesV2(limits, sort, pictureFilter);

      ObjectNode rsp = rpcClient.invoke(call.request);
	    // A missing response or result list just adds no pictures for this album.
	    if (null != rsp) {
        call.setResponse(rsp);

        List<PictureModel$PictureDetailsV2> list = call.getResults();
        String uri;
		    if (null != list) {
			    for (int j = 0; j < list.size(); j++) {
			      PictureModel$PictureDetailsV2 pictureDetails = list.get(j);
			      // The name is path and file name joined with no separator added.
			      uri = pictureDetails.path + pictureDetails.fileName;

				    VmsDevice vmsDevice = new VmsDevice();
				    vmsDevice.setMac(pictureDetails.fileName);
				    vmsDevice.setFlags(pictureDetails.modifiedTime);
				    vmsDevice.setUuid(day);
				    // Each picture repeats the album's city list, with the same placeholder names
				    // removed as in countScanned.
				    String[] arrPath = typeStr.split("/");
				    List<String> listPath = null;
				    if (arrPath != null) {
					    listPath = Arrays.asList(arrPath);
				    }
				    List<String> listKeepCategory = new ArrayList<String>();
				    for (int k = 0; k < listPath.size(); k++) {
					    String pathItem = listPath.get(k);
					    if (!pathItem.equals("dummy") && !pathItem.equals("others")) {
						    listKeepCategory.add(pathItem);
					    }
				    }

				    vmsDevice.setTypes(listKeepCategory);
				    vmsDevice.setName(uri);
 				    // version is the day key's String hash, so all pictures from the same run
 				    // share it.
 				    vmsDevice.setVersion(day.hashCode());
				    vmsDevice.setAddress("vms_type");
				    vmsDevice.setLocation(pictureDetails.deviceName); //存放设备名称

			      results.add(vmsDevice);
          }
        }
      }
    }
    return results;
  }
}
