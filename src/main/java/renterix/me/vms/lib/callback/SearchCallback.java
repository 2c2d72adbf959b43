/*
 * Picture queries over the same three String lists: detail and date listings answering with
 * VmsDevice lists, and a PageResult of pictures.
 */
package renterix.me.vms.lib.callback;

import java.util.List;
import java.util.Map;

import renterix.me.vms.lib.model.VmsDevice;

public interface SearchCallback extends BaseCallback {

    /**
     * Unlike the other two, takes a jobBody String and a limit instead of a bindings map.
     */
    void getPictureDetails(ResultHolder<List<VmsDevice>> resultHolder, int n1, String jobBody, int limit, int n2, List<String> list1, List<String> list2, List<String> list3, String s2);
    void getPictureDates(ResultHolder<List<VmsDevice>> resultHolder, int n1, List<String> list1, List<String> list2, List<String> list3, Map<Integer, List<Integer>> bindings, boolean flag, String s2);
    /**
     * Uses the same bindings map as getPictureDates.
     */
    void getPictures(ResultHolder<jsonrpc.api.result.PageResult> resultHolder, int n1, int n2, List<String> list1, List<String> list2, List<String> list3, Map<Integer, List<Integer>> bindings, int n3);
}
