package app.core.model

/** A wallpaper tag: one tab of the home screen. */
data class TagInfo(val tagId: Int, val tagName: String)
