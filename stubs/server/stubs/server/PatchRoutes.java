/*
 * Stand-in for the app server's patch check (app.patch.core.service.PatchRequestTask):
 * GET patch/check?tinker_id=T answers {"url": "<baseUrl>download/patch-T.apk"} (DownloadRoutes serves it).
 */
package stubs.server;

public final class PatchRoutes implements LocalServer.Routes {
    @Override
    public LocalServer.Reply answer(LocalServer.Call call) {
        if (!call.path.endsWith("/patch/check")) {
            return null;
        }
        String id = call.param("tinker_id", "");
        return LocalServer.Reply.json("{\"url\":\"" + call.baseUrl + "download/patch-" + id + ".apk\"}");
    }
}
