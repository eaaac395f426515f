/*
 * Inflates floating_action_view and keeps its root plus its container, label and icon, each found
 * once at construction. getRoot hands back the inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvalia.homepagelib.R;

/**
 * View binding of floating_action_view (inside FloatingActionView).
 */
public final class FloatingActionViewBinding implements ViewBinding {

  @NonNull private final View rootView;
  @NonNull public final View floatingActionContainer;
  @NonNull public final TextView floatingActionText;
  @NonNull public final ImageView floatingActionIcon;

  /**
   * The constructor is private, so instances come only from inflate.
   */
  private FloatingActionViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
    floatingActionContainer = rootView.findViewById(R.id.floatingActionContainer);
    floatingActionText = rootView.findViewById(R.id.floatingActionText);
    floatingActionIcon = rootView.findViewById(R.id.floatingActionIcon);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingActionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself rather than the parent, and the root
    // is then added by hand when asked. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.floating_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FloatingActionViewBinding(root);
  }
}
