/*
 * Binding for the segmentation controller layout that looks up the five tab panels by id once, in
 * the constructor, and keeps them in public fields. It has no variables, observed fields or
 * pending bindings, so each binding hook is a no-op.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.segmentationuilib.R;
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView;
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView;
import com.elvalia.segmentationuilib.views.motion.ImageMotionControllerView;
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView;
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView;

/** Binding of view_segmentation_controller: the tabs' panels, nothing bound. */
public class ViewSegmentationControllerBinding extends ViewDataBinding {

  public final ImageBackgroundAdjustmentView backgroundAdjustmentView;
  public final ImageBackgroundSelectionView backgroundSelectionView;
  public final ImageMotionControllerView motionControllerView;
  public final ImageSpiralAdjustmentView spiralAdjustmentView;
  public final ImageSpiralSelectionView spiralSelectionView;

  public ViewSegmentationControllerBinding(DataBindingComponent bindingComponent, View root) {
    // Zero local fields are declared, because nothing in the layout is observed; that is why
    // onFieldChange always answers false.
    super(bindingComponent, root, 0);
    // findViewById gives null when the root has no view with that id, so a missing id leaves the
    // field null rather than throwing.
    backgroundAdjustmentView = root.findViewById(R.id.backgroundAdjustmentView);
    backgroundSelectionView = root.findViewById(R.id.backgroundSelectionView);
    motionControllerView = root.findViewById(R.id.motionControllerView);
    spiralAdjustmentView = root.findViewById(R.id.spiralAdjustmentView);
    spiralSelectionView = root.findViewById(R.id.spiralSelectionView);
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
    // Nothing is ever marked dirty, so there is never pending work for executeBindings to run.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
