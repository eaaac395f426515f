/*
 * Binds fragment_market through dirty bits. Each setter stores its state, sets its bit under the
 * object's lock and requests a rebind. executeBindings later takes and clears the bits and updates
 * only the views whose state changed. The constructor finds the views by id and marks everything
 * dirty, so the first pass applies whichever states are set by then.
 */
package net.elvalia.marketlibrary.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.MarketFragmentViewState;
import net.elvalia.marketlibrary.ui.ProButtonState;

/**
 * Binding of fragment_market. Dirty bits: 0x1 the view state changed (the tabs show when there
 * is more than one page), 0x2 the pro selection changed (the toolbar's PRO button shows while the
 * app is not pro).
 */
public class FragmentMarketBinding extends ViewDataBinding {

  public final View proButton;
  public final View toolbarProButton;
  public final TabLayout tabLayout;
  public final ViewPager viewPager;

  private MarketFragmentViewState mViewState;
  private ProButtonState mProButtonState;
  /**
   * Starts with every bit set; invalidateAll in the constructor narrows it to 0x3.
   */
  private long mDirtyFlags = -1L;

  public FragmentMarketBinding(DataBindingComponent bindingComponent, View root) {
    // No observable fields are registered, which is why onFieldChange has nothing to handle.
    super(bindingComponent, root, 0);
    proButton = root.findViewById(R.id.proButton);
    toolbarProButton = root.findViewById(R.id.toolbarProButton);
    tabLayout = root.findViewById(R.id.tabLayout);
    viewPager = root.findViewById(R.id.viewPager);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewState(MarketFragmentViewState viewState) {
    mViewState = viewState;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public MarketFragmentViewState getViewState() {
    return mViewState;
  }

  public void setProButtonState(ProButtonState proButtonState) {
    mProButtonState = proButtonState;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  public ProButtonState getProButtonState() {
    return mProButtonState;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // State is set only through the typed setters; setVariable accepts no variable and returns
    // false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning instead of OR-ing also clears the starting all-ones value.
      mDirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The bits are copied and cleared under the lock, so a setter called during the pass sets a
    // fresh bit and requests another rebind rather than being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A null state leaves the tabs' visibility unchanged, even though its bit has been cleared.
    if ((dirtyFlags & 0x1L) != 0 && mViewState != null) {
      tabLayout.setVisibility(mViewState.getTabsVisibility());
    }
    if ((dirtyFlags & 0x2L) != 0 && mProButtonState != null) {
      // The state needs the root view's context to work out the visibility.
      toolbarProButton.setVisibility(mProButtonState.proButtonVisibility(getRoot().getContext()));
    }
  }
}
