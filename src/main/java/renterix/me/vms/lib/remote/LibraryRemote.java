/*
 * Wraps three library RPC calls. Each method builds a SelveVel call object, sends its request
 * through rpcClient and, when a response comes back, hands it to the same call object to decode
 * the result. A null response makes the list method return null and the boolean methods return
 * false.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.SelveVel$AddPathToLibrary;
import jsonrpc.api.call.SelveVel$GetLibraries;
import jsonrpc.api.call.SelveVel$StartScan;
import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.api.LibraryService;

public class LibraryRemote extends ApiImplBase implements LibraryService {

  public static final String TAG = LibraryRemote.class.getSimpleName();

  public LibraryRemote(Context c) {
    super(c);
  }

  @Override
  public final List<SelveVelMode$MediaLibrary> listLibraries(String type) throws IOException, ApiException, RpcException {
    // The type string is the only request parameter.
    SelveVel$GetLibraries call = new SelveVel$GetLibraries(type);

    ObjectNode rsp = rpcClient.invoke(call.request);

    List<SelveVelMode$MediaLibrary> result = null;
    if (null != rsp) {
      call.setResponse(rsp);
      result = call.getResults();
    }
    return result;
  }

  /**
   * Sends an add-path-to-library request for the type and path, and returns true only when the
   * decoded result is true.
   */
  @Override
  public final boolean setLibraryEnabled(int type, String addPath) throws IOException, ApiException, RpcException {
    SelveVel$AddPathToLibrary call = new SelveVel$AddPathToLibrary(type, addPath);

    ObjectNode rsp = rpcClient.invoke(call.request);

    boolean result = false;
    if (null != rsp) {
      call.setResponse(rsp);
      result = (Boolean) call.getResult();
    }
    return result;
  }

  /**
   * Sends a start-scan request for the given type and returns the boolean the server reports.
   */
  @Override
  public final boolean isLibraryEnabled(int type) throws IOException, ApiException, RpcException {
    SelveVel$StartScan call = new SelveVel$StartScan(type);

    ObjectNode rsp = rpcClient.invoke(call.request);

    boolean result = false;
    if (null != rsp) {
      call.setResponse(rsp);
      result = (Boolean) call.getResult();
    }
    return result;
  }
}
