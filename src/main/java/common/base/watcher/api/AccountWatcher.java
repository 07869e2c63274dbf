package common.base.watcher.api;

/** Observer of the account state handed to AccountSdkManager.init. */
public interface AccountWatcher {
}
