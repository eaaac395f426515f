/*
 * Shows a photo composited with a movable, zoomable mask image, and renders the same composite at
 * the photo's full pixel size. setSrcBitmap builds srcBitmap and runs OpenCVLib.syvaVex into the
 * alpha-only dstBitmap, and setThreshold or updateMaskMatrix can run it again. onSizeChanged calls
 * fitToSize, which builds fitMatrix to fit the photo into the view and, unless state was restored,
 * a maskMatrix that covers the fitted photo. Drag and pinch gestures edit maskMatrix in view
 * coordinates. onDraw and getSaveBitmap then layer the mask, srcBitmap and dstBitmap with shared
 * paints, following blendMode and inverseMode, while the SavedState methods carry the mask
 * transform and mode across recreation.
 */
package com.elvalia.double_exposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.elvalia.opencvlib.OpenCVLib;

import java.util.HashMap;
import java.util.Map;

/**
 * Process image
 * <p/>
 */
public class ExposureView extends View {

    /**
     * Available blend modes
     */
    public enum BLEND_MODES {
        /**
         * onSaveInstanceState stores these numeric values and fromValue maps them back, so
         * changing them breaks restoring saved state.
         */
        MODE1(1), MODE2(2), MODE3(3), MODE4(4);

        private int value;

        public static Map<Integer, BLEND_MODES> modesByValue = new HashMap<Integer, BLEND_MODES>();

        static {
            for (BLEND_MODES type : BLEND_MODES.values()) {
                modesByValue.put(type.value, type);
            }
        }

        private BLEND_MODES(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null for any id not in modesByValue, for example 0 or 5.
         */
        public static BLEND_MODES fromValue(int modeId) {
            return modesByValue.get(modeId);
        }
    }

    /**
     * Applies pinch zoom to maskMatrix around the mask's current center and keeps the total mask
     * scale between minScale and maxScale.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getScaleFactor is the change since the previous scale event, not a total, so each
            // call multiplies the existing scale.
            mScaleFactor = detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, maxScale));

            PointF centerPt = getCenterOfImage();
            maskMatrix.postScale(mScaleFactor, mScaleFactor,  centerPt.x, centerPt.y);
            maskMatrix.getValues(matrixValues);

            // matrixValues was read after the first postScale, so these checks bring the
            // accumulated scale back into range. Example: minScale 1.08, a current scale of 1.1
            // and a step of 0.9 give 0.99, so an extra factor of 1.08 / 0.99 brings it to 1.08.
            if (matrixValues[Matrix.MSCALE_X] < minScale) {
                maskMatrix.postScale(minScale / matrixValues[Matrix.MSCALE_X], minScale / matrixValues[Matrix.MSCALE_X], centerPt.x, centerPt.y);
            }
            if (matrixValues[Matrix.MSCALE_X] > maxScale) {
                maskMatrix.postScale(maxScale / matrixValues[Matrix.MSCALE_X], maxScale / matrixValues[Matrix.MSCALE_X], centerPt.x, centerPt.y);
            }
            invalidate();
            return true;
        }

    }

    /*************************************************************************
     * Fields
     *************************************************************************/

    public float mScaleFactor = 1;

    public float[] centerCoords = new float[2];
    /**
     * Shared result of getCenterOfImage; each call overwrites it, so read it before the next call.
     */
    public PointF centerPoint;

    public Context context;

    /**
     * Both modes are swapped onto maskPaint while drawing: DST_IN keeps what is already drawn only
     * where the new bitmap has alpha, and DST_OUT only where it has none.
     */
    public PorterDuffXfermode dstInXfermode;
    public PorterDuffXfermode dstOutXfermode;
    public Paint maskPaint;

    public ScaleGestureDetector scaleDetector;

    public int activePointerId = -1;
    public int foregroundColor = Color.WHITE;

    /*************************************************************************
     * Constructors & Initializers
     *************************************************************************/

