package renterix.me.vms.lib.callback;

import jsonrpc.api.result.StringListResult;

/**
 * String lookups keyed by str.
 */
public interface StringCallback extends BaseCallback {
    void getStringList(ResultHolder<StringListResult>  resultHolder, String str);
    void getStringValue(ResultHolder<String> resultHolder, String str);
}
