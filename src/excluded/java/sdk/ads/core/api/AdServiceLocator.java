package sdk.ads.core.api;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

// 廣告服務定位器，單例由靜態內部類別 InstanceHolder 持有
public class AdServiceLocator {
    public AdService service;

    public static AdServiceLocator getInstance() {
        return AdServiceLocator.InstanceHolder.getInstance();
    }

    /**
     * Possible ad service.
     * 可選的廣告服務
     */
    @CheckResult
    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Optional<AdService> getService() {
        /**
         * fromNullable()
         * 如果 service 不是 null，會建立一個「present」的 Optional
         * 如果 service 是 null，會回傳一個「absent」的 Optional（空的）
         */
        return Optional.fromNullable(service);
    }

    public AdServiceLocator() {
    }

    /**
     * 使用內部類別來實現單例模式（Singleton Pattern）
     * final 保證 instance 不會被重新指派到新的物件
     */

    public static class InstanceHolder {
        public static final AdServiceLocator instance = new AdServiceLocator();
        public static AdServiceLocator getInstance() {
            return instance;
        }
    }
}
