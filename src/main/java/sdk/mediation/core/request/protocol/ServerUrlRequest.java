/*
 * Request body whose address comes from ServerUrlProvider: the remote-config value, or the
 * provider's SDK name when that value is empty.
 */
package sdk.mediation.core.request.protocol;

import adsdk.mediation.core.cache.ServerUrlProvider;

/**
 * 此类请求会获取serverUrl配置，并根据其值构造请求地址
 */

public class ServerUrlRequest extends EncryptedRequestBody {

    public ServerUrlRequest(String method, String... args) {
        super(method, args);
    }

    @Override
    public String getServerUrl() {
        return ServerUrlProvider.getServerUrl();
    }
}
