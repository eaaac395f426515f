/*
 * Wraps home_page, whose root is kept as the single field and returned by getRoot. inflate builds
 * it unattached, and bind wraps a view that already exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.elvalia.homepagelib.HomePageView;
import com.elvalia.homepagelib.R;

/**
 * View binding of home_page: the root is the HomePageView.
 */
public final class HomePageBinding implements ViewBinding {

  public final HomePageView homePageView;

  private HomePageBinding(HomePageView root) {
    this.homePageView = root;
  }

  @Override
  public HomePageView getRoot() {
    return homePageView;
  }

  public static HomePageBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.home_page, null, false));
  }

  public static HomePageBinding bind(View view) {
    // The view must be a HomePageView, or the cast throws ClassCastException.
    return new HomePageBinding((HomePageView) view);
  }
}
