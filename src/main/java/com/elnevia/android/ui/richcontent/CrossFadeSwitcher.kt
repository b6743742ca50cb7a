package com.elnevia.android.ui.richcontent

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import jp.wasabeef.glide.transformations.CropTransformation
import kotlin.properties.Delegates

/**
 * Class to encapsulates image loading and animation logic from passed urls.
 *
 */
internal class CrossFadeSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewSwitcher(context, attrs) {

    private var switchAction: Runnable? = null
    /**
     * A notNull delegate throws if it is read before being assigned. Both sizes are assigned in
     * init.
     */
    private var screenWidth: Int by Delegates.notNull()
    private var screenHeight: Int by Delegates.notNull()

    /**
     * The order matters: the transitions and both image views must exist, and the screen size must
     * be set, before any crossFade call reads them.
     */
    init {
        setTransition()
        addImageViews()
        setScreenSize()
    }

    /**
     * Sets the cross fading transition effect by loading all frames defined
     * in the fade_in and fade_out xml files.
     */
    private fun setTransition() {
        inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    }

    /**
     * Adds the two [ImageView]s the switcher alternates between.
     */
    private fun addImageViews() {
        addView(ImageView(context))
        addView(ImageView(context))
    }

    /**
     * Gets the screen display size.
     */
    private fun setScreenSize() {
        // These are the system display metrics, so the crop targets the full screen size rather
        // than this view's size.
        val displayMetrics = Resources.getSystem().displayMetrics
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
    }

    /**
     * Loads the image from the provided url into the view switcher.
     *
     * @param imageUrl the link of the image.
     */
    fun crossFade(baseContext: Context?, imageUrl: String) {
        // The image loads into the hidden view, and the visible image stays on screen until the
        // new one is ready.
        val imageView = nextView as? ImageView ?: return
        // A null baseContext means nothing is loaded and no switch happens.
        baseContext?.let {
            loadImage(it, imageView, imageUrl, SwitchImageListener(imageView))
        }
    }

    /**
     * Loads the image from the provided url into a given [ImageView].
     *
     * @param imageUrl the link of the image.
     * @param imageView can be any view to tag the url and load it.
     * @param listener to listen to what happen would loading the image from the url.
     */
    private fun loadImage(
        context: Context,
        imageView: ImageView,
        imageUrl: String,
        listener: RequestListener<Drawable>
    ): ViewTarget<ImageView, Drawable> {

            // The image is first cropped to the screen size around its centre, and centerCrop is
            // applied to that result.
            return Glide.with(context)
                .load(imageUrl)
                .transform(CropTransformation(screenWidth, screenHeight, CropTransformation.CropType.CENTER))
                .centerCrop()
                .listener(listener)
                .into(imageView)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child != null) {
            // Only the first child starts visible, so the switcher shows one ImageView and
            // nextView is the hidden one.
            child.visibility = if (childCount == 1) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * A request listener to get notified once the image is loaded or not,
     * also triggers switching between both the two custom [ImageView]s.
     *
     * @param imageView to remove any callbacks of the removed ImageView.
     */
    private inner class SwitchImageListener(private val imageView: ImageView) :
        RequestListener<Drawable> {
        init {
            // Remove previous switch action from being executed if the ImageView changed
            // (previous image wasn't loaded, failed to load)
            switchAction?.let { imageView.removeCallbacks(it) }
        }

        @SuppressLint("RestrictedApi")
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Show next ImageView later
            switchAction = Runnable {
                showNext()
            }
            // Posting defers showNext until after Glide has set the drawable, so the fade reveals
            // the new image. Returning false lets Glide still deliver the resource to the target.
            imageView.post(switchAction)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves failure handling to Glide. No switch action is posted, so the
            // current image stays shown.
            return false
        }
    }
}
