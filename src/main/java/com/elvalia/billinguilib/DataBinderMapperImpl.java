/*
 * Maps this module's one data-bound layout, dialog_promote_trial, to DialogPromoteTrialBindingImpl
 * after checking the root view's tag. It also translates between that tag and the layout id, and
 * between variable id 1 and "viewState".
 */
package com.elvalia.billinguilib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.databinding.DialogPromoteTrialBindingImpl;

/**
 * Turns a layout resource id into its binding class for this module's layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_DIALOGPROMOTETRIAL = 1;

  /**
   * Sized for the single layout; keys are R.layout ids and values are the local constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_promote_trial, LAYOUT_DIALOGPROMOTETRIAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get gives 0 for an unknown key, so any other layout id goes on to return
    // null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without the layout tag cannot be bound, so this throws.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_DIALOGPROMOTETRIAL) {
        // Only the exact tag string matches; any other tag on this layout throws
        // IllegalArgumentException.
        if ("layout/dialog_promote_trial_0".equals(tag)) {
          return new DialogPromoteTrialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_promote_trial is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Only the first view of the array is bound.
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Inverse of the tag check: the matching tag gives the layout id, and any other tag gives 0.
    return "layout/dialog_promote_trial_0".equals(tag) ? R.layout.dialog_promote_trial : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR_VIEW_STATE ? "viewState" : null;
  }

  /** The id of the one bound variable, viewState. */
  public static final int BR_VIEW_STATE = 1;
}
