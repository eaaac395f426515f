package com.elvalia.nocrop

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.deeplinklib.LyrebirdDeepLink
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.extensions.launchGalleryPickerFragment
import com.elvalia.gallerylib.ui.common.extensions.restoreGalleryInstanceState
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.homepagelib.container.HomePageContainerFragmentResult
import com.elvalia.homepagelib.container.launchHomePageContainerFragment
import com.elvalia.homepagelib.container.restoreHomePageContainerFragmentInstanceState
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.magiclib.ui.MagicActivity
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.photoactivity.PhotoPreferenceActivity
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig

/**
 * The launcher: shows the home page through its container (the old or the template page, as the settings say) and
 * opens the screen of each deep link it sends (or of the Intent's link), or the editor on a photo the page hands over;
 * a tool that works on a photo first lets the user pick one.
 */
class MainActivity : AppCompatActivity() {

    private var pendingDeepLink: DeepLinkResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.launchHomePageContainerFragment(this, R.id.mainContainer, ::onHomePageResult)
            intent.data?.let { link -> LyrebirdDeepLink.getInstance().parseDeepLink(link.toString())?.let(::open) }
        } else {
            pendingDeepLink = savedInstanceState.getParcelable(KEY_PENDING_DEEP_LINK)
            supportFragmentManager.restoreGalleryInstanceState(this, ::onGalleryResult)
            supportFragmentManager.restoreHomePageContainerFragmentInstanceState(this, ::onHomePageResult)
            (supportFragmentManager.findFragmentByTag(SYVAVEX_TAG) as? SyvaVexFragment)?.let(::openSyvaVex)
            (supportFragmentManager.findFragmentByTag(POSTER_TAG) as? ImagePosterFragment)?.let(::openPoster)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_PENDING_DEEP_LINK, pendingDeepLink)
    }

    private fun onHomePageResult(result: HomePageContainerFragmentResult) {
        when (result) {
            is HomePageContainerFragmentResult.DeepLink -> result.deeplinkResult?.let(::open)
            is HomePageContainerFragmentResult.Media -> openPhoto(result.mediaUri, null)
        }
    }

    /** A link whose screen the program doesn't hold is resolved and left alone. */
    private fun open(deepLink: DeepLinkResult) {
        when (deepLink) {
            is DeepLinkResult.SegmentationDeepLinkData, is DeepLinkResult.DripDeepLinkData,
            DeepLinkResult.PortraitDeepLinkData, DeepLinkResult.EditDeepLinkData, is DeepLinkResult.FilterDeepLinkData,
            is DeepLinkResult.MirrorDeepLinkData, DeepLinkResult.StickerDeepLinkData, is DeepLinkResult.LightFxDeepLinkData,
            is DeepLinkResult.SyvaVexDeepLinkData, DeepLinkResult.SquareDeepLinkData, is DeepLinkResult.TextDeepLinkData,
            DeepLinkResult.FitDeepLinkData, DeepLinkResult.TransformDeepLinkData, DeepLinkResult.PopArtDeepLinkData,
            is DeepLinkResult.PosterDeepLinkData, is DeepLinkResult.DuotoneDeepLinkData,
            is DeepLinkResult.MagicDeepLinkData, DeepLinkResult.SketchDeepLinkData, DeepLinkResult.CropDeepLinkData,
            DeepLinkResult.ContrastDeepLinkData -> pickPhoto(deepLink)
            DeepLinkResult.NativeGalleryDeepLinkData -> pickPhoto(DeepLinkResult.EditDeepLinkData)
            DeepLinkResult.SubscriptionDeepLinkData -> SubscriptionFragment.show(
                supportFragmentManager, R.id.mainContainer,
                SubscriptionConfig(SubscriptionLaunchType.createMain(), OnBoardingStrategy.DONT_ONBOARD, null)
            )
            DeepLinkResult.AppSettingsDeepLinkData -> startActivity(Intent(this, PhotoPreferenceActivity::class.java))
            is DeepLinkResult.CrossPromoDeepLinkData -> openCrossPromo(deepLink)
            else -> Unit
        }
    }

    /** The other app through its scheme when an app on the device takes it, else its store page; with neither, nothing. */
    private fun openCrossPromo(deepLink: DeepLinkResult.CrossPromoDeepLinkData) {
        val uris = listOfNotNull(deepLink.scheme, deepLink.packageName?.let { "market://details?id=$it" }).map(Uri::parse)
        uris.firstOrNull { uri ->
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                true
            } catch (exception: ActivityNotFoundException) {
                false
            }
        }
    }

    private fun pickPhoto(deepLink: DeepLinkResult) {
        pendingDeepLink = deepLink
        supportFragmentManager.launchGalleryPickerFragment(
            this, R.id.mainContainer, GallerySelectionType.Single, emptyList(), true, ::onGalleryResult
        )
    }

    private fun onGalleryResult(result: GalleryFragmentResult) {
        if (result is GalleryFragmentResult.SingleSelection) openPhoto(result.selectedUri, pendingDeepLink)
        pendingDeepLink = null
    }

    private fun openPhoto(uri: Uri, deepLink: DeepLinkResult?) {
        val filePath = filePathOf(uri) ?: return
        if (deepLink is DeepLinkResult.MagicDeepLinkData) {
            startActivity(MagicActivity.createIntent(this, filePath, MAX_SIZE, deepLink))
            return
        }
        if (deepLink is DeepLinkResult.SyvaVexDeepLinkData) return openSyvaVex(SyvaVexFragment.newInstance(deepLink, filePath, MAX_SIZE))
        if (deepLink is DeepLinkResult.PosterDeepLinkData) {
            return openPoster(ImagePosterFragment.newInstance(deepLink, filePath, R.string.directory, MAX_SIZE))
        }
        startActivity(
            PhotoEditorActivity.createIntent(
                this,
                PhotoEditorFragmentBundle(filePath, MAX_SIZE, PhotoEditorTabConfig.defaultConfig(), deepLink)
            )
        )
    }

    /**
     * The double exposure screen over the home page: its save opens the share screen, its mask edit the
     * mask editor (whose result comes back to it), its crop the crop screen, a pro mask the purchase screen.
     * The screen restored with the activity gets its listeners again.
     */
    private fun openSyvaVex(syvaVex: SyvaVexFragment) {
        syvaVex.setOnSavedListener { startActivity(ImageShareActivity.createIntent(this, it.filePath)) }
        syvaVex.setOnCancelListener { supportFragmentManager.popBackStack() }
        syvaVex.setOnErrorListener { Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show() }
        syvaVex.setOnProClickListener { maskId ->
            SubscriptionFragment.show(supportFragmentManager, R.id.mainContainer, SubscriptionConfig("syvavex", maskId, OnBoardingStrategy.DONT_ONBOARD))
        }
        syvaVex.setOnMaskEditListener { maskEditData ->
            maskEditData ?: return@setOnMaskEditListener
            openMaskEdit(maskEditData.maskEditFragmentRequestData, maskEditData.sourceBitmap, maskEditData.segmentedBitmap) {
                syvaVex.setMaskEditResult(it)
            }
        }
        // its Crop: the crop screen on its picture from its rect; Apply hands the rect back
        syvaVex.setOnCroppedListener { cropRect, picture ->
            val crop = ImageCropFragment.newInstance(CropRequest(true, isFlipEnabled = false))
            crop.setSourceImage(picture)
            cropRect?.let(crop::setCropRect)
            crop.setOnCancel { supportFragmentManager.popBackStack() }
            crop.setOnCompleted {
                syvaVex.setCroppedRect(it.cropRect)
                supportFragmentManager.popBackStack()
            }
            supportFragmentManager.beginTransaction().add(R.id.mainContainer, crop).addToBackStack(null).commit()
        }
        if (!syvaVex.isAdded) supportFragmentManager.beginTransaction().add(R.id.mainContainer, syvaVex, SYVAVEX_TAG).addToBackStack(null).commit()
    }

    /**
     * The poster screen over the home page: its save (written to the gallery) opens the share screen, its mask edit
     * the mask editor (whose result comes back to it), a pro poster the purchase screen. The screen restored with the
     * activity gets its listeners again.
     */
    private fun openPoster(poster: ImagePosterFragment) {
        poster.setOnImageSaved { startActivity(ImageShareActivity.createIntent(this, it.filePath)) }
        poster.setOnCloseClick { supportFragmentManager.popBackStack() }
        poster.setOnError { Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show() }
        poster.setOnProClick { posterId ->
            SubscriptionFragment.show(supportFragmentManager, R.id.mainContainer, SubscriptionConfig("poster", posterId, OnBoardingStrategy.DONT_ONBOARD))
        }
        poster.setOnSaveRequest { request ->
            openMaskEdit(request.maskEditFragmentRequestData, request.sourceBitmap, request.maskBitmap) {
                poster.updateMaskEditResult(it)
            }
        }
        if (!poster.isAdded) supportFragmentManager.beginTransaction().add(R.id.mainContainer, poster, POSTER_TAG).addToBackStack(null).commit()
    }

    /** The mask editor over the screen that asked: its result goes back to that screen, apply or close leaves it. */
    private fun openMaskEdit(
        requestData: MaskEditFragmentRequestData,
        srcBitmap: Bitmap?,
        maskBitmap: Bitmap?,
        onResult: (MaskEditFragmentResultData) -> Unit
    ) {
        val maskEdit = MaskEditFragment.newInstance(requestData)
        maskEdit.setSrcBitmap(srcBitmap)
        maskEdit.setMaskBitmap(maskBitmap)
        maskEdit.onResultListener = {
            onResult(it)
            supportFragmentManager.popBackStack()
        }
        maskEdit.setOnCloseClickListener { supportFragmentManager.popBackStack() }
        supportFragmentManager.beginTransaction().add(R.id.mainContainer, maskEdit).addToBackStack(null).commit()
    }

    /** The file behind a picked photo: a file Uri's path, or the media provider's DATA column. */
    private fun filePathOf(uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        return contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }

    companion object {
        private const val KEY_PENDING_DEEP_LINK = "KEY_PENDING_DEEP_LINK"
        private const val MAX_SIZE = 2000
        private const val SYVAVEX_TAG = "syvaVexFragment"
        private const val POSTER_TAG = "imagePosterFragment"
    }
}
