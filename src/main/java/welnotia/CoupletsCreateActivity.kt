/*
 * Previews a selected couplet and starts image generation from it. The view model holds the
 * selection: the random button or the chooser dialog changes it, and the observer in initData
 * redraws the preview. The start button reports a click. A logged-in user first picks an image,
 * whose path is kept in the title field; any other user goes straight on. startActivity then
 * captures the screen off the main thread, builds generation params and keyword text from the
 * selected couplet, and opens CreatingActivity. initViews must run before initData, because
 * initData uses the view model and binding that initViews creates.
 */
package welnotia

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.ai.report.EventReporter
import app.main.entity.PictureScale
import app.core.account.UserManager as UserSession
import wallpaper.app.preview.CoupletChooserDialog
import app.main.ui.picker.StoragePermissionHelper
import app.config.create.CoupletsConfig
import app.resource.model.StyleInfo as GenerationParams
import StringTable.common.util.ToastUtil
import app.main.util.ViewSnapshot as ViewCapture
import GARDETOR.DOBQPOR.voicecategory.CoupletSelectionViewModel as SelectionViewModel
import app.base.toolbar.BaseToolbarActivity
import com.luck.picture.lib.utils.PictureFileUtils as RequestInput
import app.main.feature.databinding.ComparisonBinding as CoupletsCreateBinding
import StringTable.core.common.NewYearCouplet as CoupletContent
import StringTable.core.common.setSafeClick

import sdk.base.app.AppContext

import com.tortevia.wallpaperaccts.R

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

/**
 * 对联创作页
 */
class CoupletsCreateActivity : BaseToolbarActivity() {

    /**
     * Set in initViews; any access before it throws, since the field is lateinit.
     */
    private lateinit var binding: CoupletsCreateBinding
    private lateinit var viewModel: SelectionViewModel

