/*
 * Builds the HTTP body for uploading event records. The constructor serializes the records plus
 * app and device details to JSON, compresses it as raw deflate, passes it through
 * MaskedOutputStream and stores the bytes. The request framework then reads contentType,
 * contentLength and getServerUrl, and writeTo sends the stored bytes. The path given by the caller
 * chooses both the JSON layout and the URL tail after the configured host.
 */
package report.upload;

import android.os.Build;
import android.text.TextUtils;

import sdk.base.app.AppContext;
import sdk.plugin.core.AppInfo;
import sdk.base.core.network.NetworkUtil;
import sdk.net.request.BaseRequestBody;
import core.net.stream.MaskedOutputStream;
import sdk.core.collect.DeviceUtils;
import okio.BufferedSink;
import strings.codec.table.StringTable;

import log.record.model.EventRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequestBody extends BaseRequestBody {
    public String path, reportId;
    public int attempt;
    public byte[] body = new byte[0];
    public AppInfo serverConfig;

    public ReportRequestBody(final List<EventRecord> logData, final String path, final String reportId,
                             final int attempt, final AppInfo serverConfig) {
        // The fields are set before buildCompressedBody because it reads path, reportId and
        // attempt; if it throws IOException, body keeps its empty default and contentLength
        // reports 0.
        try {
            this.path = path;
            this.serverConfig = serverConfig;
            this.attempt = attempt;
            this.reportId = reportId;
            this.body = buildCompressedBody(logData);
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Adds the StringTable suffix only when it is absent, so an already suffixed host comes back
     * unchanged; a null host throws NullPointerException.
     */
    public final String appendSuffix(String host) {
        if (host.endsWith(StringTable.decode(""))) {
            return host;
        }
        StringBuffer tmp = new StringBuffer();
        tmp.append(host).append(StringTable.decode(""));
        return tmp.toString();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(StringTable.decode(""));
    }

    @Override
    public String getServerUrl() {
        // host from the server config followed by this body's path
        if (serverConfig != null && !TextUtils.isEmpty(serverConfig.getServerUrl())) {
            // Example: a host without the suffix and a path P become host, suffix and P joined,
            // which DeviceUtils.buildUrl then processes.
            String url = appendSuffix(serverConfig.getServerUrl()) + path;
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            return DeviceUtils.buildUrl(AppContext.getContext(), url);
        }
        // With no config, or an empty configured URL, the result is the empty string.
        return "";
    }

    @Override
    public long contentLength() {
        // Always equal to the number of bytes writeTo sends, since both use the same stored array.
        return body.length;
    }

    @Override
    public void writeTo(BufferedSink pps) throws IOException {
        pps.write(body);
        pps.flush();
    }

    public final byte[] buildCompressedBody(List<EventRecord> logData)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // nowrap set to true gives raw deflate data with no zlib header or checksum, so the
        // receiver has to inflate in raw mode.
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        // Bytes flow from the JSON text into the deflater, then through MaskedOutputStream with
        // the byte 0x7F, and end in baos.
        DeflaterOutputStream zos = new DeflaterOutputStream(
                new MaskedOutputStream(baos, (byte) 0x7F), deflater);
        // The path picks one of two JSON layouts: this one carries the OS level, manufacturer and
        // model, while the other carries channel, device ID, report ID, network type and attempt
        // count.
        if (StringTable.decode("").equals(path)) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringTable.decode(""), AppContext.getAppKey());
                json.put(StringTable.decode(""), AppContext.getContext().getPackageName());
                json.put(StringTable.decode(""), Build.VERSION.SDK_INT);
                json.put(StringTable.decode(""), AppContext.getVersionCode());
                json.put(StringTable.decode(""), AppContext.getVersionName());
                json.put(StringTable.decode(""), StringTable.decode(""));
                json.put(StringTable.decode(""), AppContext.getClientId());
                json.put(StringTable.decode(""), Build.MANUFACTURER);
                json.put(StringTable.decode(""), Build.MODEL);
                JSONArray jsonArray = new JSONArray();
                // Each record adds its getD() value to the array in list order.
                for (int i = 0; i < logData.size(); i++) {
                    EventRecord logDatum = logData.get(i);
                    jsonArray.put(logDatum.getD());
                }
                json.put(StringTable.decode(""), jsonArray);
            } catch (JSONException e) {
                // ignore
            }
            // If a put throws, the JSON holds only the fields filled before it; getBytes uses the
            // platform default charset.
            zos.write(json.toString().getBytes());
            zos.flush();
            // finish writes the remaining compressed data; end frees the Deflater's native memory,
            // which the stream does not free for a Deflater passed in by the caller.
            zos.finish();
            deflater.end();
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put(StringTable.decode(""), AppContext.getAppKey());
                json.put(StringTable.decode(""), AppContext.getChannel());
                json.put(StringTable.decode(""), AppContext.getDeviceId());
                json.put(StringTable.decode(""),
                        AppContext.getContext().getPackageName());
                json.put(StringTable.decode(""),
                        this.reportId);
                json.put(StringTable.decode(""), AppContext.getVersionCode());
                json.put(StringTable.decode(""), NetworkUtil.getNetworkType(AppContext.getContext()));
                // The attempt count is sent one-based, so attempt 0 is reported as 1.
                json.put(StringTable.decode(""), this.attempt+1);
                json.put(StringTable.decode(""), StringTable.decode(""));
                json.put(StringTable.decode(""), AppContext.getClientId());

                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < logData.size(); i++) {
                    EventRecord logDatum = logData.get(i);
                    jsonArray.put(logDatum.getD());
                }
                json.put(StringTable.decode(""), jsonArray);
            } catch (JSONException e) {

            }
            zos.write(json.toString().getBytes());
            zos.flush();
            zos.finish();
            deflater.end();
        }
        // Both branches finish the stream before this point, so the array holds the whole
        // compressed payload.
        return baos.toByteArray();
    }

    @Override
    public String getModuleName() {
        return StringTable.decode("");
    }

}
