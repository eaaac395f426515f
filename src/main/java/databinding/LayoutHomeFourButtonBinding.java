/*
 * Binds the four-button main layout from a FourButtonLayoutViewState using a single dirty flag.
 * ViewHomePageBinding builds it on an already inflated child view. In each of its own passes the
 * parent sets this binding's state and then flushes it with executePendingBindings. The buttons
 * are filled through the parent's static bindButton.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elvalia.homepagelib.R;

import fourbutton.FourButtonLayoutViewState;

/**
 * Data binding of a main button layout of the home page; variable viewState. Each button shows the
 * title, icon and background of its item.
 */
public class LayoutHomeFourButtonBinding extends ViewDataBinding {

  public final TextView buttonOne;
  public final TextView buttonTwo;
  public final TextView buttonThree;
  public final TextView buttonFour;
  private FourButtonLayoutViewState mViewState;
  private boolean mDirty = true;

  /**
   * No binding component is passed and invalidateAll is not called. Because mDirty starts true,
   * the binding reports pending work from construction.
   */
  public LayoutHomeFourButtonBinding(View root) {
    super((androidx.databinding.DataBindingComponent) null, root, 0);
    this.buttonOne = root.findViewById(R.id.buttonOne);
    this.buttonTwo = root.findViewById(R.id.buttonTwo);
    this.buttonThree = root.findViewById(R.id.buttonThree);
    this.buttonFour = root.findViewById(R.id.buttonFour);
    setRootTag(root);
  }

  public FourButtonLayoutViewState getViewState() {
    return mViewState;
  }

  public void setViewState(FourButtonLayoutViewState viewState) {
    mViewState = viewState;
    // Every call marks the layout dirty, even when the parent passes the same state object again.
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
    synchronized (this) {
      mDirty = false;
    }
    // A hidden layout has no state; its buttons keep what they showed.
    if (mViewState == null) {
      return;
    }
    // bindButton dereferences each item, so the state must return a non-null item for every
    // button.
    ViewHomePageBinding.bindButton(buttonOne, mViewState.getButtonOne());
    ViewHomePageBinding.bindButton(buttonTwo, mViewState.getButtonTwo());
    ViewHomePageBinding.bindButton(buttonThree, mViewState.getButtonThree());
    ViewHomePageBinding.bindButton(buttonFour, mViewState.getButtonFour());
  }
}