    /**
     * Created on the first chooser click and reused afterwards, so the dialog is never rebuilt.
     */
    private var fragment: CoupletChooserDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.a7
    }



    override fun getNavigationIconRes(): Int {
        return R.drawable.nu
    }

    /**
     * Holds the path of the picked image, not a page title, and is passed on as the params' extra;
     * it stays null until a pick completes.
     */
    private var title: String? = null
    /**
     * Built once in initViews and reused for every picker launch.
     */
    private lateinit var resultCallback: OnResultCallbackListener<LocalMedia>
    private fun initViews() {
        resultCallback= createResultCallback()
        viewModel = ViewModelProvider(this).get(SelectionViewModel::class.java)
        // Binds to the view with id yd, so that view must exist in the layout returned by
        // getLayoutId.
        binding = CoupletsCreateBinding.bind(findViewById(R.id.yd))
        binding.textView.setSafeClick {
           checkLoginThenPick()
        }
        binding.firstImageView.setSafeClick {
            viewModel.selectRandom()
        }
        binding.secondImageView.setSafeClick {
            if (fragment == null) {
                fragment = CoupletChooserDialog()
            }
            fragment?.show(supportFragmentManager, "chooseCoupletsFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTitleColor()
        // initViews has to come before initData, which observes viewModel and writes through
        // binding.
        initViews()
        initData()
        EventReporter.reportPage("CreatePage", extraTag = "CoupletsCreate")
    }

    override fun setupStatusBar() {
        super.setupStatusBar()
        window?.setBackgroundDrawableResource(R.drawable.qa)
    }





    /**
     * A user who is not logged in skips the picker and starts generation with whatever the title
     * field already holds. The click is reported in both cases.
     */
    private fun checkLoginThenPick() {
        if (UserSession.isLoggedIn()) {
            pickImage(resultCallback)
        } else {
               startActivity()
        }
        EventReporter.reportClick("CreateStart", pageId = "CreatePage", extraTag = "CoupletsCreate")
    }

    fun pickImage(listener: OnResultCallbackListener<LocalMedia>) {
        StoragePermissionHelper.INSTANCE.openPicker(this, "", listener)
    }

    private fun applyTitleColor() {
        setTitleColor(ContextCompat.getColor(this, R.color.cu))
    }

    private fun initData() {
        // This local title shadows the field and is read only from the launch intent; a null or
        // empty value leaves the toolbar title as it was.
        val title = intent.getStringExtra(intentKeyTitle)
        if (!title.isNullOrEmpty()) {
            setTitleText(title)
        }
        viewModel.selectedLiveData.observe(this) { selected ->
                bindResult(selected)
        }

        // Selects index 0 so the preview shows a couplet before the user makes a choice.
        viewModel.selectAt(0)
    }

    private fun bindResult(item: CoupletsConfig.CoupletsInfo) {
        binding.comparisonView.setContent(
            CoupletContent(
                "",
                item.title,
                item.firstCouplet,
                item.lastCouplet,
                false,
                null,
                null
            )
        )
    }



    private fun createResultCallback():OnResultCallbackListener<LocalMedia>{
       return object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // Only the first picked item is used; a null or empty result returns without
                // starting generation.
                val media = result?.getOrNull(0) ?: return
                // The cut path is preferred, and the path resolved from the media URI is the
                // fallback when it is empty.
                var result: String? = media.cutPath
                if (TextUtils.isEmpty(result)) {
                    result =
                        RequestInput.getPath(AppContext.getContext(), Uri.parse(media.path))
                }
                title = result
                startActivity()
            }

            /**
             * Cancelling the picker leaves the page unchanged.
             */
            override fun onCancel() {

            }
        }
    }


    private fun startActivity() {
        val selectedItem = viewModel.getSelected()

        // With no selection the user sees a toast and nothing launches.
        if (selectedItem!=null) {
            // Launched in lifecycleScope, so the work is cancelled if the activity is destroyed.
            lifecycleScope.launch {
                // 显示进度
                showLoading()
                // 截取当前页面
                withContext(Dispatchers.IO) {
                              // Captured on the IO dispatcher and stored in a static field of
                              // CreatingActivity, which reads it there.
                              CreatingActivity.bitmap = ViewCapture.capture(window?.decorView?.rootView)
                }

                // 跳转
                hideLoading()
                var data = CoupletsConfig.getInstance().data
                // When the shared config has no params, new ones are built with the vertical
                // ratio.
                if (data==null){
                     data = GenerationParams()
                    data.setRatio(PictureScale.VERTICAL.value.toString())
                }
                data.extra = title
                val keyWord = selectedItem.keyWord
                // The couplet's own keyword wins; otherwise the params' keyword is used, or "" if
                // that is null too.
                var inputKywords = if (keyWord.isNullOrEmpty()) data.keyWord?:"" else keyWord
                val buffer = StringBuilder()
                buffer.append(selectedItem.firstCouplet)
                buffer.append("，")
                buffer.append(selectedItem.lastCouplet)
                buffer.append("。")
                buffer.append(selectedItem.title)
                buffer.append("。")

                // With first "A", last "B", title "T" and keyword "style #user#", the result is
                // "style A，B。T。"; with keyword "style", the couplet text is put first, giving
                // "A，B。T。style".
                if (inputKywords.contains("#user#")) {
                    inputKywords =  inputKywords.replace("#user#",buffer.toString())
                }else{
                    inputKywords = buffer.toString() + inputKywords
                }

                CreatingActivity.startActivity(
                    this@CoupletsCreateActivity,
                    3,
                    data,
                    keyword = inputKywords,
                    coupletsInfo = selectedItem,
                    from = "CoupletsCreate"
                )
            }

        } else {
            ToastUtil.INSTANCE.showToastRes(this, R.string.cl)
        }
    }

    companion object {
        private const val intentKeyTitle = "intentKeyTitle"
        /**
         * Opens this page with the title that initData reads from the extra.
         */
        fun startActivity(activity: Activity,title:String){
            val intent = Intent(activity, CoupletsCreateActivity::class.java).apply {
                putExtra(intentKeyTitle, title)
            }
            activity.startActivity(intent)
        }
    }

}
