package app.hotfix.core.callback;

/** A patch to fetch: key = its download address, value = its expected digest. */
public interface IdProvider {
    String getKey();

    String getValue();
}
