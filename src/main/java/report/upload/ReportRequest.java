package report.upload;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import sdk.net.ApiRequest;
import sdk.plugin.core.AppInfo;

/**
 * POST of one report to the stats server: the app facts' server URL + "stats/report" with the worker type
 * and report id as query. Body: status byte, request count, entry count, then per entry its name (UTF),
 * length and data (a FlatBuffers buffer).
 */
public class ReportRequest extends ApiRequest {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    public final AppInfo provider;
    public final ReportSource source;
    public final int type;

    public ReportRequest(Context context, AppInfo provider, ReportSource source) {
        this(context, provider, source, 0);
    }

    public ReportRequest(Context context, AppInfo provider, ReportSource source, int type) {
        super(context);
        this.provider = provider;
        this.source = source;
        this.type = type;
    }

    @Override
    public String getServerUrl() {
        return provider.getServerUrl() + "stats/report?type=" + type + "&id=" + source.getName();
    }

    @Override
    public RequestBody createBody() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            List<ReportEntry> entries = source.getEntries();
            out.writeByte(source.getStatus());
            out.writeInt(source.getRequestCount());
            out.writeInt(entries.size());
            for (ReportEntry entry : entries) {
                byte[] data = entry.getData();
                out.writeUTF(String.valueOf(entry.getName()));
                out.writeInt(data.length);
                out.write(data);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return RequestBody.create(bytes.toByteArray(), OCTET);
    }
}
