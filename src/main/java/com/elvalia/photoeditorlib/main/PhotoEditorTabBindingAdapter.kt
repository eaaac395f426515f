/*
 * Fills a TabLayout with one custom-view tab per action from the view state's tool list. Tab width
 * is worked out once from the screen width and the number of actions. Each tab then gets a
 * FrameLayout of that size made by createTabView, plus an icon, a label and its Action as the tag.
 * Tabs are added unselected inside a runAfterLayout block, and actions without a matching branch
 * get no tab.
 */
package com.elvalia.photoeditorlib.main

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.main.action.Action
import extensions.runAfterLayout
import kotlin.math.roundToInt

/**
 * Returns without adding tabs when there is no view state or its action list is empty. Otherwise
 * it appends a tab for each handled action and removes none, so calling it twice on the same
 * TabLayout adds the tabs twice.
 */
fun TabLayout.loadPhotoEditorTabs(initialViewState: PhotoEditorViewState?) {

    if (initialViewState == null) {
        return
    }

    val actionList = initialViewState.getToolListController().getActionList()
    // The empty check also keeps the per-tab division below from dividing by a zero count.
    if (actionList.isEmpty()) {
        return
    }

    val inflater = LayoutInflater.from(context)
    // Widths come from Resources.getSystem() display metrics, which is the full screen width, not
    // the width of this TabLayout.
    val tabWidth: Int
    val tabHeight: Int

    // With seven or more actions the screen fits 6.5 tabs: on a 1080-pixel screen, 1080 / 6.5 =
    // 166.15, which rounds to 166, so the seventh tab shows only half and the rest lie past the
    // edge.
    if (actionList.count() >= 7) {
        val scaleToFit = 6.5F
        tabWidth = (Resources.getSystem().displayMetrics.widthPixels / scaleToFit).roundToInt()
        tabHeight = ViewGroup.LayoutParams.MATCH_PARENT
    } else {
        // Fewer than seven actions share the screen evenly: 4 actions on 1080 pixels give 270
        // each. The count includes actions that fall into the else branch, so with 5 actions of
        // which one has no branch, 4 tabs of 216 pixels fill only four fifths of the width.
        tabWidth = (Resources.getSystem().displayMetrics.widthPixels.toFloat() / actionList.count()).roundToInt()
        tabHeight = ViewGroup.LayoutParams.MATCH_PARENT
    }

    // inflater, tabWidth and tabHeight are computed before this block and captured by it.
    runAfterLayout(this) {

        // Tabs follow the order of the action list, and a duplicated action gets a duplicated tab.
        // addTab is called with setSelected false, so none of these calls selects a tab.
        actionList.forEach { tabAction ->

            when (tabAction) {

                // Every branch builds its tab the same way and differs only in icon and label.
                // Each tab gets its own view from createTabView, because a view can have only one
                // parent.
                Action.FILTER -> {
                    // setIcon and setText are applied after setCustomView, so they act on a tab
                    // that already has its custom view; setTag stores the Action itself on the
                    // tab.
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_filter)
                            .setText(R.string.square_lib_footer_filter)
                            .setTag(tabAction), false
                    )
                }

                Action.ADJUST -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_adjust)
                            .setText(R.string.color_splash_coach_adjustment)
                            .setTag(tabAction), false
                    )
                }

                Action.SHOW_EFFECT_CONTROLLER -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.effect_baseline_style_24)
                            .setText(R.string.save_image_lib_footer_effect)
                            .setTag(tabAction), false
                    )
                }

                Action.MIRROR -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_mirror)
                            .setText(R.string.mirror_lib_footer_mirror)
                            .setTag(tabAction), false
                    )
                }

                Action.FIT -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_fit)
                            .setText(R.string.fit)
                            .setTag(tabAction), false
                    )
                }

                Action.SHOW_CROP_CONTROLLER -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_crop)
                            .setText(R.string.square_lib_footer_crop)
                            .setTag(tabAction), false
                    )
                }

                Action.STICKER -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_sticker)
                            .setText(R.string.square_lib_footer_sticker)
                            .setTag(tabAction), false
                    )
                }

                Action.DRIP -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_drip)
                            .setText(R.string.drip_lib_drip)
                            .setTag(tabAction), false
                    )
                }

                Action.TEXT -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_text)
                            .setText(R.string.square_lib_footer_text)
                            .setTag(tabAction), false
                    )
                }

                Action.PORTRAIT -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_portrait_white_24dp)
                            .setText(R.string.portrait)
                            .setTag(tabAction), false
                    )
                }

                Action.LIGHT_FX -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_light_fx)
                            .setText(R.string.light_fx_lib)
                            .setTag(tabAction), false
                    )
                }

                Action.SPIRAL -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_spiral)
                            .setText(R.string.spiral_title)
                            .setTag(tabAction), false
                    )
                }

                Action.BACKGROUND -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.ic_background_white_24dp)
                            .setText(R.string.collage_lib_footer_button_background)
                            .setTag(tabAction), false
                    )
                }

                // SKETCH is the last handled action; any other Action needs its own branch here,
                // or it gets no tab.
                Action.SKETCH -> {
                    addTab(
                        this@loadPhotoEditorTabs
                            .newTab()
                            .setCustomView(
                                createTabView(context, inflater, tabWidth, tabHeight)
                            )
                            .setIcon(R.drawable.sketch_icon)
                            .setText(R.string.sketch)
                            .setTag(tabAction), false
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * Wraps the inflated tab_item layout in a new FrameLayout of the given size. Because inflate is
 * called with attachToRoot true, it returns that FrameLayout rather than the layout's own root, so
 * the tab's custom view carries the computed width and height.
 */
fun createTabView(
    context: Context,
    inflater: LayoutInflater,
    width: Int,
    height: Int
): View {
    val frameLayout = FrameLayout(context)
    // Every caller in this file passes MATCH_PARENT as height, so only the width is a fixed pixel
    // size.
    frameLayout.layoutParams = FrameLayout.LayoutParams(width, height)

    // The size set above applies to the wrapper; tab_item's own root is sized by its XML inside
    // it.
    return inflater.inflate(R.layout.tab_item, frameLayout, true)
}