    /**
     * Create a new ExposureView.
     */
    public ExposureView(Context context, Bitmap photo, Bitmap maskBitmap) {
        // photo is read only for its size, which sets the coordinate space for fitting and for the
        // saved output. srcBitmap and dstBitmap stay null until setSrcBitmap, and maskMatrix and
        // fitMatrix stay null until fitToSize or resetMaskMatrix; onDraw skips the mask and
        // dstBitmap while their bitmap or matrix is null.
        super(context);

        this.context = context;

        setSaveEnabled(true);

        // create grayscale filter
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns colors gray; MODE3 and MODE4 draw srcBitmap through this filter.
        cm.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(cm);

        dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        dstOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(dstOutXfermode);
        maskPaint.setFilterBitmap(true);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);

        // Save bitmap dimensions
        bitmapWidth = (float) photo.getWidth();
        bitmapHeight = (float) photo.getHeight();

        this.maskBitmap = maskBitmap;
        this.maskBitmap.setHasAlpha(true);

        // Gesture(scale, drag) detection
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        imageRect = new RectF(0, 0, bitmapWidth, bitmapHeight);

        // if mode1 no need to manually redraw
        if (blendMode.getValue() != BLEND_MODES.MODE1.getValue()) {
            setBlendMode(blendMode);
        }
    }

    /*************************************************************************
     * Public Methods
     *************************************************************************/

    /**
     * If matrix changed.
     *
     * @param redraw if true do double exposure algo again
     */
    public void updateMaskMatrix(boolean redraw) {
        // Rebuilds maskMatrix so the mask covers the fitted photo and is centered in the view,
        // discarding any drag or zoom. Example: a photo fitted to 1080x810 and a 1000x1000 mask
        // give widthMul 1.08 and heightMul 0.81, so minScale is 1.08 and the mask is drawn at
        // 1080x1080, shifted by (0, 420) in a 1080x1920 view.
        maskMatrix = new Matrix();
        maskMatrix.reset();

        // mask bitmap dimensions
        float mWidth = (float) maskBitmap.getWidth();
        float mHeight = (float) maskBitmap.getHeight();

        float widthMul = (bitmapWidth * fitScale) / mWidth;
        float heightMul = (bitmapHeight * fitScale) / mHeight;

        // Taking the larger factor makes the mask cover the fitted photo on both axes; the result
        // is also the lower zoom bound that ScaleListener enforces.
        minScale = Math.max(widthMul, heightMul);

        maskMatrix.postScale(minScale, minScale);
        maskMatrix.postTranslate((viewWidth - mWidth * minScale) / 2, (viewHeight - mHeight * minScale) / 2);

        // redraw bitmap if needed
        if (redraw) {
            // Reruns syvaVex on the srcBitmap and dstBitmap made by setSrcBitmap, using the
            // current threshold.
            OpenCVLib.syvaVex(srcBitmap, dstBitmap, threshold, false);
        }

        invalidate();
    }

    /**
     * Resets matrix
     */
    public final void resetMaskMatrix() {
        // Same cover-and-center computation as updateMaskMatrix, but without syvaVex. Before the
        // first fitToSize, fitScale is still 1 and viewWidth and viewHeight are 0.
        maskMatrix = new Matrix();
        maskMatrix.reset();

        float mWidth = (float) maskBitmap.getWidth();
        float mHeight = (float) maskBitmap.getHeight();

        float widthMul = (bitmapWidth * fitScale) / mWidth;
        float heightMul = (bitmapHeight * fitScale) / mHeight;

        minScale = Math.max(widthMul, heightMul);

        maskMatrix.postScale(minScale, minScale);

        maskMatrix.postTranslate((viewWidth - mWidth * minScale) / 2, (viewHeight - mHeight * minScale) / 2);
        invalidate();
    }

