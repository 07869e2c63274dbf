package app.common.ui.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.core.account.UserManager
import strings.codec.table.StringTable

/** Opens the VIP page (welnotia.HostActivity) and tells it which page sent the user. */
object ActivityLauncher {
    fun start(context: Context, from: String) {
        val intent = Intent().setClassName(context, "welnotia.HostActivity").putExtra(StringTable.get(""), from)
            .putExtra(StringTable.get(""), UserManager.isLogin())
        context.startActivity(intent)
    }

    /**
     * Opens the VIP page with its page settings for the new-user guide's end: logged-in state,
     * immersive layout and the media shown behind the offer.
     */
    fun open(context: Context, from: String, loggedIn: Boolean, immersive: Boolean, videoUrl: String?) {
        val intent = Intent().setClassName(context, "welnotia.HostActivity").putExtra(StringTable.get(""), from)
            .putExtra(StringTable.get(""), loggedIn).putExtra(StringTable.get(""), immersive)
            .putExtra(StringTable.get(""), videoUrl)
        context.startActivity(intent)
    }

    /**
     * Opens the VIP page for a result from the creating page: the page it came from and the create
     * source go along; the answer arrives in onActivityResult(requestCode).
     */
    fun openViewerForResult(activity: Activity, from: String, source: String, requestCode: Int) {
        val intent = Intent().setClassName(activity, "welnotia.HostActivity").putExtra(StringTable.get(""), from)
            .putExtra(StringTable.get(""), source)
        activity.startActivityForResult(intent, requestCode)
    }
}
