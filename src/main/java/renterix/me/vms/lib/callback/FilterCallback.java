/*
 * Adds picture queries that take three String lists plus path and text arguments, answering with a
 * VmsDevice list or an Integer, and a Boolean-result setEnabled switch.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import renterix.me.vms.lib.model.VmsDevice;

public interface FilterCallback extends BaseCallback {
    void getPictureDayGroupDetails(ResultHolder<List<VmsDevice>> resultHolder, int n1, String path, int n2,
            List<String> list1, List<String> list2, List<String> list3, String s);
    void getPictureDayDetails(ResultHolder<Integer> resultHolder, int n1, String s, List<String> list1,
            List<String> list2,  List<String> list3, boolean flag, String s2);
    void setEnabled(ResultHolder<Boolean> resultHolder, boolean flag);
}
