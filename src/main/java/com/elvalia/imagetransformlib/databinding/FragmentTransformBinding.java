package com.elvalia.imagetransformlib.databinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagetransformlib.R;
import com.elvalia.imagetransformlib.ui.ImageTransformViewState;
import com.elvalia.imagetransformlib.ui.view.AngleTextView;
import com.elvalia.imagetransformlib.ui.view.AngleView;
import com.elvalia.imagetransformlib.ui.view.TransformView;

/**
 * Binding of fragment_transform: the view state colours the text and tints the icon of the three
 * type buttons. Dirty bit 0x1: the view state changed.
 */
public class FragmentTransformBinding extends ViewDataBinding {

  public final TransformView transformView;
  public final AngleView angleView;
  public final AngleTextView angleTextView;
  public final TextView horizontalButton;
  public final TextView rotateButton;
  public final TextView verticalButton;
  public final View saveButton;
  public final View closeButton;

  private ImageTransformViewState mViewState;
  private long mDirtyFlags = -1L;

  public FragmentTransformBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    transformView = root.findViewById(R.id.transformView);
    angleView = root.findViewById(R.id.angleView);
    angleTextView = root.findViewById(R.id.angleTextView);
    horizontalButton = root.findViewById(R.id.horizontalButton);
    rotateButton = root.findViewById(R.id.rotateButton);
    verticalButton = root.findViewById(R.id.verticalButton);
    saveButton = root.findViewById(R.id.saveButton);
    closeButton = root.findViewById(R.id.closeButton);
    invalidateAll();
  }

  public void setViewState(ImageTransformViewState viewState) {
    mViewState = viewState;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public ImageTransformViewState getViewState() {
    return mViewState;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ImageTransformViewState viewState = mViewState;
    if ((dirtyFlags & 0x1L) == 0 || viewState == null) {
      return;
    }
    Context context = getRoot().getContext();
    apply(horizontalButton, viewState.getHorizontalColor(context), viewState.getHorizontalTint(context));
    apply(rotateButton, viewState.getRotateColor(context), viewState.getRotateTint(context));
    apply(verticalButton, viewState.getVerticalColor(context), viewState.getVerticalTint(context));
  }

  private static void apply(@NonNull TextView button, int textColor, int tint) {
    button.setTextColor(textColor);
    TextViewCompat.setCompoundDrawableTintList(button, ColorStateList.valueOf(tint));
  }
}
