package welnotia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.common.base.BaseActivity
import wallpaper.app.preview.CoupletDetailFragment
import wallpaper.app.preview.PreviewFragment
import app.main.util.ViewSnapshot
import app.main.entity.PictureTypes
import app.main.entity.ShareInfoEntity
import StringTable.common.storage.file.FileUriHelper
import com.tortevia.wallpaperaccts.R

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import java.io.File
import java.io.FileOutputStream

/**
 * Shows either a couplet detail fragment or a preview fragment for the shared item, writes a JPEG
 * of a bitmap or view snapshot to outFile, and returns that path to the caller as its result.
 */
class BuildShareWallpaperActivity() : BaseActivity() {

    /**
     * Coroutines launched here start on the main thread and are cancelled in onDestroy, so a
     * pending save never calls setResult or finish after destruction.
     */
    val scope = MainScope()
    /**
     * Assigned at the end of onCreate, so callbackResult and loadUrl must only run after onCreate.
     */
    private lateinit var outFile: File

    fun isFullScreen() = false
    fun isSwipeBackEnabled() = false
    override fun getLayoutId(): Int = R.layout.a6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()

        // These keys match the ones written by startActivityForResult in the companion object.
        val shareInfo = intent.getSerializableExtra("intentKeyShareInfo") as? ShareInfoEntity
        val displayMultiple = intent.getBooleanExtra("intentKeyIsMultiple", false)
        val outFilePath = intent.getStringExtra("intentKeyOutFilePath")

        val currentType = PictureTypes.getTypeDefault()
        // The couplet fragment is used only when shareInfo and its createResult are non-null and
        // its category equals the default picture type; every other case, including a null
        // shareInfo, gets PreviewFragment.
        val isCouplet = shareInfo != null
                && shareInfo.createResult != null
                && currentType == shareInfo.createResult?.category
        if (isCouplet) {
            supportFragmentManager.beginTransaction()
                .replace(org.lorvaria.mediation.ssp.R.id.container, CoupletDetailFragment.Companion.newInstance(shareInfo)).commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(org.lorvaria.mediation.ssp.R.id.container, PreviewFragment.Companion.newInstance(displayMultiple, shareInfo)).commitAllowingStateLoss()
        }
        // With no path from the caller, each run overwrites the same file in the cache directory.
        val filePath = outFilePath ?: "${FileUriHelper.getCacheDirPath(this)}/sharePictureTemp.jpg"
        outFile = File(filePath)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Compresses at JPEG quality 100 on the IO dispatcher, then returns to the main thread to hide
     * loading and finish.
     */
    fun callbackResult(bitmap: Bitmap?) {
        scope.launch {
            var result = false
            withContext(Dispatchers.IO) {
                val outputStream = FileOutputStream(outFile)
                result =
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) ?: false
                outputStream.flush()
                outputStream.close()
            }
            this@BuildShareWallpaperActivity.hideLoading()
            setResult(Activity.RESULT_OK, Intent().apply {
                if (result) {
                    putExtra("intentKeyOutFilePath", outFile.path)
                }
            })
            finish()
        }
    }

    fun loadUrl(rootView: View) {
        scope.launch {
            var result = false

            // The snapshot is taken 300 ms after the call, suspending without blocking the main
            // thread.
            delay(300)

            withContext(Dispatchers.IO) {
                val bitmap = ViewSnapshot.capture(rootView)
                val outputStream = FileOutputStream(outFile)
                result =
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) ?: false
                outputStream.flush()
                outputStream.close()
            }
            this@BuildShareWallpaperActivity.hideLoading()
            // RESULT_OK is sent even when saving fails; the caller can tell success only by
            // whether the path extra is present.
            setResult(Activity.RESULT_OK, Intent().apply {
                if (result) {
                    putExtra("intentKeyOutFilePath", outFile.path)
                }
            })
            finish()
        }
    }

    companion object {
        fun startActivityForResult(
            context: Activity,
            requestCode: Int,
            shareEntity: ShareInfoEntity,
            displayMultiple: Boolean,
            outPutFilePath: String? = null
        ) {
            val intent = Intent(context, BuildShareWallpaperActivity::class.java)
            intent.putExtra("intentKeyIsMultiple", displayMultiple)
            intent.putExtra("intentKeyShareInfo", shareEntity)
            // A null path is stored as null, so onCreate falls back to the cache file.
            intent.putExtra("intentKeyOutFilePath", outPutFilePath)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
