package app.common.ui.helper

import android.content.Context
import android.content.Intent

/** Opens the VIP page (welnotia.HostActivity) and tells it which page sent the user. */
object ActivityLauncher {
    fun start(context: Context, from: String) {
        val intent = Intent().setClassName(context, "welnotia.HostActivity").putExtra("from", from)
        context.startActivity(intent)
    }
}
