// Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter: TFLite's native runtime doesn't load on this JVM and
// the segmentation model (R.raw.sample_segment_3) is not in the project. It plays the model the segmentation processor
// was built for: input [1, 513, 513, 3] floats in -1..1 (the picture letterboxed on black), output [1, 513, 513, 2]
// class scores (0 background, 1 subject). The subject is told by a simple rule: inside the non-black content area, a
// pixel scores as subject by how far its colour is from the mean colour of that area's border.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Interpreter implements AutoCloseable {
  private static final int SIZE = 513;
  private static final int CLASSES = 2;
  private static final float THRESHOLD = 0.3f;

  public static class Options {
    public Options setNumThreads(int numThreads) {
      return this;
    }
  }

  /**
   * Model and options are ignored, unlike TFLite, which loads the model here.
   */
  public Interpreter(ByteBuffer model, Options options) {
  }

  /**
   * Any index gives this shape; TFLite throws for an index the model lacks.
   */
  public Tensor getInputTensor(int index) {
    return new Tensor(new int[] {1, SIZE, SIZE, 3});
  }

  public Tensor getOutputTensor(int index) {
    return new Tensor(new int[] {1, SIZE, SIZE, CLASSES});
  }

  public void run(Object input, Object output) {
    ByteBuffer in = ((ByteBuffer) input).duplicate().order(ByteOrder.nativeOrder());
    in.rewind();
    float[] rgb = new float[SIZE * SIZE * 3];
    in.asFloatBuffer().get(rgb);
    float[][][] out = ((float[][][][]) output)[0];

    // the content area: rows and columns holding a pixel brighter than the black letterbox
    int top = SIZE, bottom = -1, left = SIZE, right = -1;
    for (int y = 0; y < SIZE; y++) {
      for (int x = 0; x < SIZE; x++) {
        int i = (y * SIZE + x) * 3;
        if (rgb[i] > -1f || rgb[i + 1] > -1f || rgb[i + 2] > -1f) {
          top = Math.min(top, y);
          bottom = Math.max(bottom, y);
          left = Math.min(left, x);
          right = Math.max(right, x);
        }
      }
    }
    float[] background = new float[3];
    int count = 0;
    for (int y = top; y <= bottom; y++) {
      for (int x = left; x <= right; x++) {
        if (y == top || y == bottom || x == left || x == right) {
          int i = (y * SIZE + x) * 3;
          for (int c = 0; c < 3; c++) background[c] += rgb[i + c];
          count++;
        }
      }
    }
    for (int c = 0; c < 3; c++) background[c] /= Math.max(count, 1);

    for (int y = 0; y < SIZE; y++) {
      for (int x = 0; x < SIZE; x++) {
        float[] scores = out[y][x];
        boolean inside = y >= top && y <= bottom && x >= left && x <= right;
        float distance = 0f;
        if (inside) {
          int i = (y * SIZE + x) * 3;
          for (int c = 0; c < 3; c++) distance += Math.abs(rgb[i + c] - background[c]);
        }
        scores[0] = inside ? THRESHOLD : 1f;
        scores[1] = distance;
      }
    }
  }

  @Override
  public void close() {
  }
}
