package core.app.data

import app.cloud.config.SyncApi
import core.app.model.StepItem
import org.json.JSONObject

/**
 * The new-user guide's steps as the server hands them out: the synced cloud-config file
 * new_user_guide.json holds the root [StepItem] (the first step's title and choices; each choice
 * leads to the next step). Before a sync has delivered the file there is no current item.
 */
class GuideRepository private constructor() {

    val currentItem: StepItem?
        get() = try {
            SyncApi.openFile(FILE)?.use { StepItem.fromJson(JSONObject(String(it.readBytes(), Charsets.UTF_8))) }
        } catch (e: Exception) {
            null
        }

    companion object {
        private const val FILE = "new_user_guide.json"
        private val instance = GuideRepository()

        @JvmStatic
        fun get(): GuideRepository = instance
    }
}
