package sdk.network.core.http.api;

/** One HTTP request: configured through its builder, then executed. */
public interface HttpRequestModel {
    HttpRequestBuilder newBuilder();

    void execute();
}
