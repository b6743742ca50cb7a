package com.elnevia.photos.android.preview

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnevia.movabletagview.AnnotationUiModel
import com.elnevia.photos.android.R
import com.elnevia.photos.android.camera.OnImageSavedListener
import com.elnevia.photos.android.databinding.ActivityPhotoEditBinding
import com.elnevia.photos.android.preview.annotation.AnnotationStyleAdapter
import com.elnevia.photos.android.preview.annotation.AnnotationStyleBuilder
import com.elnevia.photos.android.services.ImageSource
import com.elnevia.photos.android.services.SaveImageService
import com.elnevia.photos.android.transformers.ScaleFactor
import com.elnevia.photos.android.utils.PhotoShareReceiver
import com.elnevia.preferences.AppPrefsManager
import java.io.File
import java.io.FileOutputStream

/**
 * Editor of the photo flow: shows the picture with its three word address as a movable tag,
 * lets the user change the tag's style, colour and square, and saves or shares the picture with
 * the tag drawn on it (through SaveImageService).
 */
class EditPhotoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPhotoEditBinding
    private val prefsManager by lazy { AppPrefsManager.getInstance(this) }
    private var threeWordAddress: String = ""
    private var imagePath: String = ""
    private var service: SaveImageService? = null
    private var pendingShare: Boolean? = null
    private var selectedColor: Int? = null
    private lateinit var annotations: List<AnnotationUiModel>
    private var selectedAnnotation: AnnotationUiModel? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = (binder as SaveImageService.SaveImageBinder).service
            pendingShare?.let { saveLabeledImage() }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    private val savedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ON_SHARED_IMAGE_SAVED -> onLabeledImageSaved()
                ON_LABELED_IMAGE_SAVED -> Toast.makeText(context, R.string.photo_saved, Toast.LENGTH_SHORT).show()
                OnImageSavedListener.ON_ERROR_BROADCAST -> Toast.makeText(context, R.string.photo_save_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        threeWordAddress = intent.getStringExtra(THREE_WORD_ADDRESS_PARAM).orEmpty()
        imagePath = intent.getStringExtra(SaveImageService.IMAGE) ?: prefsManager.originalImagePath.orEmpty()
        BitmapFactory.decodeFile(imagePath)?.let { binding.photoEditPictureImageView.setImageBitmap(it) }

        LocalBroadcastManager.getInstance(this).registerReceiver(
            savedReceiver,
            IntentFilter().apply {
                addAction(ON_SHARED_IMAGE_SAVED)
                addAction(ON_LABELED_IMAGE_SAVED)
                addAction(OnImageSavedListener.ON_ERROR_BROADCAST)
            }
        )
        // Binding with the picture's extras makes the service keep the original copy that the
        // labeled image is drawn on.
        val serviceIntent = Intent(this, SaveImageService::class.java)
        if (intent.hasExtra(SaveImageService.IMAGE)) {
            serviceIntent.putExtra(SaveImageService.SCALE_FACTOR, ScaleFactor.RATIO_4_3)
                .putExtra(SaveImageService.IS_LANDSCAPE, intent.getBooleanExtra(SaveImageService.IS_LANDSCAPE, false))
                .putExtra(SaveImageService.IMAGE, imagePath)
                .putExtra(
                    SaveImageService.IMAGE_SOURCE_ENUM,
                    intent.getSerializableExtra(SaveImageService.IMAGE_SOURCE_ENUM) as? ImageSource ?: ImageSource.GALLERY
                )
        }
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)

        annotations = AnnotationStyleBuilder.getAnnotationModels(resources)
        binding.resizableLayout.set3WordAddress(threeWordAddress)
        selectAnnotation(annotations.first(), true)
        binding.annotationPickerContent.annotationPickerRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.annotationPickerContent.annotationPickerRecyclerView.adapter =
            AnnotationStyleAdapter(annotations) { model, _ -> selectAnnotation(model, false) }

        binding.closeButton.setOnClickListener { finish() }
        binding.annotationPickerButton.setOnClickListener {
            binding.annotationPickerContent.root.visibility =
                if (binding.annotationPickerContent.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.colorPaletteButton.setOnClickListener { showColorPicker() }
        binding.w3wPinButton.setOnClickListener { selectLocationOnMap() }
        binding.downloadButton.setOnClickListener { requestLabeledImage(share = false) }
        binding.shareButton.setOnClickListener { requestLabeledImage(share = true) }

        val tipPrefs = PreviewTipPrefs(this)
        binding.startTipLayout.root.visibility = if (tipPrefs.shouldShowTip) View.VISIBLE else View.GONE
        binding.startTipLayout.tipCloseButton.setOnClickListener {
            tipPrefs.shouldShowTip = false
            binding.startTipLayout.root.visibility = View.GONE
        }
    }

    /**
     * The map hands a newly chosen square back through REORDER_TO_FRONT.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra(THREE_WORD_ADDRESS_PARAM)?.let {
            threeWordAddress = it
            binding.resizableLayout.set3WordAddress(it)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(savedReceiver)
        unbindService(connection)
        super.onDestroy()
    }

    private fun selectAnnotation(model: AnnotationUiModel, isInit: Boolean) {
        selectedAnnotation = model
        binding.resizableLayout.setAnnotationStyle(model, selectedColor ?: DEFAULT_COLOR, isInit)
    }

    private fun showColorPicker() {
        val colors = resources.getIntArray(R.array.photo_annotation_colours).toList()
        val labels = resources.getStringArray(R.array.photo_annotation_colour_names).toList()
        binding.colorPickerViewNew.visibility = View.VISIBLE
        binding.colorPickerViewNew.initColorPicker(
            resources.configuration.orientation,
            selectedColor,
            colors,
            labels,
            { color, _ ->
                selectedColor = color
                binding.resizableLayout.onColorSelected(color)
            },
            { binding.colorPickerViewNew.visibility = View.GONE }
        )
    }

    private fun selectLocationOnMap() {
        startActivity(
            Intent().setClassName(this, MAIN_ACTIVITY)
                .putExtra("SELECT_LOCATION_FOR_PHOTO_PARAM", true)
                .putExtra("SELECT_LOCATION_PHOTO_URI_PARAM", Uri.fromFile(File(imagePath)))
                .putExtra("EditPhotoActivity.isEditPhoto", true)
                .putExtra(THREE_WORD_ADDRESS_PARAM, threeWordAddress)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    private fun requestLabeledImage(share: Boolean) {
        pendingShare = share
        if (service != null) saveLabeledImage()
    }

    /**
     * Draws the tag layer over the picture's area at the picture's own size and stores it as the
     * label; the service then draws it on the original picture.
     */
    private fun saveLabeledImage() {
        val picture = BitmapFactory.decodeFile(prefsManager.originalImagePath.orEmpty().ifEmpty { imagePath }) ?: return
        val shown = RectF(0f, 0f, picture.width.toFloat(), picture.height.toFloat())
        binding.photoEditPictureImageView.imageMatrix.mapRect(shown)
        if (shown.width() <= 0f || shown.height() <= 0f) shown.set(0f, 0f, picture.width.toFloat(), picture.height.toFloat())
        val label = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        Canvas(label).apply {
            scale(picture.width / shown.width(), picture.height / shown.height())
            translate(-shown.left, -shown.top)
            binding.resizableLayout.draw(this)
        }
        picture.recycle()
        val dir = File(externalCacheDir, "pictures").apply { mkdirs() }
        val labelFile = File(dir, "label_" + System.currentTimeMillis() + ".png")
        FileOutputStream(labelFile).use { label.compress(Bitmap.CompressFormat.PNG, 100, it) }
        label.recycle()
        if (prefsManager.originalImagePath.isNullOrEmpty()) prefsManager.originalImagePath = imagePath
        prefsManager.labelPath = labelFile.absolutePath
        prefsManager.saveLabelLeftValue = 0f
        prefsManager.saveLabelTopValue = 0f
        prefsManager.savePreviewImageWidth = shown.width().toInt()
        prefsManager.savePreviewImageHeight = shown.height().toInt()
        service?.saveLabeledImageToInternalCache()
    }

    private fun onLabeledImageSaved() {
        val share = pendingShare ?: return
        pendingShare = null
        if (!share) {
            service?.showSavedImageToast()
            return
        }
        val file = File(prefsManager.labeledImagePath.orEmpty())
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val sendIntent = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, threeWordAddress)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val shared = PendingIntent.getBroadcast(
            this,
            0,
            Intent(this, PhotoShareReceiver::class.java).putExtra("EditPhotoActivity.w3wAddress", threeWordAddress),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        startActivity(Intent.createChooser(sendIntent, null, shared.intentSender))
    }

    companion object {
        const val THREE_WORD_ADDRESS_PARAM = "THREE_WORD_ADDRESS_PARAM"
        private const val MAIN_ACTIVITY = "com.elnevia.android.ui.main.MainActivity"
        private const val ON_SHARED_IMAGE_SAVED = "OnSharedSavedInterface.ON_SHARED_IMAGE_SAVED_BROADCAST"
        private const val ON_LABELED_IMAGE_SAVED = "ON_W3W_LABELED_IMAGE_SAVED"
        private const val DEFAULT_COLOR = android.graphics.Color.RED
    }
}
