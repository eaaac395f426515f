/*
 * Builds the light FX screen on RewardedEffectFragment, with one view model holding the photo and
 * another holding the effect list, selection and strength. The preview is redrawn when the photo
 * state, the effect image or the strength slider changes. Each redraw renders the photo with the
 * effect, or shows the plain photo when no effect is ready. The list state also tells the rewarded
 * view model the PRO count and whether the selection is PRO. Selection, strength and picture path
 * are saved so that both view models can be rebuilt.
 */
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import fxlist.FxViewState

/**
 * The light FX screen: the photo under the chosen light effect, the effect list and its strength; a
 * PRO effect asks for the rewarded ad or PRO before it is applied.
 */
class ImageFxFragment : RewardedEffectFragment<ImageFxResultData>() {

  private lateinit var mainViewModel: ImageFxMainViewModel
  private lateinit var fxViewModel: ImageFXViewModel

  private var bitmap: Bitmap? = null
  override val adapter = FxAdapter()
  override val moduleName = MODULE_NAME
  override val titleRes = R.string.fx_title
  /**
   * The base class reads this id when the PRO button is pressed.
   */
  override val selectedItemId get() = fxViewModel.selectedFxId

  /**
   * Must be set before onCreate, which hands the bitmap to the main view model while that model is
   * still loading.
   */
  fun setBitmap(bitmap: Bitmap?) {
    this.bitmap = bitmap
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Saved state takes precedence over the arguments, so after recreation the latest selection
    // and alpha are used instead of the first request.
    val requestData = savedInstanceState?.getParcelable(KEY_REQUEST_DATA)
      ?: arguments?.getParcelable<ImageFxRequestData>(KEY_REQUEST_DATA)
    val app = requireActivity().application
    mainViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[ImageFxMainViewModel::class.java]
    fxViewModel = ViewModelProvider(this, ImageFxViewModelFactory(app, requestData))[ImageFXViewModel::class.java]
    // Only a main view model still in the Loading state receives the photo; one that already has a
    // state keeps it. On restore, the saved picture path is passed along.
    if (mainViewModel.state.value == MainViewState.Loading) {
      mainViewModel.setBitmap(bitmap, savedInstanceState?.getString(KEY_PICTURE_PATH))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<SeekBar>(R.id.seekBarFxAlpha).apply {
      progress = fxViewModel.alpha
      setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
          // Only user drags update alpha and redraw the preview; setting progress from code above
          // does not.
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
        // An Empty photo state closes the screen through the exit listener.
        MainViewState.Empty -> exit()
        else -> Unit
      }
    }
    fxViewModel.state.observe(viewLifecycleOwner) { state ->
      adapter.submit(state.viewStateListFx)
      rewardedViewModel.setProItemCount(fxViewModel.proItemCount)
      // With no selection, selectedItem is null and the selection counts as not premium.
      rewardedViewModel.setSelectedItemPremium(fxViewModel.selectedItem?.pro == true)
    }
    // Each new effect image redraws the preview, and so does the null posted after a failed
    // decode.
    fxViewModel.fxBitmap.observe(viewLifecycleOwner) { renderPreview() }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putParcelable(KEY_REQUEST_DATA, fxViewModel.toRequestData())
    outState.putString(KEY_PICTURE_PATH, mainViewModel.picturePath)
  }

  /**
   * Null until the main view model reaches the Created state.
   */
  private fun sourceBitmap(): Bitmap? = (mainViewModel.state.value as? MainViewState.Created)?.bitmap

  private fun renderPreview() {
    val source = sourceBitmap() ?: return
    // Falls back to the plain photo when render returns null, that is, before any effect image or
    // selection exists.
    preview?.setImageBitmap(fxViewModel.render(source)?.bitmap ?: source)
  }

  override fun applyResult() {
    val source = sourceBitmap() ?: return
    val result = fxViewModel.render(source)
    // Applying with no effect image closes the screen instead of delivering a result.
    if (result == null) exit() else deliverResult(result)
  }

  inner class FxAdapter : RecyclerView.Adapter<FxAdapter.Holder>() {
    private var items: List<FxViewState> = emptyList()

    fun submit(items: List<FxViewState>) {
      this.items = items
      // Every submission rebinds all rows.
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
      // The row thumbnail is the effect image itself, decoded from the assets while the row is
      // bound.
      holder.itemView.findViewById<ImageView>(R.id.imageViewEffectItem).setImageBitmap(
        holder.itemView.context.assets.open(viewState.item.fx).use(android.graphics.BitmapFactory::decodeStream)
      )
      // The position is read when the tap happens, so it stays correct even if rows have moved
      // since binding.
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
