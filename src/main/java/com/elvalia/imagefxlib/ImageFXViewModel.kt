/*
 * Loads the light effect list from a JSON asset through Japper, turns it into selectable view
 * states and publishes them as state. For each selection it decodes that effect's image off the
 * main thread into fxBitmap. The selected id starts from the request data and is applied again
 * once the list arrives, so a recreated screen shows the same effect. render combines the photo
 * with fxBitmap at the current alpha and returns null until an effect image has loaded.
 */
package com.elvalia.imagefxlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.japperlib.core.Japper
import com.elvalia.japperlib.data.Status
import fxlist.FxViewState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The light effects list of the FX screen: loads it, keeps the selection (the request's fxId) and
 * its effect image, and draws the effect over a photo.
 */
class ImageFXViewModel(
  app: Application,
  private val requestData: ImageFxRequestData?
) : AndroidViewModel(app) {

  private val disposables = CompositeDisposable()
  private val japper = Japper.Builder(app).build()

  private val mutableState = MutableLiveData<ImageFxViewState>()
  val state: LiveData<ImageFxViewState> = mutableState

  private val mutableFxBitmap = MutableLiveData<Bitmap?>()
  val fxBitmap: LiveData<Bitmap?> = mutableFxBitmap

  /**
   * After construction only selectFx changes this; it already holds the requested id before the
   * list has loaded.
   */
  var selectedFxId: String? = requestData?.fxId
    private set
  /**
   * Strength of the effect, 0 to 255 as Paint.alpha uses it; defaults to fully opaque.
   */
  var alpha: Int = requestData?.alpha ?: 255

  val selectedItem: FxItem? get() = mutableState.value?.viewStateListFx?.firstOrNull { it.isSelected }?.item
  /**
   * Counts PRO items across the whole list, whether selected or not; it is 0 while no list is
   * loaded.
   */
  val proItemCount: Int get() = mutableState.value?.viewStateListFx?.count { it.item.pro } ?: 0

  init {
    disposables.add(
      japper.fetch(FxItemsResponse::class.java, ImageFxConstants.ITEMS_ASSET_PATH)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ resource ->
          val items = resource.data?.items.orEmpty().map { FxViewState(it, false) }
          // changedPosition -1 marks a fresh list with no single changed row. A failed or empty
          // response still publishes an empty list together with its status.
          mutableState.value = ImageFxViewState(-1, items, resource.status)
          // The requested effect is selected again once the list is there.
          if (resource.status == Status.SUCCESS) {
            // If the id is not found, or none was requested, every row stays unselected.
            items.indexOfFirst { it.item.id == selectedFxId }.takeIf { it >= 0 }?.let { selectFx(it) }
          }
        }, { mutableState.value = ImageFxViewState(-1, emptyList(), Status.ERROR) })
    )
  }

  fun selectFx(position: Int) {
    val current = mutableState.value ?: return
    val item = current.viewStateListFx.getOrNull(position) ?: return
    // The flags are changed in place on the existing view states, leaving exactly one row
    // selected.
    current.viewStateListFx.forEachIndexed { index, viewState -> viewState.isSelected = index == position }
    selectedFxId = item.item.id
    // Publishing a copy makes observers receive the change, with changedPosition naming the row.
    mutableState.value = current.copy(changedPosition = position)
    disposables.add(
      Single.fromCallable { getApplication<Application>().assets.open(item.item.fx).use(BitmapFactory::decodeStream) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ if (selectedFxId == item.item.id) mutableFxBitmap.value = it }, { mutableFxBitmap.value = null })
    )
  }

  /** The request that brings this selection back after the screen is recreated. */
  fun toRequestData(): ImageFxRequestData = ImageFxRequestData(alpha, selectedFxId, requestData?.matrixValues)

  /**
   * The photo with the selected effect stretched over it, screened in at [alpha]; null when no effect
   * is selected.
   */
  fun render(source: Bitmap): ImageFxResultData? {
    val fx = mutableFxBitmap.value ?: return null
    val fxId = selectedFxId ?: return null
    val matrix = Matrix().apply {
      // Scales the effect image separately on each axis to the photo's size, so its aspect ratio
      // is not kept: a 1000×1000 effect over a 4000×3000 photo is scaled by 4 and 3.
      setScale(source.width / fx.width.toFloat(), source.height / fx.height.toFloat())
    }
    // Draws onto a mutable copy, so the source bitmap is left unchanged.
    val result = source.copy(Bitmap.Config.ARGB_8888, true)
    val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
      this.alpha = this@ImageFXViewModel.alpha
      // SCREEN mode can only brighten the photo: black areas of the effect leave it as it is.
      xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    }
    Canvas(result).drawBitmap(fx, matrix, paint)
    // The nine values of the scale matrix go into the result along with the alpha and the id.
    return ImageFxResultData(result, alpha, fxId, FloatArray(9).also(matrix::getValues))
  }

  override fun onCleared() {
    // Disposing stops pending loads, so no callback posts a value after the model is cleared.
    disposables.dispose()
    japper.destroy()
    super.onCleared()
  }
}
