/*
 * Hosts a double-exposure editor. initViews decodes the image named in the intent, wraps it in an
 * ExposureView and starts a background SegmentationTask whose result becomes the view's source
 * pair. onCreate then builds a file downloader and loads the mask catalogue, from MaskJsonLoader
 * or else the bundled masks.json, into category and mask lists. Picking a mask downloads its file
 * and installs it as the view's mask bitmap. Buttons switch two bottom panels, four blend modes,
 * colours and a threshold slider, and the selection indices survive recreation through the
 * instance-state bundle. Saving writes a JPEG on a background task, registers it with the media
 * scanner and opens the share screen for a result.
 */
package com.elvalia.double_exposure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.adlib.AdInterstitial;
import com.elvalia.ads.NativeExitMainHelper;
import com.elvalia.filebox.core.DirectoryType;
import com.elvalia.imagesharelib.ImageShareActivity;
import com.elvalia.imagesharelib.ShareFragmentConfig;
import com.elvalia.segmentation.SegmentationProcessor;

import com.photoeditor.billing.SubscriptionPreferences;
import com.photoeditor.bitmap.BitmapDecoder;
import com.photoeditor.download.core.DownloadRequest;
import com.photoeditor.download.core.DownloadStatus;
import com.photoeditor.download.core.DownloaderConfig;
import com.photoeditor.download.core.FileDownloader;
import com.photoeditor.download.core.FileDownloaderFactory;
import com.photoeditor.exposure.Anims;
import com.photoeditor.exposure.CategoryAdapter;
import com.photoeditor.exposure.ColorAdapter;
import com.photoeditor.exposure.Colors;
import com.photoeditor.exposure.Drawables;
import com.photoeditor.exposure.Ids;
import com.photoeditor.exposure.Layouts;
import com.photoeditor.exposure.MaskAdapter;
import com.photoeditor.exposure.MaskJsonLoader;
import com.photoeditor.exposure.Strings;
import com.photoeditor.exposure.UriBitmapLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExposureActivity
        extends AppCompatActivity
        implements ExposureEraseFragment.SaveCallback,
        ExposureEraseFragment.DestroyListener {
    /**
     * Request code for the share screen; SaveBitmapTask starts it with this value and
     * onActivityResult compares against it.
     */
    public static int requestCode = 44;

    /**
     * Set to this in onCreate before initViews runs, which reads it for every dialog, adapter and
     * layout manager it builds.
     */
    public Context activityContext;

    /**
     * Filled by initViews with the btn_bg and btn_fg labels, so index 0 and 1 match the tab
     * numbers used by setBottomTab and selectedBottomTab.
     */
    public ArrayList<TextView> blendTextViews = new ArrayList<>();
    /**
     * Filled with the four mode labels in order, so index 0 to 3 matches the value passed to
     * setBlendModeSelection.
     */
    public ArrayList<TextView> bottomTextViews = new ArrayList<>();
    public ProgressDialog progressDialog;
    public RecyclerView categoryRecycler;
    public RecyclerView maskRecycler;


    /**
     * Built only in the premium branch of showExitDialog; non-premium users get exitHelper
     * instead.
     */
    public AlertDialog exitDialog;

    public MaskAdapter maskAdapter;
    public CategoryAdapter categoryAdapter;
    public ColorAdapter colorAdapter;

    /**
     * Starts empty and is replaced by each parsed catalogue in applyMasks; category clicks read
     * their masks from it.
     */
    public MaskResponse maskResponse = new MaskResponse();
    public ViewFlipper viewFlipper;
    /**
     * Last bitmap delivered by the erase fragment's onImageSaved, kept so updateDstBitmap can
     * reapply it when that fragment is destroyed.
     */
    public Bitmap pendingBitmap;

    /**
     * Indices written to the instance-state bundle by onSaveInstanceState and read back by
     * restoreState; selectedPosition and selectedTab are used only as starting values when
     * applyMasks builds the adapters.
     */
    public int selectedBottomTab = 0;
    public int selectedPosition = 0;
    public int selectedTab = 0;
    public int selectedBlendMode = 0;
    public int selectedColorPosition = 0;

    /**
     * Assigned in onCreate before the catalogue loads, because applyMasks and onCategorySelected
     * hand it to each new MaskAdapter.
     */
    public MaskAdapter.OnMaskSelectListener maskSelectListener;

    public NativeExitMainHelper exitHelper;
    /**
     * Shared downloader given to every MaskAdapter and used by observeProgress; destroyed in
     * onDestroy.
     */
    public FileDownloader maskProcessor;
    public CompositeDisposable disposables;
    public ExposureView exposureView;

    /**
     * Neutral button of the premium exit dialog: finishes without saving.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int i2) {
        finish();
    }

    /**
     * Exit-helper action from showExitDialog: starts a save of the current composite when a view
     * exists, then dismisses the helper either way; the activity is not finished here.
     */
    private void saveImageAndExit() {
        if (exposureView != null) {
            new SaveBitmapTask(this, exposureView.getSaveBitmap()).execute(new Object[0]);
        }
        exitHelper.dismiss();
    }

    /**
     * Positive button of the premium exit dialog; the save result later opens the share screen.
     */
    private void onSaveConfirmed(DialogInterface dialogInterface, int i2) {
        if (exposureView != null) {
            new SaveBitmapTask(this, exposureView.getSaveBitmap()).execute(new Object[0]);
        }
    }

    /**
     * Colour-list callback: applies the picked colour to the foreground and moves the adapter
     * highlight to index i2, which onSaveInstanceState keeps as selectedColorPosition.
     */
    private void onColorSelected(int color, int i2) {
        if (exposureView != null) {
            exposureView.setForegroundColor(color);
        }
        selectedColorPosition = i2;
        colorAdapter.setSelectedPosition(selectedColorPosition);
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the mask adapter for the clicked category rather than swapping its data. The old
     * adapter's index is read first and set on the new one after it is attached, so index 3 in the
     * previous list also marks index 3 in the new list; the -1 passed to the constructor is
     * overridden by that call.
     */
    private void onCategorySelected(Context context, String categoryId) {
        int i2 = maskAdapter.getSelectedPosition();
        List<Mask> masks = maskResponse.getMasksByCategoryId(categoryId);
        maskAdapter = new MaskAdapter(context, masks, maskSelectListener, getResources().getDrawable(Drawables.iv_selected), -1);
        maskAdapter.setFileDownloader(maskProcessor);
        maskRecycler.setAdapter(maskAdapter);
        maskAdapter.setSelectedPosition(i2);
    }

    private void onResetConfirmed(DialogInterface dialogInterface, int n) {
        if (exposureView != null) {
            exposureView.updateMaskMatrix(true);
        }
    }

    /**
     * Handles each DownloadStatus of a mask download started by observeProgress. Started shows the
     * shared progress dialog, Completed decodes the file to at most 1200 and sets it as the mask,
     * Failed prints the error; both end states dismiss the dialog.
     */
    private void onSegmentationProgress(DownloadStatus progress) {
        if (disposables != null && disposables.f()) {
            return;
        }
        if (progress instanceof DownloadStatus.Started) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else if (progress instanceof DownloadStatus.Completed) {
            Bitmap bitmap = null;
            StringBuilder builder = new StringBuilder();
            builder.append("progress completed ").append(progress.getRecord().getFilePath());
            // A Completed record without a file path leaves bitmap null, so only the dialog is
            // dismissed.
            if (progress.getRecord().getFilePath() != null) {
                bitmap = UriBitmapLoader.load(activityContext, Uri.fromFile(new File(progress.getRecord().getFilePath())), 1200);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (bitmap != null && exposureView != null) {
                exposureView.setMaskBitmap(bitmap);
            }
        } else if (progress instanceof DownloadStatus.Progress) {
            StringBuilder builder = new StringBuilder();
            builder.append("progress ").append(((DownloadStatus.Progress)progress).getProgress());
        } else if (progress instanceof DownloadStatus.Failed) {
            DownloadStatus.Failed errorProgress = (DownloadStatus.Failed) progress;
            StringBuilder builder = new StringBuilder();
            builder.append("Progress eRrror").append(errorProgress.getError());
            errorProgress.getError().printStackTrace();

            // On failure the current mask stays as it was; dismissing the dialog is the only
            // visible effect.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Starts a download for the path the mask listener reports; every status the chain emits goes
     * to onSegmentationProgress, and the chain is handed to disposables, which onDestroy later
     * works on.
     */
    private void observeProgress(String str) {
        DownloadRequest request = new DownloadRequest(str);

        disposables.b(maskProcessor.download(request).A(Schedulers.c()).p(AndroidSchedulers.mainThread()).v(progress -> onSegmentationProgress(progress)));
    }

    /**
     * Exit-helper action set in onCreate: same save-then-dismiss steps as saveImageAndExit.
     */
    private void saveImageOnBack() {
        if (exposureView != null) {
            new SaveBitmapTask(this, exposureView.getSaveBitmap()).execute();
        }
        exitHelper.dismiss();
    }

    /**
     * Static bridges that let the anonymous MaskJsonLoader callback in onCreate reach this
     * instance.
     */
    public static Context getActivityContext(ExposureActivity activity) {
        return activity.activityContext;
    }

    public static void applyMasksFromJson(ExposureActivity activity, Context context, String json) {
        activity.applyMasks(context, json);
    }

    public static void loadMasksFromAssets(ExposureActivity activity) {
        activity.loadDefaultMasks();
    }

    public static int getRequestCode() {
        return requestCode;
    }

    /**
     * Parses a catalogue JSON and rebuilds both lists. The mask list is filled from category id
     * "9"; the highlighted mask and category start at selectedPosition and selectedTab, which are
     * 0 unless restoreState has run. maskSelectListener and maskProcessor must already be set,
     * since each mask adapter receives them.
     */
    public final void applyMasks(Context context, String str) {
        maskResponse = MaskResponse.parseJSON(str);
        List<Mask> masks = maskResponse.getMasksByCategoryId("9");
        maskAdapter = new MaskAdapter(context, masks, maskSelectListener, getResources().getDrawable(Drawables.iv_selected), selectedPosition);
        maskAdapter.setFileDownloader(maskProcessor);
        maskRecycler.setAdapter(maskAdapter);

        maskAdapter.setSelectedPosition(selectedPosition);

        List categories = maskResponse.getCategories();

        // Category clicks call onCategorySelected with the context captured here.
        categoryAdapter = new CategoryAdapter(categories, s -> onCategorySelected(context, s), getResources().getColor(Colors.colorAccent));
        categoryAdapter.setSelectedPosition(selectedTab);
        categoryRecycler.setAdapter(categoryAdapter);

        // Asks the lists' container to lay out again after both adapters were replaced.
        maskRecycler.getParent().requestLayout();
    }

    /**
     * Fallback catalogue from the bundled masks.json asset. The stream is read in one call into a
     * buffer sized by available(); on IOException the trace is printed and the lists keep their
     * previous state.
     */
    public final void loadDefaultMasks() {
        try {
            InputStream stream = getAssets().open("masks.json");
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            String json;
            // UTF-8 decoding on API 19 and above, the platform default charset below.
            if (Build.VERSION.SDK_INT >= 19) {
                json = new String(bytes, StandardCharsets.UTF_8);
            } else {
                json = new String(bytes);
            }

            this.applyMasks(this.activityContext, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int i2, int j2, Intent intent) {
        super.onActivityResult(i2, j2, intent);
        // Returning from the share screen shows an interstitial to non-premium users
        if (i2 == requestCode && !SubscriptionPreferences.isPremium(activityContext)) {
            AdInterstitial.showIfIntervalElapsed(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it always goes to the native exit helper or the premium
        // dialog.
        showExitDialog();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Layouts.activity_exposure);
        activityContext = this;

        // Must precede restoreState and setBlendModeSelection, which index the label lists and
        // flipper it fills. It also decodes the image and may already call onBackPressed if that
        // fails.
        initViews();

        // A non-null bundle means recreation; otherwise the first mode label is highlighted.
        if (b != null) {
            restoreState(b);
        } else {
            setBlendModeSelection(0);
        }
        disposables = new CompositeDisposable();
        DownloaderConfig.Builder builder = new DownloaderConfig.Builder();
        builder.setDirectoryType(DirectoryType.EXTERNAL);
        // Downloaded masks are cached for TimeUnit.DAYS.toMillis(30) = 2,592,000,000 ms.
        builder.setCacheDuration(TimeUnit.DAYS.toMillis(30));
        DownloaderConfig models = builder.build();
        maskProcessor = FileDownloaderFactory.create(getApplicationContext(), models);
        // Listener and downloader are set before the loader below because applyMasks builds the
        // mask adapter from them.
        maskSelectListener = path -> observeProgress(path);
        try {
            MaskJsonLoader loader = new MaskJsonLoader(activityContext);
            // Remote catalogue first; onFailed, a null or empty string, or an exception while
            // starting the load all fall back to masks.json.
            loader.load(activityContext, new MaskJsonLoader.Callback() {
                @Override
                public void onFailed() {
                    ExposureActivity.loadMasksFromAssets(ExposureActivity.this);
                }

                @Override
                public void onLoaded(String s) {
                    if (s != null && !s.isEmpty()) {
                        ExposureActivity.applyMasksFromJson(ExposureActivity.this, ExposureActivity.getActivityContext(ExposureActivity.this), s);
                    } else {
                        ExposureActivity.loadMasksFromAssets(ExposureActivity.this);
                    }

                }
            });
        } catch (Exception e) {
            this.loadDefaultMasks();
        }

        // Replaces any exitHelper that showExitDialog created during initViews' failure path, so
        // later back presses use saveImageOnBack.
        this.exitHelper = new NativeExitMainHelper(this, () -> ExposureActivity.this.saveImageOnBack());
    }

    @Override
    public void onDestroy() {
        // Ends the download work from observeProgress before the activity goes: the container gets
        // j() when its f() check is false, then the downloader is destroyed, both ahead of
        // super.onDestroy.
        if (disposables != null && !disposables.f()) {
            disposables.j();
        }

        if (maskProcessor != null) {
            maskProcessor.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        // The shared progress dialog is dismissed here so it is not left showing once the window
        // detaches.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Bundle b) {
        super.onRestoreInstanceState(b);
        restoreState(b);
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        // Adapters are null until a catalogue is applied; their keys are then absent and
        // restoreState's getInt reads 0.
        if (maskAdapter != null) {
            b.putInt("selectedPosition", maskAdapter.getSelectedPosition());
        }

        if (categoryAdapter != null) {
            b.putInt("selectedTab", categoryAdapter.getSelectedPosition());
        }

        b.putInt("selectedBlendMode", selectedBlendMode);
        b.putInt("selectedBottomTab", selectedBottomTab);
        b.putInt("selectedColorPosition", selectedColorPosition);

        super.onSaveInstanceState(b);
    }

    /**
     * Reads the five indices back, getInt giving 0 for any missing key, and redraws the
     * highlights. Called from onCreate and again from onRestoreInstanceState with the same bundle;
     * the second call repeats the first with equal values.
     */
    public final void restoreState(Bundle b) {
        selectedPosition = b.getInt("selectedPosition");
        selectedTab = b.getInt("selectedTab");
        setBlendModeSelection(b.getInt("selectedBlendMode"));
        selectedBottomTab = b.getInt("selectedBottomTab");
        selectedColorPosition = b.getInt("selectedColorPosition");

        if (colorAdapter != null) {
            colorAdapter.setSelectedPosition(selectedColorPosition);
            colorAdapter.notifyDataSetChanged();
        }

        // Tab 0 also brings the flipper to the front, as every switch to tab 0 in myClickHandler
        // does; values other than 0 or 1 leave the panels untouched.
        if (selectedBottomTab == 0) {
            setBottomTab(0);
            viewFlipper.setDisplayedChild(0);
            viewFlipper.bringToFront();
        } else if (selectedBottomTab == 1) {
            setBottomTab(1);
            viewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * Greys all mode labels, then colours the label at index mode with the accent colour; a
     * negative mode leaves all grey. mode must be below the list size, 4 after initViews;
     * btn_mode3 passes 2 and lights the third label.
     */
    public final void setBlendModeSelection(int mode) {
        selectedBlendMode = mode;

        for (int i = 0; i < bottomTextViews.size(); i++) {
            bottomTextViews.get(i).setTextColor(Color.GRAY);
        }

        if (mode >= 0) {
            bottomTextViews.get(mode).setTextColor(getResources().getColor(Colors.colorAccent));
        }

    }

    /**
     * Clears the tint of each tab's top compound drawable (index 1 of getCompoundDrawables) and
     * greys its text, then tints tab i with the accent colour. A value of 2 returns at once with
     * highlights unchanged; other values must be below the two entries of blendTextViews, each of
     * which needs a top drawable.
     */
    public final void setBottomTab(int i) {
        if (i == 2) return;

        int counter;
        for (counter = 0; counter < blendTextViews.size(); ++counter) {
            blendTextViews.get(counter).getCompoundDrawables()[1].setColorFilter(null);
            blendTextViews.get(counter).setTextColor(Color.GRAY);
        }

        if (i >= 0) {
            blendTextViews.get(i).getCompoundDrawables()[1].setColorFilter(getResources().getColor(Colors.colorAccent), PorterDuff.Mode.SRC_ATOP);
            blendTextViews.get(i).setTextColor(getResources().getColor(Colors.colorAccent));
        }

    }

    /**
     * Pushes pendingBitmap into the view; with no saved bitmap yet that value is null.
     */
    public void updateDstBitmap() {
        if (exposureView != null) {
            exposureView.setDstBitmap(pendingBitmap);
        }
    }

    /**
     * Called when the erase fragment is destroyed; reapplies the last bitmap it saved.
     */
    @Override
    public void onDestroyed() {
        updateDstBitmap();
    }

    /**
     * Stores the erase fragment's result before applying it, so a later onDestroyed can apply it
     * again.
     */
    @Override
    public void onImageSaved(Bitmap bitmap) {
        pendingBitmap = bitmap;
        updateDstBitmap();
    }

    /**
     * Dispatches on view id; any view whose id matches a branch triggers it, others do nothing.
     */
    public void myClickHandler(View view) {
        int id = view.getId();
        if (view.getId() == Ids.button_save_image) {
            if (exposureView != null) {
                new SaveBitmapTask(this, exposureView.getSaveBitmap()).execute();
            }
        } else if (id == Ids.btn_bg) {
            // Tab clicks do nothing when that tab already shows; otherwise flag, highlight and
            // flipper child change together.
            if (selectedBottomTab == 0) {
                return;
            }

            selectedBottomTab = 0;
            setBottomTab(0);
            viewFlipper.setDisplayedChild(0);
            viewFlipper.bringToFront();
        } else if (id == Ids.btn_fg) {
            if (selectedBottomTab == 1) {
                return;
            }

            selectedBottomTab = 1;
            setBottomTab(1);
            viewFlipper.setDisplayedChild(1);
        } else if (id == Ids.btn_reset) {
            // Only the positive button resets the mask matrix, through onResetConfirmed with true;
            // the negative button does nothing.
            new AlertDialog.Builder(activityContext).setMessage(activityContext.getString(Strings.changes_lost))
                    .setPositiveButton(activityContext.getString(Strings.yes), (dialog, i) -> onResetConfirmed(dialog, i))
                    .setNegativeButton(activityContext.getString(Strings.no), (dialog, which) -> {})
                    .show();
        } else if (id == Ids.btn_mode1) {
            // Modes 1 and 2 move the colour highlight to index 0 and 5 respectively; only the
            // adapter highlight changes here, no colour is sent to exposureView.
            selectedColorPosition = 0;
            colorAdapter.setSelectedPosition(0);
            colorAdapter.notifyDataSetChanged();
            setBlendModeSelection(0);
            if (exposureView != null) {
                exposureView.setBlendMode(ExposureView.BLEND_MODES.MODE1);
            }
        } else if (id == Ids.btn_mode2) {
            selectedColorPosition = 5;
            colorAdapter.setSelectedPosition(5);
            colorAdapter.notifyDataSetChanged();
            setBlendModeSelection(1);
            if (exposureView != null) {
                exposureView.setBlendMode(ExposureView.BLEND_MODES.MODE2);
            }
        } else if (id == Ids.btn_mode3) {
            setBlendModeSelection(2);
            if (exposureView != null) {
                exposureView.setBlendMode(ExposureView.BLEND_MODES.MODE3);
            }

            // This return sits after the mode is applied, so it skips only the switch back to the
            // background tab.
            if (selectedBottomTab == 0) {
                return;
            }

            selectedBottomTab = 0;
            setBottomTab(0);
            viewFlipper.setDisplayedChild(0);
            viewFlipper.bringToFront();
        } else if (id == Ids.btn_mode4) {
            setBlendModeSelection(3);
            if (exposureView != null) {
                exposureView.setBlendMode(ExposureView.BLEND_MODES.MODE4);
            }

            if (selectedBottomTab == 0) {
                return;
            }

            selectedBottomTab = 0;
            setBottomTab(0);
            viewFlipper.setDisplayedChild(0);
            viewFlipper.bringToFront();
        } else if (id == Ids.maq_back) {
            // Finishes directly, without the exit dialog that back presses show.
            finish();
        }
    }

    /**
     * Non-premium users get the native exit helper; premium users get a cancelable dialog offering
     * save, cancel, or leave without saving.
     */
    public final void showExitDialog() {
        if (!SubscriptionPreferences.isPremium(activityContext)) {
            if (exitHelper == null) {
                // Created here only while onCreate has not yet assigned one, which happens when
                // initViews' load failure calls onBackPressed.
                exitHelper = new NativeExitMainHelper(this, () -> saveImageAndExit());
            }

            exitHelper.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Strings.square_lib_save_message)
                    .setCancelable(true)
                    .setPositiveButton(getString(android.R.string.yes), (dialog, i) -> ExposureActivity.this.onSaveConfirmed(dialog, i))
                    .setNegativeButton(getString(android.R.string.cancel), (dialog, i2) -> {})
                    .setNeutralButton(Strings.square_lib_save_no, (dialogInterface, i) -> ExposureActivity.this.onExitConfirmed(dialogInterface, i));
            exitDialog = builder.create();
            exitDialog.show();
        }
    }

    /**
     * Builds every view and adapter, then decodes the source image and, if that works, creates and
     * attaches the ExposureView and starts segmentation. Runs before activityContext-dependent
     * setup in onCreate but after activityContext is set.
     */
    public final void initViews() {
        blendTextViews.clear();
        // Order matters: index 0 is the background tab and 1 the foreground tab.
        blendTextViews.add((TextView)findViewById(Ids.btn_bg));
        blendTextViews.add((TextView)findViewById(Ids.btn_fg));

        bottomTextViews.clear();
        bottomTextViews.add((TextView)findViewById(Ids.btn_mode1));
        bottomTextViews.add((TextView)findViewById(Ids.btn_mode2));
        bottomTextViews.add((TextView)findViewById(Ids.btn_mode3));
        bottomTextViews.add((TextView)findViewById(Ids.btn_mode4));

        // Shared by all mask downloads; SegmentationTask builds its own dialog.
        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setMessage(getResources().getString(Strings.pleaseWait));

        maskRecycler = findViewById(Ids.recycler_view_mask);

        LinearLayoutManager hLayoutManager = new LinearLayoutManager(activityContext);
        hLayoutManager.F2(0);
        maskRecycler.setLayoutManager(hLayoutManager);
        maskRecycler.setItemAnimator(new DefaultItemAnimator());

        categoryRecycler = findViewById(Ids.recycler_view_category);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(activityContext);
        categoryLayoutManager.F2(0);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());

        RecyclerView colorRecycler = findViewById(Ids.recycler_view_color);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(activityContext);
        colorLayoutManager.F2(0);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.setItemAnimator(new DefaultItemAnimator());
        colorAdapter = new ColorAdapter((color, count) -> ExposureActivity.this.onColorSelected(color, count), getResources().getDrawable(Drawables.iv_selected));
        colorRecycler.setAdapter(colorAdapter);

        Animation slideIn = AnimationUtils.loadAnimation(activityContext, Anims.slide_in_left);
        Animation slideOut = AnimationUtils.loadAnimation(activityContext, Anims.slide_out_right);

        viewFlipper = findViewById(Ids.activity_main_view_flipper);
        viewFlipper.setInAnimation(slideIn);
        viewFlipper.setOutAnimation(slideOut);
        viewFlipper.setDisplayedChild(0);
        viewFlipper.bringToFront();

        SeekBar seekBar = findViewById(Ids.seekbar_exposure);
        // Progress is only remembered while dragging; setThreshold runs once, on release, with the
        // last value.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (ExposureActivity.this.exposureView != null) {
                    ExposureActivity.this.exposureView.setThreshold(progress);
                }
            }
        });

        // Without extras the path is empty; MAX_SIZE defaults to 1200 whether or not extras exist.
        Bundle bundle = getIntent().getExtras();
        String imagePath;
        int maxSize = 1200;
        if (bundle != null) {
            imagePath = bundle.getString("selectedImagePath");
            maxSize = bundle.getInt("MAX_SIZE", 1200);
        } else {
            imagePath = "";
        }

        Bitmap sourceBitmap = BitmapDecoder.decodeFile(imagePath, maxSize);
        // A null decode shows an error toast and calls onBackPressed, which opens the exit flow
        // rather than finishing; exposureView then stays null, which is why every use of it
        // elsewhere is null-checked.
        if (sourceBitmap == null) {
            Toast toast = Toast.makeText(activityContext, Strings.square_lib_load_error, Toast.LENGTH_LONG);
            toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            this.onBackPressed();
        } else {
            Bitmap colorBitmap = BitmapFactory.decodeResource(getResources(), Drawables.color1);
            RelativeLayout mainLayout = findViewById(Ids.main_layout);
            // The view starts from the decoded image and the color1 drawable until segmentation
            // supplies the source pair.
            exposureView = new ExposureView(activityContext, sourceBitmap, colorBitmap);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(3, Ids.blend_menu);
            layoutParams.addRule(2, Ids.flipper_container);
            exposureView.setLayoutParams(layoutParams);
            exposureView.setId(Ids.eraser_redo);
            mainLayout.addView(exposureView, 2, layoutParams);
            exposureView.setBackgroundColor(Color.DKGRAY);
            if (pendingBitmap != null) {
                exposureView.setDstBitmap(pendingBitmap);
            }

            // Double tap calls updateMaskMatrix with false, while the reset button's confirmation
            // passes true.
            GestureDetector gestureDetector = new GestureDetector(activityContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent motionEvent) {
                    if (exposureView != null) {
                        exposureView.updateMaskMatrix(false);
                    }

                    return true;
                }
            });
            exposureView.setGestureDetector(gestureDetector);
            setBottomTab(0);
            // Started after the view is attached so onPostExecute can hand it the segmentation
            // result.
            new SegmentationTask(this, sourceBitmap).execute();
        }
    }

    /**
     * Saves a bitmap as JPEG off the main thread, holding the activity only weakly so a finished
     * activity can be collected while the task runs.
     */
    public static class SaveBitmapTask extends AsyncTask<Object, Object, Object> {
        public String filePath;
        public WeakReference<ExposureActivity> activityRef;
        public Bitmap bitmap;

        /**
         * The target path is fixed at construction, before the task runs.
         */
        public SaveBitmapTask(ExposureActivity activity, Bitmap bitmap) {
            this.bitmap = bitmap;
            filePath = buildFilePath(activity);
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Joins external storage root, the directory string resource and the current time in
         * milliseconds; a time of 12345 gives root + directory + "12345.jpg".
         */
        public final String buildFilePath(Context context) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            return Environment.getExternalStorageDirectory().toString() + context.getString(Strings.directory) + timestamp + ".jpg";
        }

        @Override
        public Object doInBackground(Object... params) {
            Activity activity = activityRef.get();
            // Nothing is written if the activity is gone or finishing. onPostExecute toasts and
            // shares only if the write succeeded.
            if (activity != null && !activity.isFinishing() && bitmap != null) {
                try {
                    File file = new File(filePath);
                    // Missing parent folders are created before the stream opens; the mkdirs
                    // result is not checked, so a failure surfaces as the FileOutputStream
                    // exception below.
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    FileOutputStream stream = new FileOutputStream(file);
                    // JPEG at quality 90; the Boolean from compress becomes the task result.
                    boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    stream.flush();
                    stream.close();
                    return written;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            ExposureActivity activity = this.activityRef.get();
            // Boolean.TRUE.equals also handles the null returned when nothing was written or an
            // error occurred, so only a successful compress leads to the toast, scan and share
            // screen.
            if (activity != null && !activity.isFinishing() && Boolean.TRUE.equals(o)) {
                Toast toast = Toast.makeText(activity, activity.getString(Strings.saved_to_gallery), Toast.LENGTH_LONG);
                toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                // The client connects in its constructor and scans once connected; no reference to
                // it is kept here.
                new MediaScannerClient(activity, new File(filePath), null);
                ShareFragmentConfig shareConfig = new ShareFragmentConfig(null, true);
                Intent intent = ImageShareActivity.Companion.createIntent(activity, filePath, shareConfig);
                // Started for result with requestCode so onActivityResult can recognise the return
                // from sharing.
                activity.startActivityForResult(intent, ExposureActivity.getRequestCode());
            }
        }

        /**
         * Registers one saved file with the media scanner: connect in the constructor, scan on
         * connection, disconnect when the scan completes.
         */
        public final class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
            public MediaScannerConnection scanConnection;
            public String filePath;
            public String mediaPath;

            public MediaScannerClient(Context context, File file, String s) {
                filePath = file.getAbsolutePath();
                scanConnection = new MediaScannerConnection(context, this);
                scanConnection.connect();
            }

            @Override
            public void onMediaScannerConnected() {
                scanConnection.scanFile(filePath, mediaPath);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Disconnecting after the single scan releases the scanner connection.
                scanConnection.disconnect();
            }
        }
    }

    /**
     * Runs SegmentationProcessor on the source bitmap off the main thread and passes the result
     * bitmap to the activity's ExposureView, showing a non-cancelable dialog meanwhile.
     */
    public static class SegmentationTask extends AsyncTask<Object, Object, Object> {
        public Bitmap sourceBitmap;
        public WeakReference<ExposureActivity> activityRef;
        public ProgressDialog progressDialog;

        /**
         * Needs a live activity: the dialog is built from activityRef.get() at once, so
         * construction is valid only while the activity exists, as in initViews.
         */
        public SegmentationTask(ExposureActivity activity, Bitmap bitmap) {
            activityRef = new WeakReference<>(activity);
            sourceBitmap = bitmap;
            this.progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(this.activityRef.get().getString(Strings.pleaseWait));
            progressDialog.setCancelable(false);
        }

        @Override
        public Object doInBackground(Object... params) {
            ExposureActivity activity = activityRef.get();
            // A finishing or destroyed activity yields null without segmenting.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    SegmentationProcessor processor = new SegmentationProcessor(activity);
                    // A null or recycled source bitmap also yields null.
                    return sourceBitmap != null && !sourceBitmap.isRecycled() ?  processor.segment(sourceBitmap) : null;
                } catch (Exception ex) {
                    // Any exception is passed to e.c.a.i_2.c and turned into null, which
                    // onPostExecute treats as no result.
                    e.c.a.i_2.c(ex);
                    return null;
                }

            } else {
                return null;
            }
        }

        @Override
        public void onPostExecute(Object o) {
            ExposureActivity activity = activityRef.get();
            // The dialog is dismissed only while the activity is alive; null results stop after
            // that.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (o == null) {
                    return;
                }

                if (activity.exposureView != null) {
                    // The task result is the SegmentationResult from segment; its bitmap pairs
                    // with the original source.
                    SegmentationProcessor.SegmentationResult result = (SegmentationProcessor.SegmentationResult) o;
                    activity.exposureView.setSrcBitmap(sourceBitmap, result.getBitmap());
                }

            }
        }

        @Override
        public void onPreExecute() {
            // The dialog shows only if the activity is still alive when the task starts.
            ExposureActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }
    }
}
