package app.core.data

import app.core.model.TagInfo
import app.network.request.upload.ApiResult
import com.app.config.host.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The wallpaper tags service: the tags that the home screen shows as tabs. */
object TagRepository {
    private val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()

    /** Asks for the tags, passing the play-way ids that the create switch has loaded; null when the answer is not a tag list. */
    @Throws(IOException::class)
    fun loadTags(loadedIds: Collection<Int>?): ApiResult<TagInfo>? {
        val url = (AppConfig.getShopHost() + "wallpaper/tags").toHttpUrl().newBuilder()
            .addQueryParameter("ids", loadedIds.orEmpty().sorted().joinToString(","))
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("tags: HTTP ${response.code}")
            val json = JSONObject(response.body?.string().orEmpty())
            val array = json.optJSONArray("data") ?: return null
            val tags = ArrayList<TagInfo>()
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                tags.add(TagInfo(item.getInt("tagId"), item.getString("tagName")))
            }
            return ApiResult<TagInfo>().apply { data = tags }
        }
    }
}
