/*
 * Implements every TabLayout tab-selection callback as a no-op, so it can be registered without
 * reacting to tabs.
 */
package ui.tabs;

import com.google.android.material.tabs.TabLayout;

public class EmptyTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
