// Stand-in for the QQ open SDK's UI listener (callbacks.Callback), not on Maven Central.
package callbacks;

public interface Callback {
    void onResult(ResponseResult result);
}
