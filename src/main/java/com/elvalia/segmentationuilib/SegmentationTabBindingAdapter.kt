package com.elvalia.segmentationuilib

import com.google.android.material.tabs.TabLayout

/**
 * Sets up tabs with corresponded segmentation initial view state
 * Selects tab with corresponded segmentation type.
 */
fun loadSegmentationTabs(tabLayout: TabLayout, segmentationInitialViewState: SegmentationInitialViewState?) {
  // Records the tab position of each added type, because tabs that are skipped shift the indexes
  // of later ones.
  val segmentationTabIndexes = HashMap<SegmentationType, Int>()

  // Adding and selecting tabs here is marked as not coming from the user, so listeners can tell it
  // apart from a real tap.
  tabLayout.nonUserActions {
    if (segmentationInitialViewState?.hasType(SegmentationType.SPIRAL) == true) {
      // tabCount is read before addTab, so it equals the index the new tab will take.
      segmentationTabIndexes.put(SegmentationType.SPIRAL, tabLayout.tabCount)
      tabLayout.addTab(tabLayout.newTab().also {
        it.setIcon(R.drawable.ic_spiral)
        it.setText(R.string.spiral_title)
        it.setTag(SegmentationType.SPIRAL)
      }, false)
    }

    if (segmentationInitialViewState?.hasType(SegmentationType.BACKGROUND) == true) {
      segmentationTabIndexes.put(SegmentationType.BACKGROUND, tabLayout.tabCount)
      tabLayout.addTab(tabLayout.newTab().also {
        it.setIcon(R.drawable.ic_background)
        it.setText(R.string.pip_lib_background)
        it.setTag(SegmentationType.BACKGROUND)
      }, false)
    }

    if (segmentationInitialViewState?.hasType(SegmentationType.MOTION) == true) {
      segmentationTabIndexes.put(SegmentationType.MOTION, tabLayout.tabCount)
      tabLayout.addTab(tabLayout.newTab().also {
        it.setIcon(R.drawable.ic_motion)
        it.setText(R.string.segmentationlib_motion)
        it.setTag(SegmentationType.MOTION)
      }, false)
    }

    if (segmentationInitialViewState?.hasType(SegmentationType.BLUR) == true) {
      segmentationTabIndexes.put(SegmentationType.BLUR, tabLayout.tabCount)
      tabLayout.addTab(tabLayout.newTab().also {
        it.setIcon(R.drawable.ic_blur)
        it.setText(R.string.rb_blur)
        it.setTag(SegmentationType.BLUR)
      }, false)
    }

    // A selected type that has no tab, or a null state, selects nothing.
    when (segmentationInitialViewState?.selectedType()) {
      SegmentationType.SPIRAL -> {
        segmentationTabIndexes[SegmentationType.SPIRAL]?.let {
          tabLayout.getTabAt(it)?.select()
        }
      }
      SegmentationType.BACKGROUND -> {
        segmentationTabIndexes[SegmentationType.BACKGROUND]?.let {
          tabLayout.getTabAt(it)?.select()
        }
      }
      SegmentationType.MOTION -> {
        segmentationTabIndexes[SegmentationType.MOTION]?.let {
          tabLayout.getTabAt(it)?.select()
        }
      }
      SegmentationType.BLUR -> {
        segmentationTabIndexes[SegmentationType.BLUR]?.let {
          tabLayout.getTabAt(it)?.select()
        }
      }
      else -> {
      }
    }

  }
}

/**
 * Runs [func] with the "is from user" flag set to false, then sets it back to true.
 */
fun TabLayout.nonUserActions(func: () -> Unit) {
  // func() runs between the two calls; if it throws, the flag stays false.
  setIsFromUser(false)
  func()
  setIsFromUser(true)
}

/**
 * Sets the value of a flag that tells if the tab was selected by the user or the code.
 * [setIsFromUser] is mapped to id: [R.id.tag_is_from_user_lock]
 */
fun TabLayout.setIsFromUser(value: Boolean) = setTag(R.id.tag_is_from_user_lock, value)
