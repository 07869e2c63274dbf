/*
 * Shows one wallpaper picked from a list passed in through the arguments, with download, share and
 * set-as-wallpaper actions. onInitView reads works and currentPosition, finds the views, attaches
 * the click handlers and starts the image load. Every handler and loader looks up the wallpaper
 * through those two fields. The image load runs in stages: a thumbnail is fetched, blurred and
 * shown under a looping Lottie animation, and then the full-size image replaces it and the bottom
 * bar is shown. EventBus registration in onInitView is matched by unregistration in onDestroyView.
 */
package com.ai.fragment

import app.main.entity.CreateResult
import app.main.entity.ShareResourceEntity
import app.main.entity.UpdatePreviewModelMsg
import wallpaper.app.preview.ShareWallpaperFragment
import app.common.base.BaseFragment
import app.camera.repository.AiResultBean
import app.resource.model.StyleInfo as AiPaintRequest
import app.resource.model.WallpaperResource
import wallpaper.app.adapter.PlaceholderColors
import com.ai.report.EventReporter
import StringTable.common.util.ImageSaver
import com.ai.utils.BlurHelper
import com.ai.permission.check.util.PermissionUtils
import com.ai.wallpaper.WallpaperSetter
import StringTable.core.common.setSafeClick
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import welnotia.PermissionDialogHelper
import welnotia.PreviewPictureActivity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.tortevia.wallpaperaccts.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import java.io.Serializable

import kotlinx.coroutines.launch

class PreviewPictureFragment : BaseFragment() {
    /**
     * Index into works of the wallpaper on screen; it stays -1 until onInitView reads it, or if
     * the argument key is missing.
     */
    private var currentPosition = -1
    private var works: MutableList<WallpaperResource>? = null
    /**
     * Set to true only after the full-size bitmap has been placed in previewImage.
     */
    private var imageLoaded = false
    /**
     * Passed to every report and to the share sheet; a null title argument is stored as an empty
     * string.
     */
    private var extraTitle: String? = null
    private var bottomBarView: View? = null
    /**
     * Kept in a field so onActivityResult can forward results to the sheet that is currently open.
     */
    private var shareSheet: ShareWallpaperFragment? = null

    private var previewImage: ImageView? = null
    private var titleView: TextView? = null
    private var setWallpaperButton: TextView? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var loadingLayout: LinearLayout? = null
    private var downloadButton: ImageView? = null
    private var shareButton: ImageView? = null

