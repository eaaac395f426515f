/*
 * Builds the share screen binding from a layout root. mapBindings fills an array with the root and
 * the views found by id, and the second constructor casts each slot to its field's type. With no
 * variables, the dirty flag only records whether a rebind is pending, and executeBindings clears
 * it without touching any view.
 */
package com.elvalia.imagesharelib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesharelib.R;
import com.google.android.material.imageview.ShapeableImageView;

public class FragmentImageShareBindingImpl extends FragmentImageShareBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the layout root; each looked-up view takes the next slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backTextView, 1);
    sViewsWithIds.put(R.id.buttonGeneralShare, 2);
    sViewsWithIds.put(R.id.cardSaved, 3);
    sViewsWithIds.put(R.id.homeTextView, 4);
    sViewsWithIds.put(R.id.imageViewPreview, 5);
    sViewsWithIds.put(R.id.layoutSavedCard, 6);
    sViewsWithIds.put(R.id.nativeAdContainerFront, 7);
    sViewsWithIds.put(R.id.textOpen, 8);
  }
  /**
   * All bits are set at first, so a rebind counts as pending until the constructor's invalidateAll
   * narrows the value to 0x1.
   */
  public long mDirtyFlags = -1L;

  public FragmentImageShareBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 9 sizes the array for the root plus the eight id-mapped views, matching the indexes the
    // other constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public FragmentImageShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observed fields. Each cast reads the slot its id was given, so changing one
    // side without the other would cast a view to the wrong type and throw.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (Button) bindings[2]
        , (CardView) bindings[3]
        , (TextView) bindings[4]
        , (ShapeableImageView) bindings[5]
        , (LinearLayout) bindings[6]
        , (FrameLayout) bindings[7]
        , (TextView) bindings[8]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Leaves one dirty bit and requests a rebind, which here only resets the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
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
    // There is nothing to bind; this only clears the flags.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
