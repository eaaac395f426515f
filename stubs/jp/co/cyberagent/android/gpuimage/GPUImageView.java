// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageView (served GPUImage 2.1.0): the real view draws on a
// GLSurfaceView, which these machines can't render. This one shows what the GPUImage stand-in renders in an
// ImageView (fit-centre) and re-renders on setImage, setFilter and requestRender.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends FrameLayout {
    private final GPUImage gpuImage;
    private final ImageView surface;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        surface = new ImageView(context);
        surface.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return gpuImage.getFilter();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        requestRender();
    }

    public void requestRender() {
        surface.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
    }

    /**
     * Returns the image unfiltered, unlike GPUImageView, which reads the filtered pixels off its
     * GL surface.
     */
    public Bitmap capture() {
        return gpuImage.getBitmapWithFilterApplied();
    }
}
