/*
 * Builds a shareable picture: it shows an image from a URL, puts a blurred copy of that image
 * behind it, captures the content view as a bitmap and writes it as a JPEG to an output file.
 * Callers start it through the companion helper, and the outcome comes back as an activity result.
 * onCreate reads the extras, resolves the output file and fills the texts, then either saves at
 * once when there is no URL or loads the picture. Coroutines run on MainScope and switch to
 * Dispatchers.IO for the download, the blur and the file writes.
 */
package cn.welnotia.activity

import cn.welnotia.R

import common.core.base.BaseActivity
import common.core.storage.file.FileUtils
import common.core.util.BitmapUtils
import common.core.util.ShareTextUtils
import common.core.util.ToastUtils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuildSharePictureActivity : BaseActivity() {

    companion object {

        private const val INTENT_KEY_IMAGE_URL = "intentKeyUrl"
        private const val INTENT_KEY_IMAGE_COVER = "intentKeyCover"
        private const val INTENT_KEY_OUT_FILE_PATH = "intentKeyOutFilePath"

        /**
         * When outFilePath is null, onCreate writes to a default file in FileUtils.getDirPath. The
         * same key carries the written path back in the result Intent.
         */
        fun startActivityForResult(activity: Activity, requestCode: Int, url: String?, @DrawableRes coverResId: Int, outFilePath: String? = null) {
            val intent = Intent(activity, BuildSharePictureActivity::class.java)
            intent.putExtra(INTENT_KEY_IMAGE_URL, url)
            intent.putExtra(INTENT_KEY_IMAGE_COVER, coverResId)
            intent.putExtra(INTENT_KEY_OUT_FILE_PATH, outFilePath)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var imageUrl: String? = null
    private lateinit var imageRootView: View
    private lateinit var bgImageView: ImageView
    private lateinit var pictureCoverImageView: ImageView
    private var coverResId: Int = 0
    private lateinit var pictureImageView: ImageView
    private lateinit var outFile: File

    /**
     * Work launched here resumes on the main thread, so it can set views, call setResult and call
     * finish after each IO block.
     */
    private val scope = MainScope()

    override fun getLayoutId(): Int {
        return R.layout.activity_build_share_picture
    }

    override fun isTransparentStatusBar(): Boolean {
        return false
    }

    override fun isDarkStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUrl = intent.getStringExtra(INTENT_KEY_IMAGE_URL)
        coverResId = intent.getIntExtra(INTENT_KEY_IMAGE_COVER, 0)
        val outFilePath = intent.getStringExtra(INTENT_KEY_OUT_FILE_PATH)
        outFile = File(outFilePath ?: FileUtils.getDirPath(this) + "/sharePictureTemp.jpg")

        bgImageView = findViewById(R.id.iv_bg)
        pictureImageView = findViewById(R.id.iv_picture)
        pictureCoverImageView = findViewById(R.id.iv_cover)
        // Zero is the default when the extra is missing, so only positive ids replace the layout's
        // cover image.
        if (coverResId > 0) {
            pictureCoverImageView.setImageResource(coverResId)
        }

        imageRootView = findViewById(R.id.cl_content)
        val tvPromptEn = findViewById<TextView>(R.id.tv_prompt_en)
        val tvPromptZh = findViewById<TextView>(R.id.tv_prompt_zh)
        val promptEn = ShareTextUtils.getText("")
        val promptZh = ShareTextUtils.getText("")
        val wishText = ShareTextUtils.getPrefix()
        tvPromptEn.text = promptEn
        tvPromptZh.text = "$wishText $promptZh"

        // With no URL, saveBitmap(null) still opens the output file, which creates or truncates
        // it. compress is never called, so the caller gets RESULT_OK with no path extra.
        if (imageUrl == null) {
            saveBitmap(null)
        } else {
            loadPicture(imageUrl!!)
        }
    }


    private fun saveBitmap(bitmap: Bitmap?) {
        scope.launch {
            var result = false
            withContext(Dispatchers.IO) {
                val fos = FileOutputStream(outFile)
                // A null bitmap makes the result false.
                result = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos) ?: false
                fos.flush()
                fos.close()
            }
            val data = Intent()
            if (result) {
                data.putExtra(INTENT_KEY_OUT_FILE_PATH, outFile.path)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun loadPicture(url: String) {
        // Shows the picture on screen asynchronously. The coroutine below loads the same URL a
        // second time as a Bitmap for the blur.
        Glide.with(pictureImageView)
                .load(url)
                .into(pictureImageView)

        scope.launch {
            val bgBitmap = withContext(Dispatchers.IO) {
                try {
                    // Int.MIN_VALUE is the value of Glide's Target.SIZE_ORIGINAL, which requests
                    // the full-size image. get() blocks, so this runs on IO.
                    val bitmap = Glide.with(pictureImageView.context)
                            .asBitmap()
                            .load(url)
                            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                            .get()

                    // Any exception from the download or the blur is caught and turns into a null
                    // bitmap.
                    BitmapUtils.blur(bgImageView.context, bitmap, 25, false)
                } catch (e: Exception) {
                    null
                }
            }

            // On failure the activity finishes without calling setResult, so the caller receives
            // Activity.RESULT_CANCELED.
            if (bgBitmap == null) {
                ToastUtils.show(pictureImageView.context, R.string.download_failed)
                finish()
                return@launch
            }

            bgImageView.setImageBitmap(bgBitmap)

            // A fixed pause before the snapshot gives the displayed picture and the new background
            // time to be drawn. It does not wait for Glide to complete.
            delay(300)
            // 绘制 imageRootView 到 Bitmap
            val bitmap = BitmapUtils.createFromView(imageRootView)
            var result = false
            // 保存 bitmap 文件
            withContext(Dispatchers.IO) {
                val fos = FileOutputStream(outFile)
                // This step mirrors saveBitmap. The path extra is added only when compress returns
                // true.
                result = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos) ?: false
                fos.flush()
                fos.close()
            }
            val data = Intent()
            if (result) {
                data.putExtra(INTENT_KEY_OUT_FILE_PATH, outFile.path)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
