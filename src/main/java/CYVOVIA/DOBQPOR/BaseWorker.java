package CYVOVIA.DOBQPOR;

/** A stats worker: its type id in the upload, the name of its thread and the cache file (folder) it keeps. */
public abstract class BaseWorker {
    public abstract int getTypeId();

    public abstract String getThreadName();

    public abstract String getFolderPath();
}
