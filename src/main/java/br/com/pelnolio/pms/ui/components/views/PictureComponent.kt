/*
 * Shows one picture in a full-screen black viewer: a top bar with a close icon, a centred "index /
 * total" counter and an edit icon, and a zoomable PhotoView below it. The picture, its position
 * and the editable flag come from the full constructor or from the picture() and editable()
 * setters, and view() reads them each time it renders. The image itself is loaded from the JSON
 * copy kept in pictureAsJson, which is deserialized again inside the PhotoView init block and
 * handed to GalleryBlockComponentHelper.glideView. Both icons call back into the owner through the
 * two nullable callbacks.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.GalleryBlockComponentHelper

import com.github.chrisbanes.photoview.PhotoView
import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.Picture

import java.io.IOException

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class PictureComponent @JvmOverloads constructor(context: Context) : FrameLayoutComponent(context) {
    /**
     * JSON copy of the picture. Both the constructor and picture() keep it in step with the
     * picture field, and the PhotoView init reads it back to load the image.
     */
    private var pictureAsJson: String = ""
    private var editable: Boolean = true
    private var index: Int = 0
    private var total: Int = 0
    internal var onClickExitButton: (() -> Unit)? = null
    internal var onClickEditImageButton: (() -> Unit)? = null
    private var picture: Picture? = null

    /**
     * Full constructor for building the viewer directly. It fills every field before view() first
     * runs.
     */
    constructor(context: Context, picture: Picture, index: Int, total: Int,
                editable: Boolean, callback: (() -> Unit),
                callbackEditImage: (() -> Unit)) : this(context) {
        pictureAsJson = JsonSerializer.toJson(picture)
        this.index = index
        this.total = total
        onClickExitButton = callback
        onClickEditImageButton = callbackEditImage
        this.picture = picture
        this.editable = editable
    }

    companion object {
        /**
         * These ids live in the companion, so they are generated once for the class and every
         * instance gives its close, counter and edit views the same ids.
         */
        val closeButtonId = FrameLayout.generateViewId()
        val countTextId = FrameLayout.generateViewId()
        val editButtonId = FrameLayout.generateViewId()
    }

    override fun view() {
        DSL.linearLayout {
            BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
            DSL.orientation(LinearLayout.VERTICAL)
            DSL.backgroundColor(Colors.PELNOLIO_BLACK)
            BaseDSL.padding(context.dp(R.dimen.margin_xx_medium))

            DSL.relativeLayout {
                BaseDSL.size(MATCH_PARENT, WRAP_CONTENT)

                DSL.imageView {
                    DSL.id(closeButtonId)
                    BaseDSL.size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
                    DSL.imageResource(R.drawable.ic_clear_white_24)
                    BaseDSL.alignParentLeft()
                    BaseDSL.init {
                        // The lambda reads onClickExitButton when the click happens, not when the
                        // listener is set, so a callback assigned later still fires.
                        Anvil.currentView<View>().setOnClickListener({ onClickExitButton?.invoke() })
                    }
                }

                DSL.linearLayout {
                    BaseDSL.size(WRAP_CONTENT, WRAP_CONTENT)
                    BaseDSL.padding(context.dp(R.dimen.padding_default), 0)
                    DSL.backgroundResource(R.drawable.background_datasheet_group_icon)
                    BaseDSL.centerInParent()

                    DSL.textView {
                        DSL.id(countTextId)
                        // Values appear exactly as given, with no offset added; for example index
                        // 2 and total 5 show "2 / 5".
                        DSL.text("$index / $total")
                        BaseDSL.textSize(context.dp(R.dimen.body_text_size_small).toFloat())
                        DSL.textColor(Colors.PELNOLIO_BLACK)
                    }
                }

                DSL.imageView {
                    DSL.id(editButtonId)
                    BaseDSL.size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
                    DSL.imageResource(R.drawable.ic_edit_white_action)
                    BaseDSL.alignParentRight()

                    // Visibility is only set when a picture is present. With editable true and a
                    // picture not yet uploaded the icon shows; an uploaded picture hides it.
                    picture?.let { picture ->
                        BaseDSL.visibility(editable && !picture.isUploaded())
                    }

                    BaseDSL.init {
                        // The edit callback runs first and the exit callback second, so choosing
                        // edit also closes this viewer.
                        Anvil.currentView<View>().setOnClickListener({
                            onClickEditImageButton?.invoke()
                            onClickExitButton?.invoke()
                        })
                    }
                }
            }
            BaseDSL.v(PhotoView::class.java) {
                BaseDSL.size(WRAP_CONTENT, WRAP_CONTENT)
                BaseDSL.margin(0, context.dp(R.dimen.margin_xx_medium), 0, 0)
                BaseDSL.init {
                    // The image is loaded from a fresh deserialization of pictureAsJson, not from
                    // the picture field.
                    GalleryBlockComponentHelper.glideView(
                            context,
                            Anvil.currentView() as ImageView,
                            JsonSerializer.fromJson(pictureAsJson, Picture::class.java))
                }
            }
        }
    }

    @Suppress("unused")
    @Throws(IOException::class)
    fun picture(picture: Picture) {
        this.picture = picture
        pictureAsJson = JsonSerializer.toJson(picture)
    }
    @Suppress("unused")
    fun editable(editable: Boolean) {
        this.editable = editable
    }
}
