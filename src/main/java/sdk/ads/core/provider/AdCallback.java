package sdk.ads.core.provider;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

/** Hands a crawler the vendor's loaded ad object (absent when the ad is gone). */
public interface AdCallback<T> {
    @NonNull
    Optional<T> provide();
}
