/*
 * Shows a failed work and lets the user delete it: the starter passes the whole works list and an
 * index through the intent, and the delete button removes that entry on the server. On success the
 * entry is dropped from the local list, the updated list is posted on EventBus as a
 * WorksUpdateEvent, and the screen closes.
 */
package cn.welnotia.activity

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.welnotia.R
import app.common.base.BaseActivity
import app.core.account.UserManager
import cn.welnotia.event.WorksUpdateEvent
import StringTable.common.util.SafeToast
import app.network.request.upload.ApiException
import app.ai.db.entity.WelnoTiaRecord as Work
import cn.welnotia.repository.WorkRepository
import com.app.utils.ClickUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

/**
 * 任务失败的图, 显示删除按钮
 */
class MinePictureCreateErrorActivity : BaseActivity() {

    private var works: MutableList<Work>? = null
    /**
     * -1 means no index was passed; a successful delete then leaves the list alone and keeps the
     * screen open.
     */
    private var position: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_picture_create_error
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        position = intent.getIntExtra("currentPosition", -1)
        works = intent.getSerializableExtra("works") as? MutableList<Work>

        setupDeleteButton()
    }

    private fun setupDeleteButton() {
        ClickUtils.setOnClick(findViewById<View>(R.id.btn_delete)) {
            requestDelete()
        }
    }

    private fun requestDelete() {
        lifecycleScope.launch {
            try {
                // When UserManager.getUserId() returns null, no request is made and flag is false.
                val flag = withContext(Dispatchers.IO) {
                    val pictureId = UserManager.getUserId()
                    if (pictureId != null) {
                        // An aiCreateId that is missing or not an integer is sent as -1.
                        WorkRepository.deleteWork(works?.get(position)?.aiCreateId?.toIntOrNull()
                            ?: -1, pictureId)
                    } else {
                        false
                    }
                }
                // If the delete fails or position is -1, nothing changes and no message is shown.
                if (flag && position != -1) {
                    works?.removeAt(position)
                    EventBus.getDefault().post(WorksUpdateEvent(works = works))
                    finish()
                }
            } catch (e: ApiException) {
                // Only an ApiException is caught here, and it is shown as a network-error toast.
                SafeToast.showShort(this@MinePictureCreateErrorActivity, getString(R.string.network_error))
            }
        }
    }

    companion object {
        fun startActivity(activity: Activity, works: MutableList<Work>, position: Int) {
            val intent = Intent(activity, MinePictureCreateErrorActivity::class.java)
            intent.putExtra("currentPosition", position)
            // The list travels as a Serializable extra under "works", the same key onCreate reads
            // it back from.
            intent.putExtra("works", works as Serializable)
            activity.startActivity(intent)
        }
    }
}
