/*
 * Draws a horizontally scrolling row of pictures with the Anvil render DSL, each with an optional
 * status icon and a one-line comment below it. Callers set the title, pictures and style through
 * the setter methods, and view() then picks either a padded rounded frame or a SectionComponent
 * around the same row, both built by renderPictures(). Tapping a picture opens
 * PictureDialogFragment and tapping its comment opens CommentDialog, each only while the weakly
 * held activity still exists. Only activity() calls render(), so the other setters take effect on
 * the next render.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL
import br.com.pelnolio.pms.ui.components.views.columns.GalleryBlockComponentHelper
import br.com.pelnolio.pms.ui.components.views.columns.GalleryColumn
import br.com.pelnolio.pms.ui.components.views.sections.SectionComponent
import br.com.pelnolio.pms.ui.dialogs.CommentDialog
import br.com.pelnolio.pms.ui.dialogs.PictureDialogFragment

import com.pelnolio.pms.sync.models.Picture

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PictureGalleryComponent(context: Context) : FrameLayoutComponent(context) {

    var title: String = ""
    var pictures: List<Picture> = emptyList()
    private var activity: WeakReference<ReactiveActivity>? = null
    // Any value other than DEFAULT selects the section layout in view(), not only SECTION_STYLE.
    private var style = DEFAULT

    companion object : ComponentsDSL() {
        const val DEFAULT = 0
        const val SECTION_STYLE = 1
    }

    override fun view() {
        if (style == DEFAULT) {
            renderDefaultStyle()
        } else {
            renderSectionStyle()
        }
    }

    private fun renderDefaultStyle() {
        size(MATCH_PARENT, WRAP_CONTENT)
        padding(context.dp(R.dimen.padding_xx_default))
        backgroundResource(R.drawable.rounded_performance_details)
        renderPictures()
    }

    internal fun renderPictures() {
        horizontalScrollView {
            linearLayout {
                size(MATCH_PARENT, MATCH_PARENT)
                orientation(LinearLayout.HORIZONTAL)
                // The index is kept so the picture dialog is told which position was tapped out of
                // the whole list.
                pictures.forEachIndexed { i, picture ->
                    linearLayout {
                        size(MATCH_PARENT, WRAP_CONTENT)
                        orientation(LinearLayout.VERTICAL)
                        addImageViewPicture(picture, i)
                        addPictureComment(picture)
                    }
                }
            }
        }
    }

    fun title(title: String) {
        this.title = title
    }

    fun pictures(pictures: List<Picture>) {
        this.pictures = pictures
    }
    
    fun activity(activity: WeakReference<ReactiveActivity>) {
        // WeakReference does not override equals, so this is an identity check, and a new
        // reference to the same activity still triggers a render.
        if (this.activity == activity) return 
        this.activity = activity
        render()
    }

    fun style(style: Int) {
        this.style = style
    }

    private fun addImageViewPicture(picture: Picture, index: Int) {
        relativeLayout {
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(0, 0, context.dp(R.dimen.margin_xx_medium), 0)
            // The listener is set on every render, so it uses the current picture and index.
            // The activity and pictures.count() are read at click time.
            Anvil.currentView<View>().setOnClickListener {
                activity?.get()?.let { activity ->
                    PictureDialogFragment.build(activity, picture, index, pictures.count())
                }
            }
            imageView {
                scaleType(ImageView.ScaleType.CENTER_CROP)
                GalleryBlockComponentHelper.pictureLayoutParams(context)
                GalleryBlockComponentHelper.glideView(context, Anvil.currentView<View>() as ImageView, picture)
            }
            // Later children of a RelativeLayout draw above earlier ones, so this same-sized view
            // lays the rounded_picture drawable over the loaded photo.
            imageView {
                scaleType(ImageView.ScaleType.CENTER_CROP)
                GalleryBlockComponentHelper.pictureLayoutParams(context)
                backgroundResource(R.drawable.rounded_picture)
            }
            addPictureIcon(picture)
        }
    }

    private fun addPictureComment(picture: Picture) {
        textView {
            // The id is offset by picture.id so that each picture's comment view gets its own id.
            id(GalleryColumn.commentTextId + picture.id)
            size(context.dp(R.dimen.gallery_image_size), WRAP_CONTENT)
            // A null comment is shown as empty text.
            text(picture.comment ?: "")
            margin(
                    0,
                    context.dp(R.dimen.margin_small),
                    context.dp(R.dimen.margin_xx_medium),
                    0
            )
            ellipsize(TextUtils.TruncateAt.END)
            padding(context.dp(R.dimen.padding_default_views))
            gravity(Gravity.CENTER)
            textSize(context.dp(R.dimen.body_text_size_small).toFloat())
            Anvil.currentView<View>().setOnClickListener {
                showCommentDialog(picture)
            }
        }
    }

    private fun addPictureIcon(picture: Picture) {
        val statusImage = GalleryBlockComponentHelper.pictureStatusImage(picture, true)
        imageView {
            // Every status icon in the row gets this same id, unlike the comment views.
            id(GalleryColumn.pictureIconId)
            // The icon is hidden when the helper returns no status drawable for this picture.
            visibility(statusImage != null)
            // For example, with a 100 px image size and a 24 px icon, the left margin below comes
            // to 76 px, so the icon's right edge lines up with the picture's right edge.
            size(context.dp(R.dimen.reset_icon_size), context.dp(R.dimen.reset_icon_size))
            alignParentTop()
            // Places the icon at the top-right corner of the picture
            margin(context.dp(R.dimen.gallery_image_size) - context.dp(R.dimen.reset_icon_size), 0, 0, 0)
            statusImage?.let { backgroundResource(it) }
        }
    }

    internal fun showCommentDialog(picture: Picture) {
        // If no activity was set or it has been collected, the tap does nothing.
        activity?.get()?.let { activity ->
            CommentDialog.show(activity, picture.comment ?: "")
        }
    }

    private fun renderSectionStyle() {
        v(SectionComponent::class.java) {
            val component = Anvil.currentView<SectionComponent>()
            component.title(title)
            // The section body calls renderPictures() again, so both styles share the same row of
            // pictures.
            component.body { renderPictures() }
            component.visible(true)
        }
    }
}
