package app.update;

import app.update.entry.UpdateEntry;

/** Told when an update check or a stored record finds a new version. */
public interface UpdateCallback {
    void onUpdateFound(UpdateEntry entry);
}
