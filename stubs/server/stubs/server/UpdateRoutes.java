/*
 * Stand-in for the app update service (support.net.UpdateApi):
 * GET app/update?package=P&version_code=V offers the released version N of P (V+1 unless
 * RELEASED names P) when it is above V:
 * {"packages":[{"id":P,"url":"<baseUrl>download/P-<N>.apk","state":N,"flag":1,"md5":<md5 of those bytes>}]}
 * (DownloadRoutes serves the file), else {"packages":[]}.
 */
package stubs.server;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateRoutes implements LocalServer.Routes {
    /** Released version code per package. */
    public static final Map<String, Integer> RELEASED = new ConcurrentHashMap<>();

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) {
        if (!call.path.endsWith("/app/update")) {
            return null;
        }
        String pkg = call.param("package", "");
        int asked = Integer.parseInt(call.param("version_code", "0"));
        int next = RELEASED.getOrDefault(pkg, asked + 1);
        if (next <= asked) {
            return LocalServer.Reply.json("{\"packages\":[]}");
        }
        String name = pkg + "-" + next + ".apk";
        StringBuilder md5 = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(DownloadRoutes.bytesFor(name, 4096))) {
                md5.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return LocalServer.Reply.json("{\"packages\":[{\"id\":\"" + pkg + "\",\"url\":\"" + call.baseUrl + "download/" + name
                + "\",\"state\":" + next + ",\"flag\":1,\"md5\":\"" + md5 + "\"}]}");
    }
}
