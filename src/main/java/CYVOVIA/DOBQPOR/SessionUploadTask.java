/*
 * Base upload task for type 5, supplying the worker thread name, a cache folder under the shared
 * cache prefix, and the suffix its files use.
 */
package CYVOVIA.DOBQPOR;

public class SessionUploadTask extends BaseUploadTask {
    public static SessionUploadTask create(){return new SessionUploadTask(); }

    @Override
    public int getTypeId() {
        return 5;
    }

    @Override
    public String getThreadName() {
        return strings.codec.table.StringTable.decode("");
    }

    @Override
    public String getFolderPath() {
        return sdk.analytics.client.util.CachePrefix.getPrefix() + strings.codec.table.StringTable.decode("") + strings.codec.table.StringTable.decode("");
    }

    @Override
    public String getSuffix() {
        return strings.codec.table.StringTable.decode("");
    }
}
