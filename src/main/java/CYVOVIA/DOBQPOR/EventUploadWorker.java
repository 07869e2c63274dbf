/*
 * Upload worker for type 1, supplying its thread name and a cache folder built from the shared
 * cache prefix plus two fixed segments.
 */
package CYVOVIA.DOBQPOR;

public class EventUploadWorker extends UploadWorker{
    public static EventUploadWorker create(){return new EventUploadWorker();}

    @Override
    public int getTypeId() {
        return 1;
    }

    @Override
    public String getThreadName() {
        return strings.codec.table.StringTable.decode("");
    }

    @Override
    public String getFolderPath() {
        return sdk.analytics.client.util.CachePrefix.getPrefix() + strings.codec.table.StringTable.decode("") + strings.codec.table.StringTable.decode("");
    }
}
