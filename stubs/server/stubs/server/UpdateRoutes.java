/*
 * Stand-in for the app update service (support.net.UpdateApi):
 * GET app/update?package=P&version_code=V offers version V+1 of P:
 * {"packages":[{"id":P,"url":"<baseUrl>download/P-<V+1>.apk","state":V+1,"flag":1,"md5":<md5 of those bytes>}]}
 * (DownloadRoutes serves the file).
 */
package stubs.server;

import java.security.MessageDigest;

public final class UpdateRoutes implements LocalServer.Routes {
    @Override
    public LocalServer.Reply answer(LocalServer.Call call) {
        if (!call.path.endsWith("/app/update")) {
            return null;
        }
        String pkg = call.param("package", "");
        int next = Integer.parseInt(call.param("version_code", "0")) + 1;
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
