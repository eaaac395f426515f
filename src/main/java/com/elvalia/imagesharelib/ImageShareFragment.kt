/*
 * Screen shown after a file is saved: it reads the file path from its arguments, picks image or
 * video from the extension, and loads a thumbnail off the main thread. It also fades a saved card
 * in and out, shares the file through ShareHelper, and fills a container from AdManager's native
 * ad flow. newInstance must be used so that onCreate finds the path; filePath and mimeType are set
 * there before the view callbacks read them. The host supplies back and home actions through the
 * two setters, and the thumbnail subscription lives in compositeDisposable until onDestroyView
 * clears it.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAdView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.bindNativeAd
import com.elvalia.dialogslib.rate.RateDialogHelper
import com.elvalia.imagesharelib.databinding.FragmentImageShareBinding
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus
import events.ShareLibEvents
import extensions.addDisposable
import extensions.doFirstTime
import extensions.hide
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import reporting.ErrorReporter
import sharing.ShareResult
import sharing.ShareHelper
import utils.afterRateDialog
import viewbinding.fragmentBinding

class ImageShareFragment : Fragment() {

  private val binding by fragmentBinding<FragmentImageShareBinding>(R.layout.fragment_image_share)
  private val thumbnailLoader = ThumbnailLoader()
  private var homeClickedListener: (() -> Unit)? = null
  private var backClickedListener: (() -> Unit)? = null
  /**
   * Stays empty until onCreate reads the argument; when it is empty, no thumbnail load is started.
   */
  private var filePath = ""
  /**
   * Cleared in onDestroyView so the thumbnail callback cannot write to the binding after the view
   * is gone, while the fragment can still build a new view later.
   */
  private val compositeDisposable = CompositeDisposable()
  private var mimeType = MimeType.OTHER

  fun onPreviewClick(view: View) {
    openPreview()
  }

  fun onOpenClick(view: View) {
    openPreview()
  }

  fun onBackClick(view: View) {
    backClickedListener?.invoke()
  }

  fun onHomeClick(view: View) {
    homeClickedListener?.invoke()
  }

  fun onSavedCardClick(view: View) {
    showSavedSnackbar(false)
  }

  fun onGeneralShareClick(view: View) {
    // The returned status, not an exception, decides which toast showShareResult shows.
    val result = ShareHelper.share(requireActivity(), filePath, mimeType, ShareItem.GENERAL)
    showShareResult(result)
  }

  companion object {

    private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"

    /**
     * The path goes into arguments, which the framework keeps across fragment recreation, so
     * onCreate can read it again.
     */
    fun newInstance(filePath: String) = ImageShareFragment().apply {
      val bundle = Bundle()
      bundle.putString(KEY_BUNDLE_FILE_PATH, filePath)
      arguments = bundle
    }
  }

  private fun handleFirstSave(sharedPref: SharedPreferences) {
    // A missing key defaults to true, so the first call fires the event and stores false; every
    // later call in this preference file does nothing.
    val isFirstSave = sharedPref.getBoolean("KEY_LIB_FIRST_SAVE", true)
    if (isFirstSave) {
      ShareLibEvents.onFirstSave()
      sharedPref.edit()
        .putBoolean("KEY_LIB_FIRST_SAVE", false)
        .apply()
    }
  }

  fun setBackClickedListener(backClickedListener: () -> Unit) {
    this.backClickedListener = backClickedListener
  }

  fun setHomeClickedListener(homeClickedListener: () -> Unit) {
    this.homeClickedListener = homeClickedListener
  }

  private fun showImageViewer() {
    ImageViewerFragment.show(
      fragmentManager = childFragmentManager,
      containerViewId = R.id.container_preview,
      filePath = filePath
    )
  }

  private fun openPreview() {
    when (mimeType) {
      MimeType.IMAGE -> showImageViewer()
      MimeType.VIDEO -> showVideoViewer()
      else -> {
        // no-op
      }
    }
  }

  private fun showVideoViewer() {
    VideoViewerFragment.show(
      fragmentManager = childFragmentManager,
      containerViewId = R.id.container_preview,
      filePath = filePath
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing argument becomes an empty string, which resolveMimeType treats as an image.
    filePath = arguments?.getString(KEY_BUNDLE_FILE_PATH) ?: ""

    mimeType = resolveMimeType(filePath)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return binding.root
  }

  override fun onDestroyView() {
    compositeDisposable.clear()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    savedInstanceState.doFirstTime {
      ShareLibEvents.onShareScreenCreated()
    }

    binding.imageViewPreview.run {
      // Copies the current shape model and only replaces the corner sizes, converting the
      // dimension's pixel size to a float.
      shapeAppearanceModel = shapeAppearanceModel.toBuilder()
        .setAllCornerSizes(
          view.context.resources.getDimensionPixelSize(R.dimen.image_share_lib_preview_corner_radius)
            .toFloat()
        )
        .build()
    }

    binding.imageViewPreview.setOnClickListener { onPreviewClick(it) }
    binding.textOpen.setOnClickListener { onOpenClick(it) }
    binding.backTextView.setOnClickListener { onBackClick(it) }
    binding.homeTextView.setOnClickListener { onHomeClick(it) }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    savedInstanceState.doFirstTime {
      val sharedPref =
        requireActivity().getSharedPreferences("KEY_LIB_SHARED_FIRST_SAVE", Context.MODE_PRIVATE)
      handleFirstSave(sharedPref)

      // Only one of the two runs here: either the rate dialog after a one second delay, or the
      // interstitial ad right away.
      if (RateDialogHelper.shouldShowRateDialog(requireActivity().applicationContext)) {
        // This uses the fragment's lifecycleScope rather than the view's, so the delayed dialog is
        // cancelled only when the fragment itself is destroyed.
        lifecycleScope.launch {
          delay(1000)

          RateDialogHelper.showRateDialog(
            requireActivity().applicationContext,
            childFragmentManager
          ) { activity?.let { afterRateDialog(it) } }
        }
      } else {
        AdManager.showInterstitialAd(requireActivity())
      }
    }

    binding.layoutSavedCard.setOnClickListener { onSavedCardClick(it) }
    binding.buttonGeneralShare.setOnClickListener { onGeneralShareClick(it) }

    if (filePath.isNotEmpty()) {
      // Results are observed on the main thread because updateThumbnail changes views directly.
      compositeDisposable.addDisposable(
        thumbnailLoader.loadThumbnail(filePath, 400, mimeType)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { thumbnailResult ->
            updateThumbnail(thumbnailResult)
          }
      )
    }

    // true adds a 500 ms wait before the card starts to appear.
    showSavedSnackbar(true)

    loadNativeAds()
  }

  private fun updateThumbnail(thumbnailResult: ThumbnailResult) {
    val bitmap = thumbnailResult.bitmap
    // A recycled bitmap cannot be drawn, so it takes the same hide path as a missing one.
    if (bitmap != null && !bitmap.isRecycled) {
      binding.textOpen.visibility = View.VISIBLE

      val layoutParams = binding.imageViewPreview.layoutParams as ConstraintLayout.LayoutParams
      // A 1080 by 1920 bitmap gives "1080:1920", so the preview keeps the thumbnail's aspect
      // ratio.
      layoutParams.dimensionRatio = "${bitmap.width}:${bitmap.height}"
      binding.imageViewPreview.layoutParams = layoutParams

      binding.imageViewPreview.setImageBitmap(bitmap)
    } else {
      // Only a null bitmap is reported; a recycled one is hidden without a report.
      if (thumbnailResult.bitmap == null) ErrorReporter.reportError(Throwable("Bitmap not created (${mimeType.typeName}) : $filePath"))
      binding.imageViewPreview.visibility = View.GONE
      binding.textOpen.visibility = View.GONE
      // Removing the listeners stops clicks on the hidden views from opening a viewer for a file
      // that has no preview.
      binding.textOpen.setOnClickListener(null)
      binding.imageViewPreview.setOnClickListener(null)
    }
  }

  private fun resolveMimeType(filePath: String): MimeType {
    // Compares the last three characters, so "clip.mp4" gives VIDEO. The match is case sensitive,
    // so "clip.MP4" gives IMAGE, and paths shorter than three characters also give IMAGE.
    val extension = if (filePath.length < 3) null else filePath.substring(filePath.length - 3)
    return when {
      extension == "mp4" -> MimeType.VIDEO
      else -> MimeType.IMAGE
    }
  }

  private fun showShareResult(result: ShareResult) {
    when (result.status) {
      // NO_APP_FOUND and ERROR both show the helper's own message; only SHARED uses a fixed text.
      ShareStatus.NO_APP_FOUND -> {
        Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
      }
      ShareStatus.ERROR -> {
        Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
      }
      ShareStatus.SHARED -> {
        Toast.makeText(activity, "Sharing...", Toast.LENGTH_SHORT).show()
      }
    }
  }

  private fun showSavedSnackbar(shouldStartWithDelay: Boolean) {
    // Runs in the view lifecycle scope, so destroying the view cancels it. The fade-in starts,
    // 1500 ms later the fade-out starts, and 500 ms after that the card is gone, about 2000 ms in
    // all after any initial delay.
    viewLifecycleOwner.lifecycleScope.launch {
      try {
        if (shouldStartWithDelay) {
          delay(500)
        }
        binding.cardSaved.alpha = 0f
        binding.cardSaved.visibility = View.VISIBLE

        binding.cardSaved.animate()
          .alpha(1f)
          .setDuration(500)
          .setListener(null)

        delay(1500)

        binding.cardSaved.animate()
          .alpha(0f)
          .setDuration(500)
          .setListener(null)

        delay(500)

        binding.cardSaved.visibility = View.GONE
      } catch (throwable: Throwable) {
        // Coroutine cancellation on the JVM surfaces as this CancellationException type, so
        // leaving the screen mid-animation is not reported as an error.
        if (throwable !is CancellationException) {
          ErrorReporter.reportError(throwable)
        }
      }
    }
  }

  private fun loadNativeAds() {
    // Collects in the view lifecycle scope; collectLatest drops work for an older ad state when a
    // newer one arrives.
    viewLifecycleOwner.lifecycleScope.launch {
      AdManager.nativeAdFlow().collectLatest { adData ->
        when (adData) {
          is NativeAdState.Loaded -> {
            // The ad view is inflated without a parent and added to the container only after
            // binding.
            val adView =
              layoutInflater
                .inflate(R.layout.admob_native_ad_no_media, null) as NativeAdView
            bindNativeAd(
              adData.nativeAd,
              adView,
              -1
            )

            // Clearing first keeps only one ad view in the container when collectLatest delivers a
            // newer loaded state.
            binding.nativeAdContainerFront.removeAllViews()
            binding.nativeAdContainerFront.addView(adView)
          }
          NativeAdState.NotLoaded -> {
            // On NotLoaded, any ad view shown earlier is removed before the container is hidden.
            binding.nativeAdContainerFront.removeAllViews()
            binding.nativeAdContainerFront.hide()
          }
        }
      }
    }
  }
}
