/*
 * Wraps the AndroidX FileProvider in a DelegatingProvider subclass that passes it the provider
 * instance.
 */
package com.ai.aigc_avatars.provider;

import delegate.DelegatingProvider;

import androidx.core.content.FileProvider;

public final class FileProviderWrapper extends DelegatingProvider {
    public FileProviderWrapper() {
        super(new FileProvider());
    }
}
