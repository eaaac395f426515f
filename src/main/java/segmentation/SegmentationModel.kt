/*
 * Runs a TensorFlow Lite segmentation model on a bitmap and returns a soft alpha mask the size of
 * that bitmap. The constructor loads the model and copies the tensor shapes into fields. segment
 * then uses preprocess to letterbox the image into the input buffer, runs inference, and turns
 * class scores into a mask with maskToBitmap. It maps the mask back through the inverse of
 * transformMatrix and blurs it. transformMatrix is written by preprocess and read later in
 * segment, so that order matters. segment closes the interpreter before returning.
 */
package segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.securitylib.SecurityLib
import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min

/**
 * Bytes per float32 value in the input buffer.
 */
private const val FLOAT_TYPE_SIZE = 4
/**
 * Floats written per pixel (red, green, blue); alpha is not written.
 */
private const val PIXEL_SIZE = 3

class SegmentationModel(context: Context) {

    private var interpreter: Interpreter? = null

    private var batchSize = 0
    private var inputWidth = 0
    private var inputHeight = 0
    private var inputChannels = 0
    private var outputWidth = 0
    private var outputHeight = 0
    private var outputClasses = 0
    /**
     * Buffer size in bytes. For example, a 513 by 513 input gives 4 * 513 * 513 * 3 = 3,158,028.
     */
    private var inputByteSize = 0

    /**
     * Letterbox transform from the source bitmap to model input space. preprocess sets it and
     * segment inverts it.
     */
    private val transformMatrix: Matrix = Matrix()

    init {
        val model = loadModel(context)
        val options = Interpreter.Options()
        options.setNumThreads(2)
        interpreter = Interpreter(model, options)

        interpreter?.let {
            // Index 1 of each shape is used as width and index 2 as height.
            val inShape = it.getInputTensor(0).shape()
            batchSize = inShape[0]
            inputWidth = inShape[1]
            inputHeight = inShape[2]
            inputChannels = inShape[3]
            val outShape = it.getOutputTensor(0).shape()
            outputWidth = outShape[1]
            outputHeight = outShape[2]
            outputClasses = outShape[3]
            // Uses PIXEL_SIZE rather than inputChannels, matching the three floats preprocess
            // writes for each pixel.
            inputByteSize = FLOAT_TYPE_SIZE * inputWidth * inputHeight * PIXEL_SIZE
        }
    }

    private fun loadModel(context: Context): ByteBuffer {
        return SecurityLib.loadModelBuffer(context, R.raw.sample_segment_3)
    }

    private fun maskToBitmap(output: Array<Array<Array<FloatArray>>>): Bitmap {
        val width = output[0].size
        val height = output[0][0].size
        val outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // mask image
        val maskPixels: Array<IntArray> = Array(width) { IntArray(height) }

        for (x in 0 until width) {
            for (y in 0 until height) {
                // The best score starts at 0 for class 0, so if every score is zero or negative,
                // class 0 wins. For example, scores [-0.2, -0.1] give class 0, which is a
                // transparent pixel.
                var maximalValue = 0F
                var argmax = 0
                for ((classIndex, value) in output[0][x][y].withIndex()) {
                    if (value > maximalValue) {
                        maximalValue = value
                        argmax = classIndex
                    }
                }
                // Only class 1 becomes visible mask; every other class is transparent.
                maskPixels[x][y] = if (argmax == 1) Color.WHITE else Color.TRANSPARENT
            }
        }

        outputBitmap.setPixels(maskPixels.flatMap { it.toList() }.toIntArray(), 0, width, 0, 0, width, height)
        return outputBitmap
    }

    private fun preprocess(bitmap: Bitmap): ByteBuffer {
        // Normalize input
        val preprocessedBitmap = Bitmap.createBitmap(inputWidth, inputHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(preprocessedBitmap)
        // Scales the longer side to fill 513 pixels. For example, a 1026x513 bitmap gets 0.5 and
        // becomes 513x256.5, so dy = (513 - 256.5) / 2 = 128.25, which centres it with black
        // bands.
        val scaleFactor = 513F / max(bitmap.width, bitmap.height)
        val dx = (513F - (bitmap.width * scaleFactor)) / 2f
        val dy = (513F - (bitmap.height * scaleFactor)) / 2f
        // reset is needed because the same matrix is reused on every call.
        transformMatrix.reset()
        transformMatrix.preScale(scaleFactor, scaleFactor)
        transformMatrix.postTranslate(dx, dy)
        // The black fill becomes the letterbox bands around the scaled image.
        canvas.drawColor(Color.BLACK)
        canvas.drawBitmap(bitmap, transformMatrix, null)

        val byteBuffer = ByteBuffer.allocateDirect(inputByteSize)
        // Native byte order is required by the TFLite interpreter for direct input buffers.
        byteBuffer.order(ByteOrder.nativeOrder())

        val pixels = IntArray(inputWidth * inputHeight)
        preprocessedBitmap.getPixels(pixels, 0, preprocessedBitmap.width, 0, 0, preprocessedBitmap.width, preprocessedBitmap.height)

        for (pixelValue in pixels) {
            val r = (pixelValue shr 16) and 0xFF
            val g = (pixelValue shr 8) and 0xFF
            val b = pixelValue and 0xFF

            // Maps each 0 to 255 channel value to the range -1 to about 1. For example, 0 gives
            // -1.0, 128 gives 0.0 and 255 gives 0.9921875.
            byteBuffer.putFloat((r / 128.0f) - 1.0f)
            byteBuffer.putFloat((g / 128.0f) - 1.0f)
            byteBuffer.putFloat((b / 128.0f) - 1.0f)
        }

        return byteBuffer
    }

    fun segment(bitmap: Bitmap): Bitmap {
        // Preprocessing
        var startTime = System.nanoTime()
        val byteBuffer1 = preprocess(bitmap)
        var endTime = System.nanoTime()
        val elapsedTime = (endTime - startTime) / 1000000 // Convert to milliseconds

        "Preprocessing time = ${elapsedTime}ms"

        // Inference
        startTime = System.nanoTime()
        val outputs = Array(1) {
            Array(outputWidth) {
                Array(outputHeight) {
                    FloatArray(
                        outputClasses
                    )
                }
            }
        }
        // If the interpreter were null, the outputs would stay zero and the mask would be fully
        // transparent.
        interpreter?.run(byteBuffer1, outputs)
        endTime = System.nanoTime()
        val inferenceTime = (endTime - startTime) / 1000000

        "Inference time = ${inferenceTime}ms"

        // Postprocessing
        startTime = System.nanoTime()
        val outputBitmap = maskToBitmap(outputs)
        endTime = System.nanoTime()
        val postprocessingTime = (endTime - startTime) / 1000000

        "Postprocessing time = ${postprocessingTime}ms"

        // ALPHA_8 keeps only coverage, so white mask pixels become opaque and transparent ones
        // stay clear, at the source size.
        val inputSizeMask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
        val canvas = Canvas(inputSizeMask)
        val invert = Matrix()
        // The inverse letterbox transform puts mask pixels back over the source image and drops
        // the bands.
        transformMatrix.invert(invert)
        canvas.drawBitmap(outputBitmap, invert, null)

        // blur the mask using OpenCV
        var radius = invert.mapRadius(9f).toInt()
        if (radius % 2 == 0) {
            radius += 1
        }
        startTime = System.nanoTime()
        OpenCVLib.gaussBlur(inputSizeMask, min(25, radius), 0)
        endTime = System.nanoTime()
        val blurTime = (endTime - startTime) / 1000000

        "blur time = ${blurTime}ms"

        interpreter?.close()

        return inputSizeMask
    }
}
