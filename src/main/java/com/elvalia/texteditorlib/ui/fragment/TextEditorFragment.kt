/*
 * Hosts the photo-text editor: the photo is shown in an ImageDisplayView, and each added text is a
 * CanvasTextView in a sticker layer sized to the photo's on-screen rectangle. Each text view is
 * paired with its TextItemConfig in textConfigs. The colour swatches, font chips and typing edit
 * that config and then redraw through applyStyle. A font choice first fetches the font's details
 * in the background, and applyFont redraws the owning text only if its font id is still the chosen
 * one. Apply either hands a pro item to the host or returns a copy of the photo with the texts
 * drawn in.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.canvastext.BaseData
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.canvastext.DecorateView
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.fontslib.loader.typeface.FontFileDataSource
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontItem
import com.elvalia.imagestickerlib.ImageDisplayView
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.ui.data.model.TextData
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import com.elvalia.texteditorlib.ui.data.model.TextItemConfig
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import fonts.FontLibrary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import result.TextEditorResult
import stickerresources.R as StickerR
import utils.NetworkUtils
import kotlin.jvm.internal.Ref

/**
 * Adds texts over the photo: type a text and add it, then style the selected one (colour, font)
 * and move, scale or rotate it with its handles. Apply draws every text into the photo. The
 * fonts are the font server's main ones and those downloaded from the font market.
 */
class TextEditorFragment : Fragment() {

    private var imageBitmap: Bitmap? = null
    /**
     * These host callbacks are all optional; an action whose listener is unset does nothing.
     */
    private var applyListener: ((TextEditorResult) -> Unit)? = null
    private var cancelListener: ((Boolean) -> Unit)? = null
    private var proItemApplyListener: ((String) -> Unit)? = null
    private var fontMarketOpenListener: (() -> Unit)? = null

    private lateinit var viewModel: TextEditorMainViewModel
    private val disposables = CompositeDisposable()
    /**
     * The view state decides the Apply button's look and whether Apply is treated as a pro item.
     */
    private var viewState = TextEditorFragmentViewState.createDefault()

    private lateinit var imageDisplayView: ImageDisplayView
    private lateinit var textContainer: StickerFrameLayout
    private lateinit var editText: EditText
    private lateinit var applyButton: TextView
    private lateinit var fontsRow: LinearLayout

    /** The text being styled, and its config. */
    private var selectedText: CanvasTextView? = null
    /**
     * Texts are keyed by their view, and applyStyle reads this entry, so a view without one cannot
     * be styled.
     */
    private val textConfigs = HashMap<CanvasTextView, TextItemConfig>()

