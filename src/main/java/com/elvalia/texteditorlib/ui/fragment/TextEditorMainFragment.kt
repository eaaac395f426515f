/*
 * Hosts the text editor as a child fragment and, on request, lays a font market over it. Callers
 * set the bitmap and listeners before the view is created. onViewCreated either builds the editor
 * from the arguments or picks up the saved children, and in both cases forwards the listeners.
 * Opening the market hides the editor and pushes a back stack entry, and closing it shows the
 * editor again and pops that entry.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import result.TextEditorResult
import databinding.TextEditorBinding
import net.elvalia.marketlibrary.ui.MarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import state.StateRestoreHelper
import texteditor.R

class TextEditorMainFragment : Fragment() {

    companion object {
        /**
         * The first two keys name launch arguments; the child keys name fragment references
         * written in onSaveInstanceState and read back in onViewCreated.
         */
        private const val KEY_BUNDLE_DEEPLINK = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_BUNDLE_FRAGMENT_CONFIG = "KEY_BUNDLE_FRAGMENT_CONFIG"
        private const val KEY_TEXT_EDIT_FRAGMENT = "KEY_TEXT_EDIT_FRAGMENT"
        private const val KEY_MARKET_FRAGMENT = "KEY_MARKET_FRAGMENT"

        /**
         * Stores the deep link data under the deep link key, and onViewCreated prefers it over a
         * config when building the editor.
         */
        fun newInstance(
            textDeepLinkData: DeepLinkResult.TextDeepLinkData
        ): TextEditorMainFragment {
            val fragment = TextEditorMainFragment()

            val args = Bundle()
            args.putParcelable(KEY_BUNDLE_DEEPLINK, textDeepLinkData)
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var binding: TextEditorBinding
    /**
     * Handed to the editor only when it is first created, so it must be set before onViewCreated
     * runs.
     */
    private var imageBitmap: Bitmap? = null

    /**
     * These three are copied into the editor child in setupTextEditorListeners, so values set
     * after that call do not reach it.
     */
    private var applyListener: ((TextEditorResult) -> Unit)? = null
    private var proItemApplyListener: ((String) -> Unit)? = null
    private var cancelListener: ((Boolean) -> Unit)? = null

    private var textEditorFragment: TextEditorFragment? = null
    private var marketFragment: MarketFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_main_text_editor,
            container,
            false
        )
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val fm = childFragmentManager
        // Only added children are stored, because putFragment needs a fragment attached to this
        // manager; getFragment in onViewCreated reads them back.
        textEditorFragment?.let { fragment ->
            if (fragment.isAdded) {
                fm.putFragment(outState, KEY_TEXT_EDIT_FRAGMENT, fragment)
            }
        }

        marketFragment?.let { fragment ->
            if (fragment.isAdded) {
                fm.putFragment(outState, KEY_MARKET_FRAGMENT, fragment)
            }
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StateRestoreHelper.runIfNotRestored(savedInstanceState) {
            val textDeepLinkData =
                arguments?.getParcelable<DeepLinkResult.TextDeepLinkData>(KEY_BUNDLE_DEEPLINK)

            // Deep link data wins; otherwise the config from the arguments, which may be null,
            // goes to the other factory.
            textEditorFragment = if (textDeepLinkData != null) {
                TextEditorFragment.newInstance(textDeepLinkData)
            } else {
                TextEditorFragment.newInstance(
                    arguments?.getParcelable<TextEditorFragmentConfig>(KEY_BUNDLE_FRAGMENT_CONFIG)
                )
            }

            textEditorFragment!!.setImageBitmap(imageBitmap)
            setupTextEditorListeners(textEditorFragment)

            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost of the add not being recorded in that state.
            childFragmentManager
                .beginTransaction()
                .add(R.id.containerMainTextFragment, textEditorFragment!!)
                .commitAllowingStateLoss()
        }

        // On restore the system recreates the children, but their lambda listeners are not saved,
        // so the saved instances are fetched and wired again.
        if (savedInstanceState != null) {
            val textEditorFragmentSaved =
                childFragmentManager.getFragment(savedInstanceState, KEY_TEXT_EDIT_FRAGMENT)
            if (textEditorFragmentSaved is TextEditorFragment) {
                textEditorFragment = textEditorFragmentSaved
                setupTextEditorListeners(textEditorFragment)
            }

            val marketFragmentSaved =
                childFragmentManager.getFragment(savedInstanceState, KEY_MARKET_FRAGMENT)
            if (marketFragmentSaved is MarketFragment) {
                marketFragment = marketFragmentSaved
                setupMarketListeners(marketFragment)
            }
        }
    }

    /**
     * Undoes the opening in setFontMarketOpenListener: shows the editor, removes the market and
     * pops the entry pushed then. If no market is open, the !! throws, and the catch turns the
     * call into a no-op that leaves marketFragment unchanged.
     */
    private fun removeMarketFragment() {
        try {
            val fm = childFragmentManager
            fm.beginTransaction()
                .show(textEditorFragment!!)
                .remove(marketFragment!!)
                .commitAllowingStateLoss()
            fm.popBackStackImmediate()
            marketFragment = null
        } catch (e: Exception) {
        }
    }

    fun setApplyListener(applyListener: (TextEditorResult) -> Unit) {
        this.applyListener = applyListener
    }

    fun setImageBitmap(imageBitmap: Bitmap) {
        this.imageBitmap = imageBitmap
    }

    fun setCancelListener(cancelListener: (Boolean) -> Unit) {
        this.cancelListener = cancelListener
    }

    private fun setupMarketListeners(fragment: MarketFragment?) {
        if (fragment == null) return
        // A detail click closes the market first; only a font item is forwarded to the editor, and
        // other kinds are dropped.
        fragment.setDetailClickListener { item ->
            removeMarketFragment()

            if (item is MarketDetailModel.Font) {
                textEditorFragment?.onMarketFontSelected(item)
            }
        }
        // A pro click just closes the market.
        fragment.setProClickListener {
            removeMarketFragment()
        }
    }

    fun setProItemApplyListener(proItemApplyListener: (String) -> Unit) {
        this.proItemApplyListener = proItemApplyListener
    }

    private fun setupTextEditorListeners(fragment: TextEditorFragment?) {
        if (fragment == null) return

        fragment.setApplyListener(applyListener)
        fragment.setCancelListener(cancelListener)
        fragment.setProItemApplyListener(proItemApplyListener)
        // The market goes into the same container while the editor is hidden rather than removed,
        // so the editor keeps its state; the back stack entry lets back press return to it.
        fragment.setFontMarketOpenListener {
            val marketFragmentConfiguration = MarketFragmentConfiguration(arrayListOf(MarketType.FONTS))
            marketFragment = MarketFragment.newInstance(marketFragmentConfiguration)
            setupMarketListeners(marketFragment)
            childFragmentManager
                .beginTransaction()
                .add(R.id.containerMainTextFragment, marketFragment!!)
                .addToBackStack(null)
                .hide(fragment)
                .commitAllowingStateLoss()
        }
    }

}
