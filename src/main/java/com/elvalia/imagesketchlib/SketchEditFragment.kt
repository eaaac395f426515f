/*
 * Hosts a sketch editor for one source bitmap and returns the edited image to the host through
 * callbacks. The host sets the bitmap and the result, exit and finish listeners through setters;
 * the bitmap is handed to SketchViewModel in onActivityCreated, so it must be set before then. The
 * view model's flow and LiveData drive the sketch view, tool panels and loading state. Panel and
 * mode listeners feed user changes back into the view model. One SketchEditFragmentSavedState
 * object is shared by the view model factory and both layouts and written to the instance bundle.
 * The saving flag, once set, stops the hardware back key from being consumed.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindingdelegate.bindingDelegate
import com.google.android.material.snackbar.Snackbar
import com.elvalia.imagesketchlib.databinding.FragmentSketchEditBinding
import com.elvalia.imagesketchlib.editview.SketchViewModel
import com.elvalia.imagesketchlib.editview.SketchViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import resource.Resource
import extensions.clearMe
import extensions.plusAssign
import sketchevents.SketchEditSaveBackgroundEvent
import sketchevents.SketchEditSaveColorEvent
import sketchevents.SketchEditSaveEvent
import sketchevents.SketchEditUseBackgroundEvent
import sketchevents.SketchEditUseColorEvent
import sketchevents.SketchOptionShowListEvent

/**
 * A plain Fragment whose inputs all arrive through setters, so a fresh instance has a null bitmap
 * and no listeners until the host sets them.
 */
internal class SketchEditFragment : Fragment() {

    companion object {
        fun create(): SketchEditFragment {
            return SketchEditFragment()
        }
    }

    /**
     * Assigned in onActivityCreated, so hasUnsavedChanges and onSaveInstanceState check
     * isInitialized before touching it.
     */
    private lateinit var sketchViewModel: SketchViewModel

    /**
     * Read only once, in onActivityCreated, where it is passed to the view model.
     */
    private var bitmap: Bitmap? = null

    /**
     * resultListener receives the finished bitmap. exitListener gets true when nothing is unsaved.
     * finishListener is called when no result bitmap can be produced.
     */
    private var resultListener: ((SketchResult) -> Unit)? = null
    private var exitListener: ((Boolean) -> Unit)? = null
    private var finishListener: (() -> Unit)? = null

    /**
     * Read from the bundle in onCreate, or created fresh when there is none. The same instance
     * goes to the view model factory and both layouts, so their updates all land in what
     * onSaveInstanceState writes out.
     */
    private lateinit var fragmentSavedState: SketchEditFragmentSavedState
    /**
     * Set to true on every terminal save path, on an empty source and on a back tap with unsaved
     * changes. From then on the key listener returns false for back.
     */
    private var saving = false

    private val binding: FragmentSketchEditBinding by bindingDelegate(R.layout.fragment_sketch_edit)
    /**
     * Holds only the result subscription from saveSketch. It is cleared per save and cleared again
     * in onDestroy.
     */
    private val disposables = CompositeDisposable()

    private fun initializeSketchEditView() {
        // The view model learns the selection first, then analytics are sent for any selected
        // background and color. The mode name falls back to "unknown_sketch_mode" when the sketch
        // view has no last state.
        binding.sketchEditView.setOnSketchItemViewStateChangeListener { sketchItem ->
            sketchViewModel.onSketchItemSelected(sketchItem)

            binding.sketchEditView.getSelectedBackgroundUrl()?.let { url ->
                EventBox.trackRequest(
                    SketchEditUseBackgroundEvent(url)
                )
            }

            binding.sketchEditView.getSelectedColorStr()?.let { colorStr ->
                EventBox.trackRequest(
                    SketchEditUseColorEvent(
                        binding.sketchView.getLastSketchViewState()?.sketchMode?.name
                            ?: "unknown_sketch_mode",
                        colorStr
                    )
                )
            }
        }
        binding.sketchEditView.setOnProgressViewStateChangeListener { progressViewState ->
            sketchViewModel.updateProgress(progressViewState)
        }
        // Reverses what the show listener in initializeSketchModeLayout sets: loading becomes
        // false in both the saved state and the view model, and sketching is cancelled.
        binding.sketchEditView.setOnSketchEditViewHideListener {
            fragmentSavedState.updateSketchLoading(false)
            binding.sketchModeLayout.updateSketchModeView()
            binding.sketchView.cancelSketching()
            sketchViewModel.setSketchLoading(false)
        }

        binding.sketchEditView.setOnBrushTypeChangeListener { brushType ->
            binding.sketchView.setBrushType(brushType)
        }

        // The control mode goes only to the saved state, not to the view model.
        binding.sketchEditView.setOnProgressControlModeChanged { progressControlState ->
            fragmentSavedState.updateProgressControlMode(progressControlState)
        }
    }

