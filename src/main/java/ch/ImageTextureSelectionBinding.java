/*
 * Binds the texture selection panel: its list, category tabs and buttons are looked up once. Its
 * one variable, the selected texture state, sets the apply button's alpha.
 */
package ch;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagefitlib.R;
import com.google.android.material.tabs.TabLayout;

import zg.TextureBackgroundState;

/**
 * Binding of layout_background_texture_selection. The apply button stays dimmed until a texture
 * is chosen.
 */
public class ImageTextureSelectionBinding extends ViewDataBinding {

  public final RecyclerView textureRecyclerView;
  public final TabLayout textureCategoriesTabLayout;
  public final View applyButton;
  public final View cancelButton;

  private TextureBackgroundState mSelectedTextureItemChangedEvent;
  /**
   * All bits start set; the constructor's invalidateAll narrows them to the single variable bit,
   * so the first bind runs.
   */
  private long mDirtyFlags = -1L;

  public ImageTextureSelectionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    textureRecyclerView = root.findViewById(R.id.textureRecyclerView);
    textureCategoriesTabLayout = root.findViewById(R.id.textureCategoriesTabLayout);
    applyButton = root.findViewById(R.id.applyButton);
    cancelButton = root.findViewById(R.id.cancelButton);
    setRootTag(root);
    invalidateAll();
  }

  public TextureBackgroundState getSelectedTextureItemChangedEvent() {
    return mSelectedTextureItemChangedEvent;
  }

  public void setSelectedTextureItemChangedEvent(TextureBackgroundState event) {
    mSelectedTextureItemChangedEvent = event;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // No immediate execute follows, so the new alpha appears only when the scheduled rebind runs.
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
      mDirtyFlags = 0x1L;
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
      // Taking and clearing the flags together under the lock keeps a setter call made during
      // binding for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // A null state means nothing is chosen and gives half alpha; any non-null state gives full
      // alpha.
      applyButton.setAlpha(mSelectedTextureItemChangedEvent == null ? 0.5f : 1f);
    }
  }
}
