/*
 * Lets one finger paint brush strokes into the mask while two fingers zoom and pan, on top of
 * ExposureView's blend rendering. Touch points are mapped through the inverse of transformMatrix
 * into the fitted space that fitMatrix draws in, so committed paths stay aligned at any zoom
 * level. Strokes are kept in three parallel lists (path, width, mode) with matching redo lists;
 * undo and redo move the last entry between them and report empty/available transitions to the
 * EraseListener. onDraw composites the mask, the destination bitmap and the strokes in nested
 * layers, and renderResult replays the strokes into an alpha-only bitmap cropped back to the
 * source bitmap's size. onSizeChanged builds the fitMatrix, maskMatrix and imageRect that both of
 * them use.
 */
package com.elvalia.double_exposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.util.ArrayList;

public class ExposureEraseView extends ExposureView {
    // Paths for strokes

    public ArrayList<Path> strokePaths = new ArrayList<>();
    /**
     * Strokes removed by undo, newest last. Index i lines up with redoStrokeWidths and redoModes.
     */
    public ArrayList<Path> redoPaths = new ArrayList<>();
    public ArrayList<Integer> strokeWidths = new ArrayList<>();
    public ArrayList<Integer> redoStrokeWidths = new ArrayList<>();
    public ArrayList<EraserMode> strokeModes = new ArrayList<>();
    public ArrayList<EraserMode> redoModes = new ArrayList<>();
    /**
     * Width used for the next stroke and the live preview; each committed stroke keeps its own
     * copy in strokeWidths.
     */
    public int eraserStrokeWidth = 50;
    public Paint strokePaint;
    /**
     * Per-event scale ratio from the gesture detector, clamped to the range 0.1 to maxScale and
     * applied on every ACTION_MOVE while more than one pointer is down.
     */
    public float scaleFactor2 = 1.0f;
    /**
     * User zoom and pan, applied on top of fitMatrix; inverseMatrix is recomputed from it before
     * each use.
     */
    public Matrix transformMatrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();
    public ScaleGestureDetector scaleDetector2;
    public PointF midPoint = new PointF();
    /**
     * Cleared as soon as a second finger goes down and set again only on ACTION_DOWN, so the rest
     * of a pinch never resumes painting.
     */
    public boolean isDrawing = true;
    public float dstScale = 1.0f;
    public float maskScale = 1.0f;
    public float fitScale2 = 1.0f;
    public EraserMode currentMode = EraserMode.ERASE;
    public int activePointerId2 = MotionEvent.INVALID_POINTER_ID;
    public float lastX, lastY;
    public interface EraseListener {
        void onUndoEmpty();

        void onRedoEmpty();

        void onUndoAvailable();

        void onRedoAvailable();
    }
    public EraseListener eraseListener;
    /**
     * updateTransform uses left and top as scale factors for the mask, and right and bottom as
     * offsets scaled by dstScale.
     */
    public RectF maskBounds;
    public PorterDuffXfermode clearXfermode;
    /**
     * The stroke in progress, in fitted coordinates. On commit it is replaced rather than reset,
     * because the old object now belongs to strokePaths.
     */
    public Path currentPath = new Path();

