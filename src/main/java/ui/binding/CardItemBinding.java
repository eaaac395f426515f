/*
 * Base binding for a card item: it keeps the text view handed in by the subclass and holds the
 * OnBoardingItemViewState that the subclass's setItem stores and later binds.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.billing.onboarding.OnBoardingItemViewState;

public abstract class CardItemBinding extends ViewDataBinding {
  public OnBoardingItemViewState item;

  public final AppCompatTextView textView;

  public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setItem(OnBoardingItemViewState item);
}
