package cn.welnotia.repository

import app.network.request.upload.ApiClient
import app.network.request.upload.ApiException
import com.app.config.host.AppConfig

/** The user's works on the AI paint service (the service that keeps the create records). */
object WorkRepository {
    /**
     * Deletes the work [id] of the account [pictureId] at the server
     * (POST v2/camera/changeface/record/delete {id, pictureId}); true once the server confirms.
     */
    @JvmStatic
    @Throws(ApiException::class)
    fun deleteWork(id: Int, pictureId: String): Boolean =
        ApiClient.request(AppConfig.getVipHost() + "v2/camera/changeface/record/delete", { body ->
            body.put("id", id)
            body.put("pictureId", pictureId)
        }, { data -> data == true })
}
