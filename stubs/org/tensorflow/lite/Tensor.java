// Stand-in for TensorFlow Lite's org.tensorflow.lite.Tensor (see Interpreter.java): only shape().
package org.tensorflow.lite;

public final class Tensor {
  private final int[] shape;

  Tensor(int[] shape) {
    this.shape = shape;
  }

  public int[] shape() {
    return shape.clone();
  }
}
