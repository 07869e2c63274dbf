package CYVOVIA.DOBQPOR;

public class EventUploadWorker extends UploadWorker{
    public static EventUploadWorker create(){return new EventUploadWorker();}

    @Override
    public int getTypeId() {
        return 1;
    }

    @Override
    public String getThreadName() {
        return common.text.util.StringTable.decode("");
    }

    @Override
    public String getFolderPath() {
        return sdk.service.internal.storage.StoragePaths.getRootDir() + common.text.util.StringTable.decode("") + common.text.util.StringTable.decode("");
    }
}
