/*
 * Mixes two kinds of load. Asynchronous ones hand their result to an ImageView, a listener or the
 * shared drawables map, and are started on the main thread. Blocking ones wait on
 * submit(...).get(), belong off the main thread, and turn any exception into the placeholder or
 * null. Only load picks its lifecycle owner through requests; the others follow the Context they
 * are given.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.cylaria.abroad.dongbysdk.utils.imageloader.GlideHelper
import com.cylaria.abroad.dongbysdk.utils.imageloader.ImageRequestManager
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads images by url through GlideHelper. The owner (a support Fragment or a Context, else the
 * view's context) ties a load to that screen's lifecycle. A placeholder of 0 means none; it also
 * shows for a failed load or a null url.
 */
object ImageLoader {
    /**
     * Shared by all loadDrawable callers and keyed by url alone, so a drawable stored at one size
     * is returned for any size asked later.
     */
    private val drawables = ConcurrentHashMap<String, Drawable>()

    interface ImageLoadCallback {
        fun onComplete(success: Boolean, drawable: Drawable?)
    }

    interface ImageLoadListener {
        fun onLoaded(success: Boolean, bitmap: Bitmap?)
    }

    @JvmStatic
    @JvmOverloads
    fun load(owner: Any?, url: String?, view: ImageView, placeholder: Int = 0, callback: ImageLoadCallback? = null) {
        val request = requests(owner, view.context).load(url).defaultImage(placeholder)
        if (callback != null) {
            // Both methods return false, so Glide still puts the image or the error placeholder on
            // the view; the callback only observes.
            request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    callback.onComplete(false, null)
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    callback.onComplete(true, resource)
                    return false
                }
            })
        }
        // As with any Glide view target, this cancels an earlier request still loading into the
        // same view.
        request.into(view)
    }

    /** Must be called on the main thread; the listener is told there. */
    @JvmStatic
    fun loadBitmap(context: Context, url: String?, listener: ImageLoadListener) {
        // The no-size SimpleTarget asks for the bitmap at its original size; no view is involved,
        // so the result reaches only the listener.
        GlideHelper.with(context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener.onLoaded(true, resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                listener.onLoaded(false, null)
            }
        })
    }

    /**
     * The image at url, size pixels square. Off the main thread it waits for the load; on the main
     * thread it starts the load and returns the placeholder until an earlier load has finished.
     */
    @JvmStatic
    fun loadDrawable(context: Context, url: String?, size: Int, placeholder: Int): Drawable? {
        // A null url returns the placeholder at once, on any thread, without calling Glide.
        if (url == null) return ContextCompat.getDrawable(context, placeholder)
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return try {
                // Blocks until Glide finishes; any failure, interruption included, yields the
                // placeholder, and this path never touches drawables.
                GlideHelper.with(context).load(url).submit(size, size).get()
            } catch (e: Exception) {
                ContextCompat.getDrawable(context, placeholder)
            }
        }
        drawables[url]?.let { return it }
        // Starts a load whose only effect is to store its result for the next call. A failed load
        // stores nothing, so later calls keep returning the placeholder and start a new load each
        // time.
        GlideHelper.with(context).load(url).into(object : SimpleTarget<Drawable>(size, size) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                drawables[url] = resource
            }
        })
        // Example: the first call for a url returns the placeholder; once its load ends, a later
        // call returns the image from drawables.
        return ContextCompat.getDrawable(context, placeholder)
    }

    /** PNG bytes of the image at url scaled to width x height, or null; not on the main thread. */
    @JvmStatic
    fun loadImageBytes(context: Context, url: String?, width: Int, height: Int): ByteArray? {
        return try {
            val bitmap = GlideHelper.with(context).asBitmap().load(url).submit(width, height).get()
            // Quality 100 is ignored for PNG, which is lossless; width and height are only the
            // target size given to Glide.
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A support Fragment ties the load to that fragment and a Context owner to that context; null
     * or any other owner falls back to the view's context.
     */
    private fun requests(owner: Any?, context: Context): ImageRequestManager = when (owner) {
        is Fragment -> GlideHelper.with(owner)
        is Context -> GlideHelper.with(owner)
        else -> GlideHelper.with(context)
    }
}
