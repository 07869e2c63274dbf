package app.core.net

import com.app.config.host.AppConfig

/** Turns the image paths that the services answer into loadable addresses. */
object ImageUrls {
    fun resolve(path: String?): String? {
        if (path.isNullOrEmpty() || path.contains("://")) return path
        return AppConfig.getShopHost() + path.trimStart('/')
    }
}
