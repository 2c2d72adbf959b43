/*
 * Adds two String-keyed lookups: one returning a ChannelListResult, one a plain String.
 */
package renterix.me.vms.lib.callback;

import jsonrpc.api.result.ChannelListResult;

public interface StringCallback extends BaseCallback {
    void getStringList(ResultHolder<ChannelListResult>  resultHolder, String str);
    void getStringValue(ResultHolder<String> resultHolder, String str);
}
