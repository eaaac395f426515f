/*
 * Hosts the mask brush editor: it builds an ExposureEraseView from the static exposureSource,
 * connects a seek bar to the view's stroke width, and sends button clicks to back, undo, redo,
 * save and the erase/draw mode switch. The three static fields must be set before the fragment is
 * shown, because onCreateView reads exposureSource and onDestroy calls destroyListener with no
 * null checks. The fragment is also the view's EraseListener, so undo and redo stack changes in
 * the view come back here as gray or normal button icons. Saving renders the edited result, hands
 * it to saveCallback and pops the back stack.
 */
package com.elvalia.double_exposure;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

public class ExposureEraseFragment extends Fragment implements ExposureEraseView.EraseListener {
    public interface DestroyListener{
        void onDestroyed();
    }
    /**
     * Called from onDestroy, so it must be non-null whenever a fragment instance is destroyed.
     */
    public static DestroyListener destroyListener;
    public interface SaveCallback{
        void onImageSaved(Bitmap bmp);
    }
    /**
     * Receives the bitmap from renderResult when the save button is clicked.
     */
    public static SaveCallback saveCallback;
    /**
     * Supplies the source, mask and destination bitmaps, the blend mode, the mask placement and
     * the foreground colour that the editing view is built with.
     */
    public static ExposureView exposureSource;
    public ExposureEraseView eraseView;
    public ImageView undoButton;
    public ImageView redoButton;
    public LinearLayout seekbarContainer;
    public ImageView drawButton;
    public ImageView eraseButton;
    /**
     * Mirrors the view's currentMode so that eraseClickHandler can tell a tap on the active mode
     * from a switch to the other mode.
     */
    public ExposureEraseView.EraserMode eraserMode = ExposureEraseView.EraserMode.ERASE;
    public Drawable drawIcon;
    public Drawable eraserActiveIcon;

    public static ExposureEraseView getEraseView(ExposureEraseFragment fragment) {
        return fragment.eraseView;
    }

    // Erase listener methods
    @Override
    public void onUndoEmpty() {
        // The view calls this when its last committed stroke is undone, so the gray icon marks
        // undo as unavailable.
        undoButton.setImageResource(R.drawable.ic_undo_gray);
    }

    @Override
    public void onRedoEmpty() {
        redoButton.setImageResource(R.drawable.ic_redo_gray);
    }

    @Override
    public void onUndoAvailable() {
        undoButton.setImageResource(R.drawable.ic_undo);
    }

    @Override
    public void onRedoAvailable() {
        redoButton.setImageResource(R.drawable.ic_redo);
    }

    /**
     * The seek bar, the icons and the editing view are all set up here, so the click handler and
     * the listener callbacks rely on this having run first.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_exposure_erase, container, false);

        seekbarContainer = (LinearLayout)view.findViewById(R.id.eraser_seekbar_container);
        SeekBar seek = (SeekBar) view.findViewById(R.id.eraser_seekbar);
        // With max 85 and the +15 below, the stroke width range is 15 to 100. For example,
        // progress 0 gives 15 and progress 85 gives 100.
        seek.setMax(85);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getEraseView(ExposureEraseFragment.this).setEraserStrokeWidth(progress + 15);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        drawButton = (ImageView)view.findViewById(R.id.eraser_draw);
        drawIcon = getContext().getResources().getDrawable(R.drawable.ic_edit);
        // The active mode's icon is tinted white and the inactive one gray; erase starts out
        // active, matching eraserMode's initial value.
        drawIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        drawButton.setImageDrawable(drawIcon);
        eraseButton = (ImageView) view.findViewById(R.id.eraser_erase);
        eraserActiveIcon = getContext().getResources().getDrawable(R.drawable.eraser_active);
        eraserActiveIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        eraseButton.setImageDrawable(eraserActiveIcon);

        RelativeLayout viewContainer = (RelativeLayout) view.findViewById(R.id.main_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.eraser_header);
        params.addRule(RelativeLayout.ABOVE, R.id.eraser_seekbar_container);
        // The view receives the fitted mask information and the foreground colour so that its
        // drawing lines up with the source ExposureView.
        eraseView = new ExposureEraseView(getContext(), exposureSource.srcBitmap, exposureSource.maskBitmap, exposureSource.getDstBit(), exposureSource.blendMode, this, exposureSource.getMaskMatrixInfo(), exposureSource.foregroundColor);
        eraseView.setLayoutParams(params);
        // Index 1 inserts the view above main_layout's first child and below any later children,
        // and the rules place it between the header and the seek bar container.
        viewContainer.addView(eraseView, 1, params);
        eraseView.setBackgroundColor(Color.BLACK);

        undoButton = (ImageView)view.findViewById(R.id.eraser_undo);
        redoButton = (ImageView)view.findViewById(R.id.eraser_redo);
        // Setting the progress runs the listener installed above, which adds 15 to the resulting
        // progress before passing it to the view.
        seek.setProgress(eraseView.getLastStroke());

        return view;
    }

    /**
     * Dispatches on the clicked view's id. Ids that match none of the branches are ignored.
     */
    public void eraseClickHandler(View v) {
        int id = v.getId();
        if (id == R.id.eraser_maq_back){
            getActivity().onBackPressed();
        }else if(id == R.id.eraser_undo){
            eraseView.undo();
        }else if(id == R.id.eraser_redo){
            eraseView.redo();
        }else if(id == R.id.eraser_save){
            Bitmap result = eraseView.renderResult();
            saveCallback.onImageSaved(result);
            // Popping the back stack destroys this fragment, which triggers destroyListener
            // through onDestroy.
            getActivity().getSupportFragmentManager().popBackStack();
        }else if(id == R.id.eraser_erase){
            if(eraserMode == ExposureEraseView.EraserMode.ERASE){
                // A tap on the mode that is already active only shows or hides the seek bar. A tap
                // on the other mode swaps the icon tints instead.
                if(seekbarContainer.getVisibility() == View.VISIBLE){
                    seekbarContainer.setVisibility(View.INVISIBLE);
                }else{
                    seekbarContainer.setVisibility(View.VISIBLE);
                }
            }else {
                drawIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                drawButton.setImageDrawable(drawIcon);
                eraserActiveIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                eraseButton.setImageDrawable(eraserActiveIcon);
            }
            eraserMode = ExposureEraseView.EraserMode.ERASE;
            // The view applies the new mode to later strokes; strokes that are already committed
            // keep the mode they were drawn with.
            eraseView.setEraserMode(eraserMode);
        }else if(id == R.id.eraser_draw){
            if(eraserMode == ExposureEraseView.EraserMode.DRAW){
                if(seekbarContainer.getVisibility() == View.VISIBLE){
                    seekbarContainer.setVisibility(View.INVISIBLE);
                }else{
                    seekbarContainer.setVisibility(View.VISIBLE);
                }
            }else {
                drawIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                drawButton.setImageDrawable(drawIcon);
                eraserActiveIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                eraseButton.setImageDrawable(eraserActiveIcon);
            }
            eraserMode = ExposureEraseView.EraserMode.DRAW;
            eraseView.setEraserMode(eraserMode);
        }
    }

    @Override
    public void onDestroy() {
        // The listener is notified before super.onDestroy runs.
        destroyListener.onDestroyed();
        super.onDestroy();
    }
}