    private fun initializeSketchModeLayout() {
        // Opening the edit panel starts sketching and marks loading in both the view model and the
        // saved state; the hide listener undoes each step.
        binding.sketchModeLayout.setOnShowSketchEditViewListener {
            binding.sketchEditView.show()
            binding.sketchView.startSketching()
            sketchViewModel.setSketchLoading(true)
            fragmentSavedState.updateSketchLoading(true)
        }
        // The new mode goes to both the view model and the sketch view so they agree, then the
        // mode name is logged.
        binding.sketchModeLayout.setOnSketchModeChangeListener { sketchModeChangeData ->
            sketchViewModel.changeSketchMode(sketchModeChangeData)
            binding.sketchView.setSketchMode(sketchModeChangeData.mode)
            EventBox.trackRequest(SketchOptionShowListEvent(sketchModeChangeData.mode.name))
        }
    }

    private fun initializeViewModel() {
        val application = requireActivity().application
        val modelFactory = SketchViewModelFactory(application, fragmentSavedState)
        // The provider is scoped to this fragment, so the same view model is returned across
        // configuration changes; the factory is only used the first time.
        sketchViewModel = ViewModelProvider(this, modelFactory).get(SketchViewModel::class.java)
    }

    /**
     * Before the view model exists, the answer is true, so an early exit reports unsaved changes
     * (exitListener(false)).
     */
    private fun hasUnsavedChanges(): Boolean {
        return if (::sketchViewModel.isInitialized) {
            sketchViewModel.isSketchModified()
        } else {
            true
        }
    }

