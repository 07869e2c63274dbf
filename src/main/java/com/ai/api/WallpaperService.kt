package com.ai.api

import app.network.request.upload.ApiResult
import app.resource.model.WallpaperResource
import com.app.config.host.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The wallpaper feed service: one page of a tag's wallpapers, asked for by cursor (0 is the first
 * page). The answer's data holds the page's list, whether it is the last page and the cursor of
 * the next one.
 */
object WallpaperService {
    private val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()

    /** Blocking; call it off the main thread. Throws IOException when the service cannot be reached or answers an error. */
    @JvmStatic
    @Throws(IOException::class)
    fun threadConnectService(cursor: Long, pageSize: Int, tagId: Int, isRefresh: Boolean): ApiResult<WallpaperResource> {
        val url = (AppConfig.getShopHost() + "wallpaper/list").toHttpUrl().newBuilder()
            .addQueryParameter("tagId", tagId.toString())
            .addQueryParameter("cursor", cursor.toString())
            .addQueryParameter("size", pageSize.toString())
            .addQueryParameter("refresh", if (isRefresh) "1" else "0")
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("wallpaper list: HTTP ${response.code}")
            val json = try {
                JSONObject(response.body?.string().orEmpty())
            } catch (e: JSONException) {
                throw IOException("wallpaper list: bad body", e)
            }
            val data = json.optJSONObject("data") ?: throw IOException("wallpaper list: no data")
            val array = data.optJSONArray("list")
            val items = ArrayList<WallpaperResource>()
            if (array != null) {
                for (i in 0 until array.length()) {
                    val entry = array.optJSONObject(i) ?: throw IOException("wallpaper list: bad entry")
                    items.add(WallpaperResource(entry, tagId, data.optString("tagName")))
                }
            }
            val next = data.optLong("nextCursor", cursor)
            return ApiResult<WallpaperResource>().apply {
                this.items = items
                isEnd = data.optBoolean("isEnd", items.isEmpty())
                nextCursor = next.toString()
                nextPageNum = next.toInt()
            }
        }
    }

    /** The same feed for the full-screen preview: the page after [cursor] of tag [tagId]. */
    @JvmStatic
    @Throws(IOException::class)
    fun requestWorks(cursor: Long, pageSize: Int, tagId: Int): ApiResult<WallpaperResource> =
        threadConnectService(cursor, pageSize, tagId, false)
}
