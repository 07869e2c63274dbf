// Stand-in for the QQ open SDK's statistics reporter (reporting.ReportManager), not on Maven
// Central: writes the reports to logcat.
package reporting;

import android.util.Log;

public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(String uri, String appId, String a, String b, String c, String d) {
        Log.d("QQReport", uri + " " + appId + " " + a + " " + b + " " + c + " " + d);
    }

    public void reportDetail(String signature, String cgi, String action, String scope, String a, String b,
                             String appId, String c, String d, String e) {
        Log.d("QQReport", signature + " " + cgi + " " + action + " " + scope + " " + appId);
    }
}
