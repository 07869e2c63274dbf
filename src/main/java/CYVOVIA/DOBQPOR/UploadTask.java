package CYVOVIA.DOBQPOR;

public class UploadTask extends BaseUploadTask {
    public static UploadTask create(){ return new UploadTask(); }

    @Override
    public int getTypeId() {
        return 6;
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
