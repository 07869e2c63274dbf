/*
 * Fragment that shows a generated image inside a phone-case frame, with fixed lock-screen time and
 * date text. newInstance puts the share entity into the arguments bundle, and onViewCreated reads
 * it back, registers with EventBus, then draws the cover and clock. The registration in
 * onViewCreated is paired with the unregister call in onDestroyView.
 */
package com.ai.fragment

import app.common.base.BaseFragment
import wallpaper.app.util.common.DensityUtil
import StringTable.ai.model.ModelChangeEvent
import app.main.entity.ShareResourceEntity
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tortevia.wallpaperaccts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

class LockScreenPreviewFragment : BaseFragment() {

    companion object PreviewFragmentFactory {
        /**
         * A null entity is stored as a null value, so onViewCreated later reads null and
         * loadPhoneCover draws nothing.
         */
        fun newInstance(shareInfo: ShareResourceEntity?): Fragment {
            val frags = LockScreenPreviewFragment()
            val arguments = Bundle()
            arguments.putSerializable(
                "intentKeyShareInfo", shareInfo as Serializable?
            )
            frags.arguments = arguments
            return frags
        }
    }

    var shareInfo: ShareResourceEntity? = null

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentLayout(R.layout.dm)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registration is tied to each view, so without this the fragment would stay subscribed
        // after its view is gone, and the next register call would throw.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast leaves shareInfo null when the key is missing or holds another type.
        shareInfo =
            arguments?.getSerializable("intentKeyShareInfo") as? ShareResourceEntity
        // Because the subscriber is sticky, the last posted ModelChangeEvent is delivered as soon
        // as it registers.
        EventBus.getDefault().register(this)
        loadPhoneCover()
        // TextView.setTextSize with a bare float uses sp, so this is 32sp.
        showTimeAndDate(32f)

        requireView().findViewById<AppCompatImageView>(R.id.foot_action)?.visibility = View.VISIBLE
    }


    fun loadPhoneCover() {
        // Neither the image nor the case frame is set unless every link down to url is non-null.
        shareInfo?.createResult?.aiResult?.url?.let {
            // The corners are rounded by 13dp converted to pixels, applied after the center crop
            // so the cropped result is what gets rounded.
            Glide.with(this).asBitmap()
                .load(it)
                .transform(
                    CenterCrop(), RoundedCorners(
                        DensityUtil.dp2px(
                            requireView().findViewById<AppCompatImageView>(R.id.imageView).context,
                            13f
                        )
                    )
                )
                .into(requireView().findViewById<AppCompatImageView>(R.id.imageView))
            // Uses R.drawable.on when the entity has no phoneCover.
            val phoneCases = shareInfo?.phoneCover ?: R.drawable.on

            requireView().findViewById<AppCompatImageView>(R.id.phone_case).background =
                ContextCompat.getDrawable(
                    requireView().findViewById<AppCompatImageView>(R.id.imageView)!!.context,
                    phoneCases
                )

        }
    }

    @SuppressLint("SetTextI18n")
    fun showTimeAndDate(timeTextSize: Float) {
        // view is null outside the view lifetime; each safe call then does nothing.
        view?.findViewById<AppCompatTextView>(R.id.time)?.text = "12:30"
        view?.findViewById<AppCompatTextView>(R.id.time)?.textSize = timeTextSize
        view?.findViewById<AppCompatTextView>(R.id.date)?.text = "周一 1月30日"
        view?.findViewById<AppCompatTextView>(R.id.time)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.date)?.visibility = View.VISIBLE
    }

    @Subscribe(sticky = true)
    fun updateView(event: ModelChangeEvent) {
        event.getModel()
    }
}
