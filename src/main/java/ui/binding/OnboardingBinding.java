/*
 * Base binding for the onboarding screen. It holds final references to the continue layout, page
 * indicator and view pager handed in by OnboardingBindingImpl, which locates all three by view id
 * and binds no variables to them.
 */
package ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class OnboardingBinding extends ViewDataBinding {
  public final RelativeLayout layoutContinue;

  public final PageIndicatorView pageIndicatorView;

  public final ViewPager viewPagerOnBoarding;

  public OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutContinue, PageIndicatorView pageIndicatorView,
      ViewPager viewPagerOnBoarding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContinue = layoutContinue;
    this.pageIndicatorView = pageIndicatorView;
    this.viewPagerOnBoarding = viewPagerOnBoarding;
  }
}
