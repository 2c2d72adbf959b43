/*
 * Provides subtitle search, listing and download over JSON-RPC, plus a media-preparation query.
 * Each of the three RPC methods builds a call object and sends its request through
 * rpcClient.invokeWithArgs together with extra arguments. It then decodes the response through the
 * same call object and returns null when no response arrives. prepareMedia does not use rpcClient:
 * it configures a VmfGetMediaPre instance and parses the JSON string that instance returns.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.SelveVel$DownloadOnlineSubtitle;
import jsonrpc.api.call.SelveVel$GetOnlineSubtitle;
import jsonrpc.api.call.SelveVel$GetOnlineSubtitleList;
import jsonrpc.api.call.model.SelveVelMode$AudioAndSubitlePre;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitle;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.core.JsonUtils;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.node.ObjectNode;
import org.selvevel.player.VmfGetMediaPre;

import renterix.me.vms.lib.api.SubtitleService;

/**
 * service subtitle
 */
public final class SubtitleRemote extends ApiImplBase implements SubtitleService {

  public SubtitleRemote(Context c) {
    super(c);
  }

  @Override
  public final List<SelveVelMode$OnlineSubtitle> searchSubtitles(String vpath, int offset, String imdb)
      throws IOException, ApiException, RpcException {
    SelveVel$GetOnlineSubtitle call = new SelveVel$GetOnlineSubtitle();
    // The video path, offset and id are passed as extra arguments to invokeWithArgs, not inside
    // the call object, which is built empty.
    ObjectNode rsp = rpcClient.invokeWithArgs(call.request, vpath, offset, imdb);

    List<SelveVelMode$OnlineSubtitle> result = null;
    if (null != rsp) {
      call.setResponse(rsp);
      result = call.getResults();
    }
    return result;
  }

  @Override
  public final List<SelveVelMode$OnlineSubtitleList> listOnlineSubtitles(
      String server, int port, int tvId, int session, String language, String uuid)
      throws IOException, ApiException, RpcException {
    // tvId, session and language go into the call, while server, port and uuid go to
    // invokeWithArgs; the download call below splits its arguments the same way.
    SelveVel$GetOnlineSubtitleList call = new SelveVel$GetOnlineSubtitleList(tvId, session, language);
    ObjectNode rsp = rpcClient.invokeWithArgs(call.request, server, port, uuid);

    List<SelveVelMode$OnlineSubtitleList> result = null;
    if (null != rsp) {
      call.setResponse(rsp);
      result = call.getResults();
    }
    return result;
  }

  @Override
  public final String downloadSubtitle(String server, int port, int i, int id, String url, String filePath,
                                       String encode, String uuid) throws IOException, ApiException, RpcException {
    SelveVel$DownloadOnlineSubtitle call = new SelveVel$DownloadOnlineSubtitle(i, id, url, filePath, encode);
    ObjectNode rsp = rpcClient.invokeWithArgs(call.request, server, port, uuid);

    String result = null;
    if (null != rsp) {
      call.setResponse(rsp);
      // The result is cast to String, so a result of any other type throws ClassCastException.
      result = (String) call.getResult();
    }
    return result;
  }

  @Override
  public final SelveVelMode$AudioAndSubitlePre prepareMedia(String vmfPath, String serverIP, int vtxPort, String langSub, String langAudio,
                                               String deviceResolution,String logPath) throws ApiException {
    VmfGetMediaPre vmfGetMediaPre = new VmfGetMediaPre();
    // All config fields are filled before ntConfigGetMediaPre and then ntGetMediaPre are called,
    // in that order.
    vmfGetMediaPre.mConfig.vmfPath = vmfPath;
    vmfGetMediaPre.mConfig.serverIP = serverIP;
    vmfGetMediaPre.mConfig.vtxPort = vtxPort;
    vmfGetMediaPre.mConfig.deviceResolution = deviceResolution;
    vmfGetMediaPre.mConfig.langSub = langSub;
    vmfGetMediaPre.mConfig.langAudio = langAudio;
    vmfGetMediaPre.mConfig.logPath = logPath;

    vmfGetMediaPre.ntConfigGetMediaPre();
	  String rsp = vmfGetMediaPre.ntGetMediaPre();

    try {
      // Only the reply's "result" node is passed to the model. A parse failure prints the stack
      // trace, and the method then returns null.
      return new SelveVelMode$AudioAndSubitlePre(JsonUtils.parse(rsp).get("result"));
    } catch (JsonProcessingException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }
}