    /**
     * Round caps and joins make each stroke a continuous band with round ends. The width set here
     * is only an initial value, because onDraw sets it again for every stroke; sizes and matrices
     * wait for onSizeChanged.
     */
    public ExposureEraseView(Context context, Bitmap srcBit, Bitmap maskBit, Bitmap dstBit, ExposureView.BLEND_MODES blend_mode, EraseListener eraseListener, RectF maskBounds, int foregroundColor) {
        super(context, srcBit, maskBit);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setFilterBitmap(true);
        strokePaint.setStrokeWidth(eraserStrokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        setBlendMode(blend_mode);
        this.dstBitmap = dstBit;
        scaleDetector2 = new ScaleGestureDetector(context, new ScaleListener());
        this.eraseListener = eraseListener;
        this.maskBounds = maskBounds;
        this.foregroundColor = foregroundColor;
        this.clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    public void setInverseMode(boolean on) {
        inverseMode = on;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // For example, a detector ratio of 0.05 is raised to 0.1, which limits how far one
            // event can zoom out before the matrix clamp in ACTION_MOVE applies.
            scaleFactor2 = detector.getScaleFactor();
            scaleFactor2 = Math.max(0.1f, Math.min(scaleFactor2, maxScale));
            return true;
        }
    }

    public enum EraserMode {
        DRAW, ERASE
    }

    public void setEraserMode(EraserMode mode) {
        currentMode = mode;
    }

    public void setEraserStrokeWidth(int width) {
        eraserStrokeWidth = width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float[] pts = {event.getX(), event.getY()};

        // Inverting the zoom/pan puts the point in content space. With a 2x zoom about the origin,
        // a touch at (400,300) is recorded as (200,150), and transformMatrix draws it back under
        // the finger.
        transformMatrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(pts);

        final float x = pts[0];
        final float y = pts[1];
        final float touchX = event.getX();
        final float touchY = event.getY();

        // The detector is fed before the switch, so scaleFactor2 is already current when
        // ACTION_MOVE applies it.
        scaleDetector2.onTouchEvent(event);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                isDrawing = true;
                // A new stroke makes the redo history unreachable, so the redo button is grayed
                // and the redo paths and widths are dropped.
                eraseListener.onRedoEmpty();
                redoPaths.clear();
                redoStrokeWidths.clear();
                // With no mode set, no stroke is started, and the MOVE and UP checks also skip it.
                if(currentMode != null){
                    currentPath.moveTo(x, y);
                }

                lastX = touchX;
                lastY = touchY;

                // Save the ID of this pointer.
                activePointerId2 = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // ptr idx.
                final int pointerIndex = event.findPointerIndex(activePointerId2);
                // pointer pos on the screen
                final float px = event.getX(pointerIndex);
                final float py = event.getY(pointerIndex);

                // Calculate the distance moved
                final float dx = px - lastX;
                final float dy = py - lastY;
                // One finger that is still drawing extends the stroke. Any other case pans, and
                // zooms as well when several pointers are down.
                if ((event.getPointerCount() == 1) && isDrawing && currentMode != null) {
                    currentPath.lineTo(x, y);
                } else {
                    midPoint.x = (event.getX(pointerIndex) + midPoint.x) / 2;
                    midPoint.y = (event.getY(pointerIndex) + midPoint.y) / 2;
                    PointF centerOfImage = getCenterOfImage();

                    if (event.getPointerCount() > 1) {
                        // Scale the image
                        transformMatrix.postScale(scaleFactor2, scaleFactor2, centerOfImage.x, centerOfImage.y);
                    }

                    transformMatrix.getValues(matrixValues);
                    float currentScale = matrixValues[Matrix.MSCALE_X];

                    // MSCALE_X is clamped to between 1 and maxScale. For example, a scale of 0.8
                    // is post-scaled by 1.25 back to 1.
                    if (currentScale < 1) {
                        transformMatrix.postScale(1 / currentScale, 1 / currentScale, centerOfImage.x, centerOfImage.y);
                    }
                    if (currentScale > maxScale) {
                        transformMatrix.postScale(maxScale / currentScale, maxScale / currentScale, centerOfImage.x, centerOfImage.y);
                    }

                    // Translate Canvas
                    transformMatrix.postTranslate(dx, dy);
                    // Corners of the fitted image in view coordinates. A 1080x1920 view with a
                    // 2000x1000 bitmap gives fitScale2 0.54, so the corners are (0,690) and
                    // (1080,1230).
                    float[] bounds = new float[]{(viewWidth - bitmapWidth * fitScale2) / 2, (viewHeight - bitmapHeight * fitScale2) / 2};
                    float[] bounds2 = new float[]{(viewWidth + bitmapWidth * fitScale2) / 2, (viewHeight + bitmapHeight * fitScale2) / 2};
                    transformMatrix.invert(inverseMatrix);
                    inverseMatrix.mapPoints(bounds);
                    inverseMatrix.mapPoints(bounds2);
                    // If the content point under the image's left edge lies left of that edge, the
                    // content has been dragged inward, and the negative difference moves it back.
                    // At scale 1, a 50px drag right maps edge 0 to -50, which posts a translate of
                    // -50.
                    if (bounds[0] < ((viewWidth - bitmapWidth * fitScale2) / 2)) {
                        transformMatrix.postTranslate(bounds[0] - ((viewWidth - bitmapWidth * fitScale2) / 2), 0);
                    }
                    if (bounds[1] < ((viewHeight - bitmapHeight * fitScale2) / 2)) {
                        transformMatrix.postTranslate(0, bounds[1] - ((viewHeight - bitmapHeight * fitScale2) / 2));
                    }
                    if (bounds2[0] > ((viewWidth + bitmapWidth * fitScale2) / 2)) {
                        transformMatrix.postTranslate(bounds2[0] - ((viewWidth + bitmapWidth * fitScale2) / 2), 0);
                    }
                    if (bounds2[1] > ((viewHeight + bitmapHeight * fitScale2) / 2)) {
                        transformMatrix.postTranslate(0, bounds2[1] - ((viewHeight + bitmapHeight * fitScale2) / 2));
                    }

                    invalidate();
                }

                // Remember this touch position for the next move event
                lastX = px;
                lastY = py;

                 break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId2 = MotionEvent.INVALID_POINTER_ID;
                // A cancelled gesture discards the partial stroke without committing it.
                isDrawing = false;
                currentPath.reset();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // The stroke is committed only when a single finger lifts and no second finger
                // interrupted it, so a pinch never records a path.
                if ((event.getPointerCount() == 1) && isDrawing && currentMode != null) {
                    strokeWidths.add(eraserStrokeWidth);
                    // The undo button is re-enabled only when the list goes from empty to one
                    // stroke.
                    if(strokePaths.size() == 0){
                        eraseListener.onUndoAvailable();
                    }
                    strokePaths.add(currentPath);
                    strokeModes.add(currentMode);
                    currentPath = new Path();
                }
                activePointerId2 = MotionEvent.INVALID_POINTER_ID;

                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                isDrawing = false;
                // For pointer actions, the index of the lifted pointer is packed into the action
                // bits.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId2) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId2 = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                // A lifted extra finger also throws away the partial stroke, because isDrawing
                // stays false until the next ACTION_DOWN.
                currentPath.reset();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                currentPath.reset();
                isDrawing = false;
                break;
            }
        }
        // Redraws after every event, so the stroke preview follows the finger.
        postInvalidate();

