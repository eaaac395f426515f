/*
 * Inflates the native ad layout and has the parent fragment's StickerKeyboardViewModel load its
 * adNative into the host activity, loading again whenever the ad reports a state change.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.sticker.keyboard.R
import app.sticker.keyboard.databinding.FragmentNativeAdBinding
import app.sticker.keyboard.ui.keyboard.StickerKeyboardViewModel
import com.elvalia.adlib.AdNative
import d.l.f_2
import d.p.z

class StickerNativeAdFragment : Fragment() {

    private var binding: FragmentNativeAdBinding? = null

    private lateinit var stickerKeyboardViewModel: StickerKeyboardViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without a parent fragment nothing is loaded and the view model field stays unset.
        parentFragment?.let {
            stickerKeyboardViewModel = z.a(it).a(StickerKeyboardViewModel::class.java)

            if (activity != null) {
                stickerKeyboardViewModel.adNative?.loadAd(activity as AppCompatActivity)
            }

            stickerKeyboardViewModel.adNative?.setAdListener(object : AdNative.AdListener {
                override fun onAdStateChanged() {
                    // The listener can fire after the fragment is detached, so a null activity
                    // skips the reload.
                    if (activity == null) return
                    stickerKeyboardViewModel.adNative?.loadAd(activity as AppCompatActivity)
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return f_2.e<FragmentNativeAdBinding>(inflater, R.layout.fragment_native_ad, container, false)
            .also {
                // The inflated binding is stored in the field before its view is returned.
                binding = it
            }?.s()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
