/*
 * View binding for the top bar. inflate inflates top_bar without attaching it, adds the root to
 * the parent only on request, and wraps the result in a binding. The binding looks up its five
 * child views by id once; getRoot returns the inflated root.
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
 * View binding of top_bar (merged into TopBarView).
 */
public final class TopBarBinding implements ViewBinding {

  @NonNull private final View rootView;
  @NonNull public final View viewBackground;
  @NonNull public final TextView title;
  @NonNull public final View layoutButtonBadge;
  @NonNull public final TextView badgeText;
  @NonNull public final ImageView buttonIcon;

  /**
   * The constructor is private, so instances come only from inflate.
   */
  private TopBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
    viewBackground = rootView.findViewById(R.id.viewBackground);
    title = rootView.findViewById(R.id.title);
    layoutButtonBadge = rootView.findViewById(R.id.layoutButtonBadge);
    badgeText = rootView.findViewById(R.id.badgeText);
    buttonIcon = rootView.findViewById(R.id.buttonIcon);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the inflated view itself as
    // the root rather than the parent. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TopBarBinding(root);
  }
}
