package sdk.service.push;

import sdk.core.app.prefs.ConfigSource;

/**
 * Push client
 */
public interface PushClient extends ConfigSource {

    /**
     * 是否启用Push
     */
    boolean isPushEnabled();

    /**
     * 获取RegistrationId
     */
    String getRegistrationId();

    /**
     * 获取备用Token
     */
    String getFallbackToken();

    /**
     * 获取AppId
     */
    String getAppId2();

    /**
     * 是否可用
     */
    boolean isAvailable();
}
