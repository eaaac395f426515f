/*
 * Keeps one FrameLayout, which serves as both getRoot and homePageContainer. inflate builds the
 * layout detached, and bind wraps a view that already exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.elvalia.homepagelib.R;

/**
 * View binding of fragment_home_page_container: the root is the child fragments' container.
 */
public final class FragmentHomePageContainerBinding implements ViewBinding {

  public final FrameLayout homePageContainer;

  private FragmentHomePageContainerBinding(FrameLayout root) {
    this.homePageContainer = root;
  }

  @Override
  public FrameLayout getRoot() {
    return homePageContainer;
  }

  public static FragmentHomePageContainerBinding inflate(LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the caller adds the root to its own
    // hierarchy.
    return bind(inflater.inflate(R.layout.fragment_home_page_container, null, false));
  }

  public static FragmentHomePageContainerBinding bind(View view) {
    // The view passed in must be a FrameLayout, or the cast throws ClassCastException.
    return new FragmentHomePageContainerBinding((FrameLayout) view);
  }
}
