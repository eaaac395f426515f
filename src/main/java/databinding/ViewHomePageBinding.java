/*
 * Binds the home page from a HomePageViewState and drives three nested button-layout bindings
 * built on child views found by id. setViewState marks the page dirty and requests a rebind.
 * executeBindings sets each nested layout's root visibility and state, fills the five bottom
 * buttons through bindBottomButton with one shared text color, and then flushes each nested
 * binding itself. The nested layouts are therefore updated in the same pass as the page.
 * hasPendingBindings also counts the nested bindings, and bindButton is the shared helper those
 * bindings use for their buttons.
 */
package databinding;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.homepagelib.HomePageViewState;
import com.elvalia.homepagelib.R;
import com.elvalia.homepagelib.utils.AutoFocusedTextView;

import homepageconfig.HomePageButtonItem;
import pager.HomePageViewPager;

/**
 * Data binding of view_home_page; variable viewState. It shows one of the three main button
 * layouts, and the icon, label and visibility of each bottom button.
 */
public class ViewHomePageBinding extends ViewDataBinding {

  public final HomePageViewPager viewPager;
  public final FrameLayout layoutCover;
  public final FrameLayout layoutNativeAd;
  public final LayoutHomeFiveButtonBinding layoutFiveButton;
  public final LayoutHomeFourButtonBinding layoutFourButton;
  public final LayoutHomeTwoButtonBinding layoutTwoButton;
  public final LinearLayout layoutStories;
  public final RecyclerView recyclerViewStories;
  public final FrameLayout storyContainer;
  public final LinearLayout layoutButtonOne;
  public final LinearLayout layoutButtonTwo;
  public final LinearLayout layoutButtonThree;
  public final LinearLayout layoutButtonFour;
  public final LinearLayout layoutButtonFive;
  public final ImageView imageViewButtonOne;
  public final ImageView imageViewButtonTwo;
  public final ImageView imageViewButtonThree;
  public final ImageView imageViewButtonFour;
  public final ImageView imageViewButtonFive;
  public final AutoFocusedTextView textViewButtonOne;
  public final AutoFocusedTextView textViewButtonTwo;
  public final AutoFocusedTextView textViewButtonThree;
  public final AutoFocusedTextView textViewButtonFour;
  public final AutoFocusedTextView textViewButtonFive;
  private HomePageViewState mViewState;
  private boolean mDirty = true;

