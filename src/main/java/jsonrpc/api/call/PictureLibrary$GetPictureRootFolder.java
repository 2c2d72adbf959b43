/*
 * Defines PictureLibrary.GetPictureRootFolder, sent with a terminal UUID and device name; the
 * whole response node becomes one BackupRootFile.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$BackupRootFile;

import org.codehaus.jackson.JsonNode;

public class PictureLibrary$GetPictureRootFolder extends AbstractCall
{
    public PictureLibrary$GetPictureRootFolder(String terminalUUID, String deviceName)
    {
        // Both values are added as given, terminalUUID first, with no null check here.
        addParameter("terminalUUID", terminalUUID);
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
        return "PictureLibrary.GetPictureRootFolder";
    }
}
