/*
 * Holds typed references to the share screen's views. A subclass looks them up in the inflated
 * layout and passes them in. The constructor hands the binding component, root view and
 * observed-field count to ViewDataBinding, then stores each view in a final field, so callers read
 * views straight off the binding.
 */
package com.elvalia.imagesharelib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding base for the share screen layout; it has no variables, only the views it looks up.
 */
public abstract class FragmentImageShareBinding extends ViewDataBinding {
  public final TextView backTextView;
  public final Button buttonGeneralShare;
  public final CardView cardSaved;
  public final TextView homeTextView;
  public final ShapeableImageView imageViewPreview;
  public final LinearLayout layoutSavedCard;
  public final FrameLayout nativeAdContainerFront;
  public final TextView textOpen;

  /**
   * Each view argument is stored in the field of the same name without any check, so a null passed
   * in stays null in that field.
   */
  public FragmentImageShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backTextView, Button buttonGeneralShare, CardView cardSaved, TextView homeTextView,
      ShapeableImageView imageViewPreview, LinearLayout layoutSavedCard,
      FrameLayout nativeAdContainerFront, TextView textOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backTextView = backTextView;
    this.buttonGeneralShare = buttonGeneralShare;
    this.cardSaved = cardSaved;
    this.homeTextView = homeTextView;
    this.imageViewPreview = imageViewPreview;
    this.layoutSavedCard = layoutSavedCard;
    this.nativeAdContainerFront = nativeAdContainerFront;
    this.textOpen = textOpen;
  }
}
