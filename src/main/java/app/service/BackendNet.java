package app.service;

/**
 * The network backend a download config may hand to the download library
 * ({@link lib.download.config.BaseDownloadConfig#getBackendNet()}); when a config returns null the
 * library opens its own connections. No caller uses a member of it yet.
 */
public interface BackendNet {
}
