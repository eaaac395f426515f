// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage (served GPUImage 2.1.0): the real class renders through
// an OpenGL ES 2.0 context, which these machines lack. The served filter classes (and their parameters) are kept
// and handed on; the stand-in "renders" by drawing the image unfiltered into a new bitmap.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private final Context context;
    private GPUImageFilter filter;
    private Bitmap currentBitmap;

    public GPUImage(Context context) {
        this.context = context;
        filter = new GPUImageFilter();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public void deleteImage() {
        currentBitmap = null;
    }

    public void requestRender() {
    }

    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(currentBitmap);
    }

    /**
     * Ignores the filter and copies the image, unlike GPUImage, which renders it filtered.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, 0f, 0f, null);
        return result;
    }
}