        return true;

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // The fit depends on the view's size, so it is rebuilt on every size change.
        updateTransform(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageRect != null) {
            // The clip uses view coordinates before concat, so zoomed content never spills outside
            // the fitted image rectangle.
            canvas.clipRect(imageRect);
        }
        // Everything after this point is drawn through the user's zoom/pan, which is the space the
        // stroke paths are recorded in.
        canvas.concat(transformMatrix);
        switch (blendMode) {
            case MODE1:
            case MODE2: //draw mask
            {
                canvas.drawColor(foregroundColor);
                bitmapPaint.setColorFilter(null);
                // The outer layer holds the mask drawing, so the inner layer composited onto it
                // affects only the mask and not the foreground fill.
                int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);      // need to enable de dst in effect
                //mask
                if (maskBitmap != null && !maskBitmap.isRecycled() && maskMatrix != null) {
                    canvas.drawBitmap(maskBitmap, maskMatrix, bitmapPaint);
                }

                //dst bitmap mask
                maskPaint.setXfermode(dstInXfermode);
                // Everything drawn into this inner layer is composited onto the mask through
                // maskPaint when the layer is restored.
                int saveCountForMask = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
                // In inverse mode the layer is first filled with the foreground colour, and the
                // destination bitmap is then drawn through maskPaint.
                if (!inverseMode) {
                    if (dstBitmap != null && !dstBitmap.isRecycled() && fitMatrix != null) {
                        canvas.drawBitmap(dstBitmap, fitMatrix, null);
                    }
                } else {
                    canvas.drawColor(foregroundColor);
                    if (dstBitmap != null && !dstBitmap.isRecycled() && fitMatrix != null) {
                        canvas.drawBitmap(dstBitmap, fitMatrix, maskPaint);
                    }
                }

                // Draw committed strokes (with clear xfermode for DRAW mode)
                for (int i = 0; i < strokePaths.size(); i++) {
                    // ERASE strokes paint opaque pixels into the inner layer, while DRAW strokes
                    // clear pixels, each at its own recorded width.
                    if (strokeModes.get(i) == EraserMode.DRAW) {
                        strokePaint.setXfermode(clearXfermode);
                    } else {
                        strokePaint.setXfermode(null);
                    }
                    strokePaint.setStrokeWidth(strokeWidths.get(i));
                    canvas.drawPath(strokePaths.get(i), strokePaint);
                }

                // Draw preview of current stroke
                if (currentMode == EraserMode.DRAW) {
                    strokePaint.setXfermode(clearXfermode);
                } else if (currentMode == EraserMode.ERASE) {
                    strokePaint.setXfermode(null);
                }
                strokePaint.setStrokeWidth(eraserStrokeWidth);
                canvas.drawPath(currentPath, strokePaint);

                // Layers are restored innermost first so that each one composites into its parent.
                canvas.restoreToCount(saveCountForMask);
                canvas.restoreToCount(saveCount);

                break;
            }

