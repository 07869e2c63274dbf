/*
 * Builds a picture-creation screen from a resource group passed in the launching intent. The user
 * picks a style, picks a photo and then starts creation. onCreate runs initView, which binds the
 * views and adapters, and then loadClassifyInfo, which fills the style list and sets the default
 * selections. Three fields hold the screen's state: selectedStyleItem, selectedScaleItem and
 * picturePath. updateCreateButton enables the create button only once all three are set. The
 * create click stores a window snapshot in CreatingActivity.bitmap, copies the photo path and
 * scale ratio into the style's info, and opens CreatingActivity; onDestroy clears that snapshot.
 */
package welnotia

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.support.util.prefs.KeyValueStore as BPODB_2
import sdk.base.app.AppContext
import com.ai.report.EventReporter as Tracker
import app.common.base.BaseActivity
import app.draw.item.ShapeItem as ScaleItemBinder
import app.draw.item.ThumbnailItem as StyleItemBinder
import app.resource.model.ResourceGroup as ClassifyInfo
import app.main.entity.CreatePictureScaleItemEntity
import app.main.entity.CreatePictureStyleItemEntity
import app.main.entity.PictureScale
import com.luck.picture.lib.utils.PictureFileUtils as UriPathUtils
import app.main.ui.picker.StoragePermissionHelper
import wallpaper.app.util.common.DensityUtil as ThemeHelper
import StringTable.common.util.SafeToast as ToastHelper
import app.main.util.ViewSnapshot
import StringTable.core.common.ViewExtensions
import StringTable.common.ui.adapter.MultiTypeAdapter
import app.feature.ui.dialog.ConfirmDialog
import com.tortevia.wallpaperaccts.R

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PictureCreateActivity
    : BaseActivity() {


    // The style chosen in the list; null only when the resource group has no items.
    private var selectedStyleItem: CreatePictureStyleItemEntity? = null
    private var selectedScaleItem: CreatePictureScaleItemEntity? = null
    private val styleAdapter = MultiTypeAdapter()
    private val scaleAdapter = MultiTypeAdapter()
    // The chosen photo's file path; it stays null until the picker returns a result, and it also
    // decides whether leaving the screen asks for confirmation.
    private var picturePath: String? = null
    private lateinit var addImageView: ImageView
    private lateinit var addImageView2: ImageView
    private lateinit var addImageView3: ImageView
    private lateinit var refreshImageView: ImageView
    private lateinit var createButton: TextView

    init {
        // The binders are built during construction, but they call back into the activity only
        // when an item is tapped, which is after onCreate.
        styleAdapter.registerBinder(CreatePictureStyleItemEntity::class.java, StyleItemBinder(StyleSelectionFunction(this)))
        scaleAdapter.registerBinder(CreatePictureScaleItemEntity::class.java, ScaleItemBinder(ScaleSelectionFunction(this)))
    }

    private var classifyInfo: ClassifyInfo? = null
    private lateinit var styleRecyclerView: RecyclerView

    companion object {
        /**
         * The group goes in as a Serializable extra under the key that loadClassifyInfo reads
         * back, so this is the expected way to open the screen.
         */
        fun startActivity(context: Context, classifyInfo: ClassifyInfo) {
            val intent = Intent(context, PictureCreateActivity::class.java)
            intent.putExtra("intentKeyInfo", classifyInfo)
            context.startActivity(intent)
        }
    }

    private fun loadClassifyInfo() {
        // The non-null cast throws if the extra is absent, so the screen must be started through
        // startActivity.
        classifyInfo = intent.getSerializableExtra("intentKeyInfo") as ClassifyInfo
        classifyInfo?.items
        val styleItemList = ArrayList<CreatePictureStyleItemEntity>()
        classifyInfo?.let {
            setTitleText(it.name)
            it.items.forEach { style ->
                styleItemList.add(CreatePictureStyleItemEntity(style.title, style.thumbnailUrl, false, style))
            }
            // The first style starts out selected, which matches selectedStyleItem being set to
            // the first entry further down.
            styleItemList.takeIf { list -> list.size > 0 }?.let { list -> list[0].selected = true }
        }
        //If the style list only small, show with two lines

        styleItemList.takeIf { list -> list.size < 9 }?.let {
            // The takeIf/let block returns Unit, which is never null, so the elvis branch runs
            // only when there are 9 or more styles. For example, 8 styles give a 4-column vertical
            // grid, while 12 styles give a 2-row horizontal grid of 6 columns.
            styleRecyclerView.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        } ?: styleRecyclerView.let {
            styleRecyclerView.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        }

        styleAdapter.items.addAll(styleItemList)
        // This is null when there are no styles.
        selectedStyleItem = styleItemList.firstOrNull()

        val scaleItemList = ArrayList<CreatePictureScaleItemEntity>()
        // These scale entries are built here, but they are not added to scaleAdapter.
        scaleItemList.add(CreatePictureScaleItemEntity(PictureScale.SQUARE, getString(R.string.iz), true))
        scaleItemList.add(CreatePictureScaleItemEntity(PictureScale.VERTICAL, getString(R.string.j0), false))
        scaleItemList.add(CreatePictureScaleItemEntity(PictureScale.LANDSCAPE, getString(R.string.iu), false))
        selectedScaleItem = scaleItemList[1]

    }

    private fun updateCreateButton() {
        // A path that is empty or only whitespace keeps the button disabled, just as a null one
        // does.
        createButton.isEnabled = selectedScaleItem != null && selectedStyleItem != null && picturePath != null && !picturePath!!.isBlank()

    }

    private fun selectScaleItem(item: CreatePictureScaleItemEntity) {
        if (selectedScaleItem === item) {
            //Already the selected one
            return
        }
        selectedScaleItem?.selected = false
        item.selected = true
        // The `!!` relies on a scale already being selected, which loadClassifyInfo guarantees.
        val oldIndex = scaleAdapter.items.indexOf(selectedScaleItem!!)
        val newIndex = scaleAdapter.items.indexOf(item)
        selectedScaleItem = item
        // Only the old row and the new row are rebound, so their selected flags redraw without
        // refreshing the whole list.
        scaleAdapter.notifyItemChanged(oldIndex)
        scaleAdapter.notifyItemChanged(newIndex)
        updateCreateButton()


        // All three photo slots are hidden first, and then only the one whose shape matches the
        // new scale is shown.
        addImageView.visibility = View.GONE
        addImageView2.visibility = View.GONE
        addImageView3.visibility = View.GONE
        when (selectedScaleItem?.scale) {
            PictureScale.SQUARE -> {
                addImageView.visibility = View.VISIBLE
            }
            PictureScale.VERTICAL -> {
                addImageView2.visibility = View.VISIBLE
            }
            PictureScale.LANDSCAPE -> {
                addImageView3.visibility = View.VISIBLE

            }
            else -> {}
        }
    }

    private fun selectStyleItem(item: CreatePictureStyleItemEntity) {
        if (selectedStyleItem === item) {
            //Already the selected one
            return
        }
        selectedStyleItem?.selected = false
        item.selected = true
        // This throws if no style was selected, which can happen only when the list is empty, and
        // then no item exists to tap.
        val oldIndex = styleAdapter.items.indexOf(selectedStyleItem!!)
        val newIndex = styleAdapter.items.indexOf(item)
        selectedStyleItem = item
        styleAdapter.notifyItemChanged(oldIndex)
        styleAdapter.notifyItemChanged(newIndex)

        updateCreateButton()
    }

    private var resultCallback: OnResultCallbackListener<LocalMedia> =
            object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(mediaList: ArrayList<LocalMedia>?) {

                    mediaList?.let {
                        // Only the first picked item is used.
                        it.getOrNull(0)?.let {
                            var path = it.cutPath
                            // Without a cropped path, the path is resolved from the item's URI
                            // instead.
                            if (TextUtils.isEmpty(path)) {
                                // The picked item's path is parsed as a URI and turned into a file
                                // path.
                                path = UriPathUtils.getPath(AppContext.getContext(), Uri.parse(it.path))
                            }
                            picturePath = path
                            refreshImageView.visibility = View.VISIBLE

                            // The same photo is loaded into all three slots, so switching scale
                            // shows it without picking again.
                            Glide.with(addImageView.context).load(path).into(addImageView)
                            Glide.with(addImageView.context).load(path).into(addImageView2)
                            Glide.with(addImageView.context).load(path).into(addImageView3)
                            updateCreateButton()
                        }
                    }
                }
            }

    // Adapts selectStyleItem to the function type that the item binder expects;
    // ScaleSelectionFunction below does the same for scales.
    private inner class StyleSelectionFunction(private val createActivity: PictureCreateActivity) : (CreatePictureStyleItemEntity) -> Unit {
        override fun invoke(item: CreatePictureStyleItemEntity) {
            createActivity.selectStyleItem(item)
        }
    }

    private inner class ScaleSelectionFunction(private val createActivity: PictureCreateActivity) : (CreatePictureScaleItemEntity) -> Unit {
        override fun invoke(item: CreatePictureScaleItemEntity) {
            createActivity.selectScaleItem(item)
        }
    }

    private fun initView() {


        styleRecyclerView = findViewById(R.id.a1t)
        styleRecyclerView.adapter = styleAdapter
        // This is a temporary layout; loadClassifyInfo replaces it once the number of styles is
        // known.
        styleRecyclerView.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)


        val scaleRecyclerView = findViewById<RecyclerView>(R.id.yv)
        scaleRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        scaleRecyclerView.adapter = scaleAdapter
        createButton = findViewById<TextView>(R.id.fx)
        ViewExtensions.INSTANCE.setSafeClick(createButton) {

            lifecycleScope.launch {
                showLoading()
                // Capture the current screen on the main thread for the next page
                withContext(Dispatchers.Main) {
                    // The snapshot goes into a shared static field for CreatingActivity to read,
                    // and onDestroy clears it.
                    CreatingActivity.bitmap = ViewSnapshot.capture(window?.decorView)
                }

                hideLoading()
                val info = selectedStyleItem?.info?.styleInfo
                info?.extra = picturePath
                if (info != null) {
                    // When no scale is set, Kotlin's toString on a null value stores the text
                    // "null".
                    info.ratio = selectedScaleItem?.scale?.value.toString()
                }
                // Without a selected style, nothing opens, but the click is still reported below.
                if (info != null) {
                    CreatingActivity.startActivity(this@PictureCreateActivity, 2, info,
                            loadKind = selectedStyleItem?.info, from = "PhotoCreate")
                }
                Tracker.reportClick("CreateStart", pageId = "CreatePage", extraTag = "PhotoCreate")

            }
        }



        // The three photo slots and the refresh icon all open the same picker with the same
        // callback, so any of them replaces the current photo.
        addImageView = findViewById<ImageView>(R.id.ua).apply {
            setOnClickListener {
                launchPicker(resultCallback)
            }

        }
        addImageView2 = findViewById<ImageView>(R.id.ub).apply {
            setOnClickListener {
                launchPicker(resultCallback)
            }

        }
        addImageView3 = findViewById<ImageView>(R.id.uc).apply {
            setOnClickListener {
                launchPicker(resultCallback)

            }
        }

        refreshImageView = findViewById<ImageView>(R.id.xf).apply {
            setOnClickListener {
                launchPicker(resultCallback)
            }
        }

        // The scale selection is hidden
        findViewById<View>(R.id.yw).visibility = View.GONE
        // Because the scale selector is hidden, selectScaleItem cannot be reached from the screen,
        // and the scale set in loadClassifyInfo stays in use.
        scaleRecyclerView.visibility = View.GONE

    }

    private fun launchPicker(resultCallback: OnResultCallbackListener<LocalMedia>) {
        StoragePermissionHelper.INSTANCE.openPicker(this, "", resultCallback)
    }

    override
    fun onBackPressed() {
        // Once a photo has been picked, leaving needs confirmation: one callback only closes the
        // dialog, and the other closes it and then goes back.
        if (picturePath != null) {
            ConfirmDialog(this, R.string.c2, R.string.c1, R.string.bz, R.string.c0, { alert ->
                alert.cancel()
            }, { alert ->
                alert.cancel()
                super.onBackPressed()
            }).show()

        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must come first, because loadClassifyInfo sets the layout manager on
        // styleRecyclerView, a lateinit field that initView assigns.
        initView()
        loadClassifyInfo()

        // The guide toast is delayed by 1000 ms after the screen is created.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            showGuildToast()
        }, 1000)

        Tracker.reportPage("CreatePage", extraTag = "PhotoCreate")

    }

    private fun showGuildToast() {
        val key = "toastKeyPictureGuild"
        // The stored flag limits the guide to its first showing; after that the key is true and
        // the toast is skipped.
        if (!BPODB_2.getInstance().getBoolean(key)) {
            // The toast sits at the top centre, pushed down by 334 / 2 = 167 dp converted to
            // pixels.
            ToastHelper.showAt(this, getString(R.string.it), Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, ThemeHelper.dp2px(this, 334 / 2f))
            BPODB_2.getInstance().put(key, true)
        }
    }

    override fun getLayoutId(): Int = R.layout.ao

    override fun onDestroy() {
        super.onDestroy()
        // This clears the shared snapshot so the bitmap is not held after the screen is gone.
        CreatingActivity.bitmap = null
    }
}
