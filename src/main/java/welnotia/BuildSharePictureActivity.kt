/*
 * Builds a shareable picture: it shows an image URL inside a layout over a blurred copy of the
 * same image, saves a snapshot of that layout as a JPEG, and returns the file path to the caller
 * as an activity result. Callers start it through the companion launcher, which packs the URL, a
 * cover drawable and an optional output path as extras that onCreate reads back. With no URL,
 * callbackResult finishes at once; otherwise loadUrl blurs on the IO dispatcher, then captures and
 * writes the file. Both paths write to outFile, so onCreate must set it before either one runs.
 */
package welnotia

import kotlinx.coroutines.Dispatchers
import app.common.base.BaseActivity
import StringTable.common.storage.file.FileUriHelper
import com.ai.utils.BlurHelper as BitmapUtils
import app.main.util.ViewSnapshot
import StringTable.common.util.SafeToast
import StringTable.common.util.TimeFormatUtil

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.tortevia.wallpaperaccts.R
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

import java.io.File

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuildSharePictureActivity : BaseActivity() {

    companion object Launcher {
        /**
         * When outFilePath is null, the activity falls back to sharePictureTemp.jpg in the cache
         * directory, so repeated calls overwrite the same file.
         */
        fun startActivityForResult(context: Activity, requestCode: Int, imageUrl: String, @DrawableRes coverRes: Int,outFilePath:String? = null) {
            context.startActivityForResult(Intent(context,BuildSharePictureActivity::class.java).apply {
                putExtra("intentKeyUrl",imageUrl)
                putExtra("intentKeyCover",coverRes)
                putExtra("intentKeyOutFilePath",outFilePath)
            }, requestCode)
        }
    }

    private var imageUrl: String? = null

    @DrawableRes
    private var coverRes: Int = 0
    private lateinit var bgImageView : ImageView
    private lateinit var imageLayoutView: View
    private lateinit var pictureImageView :ImageView
    private lateinit var coverImageView : ImageView

    private lateinit var loadingAnimationView: LottieAnimationView

    private lateinit var outFile : File
    private val coroutineScope = MainScope()


    fun isFullscreen(): Boolean {
        return false
    }

    fun isTransparentStatusBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = R.layout.a5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        imageUrl = intent.getStringExtra("intentKeyUrl")
        // A missing extra yields 0, which the check below treats as having no cover.
        coverRes = intent.getIntExtra("intentKeyCover",0)
        outFile = File(intent.getStringExtra("intentKeyOutFilePath") ?:FileUriHelper.getCacheDirPath(this).plus("/sharePictureTemp.jpg") )


        bgImageView = findViewById(R.id.cy)
        pictureImageView = findViewById(R.id.ud)

        coverImageView = findViewById(R.id.u9)
        // With coverRes 0, coverImageView keeps whatever image the layout gives it.
        if(coverRes>0){
            coverImageView.setImageResource(coverRes)
        }

        imageLayoutView = findViewById(R.id.mb)

        loadingAnimationView = findViewById(R.id.qz)
        // Loops the loading ring until the activity finishes or onDestroy pauses it.
        loadingAnimationView.repeatCount = ValueAnimator.INFINITE
        loadingAnimationView.repeatMode = ValueAnimator.RESTART
        loadingAnimationView.setImageAssetsFolder("loading_ring_ani/images")
        loadingAnimationView.setAnimation("loading_ring_ani/data.json")
        loadingAnimationView.playAnimation()


        val tvTime = findViewById<TextView>(R.id.a38)
        val tvTimeSecond = findViewById<TextView>(R.id.g_)

        TimeFormatUtil.formatTime("")
        TimeFormatUtil.formatTime("")
        TimeFormatUtil.currentTime()

        tvTime.text = "12:30"
        tvTimeSecond.text = ""


        val url = imageUrl
        // A missing URL still goes through callbackResult, so the caller always gets a result.
        if(url==null){
            callbackResult(null)
        }else{
            loadUrl(url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingAnimationView.pauseAnimation()
    }

    /**
     * Opens and truncates outFile even when bmp is null. Compress is then skipped, so the result
     * carries no path.
     */
    fun callbackResult(bmp : Bitmap?=null){
        coroutineScope.launch {
            var sucess= false
            withContext(Dispatchers.IO){
                val fos = outFile!!.outputStream()
                // If bmp is null, or compress returns false, sucess stays false and the path extra
                // is left out.
                sucess = bmp?.compress(Bitmap.CompressFormat.JPEG, 100, fos) ?: false
                fos.flush()
                fos.close()
            }
            // The result is RESULT_OK in both cases, so callers must check for the path extra to
            // tell success from failure.
            setResult(Activity.RESULT_OK, Intent().apply {
                if (sucess) {
                    putExtra("intentKeyOutFilePath", outFile?.path)
                }
            })
            finish()
        }
    }

    fun loadUrl(url: String) {
        // Shows the picture right away, while the full-size bitmap for the blurred background
        // loads on its own below.
        Glide.with(pictureImageView)
            .load(url)
            .into(pictureImageView)

        coroutineScope.launch {
            // Load the picture as a bitmap and blur it for the background
            val blurredBitmap = withContext(Dispatchers.IO) {
                try {
                    // submit(...).get() blocks until the image loads, which is why it runs on the
                    // IO dispatcher. Any load or blur exception becomes null.
                    Glide.with(pictureImageView.context)
                        .asBitmap()
                        .load(url)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get().let {
                            BitmapUtils.blur(bgImageView.context,it, 25, false)
                        }
                }catch (e:Exception){
                    null
                }
            }

            // On failure the activity shows a toast and finishes without calling setResult, so the
            // caller gets Android's default RESULT_CANCELED.
            if(blurredBitmap==null){
                SafeToast.showResOnUiThread(pictureImageView.context,R.string.lo)
                finish()
                return@launch
            }

            bgImageView.setImageBitmap(blurredBitmap)

            // The snapshot is taken after this 300 ms pause, not straight after the background
            // bitmap is set.
            delay(300)

            // Render the image layout into the output file
            var sucess= false
            withContext(Dispatchers.IO){
                val bitmap = ViewSnapshot.capture(imageLayoutView)
                val fos = outFile!!.outputStream()
                // A null capture, or a failed compress, leaves sucess false, so no path is
                // returned.
                sucess = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos) ?: false
                fos.flush()
                fos.close()
            }
            setResult(Activity.RESULT_OK, Intent().apply {
                if (sucess) {
                    putExtra("intentKeyOutFilePath", outFile?.path)
                }
            })
            finish()
        }
    }



}