  public ViewHomePageBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    viewPager = root.findViewById(R.id.viewPager);
    layoutCover = root.findViewById(R.id.layoutCover);
    layoutNativeAd = root.findViewById(R.id.layoutNativeAd);
    // The nested bindings are created here directly on their child views, so this class forwards
    // hasPendingBindings and executePendingBindings to them itself.
    layoutFiveButton = new LayoutHomeFiveButtonBinding(root.findViewById(R.id.layoutFiveButton));
    layoutFourButton = new LayoutHomeFourButtonBinding(root.findViewById(R.id.layoutFourButton));
    layoutTwoButton = new LayoutHomeTwoButtonBinding(root.findViewById(R.id.layoutTwoButton));
    layoutStories = root.findViewById(R.id.layoutStories);
    recyclerViewStories = root.findViewById(R.id.recyclerViewStories);
    storyContainer = root.findViewById(R.id.storyContainer);
    layoutButtonOne = root.findViewById(R.id.layoutButtonOne);
    layoutButtonTwo = root.findViewById(R.id.layoutButtonTwo);
    layoutButtonThree = root.findViewById(R.id.layoutButtonThree);
    layoutButtonFour = root.findViewById(R.id.layoutButtonFour);
    layoutButtonFive = root.findViewById(R.id.layoutButtonFive);
    imageViewButtonOne = root.findViewById(R.id.imageViewButtonOne);
    imageViewButtonTwo = root.findViewById(R.id.imageViewButtonTwo);
    imageViewButtonThree = root.findViewById(R.id.imageViewButtonThree);
    imageViewButtonFour = root.findViewById(R.id.imageViewButtonFour);
    imageViewButtonFive = root.findViewById(R.id.imageViewButtonFive);
    textViewButtonOne = root.findViewById(R.id.textViewButtonOne);
    textViewButtonTwo = root.findViewById(R.id.textViewButtonTwo);
    textViewButtonThree = root.findViewById(R.id.textViewButtonThree);
    textViewButtonFour = root.findViewById(R.id.textViewButtonFour);
    textViewButtonFive = root.findViewById(R.id.textViewButtonFive);
    // invalidateAll is not called here, so nothing is requested until setViewState; mDirty starts
    // true, so work is already reported.
    setRootTag(root);
  }

  public HomePageViewState getViewState() {
    return mViewState;
  }

  public void setViewState(HomePageViewState viewState) {
    mViewState = viewState;
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while the page or any nested layout has work. A nested layout reports work from
      // construction, since its flag starts true.
      return mDirty || layoutFiveButton.hasPendingBindings() || layoutFourButton.hasPendingBindings()
          || layoutTwoButton.hasPendingBindings();
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirty = false;
    }
    HomePageViewState state = mViewState;
    if (state != null) {
      Context context = getRoot().getContext();
      // Visibility is set on the nested roots before their states. A layout can therefore be
      // hidden even when its own state is null, and its buttons stay unchanged.
      layoutFiveButton.getRoot().setVisibility(state.getFiveButtonLayoutVisibility());
      layoutFourButton.getRoot().setVisibility(state.getFourButtonLayoutVisibility());
      layoutTwoButton.getRoot().setVisibility(state.getTwoButtonLayoutVisibility());
      // Each setViewState only marks its nested binding dirty and requests a rebind; the
      // executePendingBindings calls at the end apply the change in this same pass.
      layoutFiveButton.setViewState(state.getFiveButtonLayoutViewState());
      layoutFourButton.setViewState(state.getFourButtonLayoutViewState());
      layoutTwoButton.setViewState(state.getTwoButtonLayoutViewState());
      // One color, the primary one, is used for all five bottom labels. The per-button getters
      // supply only visibility, icon and text.
      int textColor = state.getPrimaryColor(context);
      bindBottomButton(layoutButtonOne, imageViewButtonOne, textViewButtonOne, state.getPrimaryVisibility(),
          state.getPrimaryIcon(context), state.getPrimaryText(context), textColor);
      bindBottomButton(layoutButtonTwo, imageViewButtonTwo, textViewButtonTwo, state.getSecondaryVisibility(),
          state.getSecondaryIcon(context), state.getSecondaryText(context), textColor);
      bindBottomButton(layoutButtonThree, imageViewButtonThree, textViewButtonThree, state.getTertiaryVisibility(),
          state.getTertiaryIcon(context), state.getTertiaryText(context), textColor);
      bindBottomButton(layoutButtonFour, imageViewButtonFour, textViewButtonFour, state.getQuaternaryVisibility(),
          state.getQuaternaryIcon(context), state.getQuaternaryText(context), textColor);
      bindBottomButton(layoutButtonFive, imageViewButtonFive, textViewButtonFive, state.getQuinaryVisibility(),
          state.getQuinaryIcon(context), state.getQuinaryText(context), textColor);
    }
    // Runs even when the page state is null. Nested bindings still dirty from construction are
    // then flushed with a null state and return without changing their buttons.
    layoutFiveButton.executePendingBindings();
    layoutFourButton.executePendingBindings();
    layoutTwoButton.executePendingBindings();
  }

  /**
   * Hidden buttons still get their icon and label, so a button that is shown later already carries
   * its content.
   */
  private static void bindBottomButton(View layout, ImageView icon, TextView text, int visibility,
      android.graphics.drawable.Drawable drawable, String label, int textColor) {
    layout.setVisibility(visibility);
    icon.setImageDrawable(drawable);
    text.setText(label);
    text.setTextColor(textColor);
  }

  /**
   * Package-private and static so the nested layout bindings in this package can share it. The
   * icon is set as the top compound drawable, and the zero resource ids leave the other three
   * sides empty.
   */
  static void bindButton(TextView button, HomePageButtonItem item) {
    button.setText(item.getTitle());
    button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconResource(), 0, 0);
    // The background resource comes from the item's color object through getBackgroundRes.
    button.setBackgroundResource(item.getBackgroundColor().getBackgroundRes());
  }
}