            case MODE3:
            case MODE4: {

                // Draw source with gray filter
                bitmapPaint.setColorFilter(grayFilter);
                maskPaint.setXfermode(dstInXfermode);
                canvas.drawBitmap(srcBitmap, fitMatrix, bitmapPaint);

                int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);      // need to enable de dst in and dst out effect
                bitmapPaint.setColorFilter(null);
                //mask
                if (maskBitmap != null && !maskBitmap.isRecycled() && maskMatrix != null) {
                    canvas.drawBitmap(maskBitmap, maskMatrix, bitmapPaint);
                }

                //dst bitmap mask
                int saveCountForMask = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
                if (!inverseMode) {
                    if (dstBitmap != null && !dstBitmap.isRecycled() && fitMatrix != null) {
                        canvas.drawBitmap(dstBitmap, fitMatrix, null);
                    }
                } else {
                    canvas.drawColor(foregroundColor);
                    if (dstBitmap != null && !dstBitmap.isRecycled() && fitMatrix != null) {
                        canvas.drawBitmap(dstBitmap, fitMatrix, maskPaint);
                    }
                }

                // Draw committed strokes (with clear xfermode for DRAW mode)
                for (int i = 0; i < strokePaths.size(); i++) {
                    if (strokeModes.get(i) == EraserMode.ERASE) {
                        strokePaint.setXfermode(null);
                    } else {
                        strokePaint.setXfermode(clearXfermode);
                    }
                    strokePaint.setStrokeWidth(strokeWidths.get(i));
                    canvas.drawPath(strokePaths.get(i), strokePaint);
                }

                // Draw preview of current stroke
                if (currentMode == EraserMode.ERASE) {
                    strokePaint.setXfermode(null);
                } else if (currentMode == EraserMode.DRAW) {
                    strokePaint.setXfermode(clearXfermode);
                }
                strokePaint.setStrokeWidth(eraserStrokeWidth);
                canvas.drawPath(currentPath, strokePaint);

                canvas.restoreToCount(saveCountForMask);
                // After the frame, bitmapPaint keeps grayFilter and maskPaint keeps
                // dstOutXfermode.
                bitmapPaint.setColorFilter(grayFilter);
                maskPaint.setXfermode(dstOutXfermode);

                canvas.restoreToCount(saveCount);

