package app.hotfix.core.callback;

import java.io.File;

/** Told when a patch check round is over and when a downloaded patch file passed its digest check. */
public interface CompletionCallback<T> {
    void onComplete();

    void onFileAvailable(File file);
}
