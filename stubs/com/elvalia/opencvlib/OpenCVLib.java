// Stand-in for the native OpenCV wrapper com.elvalia.opencvlib.OpenCVLib (a JNI library that does not load on this
// JVM): the called members written in plain Java on the bitmaps' pixels. A mask is the alpha of an ALPHA_8 bitmap,
// stored in files as a grey PNG.
package com.elvalia.opencvlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OpenCVLib {

  private OpenCVLib() {
  }

  /** Gaussian blur of the bitmap's alpha in place; ksize odd, sigma 0 picks it from ksize as OpenCV does. */
  public static void gaussBlur(Bitmap bitmap, int ksize, int sigma) {
    if (ksize < 3) return;
    int w = bitmap.getWidth(), h = bitmap.getHeight();
    double s = sigma > 0 ? sigma : 0.3 * ((ksize - 1) * 0.5 - 1) + 0.8;
    int r = ksize / 2;
    float[] kernel = new float[ksize];
    float sum = 0f;
    for (int i = 0; i < ksize; i++) {
      kernel[i] = (float) Math.exp(-((i - r) * (i - r)) / (2 * s * s));
      sum += kernel[i];
    }
    for (int i = 0; i < ksize; i++) kernel[i] /= sum;
    int[] pixels = new int[w * h];
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
    float[] a = new float[w * h];
    float[] t = new float[w * h];
    for (int i = 0; i < a.length; i++) a[i] = Color.alpha(pixels[i]);
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float v = 0f;
        for (int k = -r; k <= r; k++) v += kernel[k + r] * a[y * w + Math.min(w - 1, Math.max(0, x + k))];
        t[y * w + x] = v;
      }
    }
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float v = 0f;
        for (int k = -r; k <= r; k++) v += kernel[k + r] * t[Math.min(h - 1, Math.max(0, y + k)) * w + x];
        int alpha = Math.round(v);
        pixels[y * w + x] = (alpha << 24) | (pixels[y * w + x] & 0x00ffffff);
      }
    }
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
  }

  /**
   * The outer border of the mask's first region (alpha >= 128, found in row order), traced clockwise: x, y pairs in
   * bitmap pixels; null for an empty mask.
   */
  public static int[] getSegmentationBorder(Bitmap mask) {
    int w = mask.getWidth(), h = mask.getHeight();
    int[] pixels = new int[w * h];
    mask.getPixels(pixels, 0, w, 0, 0, w, h);
    int start = -1;
    for (int i = 0; i < pixels.length && start < 0; i++) {
      if (Color.alpha(pixels[i]) >= 128) start = i;
    }
    if (start < 0) return null;
    // Moore neighbourhood, clockwise from west (y grows downwards)
    int[] dx = {-1, -1, 0, 1, 1, 1, 0, -1};
    int[] dy = {0, -1, -1, -1, 0, 1, 1, 1};
    List<Integer> border = new ArrayList<>();
    int x = start % w, y = start / w;
    int sx = x, sy = y;
    int dir = 0; // the start pixel's west neighbour is outside (row-order scan)
    int limit = 2 * w * h + 8;
    do {
      border.add(x);
      border.add(y);
      boolean moved = false;
      for (int k = 0; k < 8; k++) {
        int d = (dir + k) % 8;
        int nx = x + dx[d], ny = y + dy[d];
        if (nx >= 0 && ny >= 0 && nx < w && ny < h && Color.alpha(pixels[ny * w + nx]) >= 128) {
          x = nx;
          y = ny;
          dir = (d + 6) % 8; // start the next search from the neighbour left of the backtrack
          moved = true;
          break;
        }
      }
      if (!moved) break; // a single pixel
    } while ((x != sx || y != sy) && border.size() < limit);
    if (border.size() < 4) {
      border.add(sx);
      border.add(sy);
    }
    int[] result = new int[border.size()];
    for (int i = 0; i < result.length; i++) result[i] = border.get(i);
    return result;
  }

  /** Fills the bitmap's alpha from the image file: its alpha where it has one, else its grey (red) value. */
  public static void readBitmapFromFile(String path, Bitmap bitmap) {
    Bitmap decoded = BitmapFactory.decodeFile(path);
    if (decoded == null) return;
    int w = bitmap.getWidth(), h = bitmap.getHeight();
    if (decoded.getWidth() != w || decoded.getHeight() != h) {
      decoded = Bitmap.createScaledBitmap(decoded, w, h, true);
    }
    int[] pixels = new int[w * h];
    decoded.getPixels(pixels, 0, w, 0, 0, w, h);
    // a mask file is either an alpha mask or an opaque grey one (as saveBitmapToFile writes): told by its pixels,
    // as a PNG decoded here may claim alpha that it doesn't use
    boolean alpha = false;
    for (int pixel : pixels) alpha |= Color.alpha(pixel) < 255;
    for (int i = 0; i < pixels.length; i++) {
      int value = alpha ? Color.alpha(pixels[i]) : Color.red(pixels[i]);
      pixels[i] = Color.argb(value, value, value, value);
    }
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
  }

  /** Writes the bitmap's alpha as an opaque grey PNG. */
  public static void saveBitmapToFile(String path, Bitmap bitmap) {
    int w = bitmap.getWidth(), h = bitmap.getHeight();
    int[] pixels = new int[w * h];
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
    for (int i = 0; i < pixels.length; i++) {
      int value = Color.alpha(pixels[i]);
      pixels[i] = Color.rgb(value, value, value);
    }
    Bitmap grey = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    grey.setHasAlpha(false);
    try (FileOutputStream out = new FileOutputStream(path)) {
      grey.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
