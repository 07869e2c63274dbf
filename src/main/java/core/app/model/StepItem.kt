package core.app.model

import org.json.JSONObject

/**
 * One item of the new-user guide: a choice the user can pick (its [name] in the grid, the [number]
 * it adds to the description, the [trackingName] of its click event and the [pictureUrl] shown
 * once it is picked) that also heads the next step ([title] and the choices in [children]).
 * The root item has only a title and children: the first step.
 */
class StepItem(
    val title: String?,
    val name: String?,
    val number: Int,
    val trackingName: String?,
    val pictureUrl: String?,
    val children: List<StepItem>?
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): StepItem {
            val array = json.optJSONArray("children")
            val children = array?.let { (0 until it.length()).map { i -> fromJson(it.getJSONObject(i)) } }
            return StepItem(
                json.optString("title").ifEmpty { null },
                json.optString("name").ifEmpty { null },
                json.optInt("number"),
                json.optString("trackingName").ifEmpty { null },
                json.optString("pictureUrl").ifEmpty { null },
                children
            )
        }
    }
}
