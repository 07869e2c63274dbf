package log.record.model;

import java.io.Serializable;

import sdk.base.app.AppContext;
import sdk.base.core.network.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stats event as it is queued, cached to file and uploaded: id (EN), value (EV), time (ET), network
 * type (NT), app version code/name (VC/VN), channel (CI) and the module it belongs to (MN).
 */
public class EventRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int en;
    private final String ev;
    private final long et;
    private final int nt;
    private final int vc;
    private final String vn;
    private final String ci;
    private final String mn;

    public EventRecord(int eventId, String value, String module) {
        this.en = eventId;
        this.ev = value;
        this.mn = module;
        this.et = System.currentTimeMillis();
        this.nt = NetworkUtil.getNetworkType(AppContext.getContext());
        this.vc = AppContext.getVersionCode();
        this.vn = String.valueOf(AppContext.getVersionName());
        this.ci = String.valueOf(AppContext.getChannel());
    }

    public int getEN() {
        return en;
    }

    public String getEV() {
        return ev;
    }

    public long getET() {
        return et;
    }

    public int getNT() {
        return nt;
    }

    public int getVC() {
        return vc;
    }

    public String getVN() {
        return vn;
    }

    public String getCI() {
        return ci;
    }

    public String getMN() {
        return mn;
    }

    /** The record as the JSON data (d) of a log upload (report.upload.ReportRequestBody). */
    public JSONObject getD() {
        JSONObject d = new JSONObject();
        try {
            d.put("EN", en).put("EV", ev).put("ET", et).put("NT", nt).put("VC", vc).put("VN", vn).put("CI", ci).put("MN", mn);
        } catch (JSONException e) {
            // keys are fixed and values plain
        }
        return d;
    }
}
