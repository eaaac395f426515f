package listener

import com.google.android.material.tabs.TabLayout

/** A tab listener whose callbacks all do nothing unless overridden. */
open class TabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Called instead of onTabSelected when the selected tab is tapped again.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
