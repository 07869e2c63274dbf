package app.core.account

import android.content.Context
import android.text.TextUtils
import org.json.JSONObject
import sdk.base.app.AppContext
import sdk.storage.prefs.PrefsHelper

/**
 * The signed-in user and the cached VIP state. The user is kept as JSON in the "account_user"
 * prefs file; the VIP state is the one the rights request caches in "vip_status_sp"
 * (key_vip_status 1 = VIP, 2 = expired; key_vip_end_time in epoch milliseconds).
 */
object UserManager {
    private const val USER_FILE = "account_user"
    private const val KEY_USER = "key_user_info"
    private const val VIP_FILE = "vip_status_sp"
    private const val KEY_VIP_STATUS = "key_vip_status"
    private const val KEY_VIP_END_TIME = "key_vip_end_time"

    @Volatile
    private var cachedUser: UserInfo? = null

    @Volatile
    private var loaded = false

    /** Set when the cached VIP state may be stale (login, logout, purchase); cleared by a fresh rights answer. */
    @JvmStatic
    @Volatile
    var isVipStatusDirty = true

    private fun context(): Context? = AppContext.getContext()

    @JvmStatic
    fun getUserInfo(): UserInfo? {
        if (!loaded) {
            val ctx = context() ?: return cachedUser
            val text = PrefsHelper.getString(USER_FILE, ctx, KEY_USER, null)
            cachedUser = if (TextUtils.isEmpty(text)) null else try {
                UserInfo.fromJson(JSONObject(text!!))
            } catch (e: Exception) {
                null
            }
            loaded = true
        }
        return cachedUser
    }

    @JvmStatic
    fun getUserId(): String? = getUserInfo()?.userId

    @JvmStatic
    fun isLogin(): Boolean {
        val user = getUserInfo() ?: return false
        return !TextUtils.isEmpty(user.userId) || !TextUtils.isEmpty(user.token)
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = isLogin()

    /** VIP while the cached rights say so and the end time has not passed. */
    @JvmStatic
    fun isVip(): Boolean {
        val ctx = context() ?: return false
        val status = PrefsHelper.getInt(VIP_FILE, ctx, KEY_VIP_STATUS, 0)
        val endTime = PrefsHelper.getLong(VIP_FILE, ctx, KEY_VIP_END_TIME, 0L)
        return status == 1 && endTime > System.currentTimeMillis()
    }

    /** Records the user's VIP state after a purchase (the end time comes with the next rights answer). */
    @JvmStatic
    fun setVip(vip: Boolean) {
        isVipStatusDirty = true
        val ctx = context() ?: return
        PrefsHelper.putInt(VIP_FILE, ctx, KEY_VIP_STATUS, if (vip) 1 else 0)
    }

    @JvmStatic
    fun saveUser(context: Context, user: UserInfo?, notify: Boolean) {
        cachedUser = user
        loaded = true
        isVipStatusDirty = true
        PrefsHelper.putString(USER_FILE, context, KEY_USER, user?.toJson()?.toString())
    }

    /** Forgets the signed-in user and the VIP state cached for it. */
    @JvmStatic
    fun clear(context: Context) {
        saveUser(context, null, true)
        PrefsHelper.putInt(VIP_FILE, context, KEY_VIP_STATUS, 0)
        PrefsHelper.putLong(VIP_FILE, context, KEY_VIP_END_TIME, 0L)
    }
}
