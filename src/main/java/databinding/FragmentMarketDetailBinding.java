/*
 * Fills a font pack's detail page from one view state. setModel stores the state, raises bit 0x1
 * and requests a rebind. executeBindings consumes the bit and rewrites the texts, visibilities and
 * action button together. The locked check reads the rewarded status and the pro check at bind
 * time, so changes to either show only on the next rebind.
 */
package databinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.elvalia.marketlibrary.ui.RewardedStatus;
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailViewState;

import billing.NetworkUtils;
import com.elvalia.fontslib.model.AvailableType;
import resources.R;

/**
 * Binding of fragment_market_detail, a font pack's page. Dirty bit 0x1: the state changed (name,
 * fonts, progress, error, and the action: use the pack when it is here, else download it, or
 * unlock it with a rewarded ad when it is premium and the app is not pro).
 */
public class FragmentMarketDetailBinding extends ViewDataBinding {

  public final View buttonBack;
  public final TextView buttonAction;
  public final TextView textGroupName;
  public final TextView textFontNames;
  public final View progress;
  public final View textError;

  private FontMarketDetailViewState mModel;
  private long mDirtyFlags = -1L;

  public FragmentMarketDetailBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    buttonBack = root.findViewById(R.id.buttonBack);
    buttonAction = root.findViewById(R.id.buttonAction);
    textGroupName = root.findViewById(R.id.textGroupName);
    textFontNames = root.findViewById(R.id.textFontNames);
    progress = root.findViewById(R.id.progress);
    textError = root.findViewById(R.id.textError);
    setRootTag(root);
    invalidateAll();
  }

  public void setModel(FontMarketDetailViewState model) {
    mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public FontMarketDetailViewState getModel() {
    return mModel;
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
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FontMarketDetailViewState model = mModel;
    // A cleared bit or a null model leaves the views as they were. The bit is consumed either way,
    // so a later setModel raises it afresh.
    if ((dirtyFlags & 0x1L) == 0 || model == null) return;
    Context context = getRoot().getContext();
    textGroupName.setText(model.getGroupName());
    textFontNames.setText(model.getFontNames());
    progress.setVisibility(model.getProgressVisibility());
    textError.setVisibility(model.getErrorVisibility());
    // A pack counts as locked only when it is not free, no reward has been earned and the app is
    // not pro. Any one of these being false unlocks it.
    boolean locked = model.getMarketDetailModel().getAvailableType() != AvailableType.FREE
        && !RewardedStatus.Companion.getInstance().isRewarded() && !NetworkUtils.INSTANCE.isAppPro(context);
    int text;
    // The checks run in order, so an owned pack shows Use even while it is downloading or locked.
    // Example: a premium pack that is not owned, not downloading, with no reward and no pro gives
    // Unlock, while the same pack for a pro user gives Download.
    if (model.getMarketDetailModel().getHasDownloadedOrMainItems()) {
      text = R.string.market_detail_use;
    } else if (model.isDownloading()) {
      text = R.string.market_detail_downloading;
    } else if (locked) {
      text = R.string.market_detail_unlock;
    } else {
      text = R.string.market_detail_download;
    }
    buttonAction.setText(text);
    // The button is disabled only during a download.
    buttonAction.setEnabled(!model.isDownloading());
  }
}
