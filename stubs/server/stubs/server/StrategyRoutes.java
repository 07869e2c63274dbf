/*
 * Stand-in for the ad strategy server (the app's own). POST .../ad/strategy takes the request the
 * app builds (sdk.mediation.core.request.protocol.RequestBuilder: one version byte 81, then a
 * FlatBuffers InletRequest whose string is the request JSON) and answers in the same frame a
 * FlatBuffers Response whose result data is {"result":0,"code":1,"message":"ok","version":V,"data":{}}
 * (V = the request's byte count). The request JSON's field names are hidden strings in this build, so
 * the placements asked for cannot be read back: the strategy map stays empty. A body that is not such
 * a frame gets 400.
 */
package stubs.server;

import com.google.flatbuffers.FlatBufferBuilder;

import org.json.JSONException;
import org.json.JSONObject;
import org.lorvaria.mediation.am.flatbuffer.InletRequest;
import org.lorvaria.mediation.am.flatbuffer.Response;
import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolRequest;
import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolResponse;

import java.io.IOException;

public final class StrategyRoutes implements LocalServer.Routes {
    private static final byte VERSION = 81;

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        if (!call.path.endsWith("/ad/strategy")) {
            return null;
        }
        String json;
        try {
            InletRequest request = (InletRequest) new ProtocolRequest(call.body, InletRequest.class).deserialize(VERSION);
            json = request.data();
            new JSONObject(json);
        } catch (IOException | JSONException | RuntimeException e) {
            return new LocalServer.Reply(400, "text/plain", new byte[0]);
        }
        String answer = "{\"result\":0,\"code\":1,\"message\":\"ok\",\"version\":\"" + call.body.length + "\",\"data\":{}}";
        FlatBufferBuilder builder = new FlatBufferBuilder();
        builder.finish(Response.createResponse(builder, builder.createString(answer)));
        return new LocalServer.Reply(200, "application/octet-stream",
                new ProtocolResponse(builder.sizedByteArray()).serialize(VERSION));
    }
}
