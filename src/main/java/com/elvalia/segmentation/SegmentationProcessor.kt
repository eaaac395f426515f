/*
 * Runs a TensorFlow Lite segmentation model on a bitmap and returns a blurred alpha mask at the
 * bitmap's own size. The constructor loads the model bytes and builds a two-thread interpreter. It
 * also reads the tensor shapes into fields that size the input buffer and the output array.
 * segment calls toInputBuffer, which letterboxes the image onto a black square and stores that
 * transform in transformMatrix; it then runs the model, turns the class scores into a mask with
 * toMaskBitmap, maps the mask back through the inverted transform and blurs it. Because
 * transformMatrix is written by toInputBuffer and read by segment, one instance must not
 * interleave calls from two threads.
 */
package com.elvalia.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.securitylib.SecurityLib
import androidx.lifecycle.LifecycleObserver
import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min

class SegmentationProcessor(context: Context): LifecycleObserver {

    /**
     * Set to null by close; segment calls run through a safe call, so after close no inference
     * happens and the output array stays all zeros, giving a fully transparent mask.
     */
    var interpreter: Interpreter? = null
    /**
     * Width comes from index 1 and height from index 2 of the input tensor shape; the output
     * fields take the same indices from the output tensor, with the class count at index 3.
     */
    var inputWidth: Int = 0
    var inputHeight: Int = 0
    var outputHeight: Int = 0
    var outputWidth: Int = 0
    var outputChannels: Int = 0
    var inputByteSize: Int = 0
    /**
     * Maps original bitmap coordinates into the model input square; rebuilt on every toInputBuffer
     * call and inverted in segment.
     */
    val transformMatrix = Matrix()

    init {
      val modelBuffer = loadModel(context)

      val options = Interpreter.Options()
      options.setNumThreads(2)
      val modelInterpreter = Interpreter(modelBuffer, options)
      interpreter = modelInterpreter

      //get the input and output shapes
      val inputShape = modelInterpreter.getInputTensor(0).shape()
      val batchSize = inputShape[0]
      inputWidth = inputShape[1]
      inputHeight = inputShape[2]
      val inputChannelSize = inputShape[3]
      val outputShape = modelInterpreter.getOutputTensor(0).shape()
      outputHeight = outputShape[1]
      outputWidth = outputShape[2]
      outputChannels = outputShape[3]
      // input is always buffered as 3 float channels (RGB)
      inputByteSize = (inputWidth * java.lang.Float.SIZE / java.lang.Byte.SIZE * inputHeight * 3)

    }

    /**
     * Takes an argmax over the class scores of each cell in the first batch entry; class 1 becomes
     * opaque white and every other class fully transparent. Comparison is strict, so ties keep the
     * earlier index, and if no score exceeds 0 the index stays 0.
     */
    fun toMaskBitmap(modelOutput: Array<Array<Array<FloatArray>>>): Bitmap{
      val height = modelOutput[0].size
      val width = modelOutput[0][0].size
      val modelOutputLocal = modelOutput[0]
      val mask = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888)
      val pixels = IntArray(height * width)
      for (x in 0 until height) {
        for (y in 0 until width) {
          var maxVal = 0f
          var maxIndex = 0
          var index = 0
          for (`val` in modelOutputLocal[x][y]) {
            if (`val` > maxVal) {
              maxVal = `val`
              maxIndex = index
            }
            index += 1
          }
          pixels[x * width + y] = if (maxIndex == 1) 0xffffffff.toInt() else 0x0
        }
      }

