/*
 * Holds the two byte arrays a built report produces: the report contents and its metadata.
 */
package app.backup;

public class ReportPayload {

    public final byte[] reportBytes;
    public final byte[] metaBytes;

    public ReportPayload(byte[] reportBytes, byte[] metaBytes) {
        this.reportBytes = reportBytes;
        this.metaBytes = metaBytes;
    }
}
