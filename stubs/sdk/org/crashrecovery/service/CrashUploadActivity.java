// Stands in for the crash SDK's upload screen org.crashrecovery.service.CrashUploadActivity (not on
// Maven Central), shown instead of the report service when a config asks for it: here it stores the
// report it is handed the same way and closes.
package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;

public class CrashUploadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashRecoveryService.store(this, getIntent());
        finish();
    }
}