      // The first array dimension serves as both the row stride and the bitmap width, matching the
      // createBitmap call above.
      mask.setPixels(pixels, 0, height, 0, 0, height, width)
      return mask
    }


    fun toInputBuffer(bitmap: Bitmap): ByteBuffer {
      /*fit bitmap into 513x513, centred on black*/
      val inputBitmap = Bitmap.createBitmap(inputWidth, inputHeight, Bitmap.Config.ARGB_8888)
      val canvas: Canvas = Canvas(inputBitmap)
      val bitmapWidth = bitmap.width
      val bitmapHeight = bitmap.height
      // Example: a 1026x513 bitmap gives resize 0.5, content 513x256.5, offsetX 0 and offsetY (513
      // - 256.5) / 2 = 128.25.
      val resize = 513f / maxOf(bitmapWidth, bitmapHeight)
      val contentOffsetX = (513f - bitmapWidth * resize) / 2.0f
      val contentOffsetY = (513f - bitmapHeight * resize) / 2.0f
      // The matrix is reused, so it is reset first; the scale comes before the translation, so the
      // offsets are in scaled pixels.
      transformMatrix.reset()
      transformMatrix.preScale(resize, resize)
      transformMatrix.postTranslate(contentOffsetX, contentOffsetY)
      // Filling with black first makes the letterbox bars read as 0, which becomes -1 after
      // normalisation.
      canvas.drawColor(Color.BLACK)
      canvas.drawBitmap(bitmap, transformMatrix, null)


      /*Buffer the resized bitmap*/
      val byteBuffer = ByteBuffer.allocateDirect(inputByteSize)
      // TensorFlow Lite reads direct buffers in native byte order.
      byteBuffer.order(ByteOrder.nativeOrder())
      val pixels = IntArray(inputWidth * inputHeight)
      inputBitmap.getPixels(pixels, 0, inputBitmap.width, 0, 0, inputBitmap.width, inputBitmap.height)
      // Writes interleaved R, G, B floats, row by row, one triple per pixel.
      for (i in pixels.indices) {
        // normalise each channel to [-1, 1]
        byteBuffer.putFloat(Color.red(pixels[i]) / 128.0F - 1.0f)
        byteBuffer.putFloat(Color.green(pixels[i]) / 128.0F - 1.0f)
        byteBuffer.putFloat(Color.blue(pixels[i]) / 128.0F - 1.0f)
      }
      return byteBuffer
    }

    fun loadModel(context: Context): ByteBuffer{
      // The returned buffer is passed straight to the Interpreter constructor.
      return SecurityLib.getModel(context, R.raw.sample_segment_3)
    }

    fun segment(bitmap: Bitmap): SegmentationResult {
      //pre proc everything through bytebuffer
      var tStart: Long
      var tStop: Long
      var tPre: Long
      var tPost: Long
      var tBlur: Long

      tStart = System.nanoTime()
      val inputBuffer = toInputBuffer(bitmap)
      tStop = System.nanoTime()
      tPre = (tStop - tStart)
      val preprocessingTime = "Preprocessing time = ${tPre / 1000000}ms"
      tStart = System.nanoTime()
      // Shaped [1][outputHeight][outputWidth][outputChannels] so run can fill it directly.
      var modelOutput: Array<Array<Array<FloatArray>>> = Array(1) { Array(outputHeight) { Array(outputWidth) { FloatArray(outputChannels) } } }
      interpreter?.run(inputBuffer, modelOutput)
      tStop = System.nanoTime()
      val tInf = tStop - tStart
      val inferenceTime = "Inference time = ${tInf / 1000000}ms"
      tStart = System.nanoTime()
      val mask = toMaskBitmap(modelOutput)
      tStop = System.nanoTime()
      tPost = (tStop - tStart)
      val postprocessingTime = "Postprocessing time = ${tPost / 1000000}ms"
      // ALPHA_8 keeps only alpha, so opaque mask pixels become 255 and transparent ones 0, at the
      // caller's original size.
      val bmpBlurMask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
      val maskCanvas: Canvas = Canvas(bmpBlurMask)
      val inverse = Matrix()
      transformMatrix.invert(inverse)
      maskCanvas.drawBitmap(mask, inverse, null)

      //scale the blur radius back to the original size; the kernel size must be odd
      val blurRadius = 9f
      // Example: with resize 0.5 the inverse scales by 2, so a radius of 9 maps to 18, is bumped
      // to 19 and passes the cap of 25; with resize 0.25 it maps to 36, becomes 37 and is capped
      // at 25.
      val blurSize = inverse.mapRadius(blurRadius).toInt()
      val oddBlurSize = if (blurSize % 2 == 0) blurSize+1 else blurSize

      //blur
      tStart = System.nanoTime()
      OpenCVLib.gaussBlur(bmpBlurMask, min(25,oddBlurSize), 0)
      tStop = System.nanoTime()
      tBlur = (tStop - tStart)
      val blurTime = "blur time = ${tBlur / 1000000}ms"

      return SegmentationResult(
      bmpBlurMask
      )
    }

    /**
     * Frees the interpreter's native resources; nulling it makes later segment calls skip
     * inference.
     */
    fun close() {
      interpreter?.close()
      interpreter = null
    }

  /**
   * As an inner class, each result keeps a reference to its processor.
   */
  inner class SegmentationResult(
      val bitmap: Bitmap
  )
}
