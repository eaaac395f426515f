// Stand-in for com.iammert.tabscrollattacherlib.TabScrollAttacher (a JitPack-only library, not on
// Maven Central): ties a TabLayout to a RecyclerView whose items fall into sections. Only the members
// the fit screen calls: the constructor, attach() and detach().
package com.iammert.tabscrollattacherlib;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TabScrollAttacher {

  private final TabLayout tabLayout;
  private final RecyclerView recyclerView;
  /** The adapter position where each tab's section starts, in tab order. */
  private final List<Integer> tabStartIndexOffsets;
  private boolean scrollingToTab;

  private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      scrollToSection(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
      scrollToSection(tab.getPosition());
    }
  };

  private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        scrollingToTab = false;
      }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      if (scrollingToTab || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
        return;
      }
      int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
      int section = 0;
      for (int i = 0; i < tabStartIndexOffsets.size(); i++) {
        if (tabStartIndexOffsets.get(i) <= first) {
          section = i;
        }
      }
      TabLayout.Tab tab = tabLayout.getTabAt(section);
      if (tab != null && !tab.isSelected()) {
        tabLayout.removeOnTabSelectedListener(tabListener);
        tab.select();
        tabLayout.addOnTabSelectedListener(tabListener);
      }
    }
  };

  public TabScrollAttacher(TabLayout tabLayout, RecyclerView recyclerView, List<Integer> tabStartIndexOffsets) {
    this.tabLayout = tabLayout;
    this.recyclerView = recyclerView;
    this.tabStartIndexOffsets = tabStartIndexOffsets;
  }

  public void attach() {
    tabLayout.addOnTabSelectedListener(tabListener);
    recyclerView.addOnScrollListener(scrollListener);
  }

  public void detach() {
    tabLayout.removeOnTabSelectedListener(tabListener);
    recyclerView.removeOnScrollListener(scrollListener);
  }

  private void scrollToSection(int section) {
    if (section < 0 || section >= tabStartIndexOffsets.size()) {
      return;
    }
    scrollingToTab = true;
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof LinearLayoutManager) {
      ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(tabStartIndexOffsets.get(section), 0);
    } else {
      recyclerView.scrollToPosition(tabStartIndexOffsets.get(section));
    }
  }
}
