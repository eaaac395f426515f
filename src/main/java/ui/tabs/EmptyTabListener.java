package ui.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Listener whose three tab callbacks all do nothing. Extend it to override just the ones you need.
 */
public class EmptyTabListener implements TabLayout.d_2 {
    @Override
    public void a(TabLayout.Tab tab) {

    }

    @Override
    public void b(TabLayout.Tab tab) {

    }

    @Override
    public void c(TabLayout.Tab tab) {

    }
}
