/*
 * Lets the user pan and zoom an image, given by URI in the arguments, inside a square cropper,
 * then saves the area under the fixed crop box as a JPEG and returns its content URI to the host
 * activity. onCreateView sizes the container; once storage permission is settled, configureCropper
 * loads a downsampled bitmap and sets the zoom limits. The use menu item runs saveCroppedImage,
 * which crops through cropBitmap and hands back the URI for the result.
 */
package com.garlevio.android.voicestorm.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.QueuedActionFragment
import com.garlevio.android.voicestorm.crop.CropBox
import com.garlevio.android.voicestorm.crop.CropRectCalculator
import com.garlevio.android.voicestorm.databinding.FragmentImageCropBinding
import com.garlevio.android.voicestorm.util.ImageUtils
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow

class ImageCropFragment : QueuedActionFragment() {

    /**
     * Read from the arguments in onCreateView, decoded in configureCropper and written to saved
     * state when not null.
     */
    private var imageUri: Uri? = null

    lateinit var binding: FragmentImageCropBinding

    /**
     * Swaps the plain image view and rectangular overlay for the cropper and circular overlay,
     * then loads the downsampled image.
     */
    private fun configureCropper() {
        binding.image.visibility = View.GONE
        binding.cropperView.visibility = View.VISIBLE
        binding.cropOverlayView.visibility = View.GONE
        binding.overlayCircle.visibility = View.VISIBLE

        val bitmap = decodeSampledBitmap(imageUri)
        val drawable = BitmapDrawable(resources, bitmap)
        val width = CropBox.getWidth()
        val height = CropBox.getHeight()

        // The crop box side matching the image's shorter side, plus one pixel, divided by that
        // image side, so at full zoom-out the shorter side still spans the box.
        val minimum = if (drawable.intrinsicHeight <= drawable.intrinsicWidth) {
            (height + 1) / drawable.intrinsicHeight
        } else {
            (width + 1) / drawable.intrinsicWidth
        }

        // Medium and maximum zoom are six and nine times that minimum, and the view starts fully
        // zoomed out at the minimum.
        binding.cropperView.maximumScale = minimum * 9
        binding.cropperView.mediumScale = minimum * 6
        binding.cropperView.minimumScale = minimum
        binding.cropperView.setImageDrawable(drawable)
        binding.cropperView.scale = minimum
    }

    /**
     * Cuts the crop box out of a capture of the cropper as drawn on screen, so output resolution
     * follows the view, not the source image.
     */
    private fun cropBitmap(): Bitmap {
        val view = captureCropperBitmap()
        val bounds = CropRectCalculator.calculate(view, binding.cropperView)
        val boundsWidth = bounds.width()
        val boundsHeight = bounds.height()
        // Ratios map the bounds' coordinates to capture pixels, e.g. a 1080-pixel capture over
        // 540-pixel bounds gives 2, so CropBox.LEFT 300 with bounds.left 100 gives left 400.
        val widthMultiplier = view.width.toFloat() / boundsWidth
        val heightMultiplier = view.height.toFloat() / boundsHeight
        val left = ((CropBox.LEFT.value() - bounds.left) * widthMultiplier).toInt()
        val top = ((CropBox.TOP.value() - bounds.top) * heightMultiplier).toInt()
        val width = (CropBox.getWidth() * widthMultiplier).toInt()
        val height = (CropBox.getHeight() * heightMultiplier).toInt()
        // Bitmap.createBitmap throws IllegalArgumentException if the rectangle runs past the
        // capture, which saveCroppedImage turns into a null result.
        return Bitmap.createBitmap(view, left, top, width, height)
    }

    private fun captureCropperBitmap(): Bitmap {
        val width = binding.cropperView.width
        val height = binding.cropperView.height
        // RGB_565 has no alpha channel; the view must already be laid out, since a zero width or
        // height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        binding.cropperView.draw(canvas)
        return bitmap
    }

