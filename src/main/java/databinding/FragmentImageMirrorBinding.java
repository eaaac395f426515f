/*
 * Shows either the original picture or the mirror view with its lock or save control, and colours
 * the tabs, from two states set through typed setters. Each setter stores its state, raises its
 * own dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock,
 * then updates only the views whose bit was raised. setVariable declines every id, so the states
 * arrive only through these setters.
 */
package databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvalia.imagemirrorlib.R;
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragmentViewState;
import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState;
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListView;
import com.google.android.material.tabs.TabLayout;

import mirror.MirrorView;

/**
 * Binding of fragment_image_mirror. The two mirror sheets are the pager's pages. Dirty bits: 0x1
 * the selected mirror changed (the mirror view replaces the original picture, the lock or the save
 * button shows), 0x2 the colour config changed (the tabs take the accent colour).
 */
public class FragmentImageMirrorBinding extends ViewDataBinding {

  public final View saveButton;
  public final View closeButton;
  public final View lockView;
  public final ImageView originalBitmap;
  public final MirrorView glMirror;
  public final ViewPager viewPager;
  public final TabLayout tabLayout;
  public final MirrorListView bottomSheetFirstMirror;
  public final MirrorListView bottomSheetSecondMirror;

  private ImageMirrorFragmentViewState mSelectedMirrorState;
  private MirrorConfigViewState mMirrorConfigState;
  /**
   * Starts with all bits set. The constructor's invalidateAll then leaves exactly the two bits in
   * use, 0x3.
   */
  private long mDirtyFlags = -1L;

  public FragmentImageMirrorBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    saveButton = root.findViewById(R.id.saveButton);
    closeButton = root.findViewById(R.id.closeButton);
    lockView = root.findViewById(R.id.lockView);
    originalBitmap = root.findViewById(R.id.originalBitmap);
    glMirror = root.findViewById(R.id.glMirror);
    viewPager = root.findViewById(R.id.viewPager);
    tabLayout = root.findViewById(R.id.tabLayout);
    // The two sheet fields bind to the views with ids mirrorListView2D and mirrorListView3D.
    bottomSheetFirstMirror = root.findViewById(R.id.mirrorListView2D);
    bottomSheetSecondMirror = root.findViewById(R.id.mirrorListView3D);
    setRootTag(root);
    invalidateAll();
  }

  public void setSelectedMirrorState(ImageMirrorFragmentViewState selectedMirrorState) {
    // The state is stored before its bit is raised, so a pass that sees the bit reads this value
    // or a newer one.
    mSelectedMirrorState = selectedMirrorState;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public ImageMirrorFragmentViewState getSelectedMirrorState() {
    return mSelectedMirrorState;
  }

  public MirrorConfigViewState getMirrorConfigState() {
    return mMirrorConfigState;
  }

  public void setMirrorConfigState(MirrorConfigViewState mirrorConfigState) {
    mMirrorConfigState = mirrorConfigState;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Because the bits are cleared here, a setter called during this pass raises its bit again
      // and gets its own rebind.
      mDirtyFlags = 0;
    }
    ImageMirrorFragmentViewState selected = mSelectedMirrorState;
    if ((dirtyFlags & 0x1L) != 0) {
      // With no selection, the original picture shows, the mirror and lock hide, and save shows.
      // With a selection, the state's own visibilities choose between lock and save.
      originalBitmap.setVisibility(selected == null ? View.VISIBLE : View.GONE);
      glMirror.setVisibility(selected == null ? View.GONE : View.VISIBLE);
      lockView.setVisibility(selected == null ? View.GONE : selected.getLockVisibility());
      saveButton.setVisibility(selected == null ? View.VISIBLE : selected.getUnlockVisibility());
    }
    MirrorConfigViewState config = mMirrorConfigState;
    // A null config with bit 0x2 set changes nothing, so the tabs keep their last colours.
    // Otherwise the unselected tab text gets colorGrayLight, and the selected text and the
    // indicator get the accent.
    if ((dirtyFlags & 0x2L) != 0 && config != null) {
      Context context = getRoot().getContext();
      int accent = config.getAccentColor(context);
      tabLayout.setSelectedTabIndicatorColor(accent);
      tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.colorGrayLight), accent);
    }
  }
}
