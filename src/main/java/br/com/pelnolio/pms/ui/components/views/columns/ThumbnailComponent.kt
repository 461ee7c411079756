/*
 * Draws one gallery thumbnail as an Anvil component: the picture with a rounded frame and a status
 * icon laid over it, and a single-line comment label below. Callers pass data through params and
 * register their callbacks and the activity separately; view() draws nothing until params has
 * supplied picture, index and total. A click on the picture builds a PictureDialogFragment, a
 * click on the icon asks to confirm removal, and a click on the label opens a comment editor. The
 * click listeners read the component's current picture when they fire, so they follow later params
 * calls.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.dialogs.CommentDialog
import br.com.pelnolio.pms.ui.dialogs.Confirmation
import br.com.pelnolio.pms.ui.dialogs.PictureDialogFragment
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.Picture
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ThumbnailComponent(context: Context) : FrameLayoutComponent(context) {

    var picture: Picture? = null
        private set

    private var onRemovePicture: ((picture: Picture) -> Unit)? = null
    private var updateComment: ((picture: Picture, comment: String) -> Unit)? = null
    private var index: Int? = null
    private var total: Int? = null
    // When false, the label is disabled and shown only if a comment exists, and the comment dialog
    // is skipped; the flag is also passed to the status-image helper and the picture dialog.
    private var editable = true


    override fun view() {
        // If params has not yet set all three values, view() returns early and leaves the layout
        // empty.
        val picture = this.picture ?: return
        val index = this.index ?: return
        val total = this.total ?: return
        linearLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            orientation(LinearLayout.VERTICAL)

            addImageViewPicture(picture, index, total)

            addPictureComment(picture)
        }
    }

    private fun addPictureComment(picture: Picture) {
        textView {
            size(context.dp(R.dimen.gallery_image_size), WRAP_CONTENT)
            text(picture.comment ?: "")
            margin(0, context.dp(R.dimen.margin_small), context.dp(R.dimen.margin_xx_medium), 0)
            gravity(Gravity.CENTER_HORIZONTAL)
            ellipsize(TextUtils.TruncateAt.END)
            padding(context.dp(R.dimen.padding_default_views))
            enabled(editable)
            // Editable thumbnails always show the label, so an empty one still shows its hint;
            // read-only ones show it only for a non-empty comment.
            visibility(editable || picture.comment?.isNotEmpty() == true)
            singleLine(true)
            hint(R.string.add_a_comment)
            textSize(context.sp(R.dimen.body_text_size_small))
            textColor(Colors.PELNOLIO_GREY)
            init {
                Anvil.currentView<View>().setOnClickListener {
                    this@ThumbnailComponent.picture?.let { showCommentDialog(it) }
                }
            }
        }
    }

    private fun addImageViewPicture(picture: Picture, index: Int, total: Int) {
        relativeLayout {
            id(previewViewId)
            tag(picture.uuid)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(0, 0, context.dp(R.dimen.margin_xx_medium), 0)
            init {
                Anvil.currentView<View>().setOnClickListener {
                    // The activity is held weakly; if it is gone or was never set, the click does
                    // nothing.
                    this@ThumbnailComponent.activity?.get()?.let { activity ->
                        this@ThumbnailComponent.picture?.let {
                            PictureDialogFragment.build(activity, it, index, total, editable)
                        }
                    }
                }
            }

            imageView {
                scaleType(ImageView.ScaleType.CENTER_CROP)
                GalleryBlockComponentHelper.pictureLayoutParams(context)
                GalleryBlockComponentHelper.glideView(context, Anvil.currentView<ImageView>(), picture)
            }
            // rounded frame drawn over the picture
            imageView {
                scaleType(ImageView.ScaleType.CENTER_CROP)
                GalleryBlockComponentHelper.pictureLayoutParams(context)
                backgroundResource(R.drawable.rounded_picture)
            }
            addPictureIcon(picture)
        }
    }

    private fun addPictureIcon(picture: Picture) {
        val pictureStatusImage = GalleryBlockComponentHelper.pictureStatusImage(picture, editable)
        imageView {
            id(removeButtonId)
            // The icon is hidden when the helper gives no drawable for this picture and editable
            // state.
            visibility(pictureStatusImage != null)
            context.dp(R.dimen.reset_icon_size).let { size(it, it) }
            alignParentTop()
            // The left margin moves the icon to the picture's right edge; for example, a 100 dp
            // image and a 24 dp icon give a 76 dp margin.
            margin(context.dp(R.dimen.gallery_image_size) - context.dp(R.dimen.reset_icon_size), 0, 0, 0)
            pictureStatusImage?.let { backgroundResource(it) }
            init {
                Anvil.currentView<View>().setOnClickListener {
                    this@ThumbnailComponent.picture?.let { confirmRemove(it) }
                }
            }
        }
    }

    internal fun confirmRemove(picture: Picture) {
        // Uploaded pictures cannot be removed, so the click returns before any confirmation is
        // shown.
        if (picture.isUploaded()) {
            return
        }
        Confirmation.onClick(context, getString(R.string.confirm_remove_picture_message)) {
            // Reads the component's picture when the user confirms rather than the argument, so a
            // params call made meanwhile is respected.
            this.picture?.let {
                onRemovePicture?.invoke(it)
            }
        }
    }

    internal fun showCommentDialog(picture: Picture) {
        if (!editable) {
            return
        }
        val currentComment = picture.comment ?: ""
        CommentDialog.show(context, currentComment) { comment ->
            if (comment != currentComment) {
                updateComment?.invoke(picture, comment)
            }
        }
    }


    // The values are assigned inside render so the component draws again with them.
    fun params(picture: Picture, index: Int, total: Int, editable: Boolean) {
        render {
            this.picture = change(this.picture, picture)
            this.index = change(this.index, index)
            this.total = change(this.total, total)
            this.editable = change(this.editable, editable)
        }
    }

    fun onRemovePicture(onRemovePicture: (picture: Picture) -> Unit) {
        this.onRemovePicture = onRemovePicture
    }

    fun updateComment(updateComment: ((picture: Picture, comment: String) -> Unit)) {
        this.updateComment = updateComment
    }

    fun activity(activity: ReactiveActivity) {
        // A WeakReference keeps this view from holding the activity alive.
        this.activity = change(this.activity, WeakReference(activity))
    }

    companion object {
        /**
         * Both ids are generated once for the class, so every thumbnail shares them.
         */
        val previewViewId = View.generateViewId()
        val removeButtonId = View.generateViewId()
    }

    private var activity: WeakReference<ReactiveActivity>? = null
}