    /**
     * Set new size of view
     *
     * @param viewWidth  width
     * @param viewHeight height
     */
    public final void fitToSize(int viewWidth, int viewHeight) {
        // A zero or negative size leaves fitMatrix, imageRect and maskMatrix as they were.
        if (viewWidth <= 0 || viewHeight <= 0) return;

        float wFactor = (float) viewWidth / bitmapWidth;
        float hFactor = (float) viewHeight / bitmapHeight;

        // The smaller factor fits the whole photo inside the view. Example: a 2000x1500 photo in a
        // 1080x1920 view gives 0.54 and 1.28, so fitScale is 0.54, the photo is drawn at 1080x810
        // and shifted down by (1920 - 810) / 2 = 555.
        fitScale = Math.min(wFactor, hFactor);

        fitMatrix = new Matrix();
        fitMatrix.reset();
        fitMatrix.postScale(fitScale, fitScale);
        fitMatrix.postTranslate((viewWidth - bitmapWidth * fitScale) / 2, (viewHeight - bitmapHeight * fitScale) / 2);

        imageRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        // imageRect becomes the fitted photo's area in view coordinates, (0, 555, 1080, 1365) in
        // the example, and onDraw clips to it.
        fitMatrix.mapRect(imageRect);

        // After onRestoreInstanceState the restored maskMatrix is kept rather than recentered;
        // only fitMatrix is rebuilt for the new size.
        if (!stateRestored) {
            maskMatrix = new Matrix();
            maskMatrix.reset();

            // mask bitmap dimensions
            float mWidth = (float) maskBitmap.getWidth();
            float mHeight = (float) maskBitmap.getHeight();

            float widthMul = (bitmapWidth * fitScale) / mWidth;
            float heightMul = (bitmapHeight * fitScale) / mHeight;

            minScale = Math.max(widthMul, heightMul);

            maskMatrix.postScale(minScale, minScale);
            maskMatrix.postTranslate((viewWidth - mWidth * minScale) / 2, (viewHeight - mHeight * minScale) / 2);
        }
        invalidate();
    }

    /**
     * Get center of image include transform
     *
     * @return PointF
     */
    public PointF getCenterOfImage() {
        if (centerPoint == null) {
            centerPoint = new PointF();
        }
        if (centerCoords == null) {
            centerCoords = new float[2];
        }

        // Maps the mask's own center through maskMatrix to the view point that ScaleListener zooms
        // around, so the mask scales about its own middle.
        centerCoords[0] = (float) maskBitmap.getWidth() / 2;
        centerCoords[1] = (float) maskBitmap.getHeight() / 2;

        maskMatrix.mapPoints(centerCoords);
        centerPoint.set(centerCoords[0], centerCoords[1]);

        return centerPoint;
    }


    public Bitmap getDstBit() {
        return this.dstBitmap;
    }

    /**
     * Transform info
     *
     * @return RectF {x-scale, y-scale, x-offset, y-offset}, relative to the fitted mask scale
     */
    public RectF getMaskMatrixInfo() {
        // Describes maskMatrix relative to the cover fit: the scale divided by minScale, and the
        // offset of the mask center from the view center, also divided by minScale. Example:
        // minScale 1.08, a matrix scale of 2.16 and a mask center at (600, 960) in a 1080x1920
        // view give {2, 2, 55.6, 0}. It also recomputes and stores minScale.
        maskMatrix.getValues(matrixValues);

        // mask bitmap dimensions
        float mWidth = (float) maskBitmap.getWidth();
        float mHeight = (float) maskBitmap.getHeight();

        float widthMul = (bitmapWidth * fitScale) / mWidth;
        float heightMul = (bitmapHeight * fitScale) / mHeight;

        minScale = Math.max(widthMul, heightMul);

        float scaleX = matrixValues[Matrix.MSCALE_X] / minScale;
        float scaleY = matrixValues[Matrix.MSCALE_Y] / minScale;

        float[] mCenterCoords = new float[2];

        mCenterCoords[0] = (float) maskBitmap.getWidth() / 2;
        mCenterCoords[1] = (float) maskBitmap.getHeight() / 2;

        maskMatrix.mapPoints(mCenterCoords);

        float dx = mCenterCoords[0] - ((float) viewWidth / 2);
        float dy = mCenterCoords[1] - ((float) viewHeight / 2);

        dx /= minScale;
        dy /= minScale;

        return new RectF(
                scaleX,
                scaleY,
                dx,
                dy
        );
    }

