package com.elvalia.imagefxlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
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
import fxlist.FxViewState
import kotlinx.coroutines.launch
import rewardedads.RewardedAdManager

/**
 * The light FX screen: the photo under the chosen light effect, the effect list and its strength; a
 * PRO effect asks for the rewarded ad or PRO before it is applied.
 */
class ImageFxFragment : Fragment() {

  private lateinit var mainViewModel: ImageFxMainViewModel
  private lateinit var fxViewModel: ImageFXViewModel
  private lateinit var rewardedViewModel: RewardedAndPlusViewModel

  private var bitmap: Bitmap? = null
  private var resultListener: ((ImageFxResultData) -> Unit)? = null
  private var exitListener: (() -> Unit)? = null
  private var proClickListener: ((String) -> Unit)? = null

  private var preview: ImageView? = null
  private var rewardedView: RewardedAndPlusView? = null
  private val adapter = FxAdapter()

  fun setBitmap(bitmap: Bitmap?) {
    this.bitmap = bitmap
  }

  fun setResultListener(listener: (ImageFxResultData) -> Unit) {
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
    val requestData = savedInstanceState?.getParcelable(KEY_REQUEST_DATA)
      ?: arguments?.getParcelable<ImageFxRequestData>(KEY_REQUEST_DATA)
    val app = requireActivity().application
    mainViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[ImageFxMainViewModel::class.java]
    fxViewModel = ViewModelProvider(this, ImageFxViewModelFactory(app, requestData))[ImageFXViewModel::class.java]
    rewardedViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[RewardedAndPlusViewModel::class.java]
    rewardedViewModel.setModuleName(MODULE_NAME)
    if (mainViewModel.state.value == MainViewState.Loading) {
      mainViewModel.setBitmap(bitmap, savedInstanceState?.getString(KEY_PICTURE_PATH))
    }
    if (savedInstanceState == null) RewardedAdManager.onFeatureOpened(MODULE_NAME)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_image_fx, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    preview = view.findViewById(R.id.imageViewFxPreview)
    rewardedView = view.findViewById<RewardedAndPlusView>(R.id.rewardProHolder).apply {
      setOnProHolderClicked { proClickListener?.invoke(fxViewModel.selectedFxId ?: "unknown") }
      setOnRewardedHolderClicked {
        RewardedAdManager.showRewardedAd(MODULE_NAME, requireActivity(), { rewardedViewModel.notifyDataChanged() }) {
          rewardedViewModel.notifyDataChanged()
          hide()
        }
      }
    }
    view.findViewById<TextView>(R.id.textEffectTitle).setText(R.string.fx_title)
    view.findViewById<View>(R.id.buttonEffectClose).setOnClickListener { exitListener?.invoke() }
    view.findViewById<View>(R.id.buttonEffectApply).setOnClickListener { onApplyClicked() }
    view.findViewById<RecyclerView>(R.id.recyclerViewFx).also {
      it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      it.adapter = adapter
    }
    view.findViewById<SeekBar>(R.id.seekBarFxAlpha).apply {
      progress = fxViewModel.alpha
      setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
          if (fromUser) {
            fxViewModel.alpha = value
            renderPreview()
          }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
      })
    }

    mainViewModel.state.observe(viewLifecycleOwner) { state ->
      when (state) {
        is MainViewState.Created -> renderPreview()
        MainViewState.Empty -> exitListener?.invoke()
        else -> Unit
      }
    }
    fxViewModel.state.observe(viewLifecycleOwner) { state ->
      adapter.submit(state.viewStateListFx)
      rewardedViewModel.setProItemCount(fxViewModel.proItemCount)
      rewardedViewModel.setSelectedItemPremium(fxViewModel.selectedItem?.pro == true)
    }
    fxViewModel.fxBitmap.observe(viewLifecycleOwner) { renderPreview() }
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        rewardedViewModel.getState().collect { rewardedView?.setViewState(it) }
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putParcelable(KEY_REQUEST_DATA, fxViewModel.toRequestData())
    outState.putString(KEY_PICTURE_PATH, mainViewModel.picturePath)
  }

  override fun onDestroyView() {
    preview = null
    rewardedView = null
    super.onDestroyView()
  }

  private fun sourceBitmap(): Bitmap? = (mainViewModel.state.value as? MainViewState.Created)?.bitmap

  private fun renderPreview() {
    val source = sourceBitmap() ?: return
    preview?.setImageBitmap(fxViewModel.render(source)?.bitmap ?: source)
  }

  /** A PRO effect that is not unlocked shows the rewarded/PRO choice instead of applying. */
  private fun onApplyClicked() {
    if (rewardedViewModel.canShow(context)) {
      rewardedView?.show()
      return
    }
    val source = sourceBitmap() ?: return
    val result = fxViewModel.render(source)
    if (result == null) exitListener?.invoke() else resultListener?.invoke(result)
  }

  private inner class FxAdapter : RecyclerView.Adapter<FxAdapter.Holder>() {
    private var items: List<FxViewState> = emptyList()

    fun submit(items: List<FxViewState>) {
      this.items = items
      notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_effect, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
      val viewState = items[position]
      holder.itemView.setBackgroundColor(if (viewState.isSelected) Color.WHITE else Color.TRANSPARENT)
      holder.itemView.findViewById<TextView>(R.id.textViewEffectPro).visibility =
        if (viewState.item.pro) View.VISIBLE else View.GONE
      holder.itemView.findViewById<ImageView>(R.id.imageViewEffectItem).setImageBitmap(
        holder.itemView.context.assets.open(viewState.item.fx).use(android.graphics.BitmapFactory::decodeStream)
      )
      holder.itemView.setOnClickListener { fxViewModel.selectFx(holder.bindingAdapterPosition) }
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view)
  }

  companion object {
    private const val KEY_REQUEST_DATA = "KEY_REQUEST_DATA"
    private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
    const val MODULE_NAME = "imagefxlib"

    fun newInstance(requestData: ImageFxRequestData?, adsConfig: ImageFxAdsConfig = ImageFxAdsConfig()) =
      ImageFxFragment().apply {
        arguments = Bundle().apply {
          putParcelable(KEY_REQUEST_DATA, requestData)
          putParcelable(KEY_ADS_CONFIG, adsConfig)
        }
      }

    private const val KEY_ADS_CONFIG = "KEY_ADS_CONFIG"
  }
}
