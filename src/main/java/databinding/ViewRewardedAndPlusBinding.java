/*
 * Abstract binding for a layout whose only exposed view is a RewardedAndPlusContentView. The
 * subclass maps the views and passes that view up, and this class keeps it in a public final
 * field.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusContentView;

public abstract class ViewRewardedAndPlusBinding extends ViewDataBinding {
  public final RewardedAndPlusContentView rewardedAndPlusView;

  protected ViewRewardedAndPlusBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      RewardedAndPlusContentView rewardedAndPlusView) {
    super(bindingComponent, root, localFieldCount);
    this.rewardedAndPlusView = rewardedAndPlusView;
  }
}
