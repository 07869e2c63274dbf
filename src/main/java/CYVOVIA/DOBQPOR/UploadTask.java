/*
 * Type 6 variant of the base upload task, giving a thread name, a folder path under the shared
 * cache prefix and a file suffix.
 */
package CYVOVIA.DOBQPOR;

public class UploadTask extends BaseUploadTask {
    public static UploadTask create(){ return new UploadTask(); }

    @Override
    public int getTypeId() {
        return 6;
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
