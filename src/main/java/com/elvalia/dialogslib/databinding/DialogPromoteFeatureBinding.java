/*
 * setViewState stores the state and schedules a rebind. executeBindings then copies five resource
 * ids into the image, the two texts and the button: its label and its background tint. Unlike the
 * pro binding, every value is applied on each pass, so each id must name an existing resource of
 * the right kind. setVariable accepts no id, so setViewState is the only entry point.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.promotefeature.PromoteFeatureViewState;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Data binding of the promote-feature sheet; variable viewState: the image, title, description,
 * button text and button colour.
 */
public class DialogPromoteFeatureBinding extends ViewDataBinding {

  public final ShapeableImageView imageViewPromote;
  public final TextView textViewTitle;
  public final TextView textViewDescription;
  public final Button buttonContinue;
  /**
   * This field is read only in executeBindings, after the dirty flag has been cleared.
   */
  private PromoteFeatureViewState mViewState;
  private boolean mDirty = true;

  public DialogPromoteFeatureBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    imageViewPromote = root.findViewById(R.id.imageViewPromote);
    textViewTitle = root.findViewById(R.id.textViewTitle);
    textViewDescription = root.findViewById(R.id.textViewDescription);
    buttonContinue = root.findViewById(R.id.buttonContinue);
    root.setTag(null);
    setRootTag(root);
  }

  public PromoteFeatureViewState getViewState() {
    return mViewState;
  }

  /**
   * Takes effect on the next rebind pass, not immediately.
   */
  public void setViewState(PromoteFeatureViewState viewState) {
    mViewState = viewState;
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirty;
    }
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
  protected void executeBindings() {
    // The flag is cleared before the state is read, so a setViewState call made during the pass
    // schedules one more pass.
    synchronized (this) {
      mDirty = false;
    }
    // With no state the flag is still cleared, and the views keep what they show.
    if (mViewState == null) {
      return;
    }
    // All four ids are applied without a check for 0.
    imageViewPromote.setImageResource(mViewState.getImageRes());
    textViewTitle.setText(mViewState.getTitleRes());
    textViewDescription.setText(mViewState.getDescriptionRes());
    buttonContinue.setText(mViewState.getButtonTextRes());
    // The colour resource becomes a ColorStateList and is used as a tint over the button's
    // background, so the background's shape stays.
    ViewCompat.setBackgroundTintList(buttonContinue,
        ContextCompat.getColorStateList(buttonContinue.getContext(), mViewState.getButtonColorRes()));
  }
}