                break;
            }
        }
    }

    private void updateTransform(int w, int h) {
        // Returns at once on a zero or negative size, so the matrices keep their previous values.
        if (w <= 0 || h <= 0) return;

        // Calculate fit scale
        float scaleX = w / bitmapWidth;
        float scaleY = h / bitmapHeight;
        // Uses the smaller ratio so the whole bitmap fits. For example, a 1080x1920 view with a
        // 2000x1000 bitmap gives min(0.54, 1.92) = 0.54.
        fitScale2 = Math.min(scaleX, scaleY);

        // Create fit matrix
        fitMatrix = new Matrix();
        fitMatrix.reset();
        fitMatrix.postScale(fitScale2, fitScale2);
        float translateX = (w - bitmapWidth * fitScale2) / 2;
        float translateY = (h - bitmapHeight * fitScale2) / 2;
        fitMatrix.postTranslate(translateX, translateY);
        // The bitmap's bounds mapped through fitMatrix, which onDraw uses as its clip.
        imageRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        fitMatrix.mapRect(imageRect);
        // Create mask matrix
        maskMatrix = new Matrix();
        maskMatrix.reset();
        float scaleMaskX = maskBitmap.getWidth();
        float scaleMaskY = maskBitmap.getHeight();
        // Scale that would make the mask cover the fitted image along its tighter axis.
        dstScale = Math.max(bitmapWidth * fitScale2 / scaleMaskX, bitmapHeight * fitScale2 / scaleMaskY);
        maskScale = Math.max(bitmapWidth * fitScale2 * maskBounds.left / scaleMaskX, bitmapHeight * fitScale2 * maskBounds.top / scaleMaskY);
        maskMatrix.postScale(maskScale, maskScale);
        float maskTranslateX = (w - scaleMaskX * maskScale) / 2;
        float maskTranslateY = (h - scaleMaskY * maskScale) / 2;
        // Centres the scaled mask in the view, then shifts it by maskBounds.right and
        // maskBounds.bottom in units of dstScale.
        maskMatrix.postTranslate(maskTranslateX + maskBounds.right * dstScale, maskTranslateY + maskBounds.bottom * dstScale);

        invalidate();
    }

    public Bitmap renderResult() {
        // ALPHA_8 keeps coverage only. The canvas is the view's full size and is cropped at the
        // end.
        Bitmap result = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ALPHA_8);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint p = new Paint();
        p.setAlpha(255);
        // The destination bitmap's alpha, placed by fitMatrix, forms the base coverage before the
        // strokes are applied.
        canvas.drawBitmap(dstBitmap, fitMatrix, p);

        Paint drawPaint = new Paint();
        drawPaint.setStrokeWidth(eraserStrokeWidth);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);

        for (int i = 0; i < strokePaths.size(); i++) {
            // Out of inverse mode, ERASE strokes add full coverage and DRAW strokes clear it;
            // inverse mode swaps the two.
            if (strokeModes.get(i) == EraserMode.ERASE && inverseMode) {
                drawPaint.setAlpha(0);
                drawPaint.setXfermode(clearXfermode);
            } else if (strokeModes.get(i) == EraserMode.ERASE && !inverseMode)  {
                drawPaint.setAlpha(255);
                drawPaint.setXfermode(null);
            }
            if (strokeModes.get(i) == EraserMode.DRAW && inverseMode) {
                drawPaint.setAlpha(255);
                drawPaint.setXfermode(null);
            } else if  (strokeModes.get(i) == EraserMode.DRAW && !inverseMode)  {
                drawPaint.setAlpha(0);
                drawPaint.setXfermode(clearXfermode);
            }

            drawPaint.setStrokeWidth(strokeWidths.get(i));
            canvas.drawPath(strokePaths.get(i), drawPaint);
        }

        // Draw current stroke
        drawPaint.setStrokeWidth(eraserStrokeWidth);
        canvas.drawPath(currentPath, drawPaint);
        Matrix result_img_matrix = new Matrix();
        result_img_matrix.postScale(1 / fitScale2, 1 / fitScale2);
        // Crops the fitted image rectangle and scales it by 1/fitScale2 back to bitmap size. With
        // the example above, this is a 1080x540 region at (0,690) enlarged to about 2000x1000.
        Bitmap cropped = Bitmap.createBitmap(result, (int) ((viewWidth - bitmapWidth * fitScale2) / 2), (int) ((viewHeight - bitmapHeight * fitScale2) / 2), (int) (bitmapWidth * fitScale2), (int) (bitmapHeight * fitScale2), result_img_matrix, false);
        // The full-view bitmap is no longer needed once the crop exists.
        result.recycle();
        return cropped;
    }

    /**
     * Moves the newest entry from each of the three stroke lists onto the redo lists together. It
     * does nothing when there are no strokes.
     */
    public void undo() {
        if (strokePaths.size() > 0) {
            // The redo button turns on only when the redo list goes from empty to one entry.
            if(redoPaths.size() == 0){
                eraseListener.onRedoAvailable();
            }
            redoPaths.add(strokePaths.remove(strokePaths.size() - 1));
            redoStrokeWidths.add(strokeWidths.remove(strokeWidths.size() - 1));
            redoModes.add(strokeModes.remove(strokeModes.size() - 1));
            if (strokePaths.size() == 0) {
                eraseListener.onUndoEmpty();
            }
            invalidate();
        }
    }

    public void redo() {
        // The mirror of undo: it moves the newest redo entry back, enables undo on the first
        // stroke and grays redo once the redo list is empty.
        if(redoPaths.size() > 0){
            if(strokePaths.size() == 0){
                eraseListener.onUndoAvailable();
            }
            strokePaths.add(redoPaths.remove(redoPaths.size() - 1));
            strokeWidths.add(redoStrokeWidths.remove(redoStrokeWidths.size() - 1));
            strokeModes.add(redoModes.remove(redoModes.size() - 1));
            if(redoPaths.size() == 0){
                eraseListener.onRedoEmpty();
            }
            invalidate();
        }
    }

    /**
     * Returns the current stroke width, which the fragment uses to set the initial seek bar
     * progress.
     */
    public int getLastStroke(){
        return eraserStrokeWidth;
    }


}
