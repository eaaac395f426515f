package com.elvalia.imagestickerlib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagestickerlib.ImageDisplayView;
import com.elvalia.imagestickerlib.R;
import com.elvalia.sticker.StickerFrameLayout;

/**
 * Binding of fragment_image_sticker: the picture, the sticker layer over it and the buttons. It
 * has no variables.
 */
public class FragmentImageStickerBinding extends ViewDataBinding {

  public final View buttonBack;
  public final View buttonApply;
  public final View buttonSticker;
  public final ImageDisplayView imageDisplayView;
  public final StickerFrameLayout stickerViewContainer;

  public FragmentImageStickerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    buttonBack = root.findViewById(R.id.buttonBack);
    buttonApply = root.findViewById(R.id.buttonApply);
    buttonSticker = root.findViewById(R.id.buttonSticker);
    imageDisplayView = root.findViewById(R.id.imageDisplayView);
    stickerViewContainer = root.findViewById(R.id.sticker_view_container);
    setRootTag(root);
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
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
