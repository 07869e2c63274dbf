/*
 * Hosts two fragments that share an activity-scoped annotation view model and turns the collected
 * annotations into a generation request. On a click with six or more annotations, the annotations'
 * text is joined into one prompt and the window is captured as a bitmap, both off the main thread.
 * CreatingActivity is then launched with that prompt and fixed parameters. The bitmap passes
 * through CreatingActivity's shared bitmap field, which this screen clears when it is destroyed. A
 * guide toast appears once per stored flag, and leaving with unsaved annotations asks for
 * confirmation.
 */
package welnotia

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import com.ai.report.EventReporter as EventLogger
import app.base.toolbar.BaseToolbarActivity
import app.main.entity.PictureScale
import com.ai.fragment.EmojiPickerFragment
import app.resource.model.StyleInfo as GenerateParams
import StringTable.common.util.ThemeHelper
import app.main.util.ViewSnapshot
import GARDETOR.DOBQPOR.voicecategory.AnnotationHistoryViewModel
import StringTable.core.common.ViewExtensions
import app.feature.ui.dialog.ConfirmDialog
import app.support.util.prefs.KeyValueStore
import com.ai.fragment2.EmojiShowFragment
import com.tortevia.wallpaperaccts.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmojiCreateActivity : BaseToolbarActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, EmojiCreateActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate; the click handler and onBackPressed read it, so neither may run before
     * onCreate.
     */
    lateinit var showViewModel: AnnotationHistoryViewModel

    override fun getLayoutId(): Int = R.layout.a9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.INSTANCE.getCachedHelper()
        // Each fragment replaces whatever is in its container, so there is only one fragment per
        // container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.a3u, EmojiShowFragment())
            .commit()
        supportFragmentManager.beginTransaction().replace(R.id.f7, EmojiPickerFragment())
            .commit()
        // The guide toast is posted 1000 ms later on the main looper, after the screen has had
        // time to show.
        Handler(Looper.getMainLooper()).postDelayed({
            showGuildToast()
        }, 1000)
        // Scoped to this activity, so the instance survives configuration changes.
        showViewModel = ViewModelProvider(this).get(AnnotationHistoryViewModel::class.java)
        ViewExtensions.INSTANCE.setSafeClick(findViewById<View>(R.id.fx)) {
            startCreatingActivity(it)
        }
        EventLogger.reportPage(
            "CreatePage",
            extraTag = "EmojiCreate"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        CreatingActivity.bitmap = null
    }

    fun startCreatingActivity(view: View) {
        val size = showViewModel.getAnnotations().size
        showViewModel.setBusy(true)
        // Generation needs at least six annotations; with five, nothing launches but the click is
        // still reported.
        if (size >= 6) {
            var prompt = ""
            lifecycleScope.launch {
                showLoading()
                // Texts are appended in list order with no separator, so "a" and "b" give the
                // prompt "ab"; both prompt and bitmap are ready once withContext returns.
                withContext(Dispatchers.IO) {
                    showViewModel.getAnnotations().forEach {
                        prompt += it.text
                    }
                    // CreatingActivity reads this shared field; it is reset to null in onDestroy
                    // below.
                    CreatingActivity.bitmap = ViewSnapshot.capture(window?.decorView)
                }
                hideLoading()
                CreatingActivity.startActivity(
                    this@EmojiCreateActivity,
                    1,
                    GenerateParams(
                        null,
                        PictureScale.VERTICAL.value.toString(),
                        null,
                        "7.5",
                        "acgn_diffusion",
                        "false",
                        "false",
                        "70",
                        null,
                        null
                    ),
                    keyword = prompt,
                    from = "EmojiCreate"
                )
            }
        }
        // Reported on every click, whether or not generation started.
        EventLogger.reportClick(
            "CreateStart",
            pageId = "CreatePage",
            extraTag = "EmojiCreate",
        )
    }

    fun showGuildToast() {
        // The flag is written right after showing, so the toast appears only while the stored flag
        // is not true.
        if (!KeyValueStore.getInstance().getBoolean("toastKeyEmojiGuild")) {
            val toast = Toast(this)
            toast.view = LayoutInflater.from(this).inflate(R.layout.it, null, false)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            KeyValueStore.getInstance().put("toastKeyEmojiGuild", true)
        }
    }


    override fun onBackPressed() {
        // The first dialog callback only dismisses; the second dismisses and then performs the
        // default back action.
        if (showViewModel.getAnnotations().size > 0) {
            ConfirmDialog(
                this,
                R.string.c2,
                R.string.c1,
                R.string.bz,
                R.string.c0,
                {
                    it.cancel()
                },
                {
                    it.cancel()
                    super.onBackPressed()
                }
            ).show()
        } else {
            super.onBackPressed()
        }
    }
}
