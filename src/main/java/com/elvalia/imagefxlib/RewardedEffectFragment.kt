/*
 * Gives the effect screens one shared layout and flow. Subclasses supply the module name, title,
 * list adapter, selected id and applyResult, and the base wires up close, apply, the list and the
 * rewarded/PRO panel. Results, exits and PRO taps leave through listeners that the host sets.
 * While the view is resumed, the rewarded view model's state is collected and pushed into the
 * panel, and Apply first asks that model whether the panel must be shown.
 */
package com.elvalia.imagefxlib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import kotlinx.coroutines.launch
import rewardedads.RewardedAdManager

/**
 * What the effect screens (light FX, duotone, pop art) share: the photo, the item list, close and apply,
 * and the rewarded-or-PRO choice that a PRO item brings up before it is applied.
 */
abstract class RewardedEffectFragment<T> : Fragment() {

  /**
   * Created in onCreate, so subclasses may use it from onViewCreated on.
   */
  protected lateinit var rewardedViewModel: RewardedAndPlusViewModel
  private var resultListener: ((T) -> Unit)? = null
  private var exitListener: (() -> Unit)? = null
  private var proClickListener: ((String) -> Unit)? = null

  protected var preview: ImageView? = null
  private var rewardedView: RewardedAndPlusView? = null

  protected abstract val moduleName: String
  protected abstract val titleRes: Int
  protected abstract val adapter: RecyclerView.Adapter<*>
  protected abstract val selectedItemId: String?

  /** Applies the chosen item once no PRO item stands in the way. */
  protected abstract fun applyResult()

  fun setResultListener(listener: (T) -> Unit) {
    resultListener = listener
  }

  fun setExitListener(listener: () -> Unit) {
    exitListener = listener
  }

  fun setProClickListener(listener: (String) -> Unit) {
    proClickListener = listener
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    rewardedViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[RewardedAndPlusViewModel::class.java]
    // moduleName is read during onCreate, so subclasses must provide it without depending on state
    // they set up later.
    rewardedViewModel.setModuleName(moduleName)
    // Counts the feature as opened only on a fresh start, not when the fragment is recreated from
    // saved state.
    if (savedInstanceState == null) RewardedAdManager.onFeatureOpened(moduleName)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_image_fx, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    preview = view.findViewById(R.id.imageViewFxPreview)
    rewardedView = view.findViewById<RewardedAndPlusView>(R.id.rewardProHolder).apply {
      // The PRO listener receives the selected item's id, or "unknown" when nothing is selected.
      setOnProHolderClicked { proClickListener?.invoke(selectedItemId ?: "unknown") }
      setOnRewardedHolderClicked {
        // Both callbacks refresh the rewarded view model; only the trailing one also hides the
        // panel.
        RewardedAdManager.showRewardedAd(moduleName, requireActivity(), { rewardedViewModel.notifyDataChanged() }) {
          rewardedViewModel.notifyDataChanged()
          hide()
        }
      }
    }
    view.findViewById<TextView>(R.id.textEffectTitle).setText(titleRes)
    view.findViewById<View>(R.id.buttonEffectClose).setOnClickListener { onCloseClicked() }
    view.findViewById<View>(R.id.buttonEffectApply).setOnClickListener { onApplyClicked() }
    view.findViewById<RecyclerView>(R.id.recyclerViewFx).also {
      it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      it.adapter = adapter
    }
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection runs only while the view is at least RESUMED, and it restarts each time the
      // view returns to that state.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        rewardedViewModel.getState().collect { rewardedView?.setViewState(it) }
      }
    }
  }

  override fun onDestroyView() {
    // Clearing the view references on destroy stops the fragment from holding the old views;
    // callers reach them through safe calls.
    preview = null
    rewardedView = null
    super.onDestroyView()
  }

  /**
   * Open, so a screen can change what Close does; by default it just exits.
   */
  protected open fun onCloseClicked() = exit()

  protected fun exit() {
    exitListener?.invoke()
  }

  protected fun deliverResult(result: T) {
    resultListener?.invoke(result)
  }

  /** A PRO item that is not unlocked shows the rewarded/PRO choice instead of applying. */
  private fun onApplyClicked() {
    // When the rewarded model reports that the panel can show, Apply opens it and applyResult is
    // not called on this tap.
    if (rewardedViewModel.canShow(context)) {
      rewardedView?.show()
      return
    }
    applyResult()
  }
}
