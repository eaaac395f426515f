/*
 * Concrete binding for the poster list layout. It finds the list's root and its RecyclerView and
 * declares no variables, so setVariable always returns false. Its dirty bit exists only so that
 * hasPendingBindings reports true until the first executeBindings, which just clears it.
 */
package ui.imageposter.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imageposterlib.R;

public class PosterListBindingImpl extends PosterListBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView's id maps it to slot 1; slot 0 is the LinearLayout root, filled by
    // mapBindings.
    sViewsWithIds.put(R.id.posterItemRecyclerView, 1);
  }
  public long mDirtyFlags = -1L;
  public final LinearLayout listRoot;

  public PosterListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public PosterListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    this.listRoot = (LinearLayout) bindings[0];
    this.listRoot.setTag(null);
    setRootTag(root);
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
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is bound to views; clearing the flag under the lock ends the pending state.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