    /**
     * Decodes the image, downsampling it by a power of two when its larger
     * dimension exceeds [BITMAP_LARGEST_DIMENSION_PIXELS] (1024) pixels.
     * The bitmap's bounds are read first to calculate the sample size, then
     * the image is decoded from a second stream.
     *
     * @param imageUri the image URI.
     * @return the sampled bitmap or `null` on failure.
     */
    private fun decodeSampledBitmap(imageUri: Uri?): Bitmap? {
        try {
            var `is` = context?.contentResolver?.openInputStream(imageUri!!)
            val options = BitmapFactory.Options()
            // This pass only fills outWidth and outHeight and consumes the stream, so a second
            // stream is opened for the real decode.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(`is`, null, options)
            `is`?.close()

            `is` = context?.contentResolver?.openInputStream(imageUri!!)
            val sampledOptions = BitmapFactory.Options()

            val height = options.outHeight
            val width = options.outWidth
            var sampleSize = 1
            if (height > BITMAP_LARGEST_DIMENSION_PIXELS || width > BITMAP_LARGEST_DIMENSION_PIXELS) {
                // Power of two nearest, on a log scale, to largest side / 1024: 4000 px gives
                // log2(3.91)≈1.97, rounded to 2, size 4 (1000 px); 2800 px rounds 1.45 to 1, size
                // 2, leaving 1400 px.
                sampleSize = 2.0.pow(Math.round(ln(BITMAP_LARGEST_DIMENSION_PIXELS.toDouble() / max(height, width)) / ln(0.5)).toInt()).toInt()
            }
            sampledOptions.inSampleSize = sampleSize
            val sampledBitmap = BitmapFactory.decodeStream(`is`, null, sampledOptions)
            `is`?.close()
            return sampledBitmap
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Writes the crop to a new file shared through the app's FileProvider authority and returns
     * its content URI, or null when no URI is obtained or a caught exception is thrown.
     */
    private fun saveCroppedImage(): Uri? {
        val outputStream: OutputStream?
        try {
            val imageFile = ImageUtils.createImageFile()
            val outputUri = if (context != null) {
                FileProvider.getUriForFile(context as Context, context?.packageName + ".fileprovider", imageFile)
            } else {
                null
            }
            if (outputUri == null) {
                return null
            }
            outputStream = context?.contentResolver?.openOutputStream(outputUri)
            // Without an output stream the URI is still returned, though nothing was written to
            // it.
            if (outputStream == null) {
                return outputUri
            }

            val bitmap = cropBitmap()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

            // Show the saved image in the image view
            binding.image.setImageBitmap(decodeSampledBitmap(outputUri))
            bitmap.recycle()
            outputStream.flush()
            outputStream.close()
            return outputUri
        } catch (e: IllegalArgumentException) {
            return null
        } catch (e: FileNotFoundException) {
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_image_crop, menu)
        hostActivity!!.tintMenu()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentImageCropBinding.inflate(inflater, container, false)

        // The URI of the image comes in the fragment arguments.
        imageUri = bundle.getParcelable("com.garlevio.android.voicestorm.ImageUri")

        // Make the container of the cropper a square with the width of the screen
        val display = activity?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)
        val dimens = size.x
        val layoutParams = LinearLayout.LayoutParams(dimens, dimens)
        binding.cropContainer.layoutParams = layoutParams
        // The cropper's image bounds are the fixed crop box itself.
        binding.cropperView.setImageBoundsProvider(FixedImageBounds)

        // Check for permissions after we've set up the cropper
        runWhenActive {
            // Below API Q without the write permission, configureCropper runs only once
            // onRequestPermissionsResult reports a grant; otherwise it runs at once.
            if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Storage permission is only requested below API Q
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)
            } else {
                configureCropper()
            }
        }

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_image_crop_use) {
            return super.onOptionsItemSelected(item)
        }
        // The result is RESULT_OK even when saving fails; the extra then holds a null URI, under
        // the same key the image URI arrived with.
        val outputUri = saveCroppedImage()
        val intent = Intent()
        intent.putExtra("com.garlevio.android.voicestorm.ImageUri", outputUri)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()

        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first grant result is checked; a denial leaves the cropper unconfigured and
        // nothing else happens.
        if (grantResults.isNotEmpty() && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
            if (requestCode == PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
                configureCropper()
            } else {
                Log.w(FRAGMENT_TAG, "onRequestPermissionsResult: unknown request code: $requestCode")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (imageUri != null) {
            outState.putParcelable("com.garlevio.android.voicestorm.ImageUri", imageUri)
        }
    }

    companion object {

        private val FRAGMENT_TAG = ImageCropFragment::class.java.simpleName + ".FRAGMENT_TAG"
        private const val BITMAP_LARGEST_DIMENSION_PIXELS = 1024
        private const val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1010

        val tag: String
            get() = FRAGMENT_TAG
    }
}
