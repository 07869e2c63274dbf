package com.ai.vip.page

import android.app.Activity
import android.content.Intent
import welnotia.RefundListActivity

/** The "VIP notes" entry of the mine page: the user's VIP orders, where a refund is applied for. */
object VipNotesPage {
    @JvmStatic
    fun show(activity: Activity) {
        activity.startActivity(Intent(activity, RefundListActivity::class.java))
    }
}
