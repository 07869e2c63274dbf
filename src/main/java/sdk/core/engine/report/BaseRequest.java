/*
 * Base for report requests: a subclass fixes an integer type, callers fill the shared params
 * Bundle, and run hands the type and Bundle to CallbackDispatcher, letting two types add extras
 * first.
 */
package sdk.core.engine.report;

import strings.codec.table.StringTable;

import android.os.Build;
import android.os.Bundle;

import java.io.Serializable;

public abstract class BaseRequest implements Serializable {
    public int requestType;
    public Bundle params;

    public abstract void prepareExtras();

    public BaseRequest(int requestType) {
        this.requestType = requestType;
        // params is still null at this point in construction, so each request starts with a fresh
        // Bundle that already carries the device brand.
        this.params = (this.params == null ? new Bundle() : this.params);
        this.params.putString(StringTable.decode(""), Build.BRAND);
    }

    public void send() {
        CallbackDispatcher.dispatch(requestType, params);
    }

    public void run() {
        int type = requestType;
        // only these two request types prepare extras before sending
        if (type == 84029557 || type == 84029813) {
            prepareExtras();
        }
        send();
    }

    public void clearParams() {
        this.params = null;
    }
}
