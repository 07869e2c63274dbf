package CYVOVIA.DOBQPOR;

public class SessionUploadTask extends BaseUploadTask {
    public static SessionUploadTask create(){return new SessionUploadTask(); }

    @Override
    public int getTypeId() {
        return 5;
    }

    @Override
    public String getThreadName() {
        return common.text.util.StringTable.decode("");
    }

    @Override
    public String getFolderPath() {
        return sdk.service.internal.storage.StoragePaths.getRootDir() + common.text.util.StringTable.decode("") + common.text.util.StringTable.decode("");
    }

    @Override
    public String getSuffix() {
        return common.text.util.StringTable.decode("");
    }
}