    private fun observeSketchViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is resumed and restarts on each resume.
            // collectLatest drops handling of an older state when a newer one arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                sketchViewModel.sourceBitmapFlow.collectLatest { sketchLoadState ->
                    when (sketchLoadState) {
                        is LoadState.Loaded -> {
                            binding.sketchView.setImageBitmap(sketchLoadState.bitmap)
                        }
                        // An empty source leaves nothing to edit, so the fragment marks itself as
                        // finishing and asks the host to finish.
                        LoadState.Empty -> {
                            saving = true
                            finishListener?.invoke()
                        }
                        else -> {
                            // Let's wait
                        }
                    }
                }
            }
        }

        with(sketchViewModel) {
            getSelectedSketchModeLiveData().observe(viewLifecycleOwner) {
                // Only states flagged restore push the mode into the edit panel; ordinary
                // selections already came from the panel itself.
                if (it.restore) {
                    binding.sketchEditView.updateSketchEditViewState(it.mode)
                }
            }

            getSketchViewStateLiveData().observe(viewLifecycleOwner) {
                binding.sketchView.setSketchViewState(it)
            }

            getSketchModeStateLiveData().observe(viewLifecycleOwner) {
                with(binding) {
                    setSketchToolState(it)
                    // Applies the binding change now instead of on the next frame, so the tool
                    // state is visible at once.
                    executePendingBindings()
                }
            }

            getSketchLoadResultLiveData().observe(viewLifecycleOwner) {
                binding.sketchView.setSingleBackgroundData(it)
            }

            getBackgroundItemLiveData().observe(viewLifecycleOwner) {
                binding.sketchEditView.setSingleBackgroundItem(it)
            }

            getMessageLiveData().observe(viewLifecycleOwner) {
                Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
            }

            getLoadingStateLiveData().observe(viewLifecycleOwner) {
                with(binding) {
                    setIsLoading(it)
                    executePendingBindings()
                }
            }
        }
    }

    /**
     * Logs the save, shows a loading preview, then subscribes to the sketch view's result bitmaps.
     */
    private fun saveSketch() {
        logSketchEditEvent()

        // Drops any earlier subscription, so tapping save twice delivers only the newest result.
        disposables.clear()

        binding.setPreviewBitmapState(BitmapResultState(Resource.loading(null)))
        binding.executePendingBindings()

        // Work is subscribed on the io scheduler and delivered on the main thread. Each emission
        // updates the preview. Success with a bitmap goes to resultListener; success without data,
        // failure or an error goes to finishListener. Other states are loading and are ignored.
        disposables += binding.sketchView.resultBitmapObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmapResource ->
                binding.setPreviewBitmapState(BitmapResultState(bitmapResource))
                binding.executePendingBindings()

                when {
                    bitmapResource.isSuccess -> {
                        saving = true
                        val bitmap = bitmapResource.data
                        if (bitmap != null) {
                            resultListener?.invoke(SketchResult(bitmap, null))
                        } else {
                            finishListener?.invoke()
                        }
                    }
                    bitmapResource.isFailed -> {
                        saving = true
                        finishListener?.invoke()
                    }
                    else -> {
                        // Let's wait
                    }
                }
            }) {
                saving = true
                finishListener?.invoke()
            }
    }

    /**
     * Sends the save event, then a background event for SKETCH_SINGLE_BG or a color event for any
     * other mode. Nothing is sent when the sketch view has no last state.
     */
    private fun logSketchEditEvent() {
        val sketchViewState = binding.sketchView.getLastSketchViewState()

        if (sketchViewState != null) {
            EventBox.trackRequest(
                SketchEditSaveEvent(sketchViewState.sketchMode.name)
            )

            when (sketchViewState.sketchMode) {
                SketchMode.SKETCH_SINGLE_BG -> {
                    EventBox.trackRequest(
                        SketchEditSaveBackgroundEvent(
                            sketchViewState.sketchMode.name,
                            binding.sketchEditView.getSelectedBackgroundUrl()
                                ?: "Unknown Background"
                        )
                    )
                }
                else -> {
                    EventBox.trackRequest(
                        SketchEditSaveColorEvent(
                            sketchViewState.sketchMode.name,
                            binding.sketchEditView.getSelectedColorStr()
                                ?: "Unknown Color"
                        )
                    )
                }
            }
        }
    }

    /**
     * The view model must exist before the source bitmap is set and before observation starts.
     * viewLifecycleOwner is valid here because this callback runs after onViewCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeViewModel()
        sketchViewModel.setSourceBitmap(bitmap)
        observeSketchViewModel()

        binding.sketchModeLayout.setFragmentSketchEditFragmentSavedState(fragmentSavedState)
        binding.sketchEditView.setFragmentSketchEditFragmentSavedState(fragmentSavedState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one used in onSaveInstanceState.
        fragmentSavedState =
            savedInstanceState?.getParcelable<SketchEditFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")
                ?: SketchEditFragmentSavedState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root takes focus so key events reach it; the back-key listener is attached 300 ms
        // later.
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
            attachKeyListenerDelayed()
        }
        return binding.root
    }

    override fun onDestroy() {
        disposables.clearMe()
        binding.sketchView.clearResources()
        // Removes pending attach or detach posts so they cannot touch the binding after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment detaches its key listener, so it no longer consumes back presses.
        if (hidden) {
            detachKeyListenerDelayed()
        } else {
            attachKeyListenerDelayed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the current selections into the shared state only when the view model exists.
        // Otherwise the state holds whatever the layouts already wrote.
        if (::sketchViewModel.isInitialized) {
            fragmentSavedState.updateSketchMode(sketchViewModel.getSelectedSketchMode())
            fragmentSavedState.updateSketchColor(sketchViewModel.getSelectedColor())
            fragmentSavedState.updateProgressState(sketchViewModel.getProgressViewState())
            fragmentSavedState.updateBackgroundUrl(sketchViewModel.getSelectedBackgroundName())
        }
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", fragmentSavedState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These listeners reference sketchViewModel, which is only created in onActivityCreated.
        // They therefore rely on user input arriving after that point.
        initializeSketchModeLayout()
        initializeSketchEditView()

        with(binding) {
            setPreviewBitmapState(BitmapResultState(null))
            setSketchToolState(SketchToolState.INITIAL_SKETCH_TOOL_STATE)

            btnBack.setOnClickListener(::onBackClicked)
            btnSave.setOnClickListener(::onSaveButtonClicked)
        }
    }

    /**
     * Must be called before onActivityCreated; a later call never reaches the view model.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun setResultListener(resultListener: ((SketchResult) -> Unit)?) {
        this.resultListener = resultListener
    }

    fun setExitListener(exitListener: ((Boolean) -> Unit)?) {
        this.exitListener = exitListener
    }

    fun setFinishListener(finishListener: (() -> Unit)?) {
        this.finishListener = finishListener
    }

    /**
     * Shared by the delayed attach and detach calls, so both can be removed at once in onDestroy.
     */
    private val handler = Handler()

    private fun attachKeyListenerDelayed() {
        // Attach and detach use the same 300 ms delay, so they run in the order they were posted.
        handler.postDelayed({
            attachKeyListener()
        }, 300)
    }

    private fun detachKeyListenerDelayed() {
        handler.postDelayed({
            detachKeyListener()
        }, 300)
    }

    private fun attachKeyListener() {
        // Only back ACTION_DOWN is handled. An open edit panel is cancelled first. While saving,
        // false passes the event on. Otherwise exitListener gets true only when nothing changed.
        // Other keys and back ACTION_UP return false.
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (binding.sketchEditView.isShowing()) {
                    binding.sketchEditView.cancel()
                } else {
                    if (saving) {
                        return@setOnKeyListener false
                    }

                    if (hasUnsavedChanges().not()) {
                        exitListener?.invoke(true)
                    } else {
                        exitListener?.invoke(false)
                    }
                }

                return@setOnKeyListener true
            }
            false
        }
    }

    private fun detachKeyListener() {
        binding.root.setOnKeyListener(null)
    }

    /**
     * Unlike the back key, this ignores the edit panel and the saving flag. With unsaved changes
     * it sets saving, so later hardware back presses pass through.
     */
    private fun onBackClicked(v: View) {
        if (hasUnsavedChanges().not()) {
            exitListener?.invoke(true)
        } else {
            saving = true
            exitListener?.invoke(false)
        }
    }

    private fun onSaveButtonClicked(v: View) {
        saveSketch()
    }
}