    /**
     * Render the result at the original image size
     *
     * @return bitmap
     */
    public Bitmap getSaveBitmap() {

        // Draws into a new ARGB bitmap of the photo's pixel size, starting from foregroundColor,
        // so the output does not depend on the view size.
        Bitmap bit = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        bit.setHasAlpha(true);

        Canvas tmpCanvas = new Canvas(bit);
        tmpCanvas.drawColor(foregroundColor);

        RectF resultImageSize = new RectF(0, 0, bitmapWidth, bitmapHeight);
        fitMatrix.mapRect(resultImageSize);

        // Both ratios equal 1 / fitScale because the fit keeps the aspect ratio; with fitScale
        // 0.54, resultScale is about 1.85.
        float wFactor = bitmapWidth / resultImageSize.width();
        float hFactor = bitmapHeight / resultImageSize.height();

        float resultScale = Math.min(wFactor, hFactor);

        Matrix resultImageMatrix = new Matrix();
        resultImageMatrix.preScale(resultScale, resultScale);
        resultImageMatrix.postConcat(fitMatrix);
        // setTranslate replaces the whole matrix, so the photo layers are drawn unscaled at the
        // origin, matching the output bitmap.
        resultImageMatrix.setTranslate(0, 0);

        Matrix resultMaskMatrix = new Matrix();
        resultMaskMatrix.postScale(resultScale, resultScale);
        // The result applies maskMatrix first and then scales view coordinates up by resultScale;
        // the translate below moves the fitted photo's top-left corner to the origin. In the
        // example the shift is (0, -555 * 1.85), about (0, -1028).
        resultMaskMatrix.preConcat(maskMatrix);
        resultMaskMatrix.postTranslate(-resultImageSize.left * resultScale, -resultImageSize.top * resultScale);

        switch (blendMode) {
            case MODE1:
            case MODE2:
                bitmapPaint.setColorFilter(null);

                int saveCount = tmpCanvas.saveLayer(0, 0, bitmapWidth, bitmapHeight, null, Canvas.ALL_SAVE_FLAG);

                if (maskBitmap != null && !maskBitmap.isRecycled()) {
                    tmpCanvas.drawBitmap(maskBitmap, resultMaskMatrix, bitmapPaint);
                }

                if (srcBitmap != null && !srcBitmap.isRecycled()) {
                    maskPaint.setXfermode(dstInXfermode);
                    tmpCanvas.drawBitmap(srcBitmap, resultImageMatrix, maskPaint);
                }

                maskPaint.setXfermode(dstOutXfermode);
                int dstOutLayer = tmpCanvas.saveLayer(0, 0, bitmapWidth, bitmapHeight, maskPaint, Canvas.ALL_SAVE_FLAG);

                if (!inverseMode) {
                    if (dstBitmap != null && !dstBitmap.isRecycled()) {
                        tmpCanvas.drawBitmap(dstBitmap, resultImageMatrix, null);
                    }
                } else {
                    tmpCanvas.drawColor(foregroundColor);
                    if (dstBitmap != null && !dstBitmap.isRecycled()) {
                        tmpCanvas.drawBitmap(dstBitmap, resultImageMatrix, maskPaint);
                    }
                }

                tmpCanvas.restoreToCount(dstOutLayer);
                tmpCanvas.restoreToCount(saveCount);

                break;
            case MODE3:
            case MODE4:

                bitmapPaint.setColorFilter(grayFilter);

                maskPaint.setXfermode(dstOutXfermode);

                tmpCanvas.drawBitmap(srcBitmap, resultImageMatrix, bitmapPaint);

                int dstOut2Layer = tmpCanvas.saveLayer(0, 0, bitmapWidth, bitmapHeight, null, Canvas.ALL_SAVE_FLAG);

                bitmapPaint.setColorFilter(null);

                if (maskBitmap != null && !maskBitmap.isRecycled()) {
                    tmpCanvas.drawBitmap(maskBitmap, resultMaskMatrix, bitmapPaint);
                }

                int dstOutLayer2 = tmpCanvas.saveLayer(0, 0, bitmapWidth, bitmapHeight, maskPaint, Canvas.ALL_SAVE_FLAG);

                if (!inverseMode) {
                    if (dstBitmap != null && !dstBitmap.isRecycled()) {
                        tmpCanvas.drawBitmap(dstBitmap, resultImageMatrix, null);
                    }
                } else {
                    tmpCanvas.drawColor(foregroundColor);
                    if (dstBitmap != null && !dstBitmap.isRecycled()) {
                        tmpCanvas.drawBitmap(dstBitmap, resultImageMatrix, maskPaint);
                    }
                }
                tmpCanvas.restoreToCount(dstOutLayer2);
                bitmapPaint.setColorFilter(grayFilter);
                maskPaint.setXfermode(dstInXfermode);
                tmpCanvas.restoreToCount(dstOut2Layer);
                try {
                    tmpCanvas.restoreToCount(dstOut2Layer);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
        }

        return bit;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Everything, including the foregroundColor fill, is limited to the fitted photo's
        // rectangle.
        if (imageRect != null)
            canvas.clipRect(imageRect);

        canvas.drawColor(foregroundColor);

        switch (blendMode) {
            case MODE1:
            case MODE2:
                bitmapPaint.setColorFilter(null);

                // An offscreen layer, so that DST_IN and DST_OUT act only on the mask and source
                // drawn inside it and not on the foreground fill below; DST_IN then keeps mask
                // pixels only where srcBitmap has alpha.
                int saveCount = canvas.saveLayer(0, 0, (float) getWidth(), (float) getHeight(), null, Canvas.ALL_SAVE_FLAG);

                if (maskBitmap != null && !maskBitmap.isRecycled() && maskMatrix != null) {
                    canvas.drawBitmap(maskBitmap, maskMatrix, bitmapPaint);

                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        maskPaint.setXfermode(dstInXfermode);
                        canvas.drawBitmap(srcBitmap, fitMatrix, maskPaint);
                    }
                }

                maskPaint.setXfermode(dstOutXfermode);
                // When restored, this layer is composited onto the one below with maskPaint's
                // DST_OUT, erasing the mask wherever the layer holds alpha.
                int dstOutLayer = canvas.saveLayer(0, 0, (float) getWidth(), (float) getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);

                // Normal mode: the layer holds dstBitmap, so the mask is erased where dstBitmap is
                // opaque.
                if (!inverseMode) {
                    if (dstBitmap != null && !dstBitmap.isRecycled() && fitMatrix != null)
                        canvas.drawBitmap(dstBitmap, fitMatrix, null);
                } else {
                    // Inverse mode: a solid layer with dstBitmap punched out by DST_OUT, so the
                    // mask is erased where dstBitmap is transparent instead.
                    canvas.drawColor(foregroundColor);
                    if (dstBitmap != null && !dstBitmap.isRecycled() && fitMatrix != null)
                        canvas.drawBitmap(dstBitmap, fitMatrix, maskPaint);
                }

                canvas.restoreToCount(dstOutLayer);
                // Restores in the reverse order of the saveLayer calls; the outer restore blends
                // the masked result over the foreground fill.
                canvas.restoreToCount(saveCount);

                break;
            case MODE3:
            case MODE4:
                // The grayscale srcBitmap goes straight onto the canvas, beneath the layers, so it
                // shows through wherever dstBitmap erases the mask.
                bitmapPaint.setColorFilter(grayFilter);

                // cut out all pixels
                maskPaint.setXfermode(dstOutXfermode);

                if (srcBitmap != null && !srcBitmap.isRecycled())
                    canvas.drawBitmap(srcBitmap, fitMatrix, bitmapPaint);

                // The mask is drawn in color inside this layer, so the DST_OUT layer erases only
                // the mask and not the grayscale photo.
                int dstOut2Layer = canvas.saveLayer(0, 0, (float) getWidth(), (float) getHeight(), null, Canvas.ALL_SAVE_FLAG);

                // don't cut grayscale
                bitmapPaint.setColorFilter(null);

                if (maskBitmap != null && !maskBitmap.isRecycled() && maskMatrix != null)
                    canvas.drawBitmap(maskBitmap, maskMatrix, bitmapPaint);

                int dstOutLayer2 = canvas.saveLayer(0, 0, (float) getWidth(), (float) getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);

                if (!inverseMode) {
                    if (dstBitmap != null && !dstBitmap.isRecycled() && fitMatrix != null)
                        canvas.drawBitmap(dstBitmap, fitMatrix, null);
                } else {
                    canvas.drawColor(foregroundColor);
                    if (dstBitmap != null && !dstBitmap.isRecycled() && fitMatrix != null)
                        canvas.drawBitmap(dstBitmap, fitMatrix, maskPaint);
                }

                canvas.restoreToCount(dstOutLayer2);

                // Leaves the paints in this state after the pass; each branch sets its filter and
                // xfermodes before drawing, so the next frame starts correctly in either mode.
                bitmapPaint.setColorFilter(grayFilter);
                maskPaint.setXfermode(dstInXfermode);

                canvas.restoreToCount(dstOut2Layer);

                break;
        }

    }

