/*
 * Holds the views of the sticker keyboard fragment layout, each looked up by id once in the
 * constructor.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import resources.R;

/**
 * Binding of fragment_sticker_keyboard: the category tabs, their pages, close and market buttons.
 * It has no variables.
 */
public class FragmentStickerKeyboardBinding extends ViewDataBinding {

  public final View close;
  public final View market;
  public final TabLayout tabLayout;
  public final ViewPager viewPager;

  public FragmentStickerKeyboardBinding(DataBindingComponent bindingComponent, View root) {
    // Passing zero declares no observable fields, which matches onFieldChange always returning
    // false.
    super(bindingComponent, root, 0);
    close = root.findViewById(R.id.close);
    market = root.findViewById(R.id.market);
    tabLayout = root.findViewById(R.id.tabLayout);
    viewPager = root.findViewById(R.id.viewPager);
    // Tagging the root lets data binding find this binding again from its view.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable ids are accepted, so a generic setVariable call reports that it was not handled.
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
