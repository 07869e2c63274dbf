/*
 * Abstract upload item with a name and byte data, not retryable by default.
 */
package report.upload;

public abstract class ReportEntry {

    public boolean isRetryable() {
        return false;
    }

    public abstract byte[] getData();

    public abstract String getName();
}
