package sdk.net;

import android.content.Context;

import okhttp3.RequestBody;

/** A request to one of the app's servers: its address and body (a null body makes it a GET). */
public abstract class ApiRequest {
    public final Context context;

    public ApiRequest(Context context) {
        this.context = context;
    }

    public abstract String getServerUrl();

    public abstract RequestBody createBody();
}