    // Implement this method to handle touch screen motion events.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        scaleDetector.onTouchEvent(ev);
        // Let the GestureDetector inspect all events.
        gestureDetector.onTouchEvent(ev);

        // Single-finger drag: remembers the last position of the active pointer and moves
        // maskMatrix by each delta; the scale and gesture detectors see every event first.
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();

                lastTouchX = x;
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;
                lastTouchX = x;
                lastTouchY = y;
                // postTranslate applies the move in view coordinates after the existing scale, so
                // a 10 px finger move shifts the mask 10 px on screen at any zoom.
                maskMatrix.postTranslate(dx, dy);
                break;
            }

            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;


            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // If the tracked finger lifted, tracking moves to pointer 0, or to pointer 1
                    // when pointer 0 lifted. The last position is reset so the next move does not
                    // jump.
                    final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }
        }
        postInvalidate();
        return true;
    }

    /**
     * Change blend mode
     *
     * @param blendMode available modes
     */
    public void setBlendMode(BLEND_MODES blendMode) {
        // Does nothing for the current mode, so inverseMode changes here only on an actual mode
        // switch; MODE2 and MODE4 turn it on.
        if (this.blendMode.equals(blendMode))
            return;

        this.blendMode = blendMode;

        switch (blendMode) {
            case MODE1:
                setInverseMode(false);
                break;
            case MODE2:
                setInverseMode(true);

                break;
            case MODE3:
                setInverseMode(false);

                break;
            case MODE4:
                setInverseMode(true);

                break;
        }
    }

    /**
     * Set destination image
     *
     * @param dstBitmap bitmap
     */
    public void setDstBitmap(Bitmap dstBitmap) {
        this.dstBitmap = dstBitmap;
        invalidate();
    }

    /**
     * Carries the maskMatrix values, mode id, foreground color, the inverse flag as 1 or 0, and
     * minScale.
     */
    public static class SavedState extends BaseSavedState {
        public float[] matrixValues;
        public int blendMode;
        public int foregroundColor;
        public int inverseMode;
        public float minScale;

        public SavedState(Parcel parcel) {
            super(parcel);

            // Reads in exactly the order writeToParcel writes; adding a field means changing both
            // together.
            matrixValues = parcel.createFloatArray();
            blendMode = parcel.readInt();
            foregroundColor = parcel.readInt();
            inverseMode = parcel.readInt();
            minScale = parcel.readFloat();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeFloatArray(matrixValues);
            out.writeInt(blendMode);
            out.writeInt(foregroundColor);
            out.writeInt(inverseMode);
            out.writeFloat(minScale);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // fitMatrix is identity until the next onSizeChanged rebuilds it; stateRestored below
        // stops fitToSize from replacing the restored maskMatrix.
        maskMatrix = new Matrix();
        fitMatrix = new Matrix();
        maskMatrix.setValues(savedState.matrixValues);

        // blendMode is assigned first, so setBlendMode returns at its equality check, and the
        // saved flag two lines below decides inverseMode.
        blendMode = ExposureView.BLEND_MODES.fromValue(savedState.blendMode);
        setBlendMode(ExposureView.BLEND_MODES.fromValue(savedState.blendMode));
        setForegroundColor(savedState.foregroundColor);
        setInverseMode(savedState.inverseMode == 1);
        minScale = savedState.minScale;

        stateRestored = true;

        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);
        ss.matrixValues = new float[9];
        // Saves all nine matrix values so the exact pan and zoom come back, in view coordinates.
        maskMatrix.getValues(ss.matrixValues);

        ss.blendMode = blendMode.getValue();
        ss.foregroundColor = foregroundColor;

        if (inverseMode) {
            ss.inverseMode = 1;
        } else {
            ss.inverseMode = 0;
        }

        ss.minScale = minScale;

        return ss;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        fitToSize(w, h);
    }

    /**
     * Set foreground color
     *
     * @param color color
     */
    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    public void setGestureDetector(GestureDetector gd) {
        this.gestureDetector = gd;
    }

    public void setInverseMode(boolean inverseMode) {
        this.inverseMode = inverseMode;
        invalidate();
    }

    /**
     * Set new mask bitmap
     *
     * @param bitmap mask bitmap
     */
    public void setMaskBitmap(Bitmap bitmap) {
        // After a restore the saved maskMatrix is kept; otherwise a non-null mask is refitted to
        // cover the photo. A new ScaleGestureDetector is created on every call.
        this.maskBitmap = bitmap;

        if (bitmap == null || stateRestored) {
            invalidate();
        }
        else {
            resetMaskMatrix();
        }

        // Gesture(scale, drag) detection
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * Set source bitmap
     *
     * @param srcBitmap bitmap drawn over srcDouble
     * @param srcDouble bitmap whose pixels shape the source
     */
    public void setSrcBitmap(Bitmap srcBitmap, Bitmap srcDouble) {
        // The first srcBitmap is reused on later calls while it is not recycled, keeping its
        // original width and height.
        if (this.srcBitmap == null || this.srcBitmap.isRecycled()) {
            this.srcBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Canvas canvas = new Canvas(this.srcBitmap);
        // Clears to transparent, draws srcDouble, then draws srcBitmap with SRC_IN, so srcBitmap's
        // pixels appear only where srcDouble has alpha.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(srcDouble, 0, 0, null);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);

        // need ALPHA output
        dstBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ALPHA_8);
        // A new dstBitmap is allocated on every call, replacing the previous one, before syvaVex
        // runs on it.
        dstBitmap.setHasAlpha(true);

        //process
        OpenCVLib.syvaVex(this.srcBitmap, dstBitmap, threshold, false);

        invalidate();
    }

    /**
     * Set threshold
     *
     * @param threshold threshold in percent
     */
    public void setThreshold(int threshold) {
        // Converts percent to a fraction: 30 becomes 0.3, the default.
        this.threshold = (float) (threshold) / 100.f;

        OpenCVLib.syvaVex(srcBitmap, dstBitmap, this.threshold, false);

        invalidate();
    }

    /**
     * Photo size in pixels, set in the constructor; every fit and the output size derive from it.
     */
    public float bitmapWidth;
    public float bitmapHeight;

    /**
     * Keeps matrix values
     */
    public float[] matrixValues = new float[9];

    /**
     * Scale values for mask
     */
    public float minScale = 1.f, maxScale = 12.f, fitScale = 1.f;

    public int viewWidth;
    public int viewHeight;

    // paint for drawing bitmaps
    public Paint bitmapPaint;

    public BLEND_MODES blendMode = BLEND_MODES.MODE1;

    public Bitmap dstBitmap;

    public Bitmap srcBitmap;

    // mask image bitmap
    public Bitmap maskBitmap;
    // grayscale filter
    public ColorMatrixColorFilter grayFilter;

    public boolean inverseMode = false;
    public float threshold = 0.3f;
    public RectF imageRect;
    public GestureDetector gestureDetector;
    public float lastTouchX;
    public float lastTouchY;
    public Matrix maskMatrix;
    /**
     * Set only by onRestoreInstanceState; it stops fitToSize and setMaskBitmap from recentering
     * the mask.
     */
    public boolean stateRestored = false;
    /**
     * Maps srcBitmap and dstBitmap pixels into the view, fitted and centered with the photo's
     * aspect ratio.
     */
    public Matrix fitMatrix;
}