    /**
     * Keeps the selection in sync: the tapped view is raised above its siblings, and if it is a
     * text it becomes selectedText and its words fill the edit box.
     */
    private val textSelectedListener = object : CanvasTextView.TextAndStickerSelectedListener {
        override fun onViewSelected(decorateView: DecorateView) {
            decorateView.bringToFront()
            (decorateView as? CanvasTextView)?.let {
                selectedText = it
                // The box is set only on a difference, so the cursor is not moved and the watcher
                // is not re-run for the same words.
                if (editText.text.toString() != it.text) editText.setText(it.text)
            }
        }

        // Moves and scales change the view's own data, which drawTexts reads directly, so nothing
        // needs to be kept here.
        override fun onDataUpdated(data: BaseData) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_text_editor, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageDisplayView = view.findViewById(R.id.imageDisplayView)
        textContainer = view.findViewById(R.id.textContainer)
        editText = view.findViewById(R.id.editText)
        applyButton = view.findViewById(R.id.buttonApply)
        fontsRow = view.findViewById(R.id.fontsRow)

        // Keeps the text layer exactly over the photo as drawn: a photo shown at 1080×720 from
        // y=300 gives a 1080×720 layer with topMargin 300. drawTexts depends on this alignment
        // when it scales by the clip width.
        imageDisplayView.onClipRectFChanged = { rect ->
            textContainer.layoutParams = (textContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = rect.width().toInt()
                height = rect.height().toInt()
                leftMargin = rect.left.toInt()
                topMargin = rect.top.toInt()
            }
            textContainer.requestLayout()
        }
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
            .get(TextEditorMainViewModel::class.java)
        // Only a Created state changes the shown picture.
        viewModel.state.observe(viewLifecycleOwner, FunctionObserver<EditorPictureState> { state ->
            if (state is EditorPictureState.Created) imageDisplayView.setImageBitmap(state.getBitmap())
        })
        // The bitmap is handed over once, here; onApplyClick returns to the field only when the
        // view model has no Created picture.
        viewModel.setBitmap(imageBitmap, null)

        // The flag is true once at least one text has been added.
        view.findViewById<View>(R.id.buttonCancel).setOnClickListener { cancelListener?.invoke(textConfigs.isNotEmpty()) }
        applyButton.setOnClickListener { onApplyClick() }
        view.findViewById<View>(R.id.buttonAddText).setOnClickListener {
            val text = editText.text.toString()
            // Blank input adds nothing. A new text starts white with no font id, so applyStyle
            // uses the bold default face.
            if (text.isNotBlank()) addText(TextItemConfig(TextData(text), TextStyleData(fontId = null, color = Color.WHITE)))
        }
        view.findViewById<View>(R.id.buttonFontMarket).setOnClickListener { fontMarketOpenListener?.invoke() }
        // Typing edits the selected text live. An emptied box leaves the text as it was, and with
        // nothing selected the words only wait for the next Add.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = selectedText ?: return
                if (!s.isNullOrEmpty() && s.toString() != text.text) {
                    text.text = s.toString()
                    textConfigs[text]?.textData?.text = s.toString()
                }
            }
        })
        setupColors(view.findViewById(R.id.colorsRow))
        loadFonts()
        // This runs after findViewById, since it writes to applyButton.
        updateViewState()

        // The pro flag at creation is held in a mutable reference shared by every run of
        // collectProState.
        val previouslyIsAppPro = Ref.BooleanRef().apply { element = NetworkUtils.isAppPro(requireContext()) }
        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts on each resume and is cancelled when the view leaves RESUMED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectProState(previouslyIsAppPro) }
        }

        // The starting text from the arguments is added only on a fresh start, not when the
        // fragment is re-created from saved state.
        if (savedInstanceState == null) {
            arguments?.getParcelable<TextEditorFragmentConfig>(KEY_CONFIG)?.textItemConfig?.let { addText(it) }
        }
    }

    override fun onDestroyView() {
        // Clearing disposes pending font requests so their callbacks no longer run, and the
        // container stays usable for a later view.
        disposables.clear()
        super.onDestroyView()
    }

    private fun setupColors(row: LinearLayout) {
        val size = resources.getDimensionPixelSize(R.dimen.text_editor_swatch)
        COLORS.forEach { color ->
            row.addView(View(requireContext()).apply {
                setBackgroundColor(color)
                // Each swatch is a square with a quarter of its side as end gap, e.g. 48 px
                // squares 12 px apart.
                layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 4 }
                // A tap recolours only the selected text, by writing into its config and
                // redrawing.
                setOnClickListener { selectedText?.let { text -> textConfigs[text]?.textStyleData?.color = color; applyStyle(text) } }
            })
        }
    }

    /** The font chips: the main fonts and the downloaded ones, again whenever a font is saved. */
    private fun loadFonts() {
        // Errors are ignored, which leaves the current chips, while a null data list clears the
        // row.
        disposables.add(
            FontLibrary.getOrCreate(requireContext()).getFontList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resource -> showFonts(resource.data.orEmpty()) }, {})
        )
    }

    private fun showFonts(fonts: List<FontItem>) {
        fontsRow.removeAllViews()
        fonts.forEach { font ->
            fontsRow.addView(TextView(requireContext()).apply {
                text = font.fontName
                tag = font.fontId
                setTextColor(Color.WHITE)
                setPadding(24, 12, 24, 12)
                setOnClickListener { selectFont(font.fontId) }
            })
        }
    }

    private fun selectFont(fontId: String) {
        // Without a selected text that has a config, nothing happens.
        val text = selectedText ?: return
        val config = textConfigs[text] ?: return
        // The id is stored before the fetch, so if another font is picked meanwhile, the older
        // answer fails applyFont's id check and is ignored.
        config.textStyleData.fontId = fontId
        // A failed fetch is ignored, and applyStyle keeps the bold default until the font file
        // exists.
        disposables.add(
            FontLibrary.getOrCreate(requireContext()).fetchFontDetail(FontDetailRequest(fontId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ FontLoadCallback(config, this).invoke(it) }, {})
        )
    }

    /** Draws the text with the font of the given id, once its file is here. */
    fun applyFont(fontId: String, textStyleData: TextStyleData, textData: TextData) {
        // Matching uses identity of the style and text objects rather than data-class equality, so
        // two texts with equal words and style are still told apart. A config no longer in the map
        // ends the call.
        val text = textConfigs.entries.firstOrNull { it.value.textStyleData === textStyleData && it.value.textData === textData }?.key
            ?: return
        if (textStyleData.fontId == fontId) applyStyle(text)
    }

    fun onMarketFontSelected(font: MarketDetailModel.Font) {
        // Only the first font of the market item is chosen, and an item with no fonts does
        // nothing.
        font.marketItem.fontItemList.firstOrNull()?.let { selectFont(it.fontId) }
    }

    fun onAppBecamePro() {
        updateViewState()
    }

    private fun updateViewState() {
        // A detached fragment has no context for the drawable and text, so the call stops here.
        val context = context ?: return
        applyButton.background = viewState.getBackgroundDrawable(context)
        applyButton.text = viewState.getButtonText(context)
        applyButton.setCompoundDrawablesWithIntrinsicBounds(viewState.getIconRes(context), 0, 0, 0)
    }

    private fun addText(config: TextItemConfig) {
        val resources = requireContext().resources
        // Each text gets its own decoded remove and scale handle bitmaps and starts with no data.
        val text = CanvasTextView(
            requireContext(), config.textData.text, null,
            BitmapFactory.decodeResource(resources, StickerR.drawable.sticker_remove_text),
            BitmapFactory.decodeResource(resources, StickerR.drawable.sticker_scale_text)
        )
        // The entry must exist before applyStyle, which returns early without it.
        textConfigs[text] = config
        text.setTextAndStickerSelectedListner(textSelectedListener)
        textContainer.addView(text, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        applyStyle(text)
        text.select()
        // A preset font id from the arguments or a link starts a detail fetch, and an empty id
        // counts as none.
        config.textStyleData.fontId?.takeIf { it.isNotEmpty() }?.let { selectFont(it) }
    }

    private fun applyStyle(text: CanvasTextView) {
        val style = textConfigs[text]?.textStyleData ?: return
        // The font file is used only if it is already on disk; the current text size is kept.
        val fontFile = style.fontId?.let { FontFileDataSource().fontFile(requireContext(), it) }
        val typeface = if (fontFile?.exists() == true) Typeface.createFromFile(fontFile) else Typeface.DEFAULT_BOLD
        text.setTextStyle(style.color, typeface, text.textPaint.textSize)
        // Any alignment other than left or right centres the text.
        text.textPaint.textAlign = when (style.alignment) {
            "left" -> Paint.Align.LEFT
            "right" -> Paint.Align.RIGHT
            else -> Paint.Align.CENTER
        }
        text.setBackgroundStyle(style.backgroundColor, style.strokeColor)
        val shadowColor = style.shadowColor
        // Android removes a shadow layer whose radius is 0, so the radius is raised to at least 1,
        // e.g. 0 becomes 1. A null colour clears any shadow.
        if (shadowColor != null) text.textPaint.setShadowLayer(style.shadowRadius.coerceAtLeast(1f), style.shadowX, style.shadowY, shadowColor)
        else text.textPaint.clearShadowLayer()
        text.invalidate()
    }

    private fun onApplyClick() {
        // Apply is blocked only when the style is pro, no rewarded ad was watched and the app is
        // not pro. The host then receives the first text's font id, falling back to empty.
        if (viewState.isTextStylePro && !viewState.isRewardedAdWatched && !NetworkUtils.isAppPro(requireContext())) {
            proItemApplyListener?.invoke(textConfigs.values.firstOrNull()?.textStyleData?.fontId.orEmpty())
            return
        }
        // The view model's picture is preferred; if neither picture exists, the result carries
        // null.
        val source = (viewModel.state.value as? EditorPictureState.Created)?.getBitmap() ?: imageBitmap
        applyListener?.invoke(TextEditorResult(source?.let { drawTexts(it) }))
    }

    /** The photo with every text drawn at its place, scaled from the view to the photo's pixels. */
    private fun drawTexts(source: Bitmap): Bitmap {
        // Drawing goes onto a mutable ARGB_8888 copy, so the source stays unchanged.
        val result = source.copy(Bitmap.Config.ARGB_8888, true)
        val clipRect = imageDisplayView.clipRect
        // With no laid-out clip width, the copy is returned without texts, which also avoids a
        // division by zero.
        if (clipRect.width() <= 0f) return result
        // This is photo pixels per on-screen pixel: a 3000 px wide photo shown 1000 px wide gives
        // 3, so a text at layer x 100 lands at photo x 300.
        val scale = source.width / clipRect.width()
        val canvas = Canvas(result)
        // Children are drawn in layer order, so a text brought to the front is drawn last and ends
        // up on top.
        textContainer.children.filterIsInstance<CanvasTextView>().forEach { text ->
            canvas.save()
            // The text's matrix places it in layer coordinates, and postScale maps those to photo
            // pixels about the origin, which matches the clip's top-left through the layer
            // margins.
            canvas.setMatrix(Matrix(text.data.canvasMatrix).apply { postScale(scale, scale) })
            text.drawContent(canvas)
            canvas.restore()
        }
        return result
    }

    fun setImageBitmap(imageBitmap: Bitmap?) {
        this.imageBitmap = imageBitmap
    }

    fun setApplyListener(applyListener: ((TextEditorResult) -> Unit)?) {
        this.applyListener = applyListener
    }

    fun setCancelListener(cancelListener: ((Boolean) -> Unit)?) {
        this.cancelListener = cancelListener
    }

    fun setProItemApplyListener(proItemApplyListener: ((String) -> Unit)?) {
        this.proItemApplyListener = proItemApplyListener
    }

    fun setFontMarketOpenListener(fontMarketOpenListener: () -> Unit) {
        this.fontMarketOpenListener = fontMarketOpenListener
    }

    companion object {
        private const val KEY_CONFIG = "KEY_TEXT_EDITOR_CONFIG"

        private val COLORS = intArrayOf(
            Color.WHITE, Color.BLACK, Color.parseColor("#FFE53935"), Color.parseColor("#FFFDD835"),
            Color.parseColor("#FF43A047"), Color.parseColor("#FF1E88E5"), Color.parseColor("#FF8E24AA")
        )

        /**
         * The config, possibly null, is read back in onViewCreated on a fresh start.
         */
        fun newInstance(config: TextEditorFragmentConfig?) = TextEditorFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_CONFIG, config) }
        }

        /** The link's text and style: colours as #RRGGBB (a colour that doesn't parse is left out). */
        fun newInstance(link: DeepLinkResult.TextDeepLinkData): TextEditorFragment {
            // parseColor also takes #AARRGGBB and some colour names.
            fun color(value: String): Int? = runCatching { Color.parseColor(value) }.getOrNull()
            // Empty font id and alignment fall back to none and center, and unparsable shadow
            // numbers fall back to 0; for example, shadow "4.5" gives radius 4.5.
            val style = TextStyleData(
                fontId = link.fontId.ifEmpty { null },
                color = color(link.colorId) ?: Color.WHITE,
                strokeColor = color(link.strokeColorId),
                backgroundColor = color(link.backgroundColorId),
                shadowColor = color(link.shadowColorId),
                shadowRadius = link.shadow.toFloatOrNull() ?: 0f,
                shadowX = link.shadowX.toFloatOrNull() ?: 0f,
                shadowY = link.shadowY.toFloatOrNull() ?: 0f,
                alignment = link.alignment.ifEmpty { "center" }
            )
            // An empty text gives a config without an item, so the editor opens empty and the
            // parsed style is dropped.
            val item = link.text.takeIf { it.isNotEmpty() }?.let { TextItemConfig(TextData(it), style) }
            return newInstance(TextEditorFragmentConfig(item))
        }
    }
}