    companion object {
        /**
         * The bundle keys written here are the ones onInitView reads back, so both must be changed
         * together.
         */
        fun newInstance(
            position: Int,
            categoryId: String,
            extraTitle: String?,
            works: MutableList<WallpaperResource>?
        ): PreviewPictureFragment {
            val fragment = PreviewPictureFragment()
            val bundle = Bundle()
            bundle.putInt("currentPosition", position)
            bundle.putString("extra_id", categoryId)
            bundle.putString("extra_title", extraTitle)
            // The whole list goes into the bundle, so its items must be serializable for the
            // arguments to survive being saved and restored.
            bundle.putSerializable("works", works as Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Subscribe(sticky = true)
    fun updatePreviewModel(msg: UpdatePreviewModelMsg) {
    }

    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)
        // Must run before initViews, because findView searches this layout.
        setContentLayout(R.layout.dl)

        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            works = it.getSerializable("works") as MutableList<WallpaperResource>
            // The default of -1 applies when the key is absent.
            currentPosition = it.getInt("currentPosition", -1)
            val extraId = it.getString("extra_id")
            val extraTitle = it.getString("extra_title")
            this.extraTitle = extraTitle ?: ""
        }

        // The handlers below attach to fields that initViews fills, so it has to run first.
        initViews()

        // If the storage permission is granted the image is saved; otherwise the permission dialog
        // is shown. The click is reported in both cases.
        downloadButton?.setSafeClick {
            if (PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                saveImage()
            } else {
                PermissionDialogHelper.showPermissionDialog(activity, 0, "", false)
            }
            EventReporter.reportClick(
                "PictureDownload",
                null,
                works?.get(currentPosition)?.id,
                extraTitle
            )
        }

        // Wraps the wallpaper's original URL and file hash in a ShareResourceEntity. The other
        // CreateResult fields get -1, a default request and null.
        shareButton?.setSafeClick {
            val wallpaper = works?.get(currentPosition)
            val createResult = CreateResult(
                -1,
                AiPaintRequest(),
                AiResultBean(wallpaper?.originUrl, null, null),
                null,
                null
            )
            val shareEntity = ShareResourceEntity(createResult, wallpaper?.fileMd5, 0)

            // Shown on childFragmentManager, so the sheet is tied to this fragment's lifecycle.
            shareSheet = ShareWallpaperFragment.newInstance(false, false, shareEntity)
            shareSheet?.setWallpaperId(wallpaper?.id)
            shareSheet?.setTitle(extraTitle)
            shareSheet?.setSourcePage("PicturePage")
            shareSheet?.show(childFragmentManager, "ShareFriendsFragmentTag")
        }

        // Loads the full image as a bitmap and hands it to WallpaperSetter. The report below fires
        // at click time, not after the wallpaper is set.
        setWallpaperButton?.setSafeClick {
            lifecycleScope.launch {
                // The context comes from the clicked view, not from the fragment.
                val context = it.context
                Glide.with(context)
                    .asBitmap()
                    .load(works?.get(currentPosition)?.originUrl ?: "")
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // 设置壁纸
                            val wallpaperSetter = WallpaperSetter()
                            wallpaperSetter.setAsWallpaper(context, "", resource)
                        }
                    })
            }
            EventReporter.reportClick(
                "PictureWallpaperSet",
                null,
                works?.get(currentPosition)?.id,
                extraTitle
            )
        }

        // Must come before loadBlurPreview, because the blur step plays this animation.
        setupLoadingAnimation()
        loadBlurPreview()
        // Registering here delivers any sticky UpdatePreviewModelMsg right away.
        EventBus.getDefault().register(this)

        // The page view is reported only when the list and the item are present.
        works?.get(currentPosition)?.let { wallpaper ->
            EventReporter.reportPage("PicturePage", null, wallpaper.id, extraTitle, null, "HomePage")
        }
    }

    // Shows a blurred thumbnail first, then loads the full image on top of it
    private fun loadBlurPreview() {
        // If the thumbnail fails, Glide shows the placeholder colour for this position.
        previewImage?.let { imageView ->
            Glide.with(imageView.context)
                .asBitmap()
                .load(works?.get(currentPosition)?.thumbnailUrl ?: "")
                .error(PlaceholderColors.getColorRes(currentPosition))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide apply the error placeholder itself.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The coroutine is tied to lifecycleScope, so it is cancelled with the
                        // fragment. If blurring returns null, the original is still requested.
                        lifecycleScope.launch {
                            loadingAnimation?.playAnimation()
                            loadingLayout?.visibility = View.VISIBLE

                            // Blurs the thumbnail with radius 25; the last argument is passed as
                            // false.
                            val blurred = BlurHelper.blur(imageView.context, resource, 25, false)
                            if (blurred != null) {
                                imageView.setImageBitmap(blurred)
                            }
                            loadPreviewImage()
                        }
                        // Returning true stops Glide from drawing the sharp thumbnail, so only the
                        // blurred copy set above is shown.
                        return true
                    }
                })
                .into(imageView)
        }
    }

    /**
     * Called only from the blur step, after the thumbnail has arrived. On success it swaps in the
     * full image, stops the loading UI and reveals the bottom bar.
     */
    private fun loadPreviewImage() {
        previewImage?.let { imageView ->
            Glide.with(imageView.context)
                .asBitmap()
                .load(works?.get(currentPosition)?.originUrl ?: "")
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Replaces the blurred thumbnail in the same ImageView.
                        imageView.setImageBitmap(resource)
                        imageLoaded = true
                        loadingAnimation?.cancelAnimation()
                        loadingLayout?.visibility = View.GONE
                        bottomBarView?.visibility = View.VISIBLE
                    }
                })
        }
    }

    /**
     * Loops forever until cancelAnimation is called in loadPreviewImage or onDestroyView.
     */
    private fun setupLoadingAnimation() {
        loadingAnimation?.apply {
            setAnimation("loading_ani/data.json")
            imageAssetsFolder = "loading_ani/images"
            repeatCount = LottieDrawable.INFINITE
            repeatMode = LottieDrawable.RESTART
        }
    }

    /**
     * Fills the view fields that the click handlers and loaders read through null-safe calls.
     */
    private fun initViews() {
        // Each lookup is cast nullably, so a missing view leaves its field null and the code that
        // uses it simply does nothing.
        previewImage = findView(R.id.mo) as ImageView?
        val backButton = findView<View>(R.id.d0)
        titleView = findView(com.kwad.sdk.R.id.time) as TextView?
        val getPredictButton = findView(R.id.g9) as TextView?
        val createPhotoButton = findView(R.id.ky) as ImageView?
        bottomBarView = findView(R.id.kw)
        val bottomWallpaperImage = findView<View>(R.id.kv)
        loadingAnimation = findView(R.id.r2) as LottieAnimationView?
        loadingLayout = findView(R.id.qu) as LinearLayout?
        downloadButton = findView(R.id.yq) as ImageView?
        shareButton = findView(R.id.zv) as ImageView?
        setWallpaperButton = findView(R.id.zr) as TextView?

        titleView?.let { (activity as PreviewPictureActivity).setStatusBarHeight(it) }

        // The cast assumes the bar's parent supplies MarginLayoutParams.
        bottomBarView?.let { bar ->
            val layoutParams = bar.layoutParams as ViewGroup.MarginLayoutParams
            // The margin stored in the layout is already in pixels when the status bar height is
            // added. For example, 20px plus a 50px bar gives 70px. Running this again would add
            // the height twice.
            layoutParams.bottomMargin =
                ImmersionBar.getStatusBarHeight(this) + layoutParams.bottomMargin
        }
    }

    /**
     * Passes the original URL of the current wallpaper to ImageSaver. It does nothing if works or
     * context is null.
     */
    private fun saveImage() {
        works?.let { list ->
            if (list.size >= currentPosition) {
                val url = list[currentPosition].originUrl
                context?.let { ImageSaver.INSTANCE.saveImage(it, url) }
            }
        }
    }

    /**
     * Public entry point that saves again only when the storage permission is already held;
     * otherwise it does nothing.
     */
    fun saveImageIfPermitted() {
        if (PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveImage()
        }
    }

    /**
     * Only request codes 1000 and 1001 are forwarded to the share sheet; all other results stop
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 || requestCode == 1001) {
            shareSheet?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Stops the looping animation and undoes the EventBus registration made in onInitView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingAnimation?.cancelAnimation()
        EventBus.getDefault().unregister(this)
    }
}
