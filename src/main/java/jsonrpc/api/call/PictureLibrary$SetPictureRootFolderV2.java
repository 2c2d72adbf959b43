/*
 * Defines PictureLibrary.SetPictureRootFolderV2, which sends a backup path, device UUID and device
 * name and reads back the ret flag as its result.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class PictureLibrary$SetPictureRootFolderV2 extends AbstractCall
{
    public PictureLibrary$SetPictureRootFolderV2(String backupPath, String deviceUUID, String deviceName) {
        // The key is lowercase backuppath, added before deviceUUID and deviceName.
        addParameter("backuppath", backupPath);
        addParameter("deviceUUID",deviceUUID);
        addParameter("deviceName",deviceName);
    }

    @Override
    protected final Object parseResult(JsonNode jsonNode) {

        // A response without ret yields false; otherwise the node's boolean value is returned as a
        // boxed Boolean.
        return jsonNode.has("ret")?jsonNode.get("ret").getBooleanValue():false;
    }

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.SetPictureRootFolderV2";
    }
}
