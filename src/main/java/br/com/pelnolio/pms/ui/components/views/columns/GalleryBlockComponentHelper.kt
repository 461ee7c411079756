/*
 * Helpers that thumbnails share: a fixed square size, the choice of a status badge, and Glide
 * loading. A picture with a local file path loads from that path. Otherwise its remote path
 * becomes a GlideUrl with the current project and subproject ids as query parameters and the
 * user's credentials as an Authorization header. These values are read from the app's global state
 * at call time. glideView loads into an ImageView and reports success or failure. glideBitmap
 * loads a remote path as a Bitmap.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.utils.GlideApp
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.pelnolio.pms.sync.models.Picture
import trikita.anvil.DSL

object GalleryBlockComponentHelper {
    fun pictureLayoutParams(context: Context): Unit = DSL.size(
        context.dp(R.dimen.gallery_image_size),
        context.dp(R.dimen.gallery_image_size)
    )

    /**
     * The order of the checks decides the badge. A picture that is uploading and also has
     * syncError shows the sync icon. A non-editable picture with no upload state gets null,
     * meaning no badge.
     */
    fun pictureStatusImage(picture: Picture, editable: Boolean): Int? =
        when {
            picture.isUploading() -> R.drawable.ic_sync_circle
            picture.syncError -> R.drawable.ic_sync_problem_circle
            picture.isUploaded() -> R.drawable.ic_check_circle
            editable -> R.drawable.ic_cancel_white
            else -> null
        }

    /**
     * With projectId 7 and id 3 the query is ?project_id=7&subproject_id=3. If subproject is null,
     * the templates put the text "null" into both values.
     */
    fun glideUrl(url: String): GlideUrl {
        val state = DpmsApplication.redukt.state
        val projectId = "${state.subproject?.projectId}"
        val subprojectId = "${state.subproject?.id}"
        return GlideUrl(
            "$url?project_id=$projectId&subproject_id=$subprojectId",
            LazyHeaders.Builder()
                .addHeader("Authorization", state.user?.credentials ?: "")
                .build()
        )
    }

    fun glideOptions(): RequestOptions =
        RequestOptions()
            .error(R.drawable.empty_picture)

    /**
     * isNullOrEmpty treats both null and an empty localFilePath as having no local copy, so the
     * remote filePath is used instead.
     */
    private fun loadFilePath(picture: Picture): Any {
        val localPath = picture.localFilePath
        val usingLocalPicture = !localPath.isNullOrEmpty()
        return if (usingLocalPicture)
            loadFilePath(localPath.toString(), usingLocalPicture)
        else
            loadFilePath(picture.filePath.toString(), usingLocalPicture)
    }


    /**
     * Returns Any because Glide's load takes either a plain path string or a GlideUrl.
     */
    fun loadFilePath(path: String, usingLocalPicture: Boolean): Any =
        if (usingLocalPicture) path else glideUrl("https://api.example" + path)

    fun glideView(
        context: Context,
        currentView: ImageView,
        picture: Picture,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // Both the disk cache and the memory cache are skipped, so each load fetches the source
        // again.
        GlideApp.with(context)
            .load(loadFilePath(picture))
            .apply(glideOptions())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    callback?.invoke(false)
                    // Returning false lets Glide go on with its default handling, which shows the
                    // error drawable from glideOptions.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    callback?.invoke(true)
                    // Returning false lets Glide set the drawable on the view after the callback
                    // runs.
                    return false
                }
            })
            .into(currentView)
    }

    /**
     * The path is always treated as remote and wrapped by glideUrl, and only a successful load
     * calls back.
     */
    fun glideBitmap(context: Context, filePath: String, successCallback: (Bitmap) -> Unit) {
        GlideApp.with(context)
            .asBitmap()
            .load(loadFilePath(filePath, false))
            .into(object : CustomTarget<Bitmap>() {
                // Nothing to release, because the bitmap is handed to successCallback and this
                // target keeps no reference to it.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // No-op
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    successCallback.invoke(resource)
                }
            })
    }
}
