/*
 * Returns the PackageVMSLog reply wrapped in a single SelveVelMode$PackageLogModel.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$PackageLogModel;

import org.codehaus.jackson.JsonNode;

public class SelveVel$PackageVMSLog extends AbstractCall<SelveVelMode$PackageLogModel> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final SelveVelMode$PackageLogModel parseResult(final JsonNode jsonNode) {
        SelveVelMode$PackageLogModel packageLogModel = null;
        // A null reply yields a null model instead of a constructed one. Any non-null node is
        // passed whole to the model constructor.
        if (jsonNode != null) {
            packageLogModel = new SelveVelMode$PackageLogModel(jsonNode);
        }
        return packageLogModel;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.PackageVMSLog";
    }
}
