/*
 * Maps the onboarding layout's views into slots and clears the root's tag. No variables are bound,
 * so j only clears the flags that D set, and B stays true from construction until the first j
 * call.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import billing.ui.R;

public class OnboardingBindingImpl extends OnboardingBinding {
  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots 1 to 3 are located by view id; slot 0 is the root layout.
   */
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    VIEWS_WITH_IDS.put(R.id.viewPagerOnBoarding, 1);
    VIEWS_WITH_IDS.put(R.id.pageIndicatorView, 2);
    VIEWS_WITH_IDS.put(R.id.layoutContinue, 3);
  }


  public OnboardingBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, G(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  public OnboardingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The super arguments run from slot 3 down to 1 to match the parameter order: continue layout,
    // indicator, pager.
    super(bindingComponent, root, 0, (RelativeLayout) bindings[3]
        , (PageIndicatorView) bindings[2]
        , (ViewPager) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    M(root);
    D();
  }

  public final RelativeLayout rootLayout;
  public long dirtyFlags = -1;

  public boolean B() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void D() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    J();
  }


  public void j() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

}
