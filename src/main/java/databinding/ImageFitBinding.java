/*
 * Binds fragment_image_fit's views to two variables, the selected type action and the selected
 * background, through a two-bit dirty mask. Each setter stores its value, sets its bit under the
 * instance lock and requests a rebind. executeBindings later reads and clears the mask in one
 * locked step, then updates only the views whose bit was set. The constructor calls invalidateAll,
 * which sets both bits (0x3), so the first pass runs both branches.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.R;
import com.elvalia.imagefitlib.SelectTypeAction;
import com.elvalia.imagefitlib.SelectedBackground;
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView;
import com.elvalia.imagefitlib.view.ImageBackgroundView;

/**
 * Binding of fragment_image_fit. Dirty bits: 0x1 the selected type changed (the controller shows
 * its panel), 0x2 the background changed (a locked pro texture swaps the done button for the pro
 * choice).
 */
public class ImageFitBinding extends ViewDataBinding {

  public final ImageFitCompoundView imageFitCompoundView;
  public final ImageBackgroundView backgroundView;
  public final View doneButton;
  public final View premiumButton;
  public final View accessProItemButton;
  public final View actionsLayout;

  private SelectTypeAction mSelectTypeAction;
  private SelectedBackground mSelectedBackground;
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x3 before any
   * pass runs.
   */
  private long mDirtyFlags = -1L;

  public ImageFitBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    imageFitCompoundView = root.findViewById(R.id.imageFitCompoundView);
    backgroundView = root.findViewById(R.id.backgroundView);
    doneButton = root.findViewById(R.id.doneButton);
    premiumButton = root.findViewById(R.id.premiumButton);
    accessProItemButton = root.findViewById(R.id.accessProItemButton);
    actionsLayout = root.findViewById(R.id.actionsLayout);
    setRootTag(root);
    invalidateAll();
  }

  public SelectTypeAction getSelectTypeAction() {
    return mSelectTypeAction;
  }

  public void setSelectTypeAction(SelectTypeAction selectTypeAction) {
    // The field is written before the lock is taken; only the flag update is synchronized.
    mSelectTypeAction = selectTypeAction;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public SelectedBackground getSelectedBackground() {
    return mSelectedBackground;
  }

  public void setSelectedBackground(SelectedBackground selectedBackground) {
    mSelectedBackground = selectedBackground;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so a generic setVariable call binds nothing; the variables are
    // reached only through the typed setters.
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
      // Reading and clearing the flags together under the lock means a setter that runs during the
      // pass sets its bit again and requests another rebind, so its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The type is pushed only when bit 0x1 is set and an action exists; a null action leaves the
    // compound view's current type untouched.
    if ((dirtyFlags & 0x1L) != 0 && mSelectTypeAction != null) {
      imageFitCompoundView.setSelectedType(mSelectTypeAction.getSelectedType());
    }
    if ((dirtyFlags & 0x2L) != 0) {
      SelectedBackground background = mSelectedBackground;
      // With no background the done button is shown and the pro button hidden, so a null
      // background clears any earlier locked-texture state: null gives done VISIBLE and
      // accessProItem GONE.
      doneButton.setVisibility(background == null ? View.VISIBLE : background.doneVisibility());
      accessProItemButton.setVisibility(background == null ? View.GONE : background.accessProItemVisibility());
    }
  }
}
