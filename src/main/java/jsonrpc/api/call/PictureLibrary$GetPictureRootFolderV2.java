/*
 * Defines PictureLibrary.GetPictureRootFolderV2, sent with a device UUID and device name; the
 * whole response node becomes one BackupRootFile.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$BackupRootFile;

import org.codehaus.jackson.JsonNode;

public class PictureLibrary$GetPictureRootFolderV2 extends AbstractCall
{
    public PictureLibrary$GetPictureRootFolderV2(String deviceUUID, String deviceName)
    {
        // This differs from the first version only in the key name: deviceUUID replaces
        // terminalUUID.
        addParameter("deviceUUID", deviceUUID);
        addParameter("deviceName",deviceName);
    }

    @Override
    protected final Object parseResult(JsonNode jsonNode) {
        return new PictureModel$BackupRootFile(jsonNode);
    }

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPictureRootFolderV2";
    }
}
