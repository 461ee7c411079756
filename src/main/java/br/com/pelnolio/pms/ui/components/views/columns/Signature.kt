/*
 * Renders one signature cell as an Anvil component: a dashed-bordered image above a footer row
 * holding a label and the signature's comment. The owner pushes state in through signature,
 * thumbnail and editable, and view() reads those fields each time it draws. setSignatureParams
 * chooses the image source. A local bitmap takes precedence over the stored picture, and a greyed
 * add icon appears when neither is set. A status icon is laid over the image's top-right corner
 * only when a signature is present.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.Picture
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class Signature(context: Context) : LinearLayoutComponent(context) {

    private var signature: Picture? = null
    private var thumbnail: Bitmap? = null
    /**
     * Defaults to true, so a caller that never calls editable() still sees the add placeholder
     * when there is no signature.
     */
    private var editable = true

    override fun view() {
        DSL.id(signatureLayoutId)
        DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
        DSL.orientation(LinearLayout.VERTICAL)

        DSL.relativeLayout {
            DSL.size(BaseDSL.WRAP, BaseDSL.WRAP)

            DSL.imageView {
                DSL.id(signatureImageId)
                val size = context.dp(R.dimen.sign_thumbnail_height)
                DSL.size(size, context.dp(R.dimen.gallery_image_size))

                // Called inside the imageView block so the DSL calls in the params helpers apply
                // to this image, and so Anvil.currentView in paramsForGlideSignature returns this
                // ImageView.
                setSignatureParams(signature)
            }

            //status image
            signature?.let { renderStatusIcon(it) }
        }

        createFooter()
    }

    private fun setSignatureParams(signature: Picture?) {
        DSL.backgroundResource(R.drawable.background_dashed)

        // Example: with both a thumbnail and a picture set, the thumbnail wins and the picture is
        // not loaded; with neither, the add placeholder is shown, and it is hidden when editable
        // is false.
        when {
            thumbnail != null -> paramsForLocalSignature()
            signature != null -> paramsForGlideSignature(signature)
            else -> paramsForEmptySignature()
        }
    }

    private fun paramsForLocalSignature() {
        DSL.padding(context.dp(R.dimen.padding_default))
        // Clears any grey tint that the empty state may have set on an earlier render of the same
        // view.
        DSL.colorFilter(null)
        BaseDSL.visibility(true)
        DSL.imageBitmap(thumbnail)
    }

    private fun paramsForGlideSignature(signature: Picture) {
        DSL.padding(context.dp(R.dimen.padding_default))
        DSL.colorFilter(null)
        BaseDSL.visibility(true)

        // The picture is loaded by the helper outside the DSL, so the ImageView currently being
        // built is passed to it directly.
        GalleryBlockComponentHelper.glideView(context, Anvil.currentView<ImageView>(), signature)
    }

    private fun paramsForEmptySignature() {
        DSL.padding(context.dp(R.dimen.padding_large))
        DSL.imageResource(R.drawable.ic_simple_add_black_24dp)
        DSL.colorFilter(context.color(R.color.pelnolio_grey))
        BaseDSL.visibility(editable)
    }

    private fun renderStatusIcon(signature: Picture) {
        // The helper derives the icon from the picture and the editable flag; a null result leaves
        // the overlay without a background.
        val icon = GalleryBlockComponentHelper.pictureStatusImage(signature, editable)

        DSL.imageView {
            DSL.id(signatureStatusId)
            BaseDSL.visibility(icon != null)

            val size = context.dp(R.dimen.reset_icon_size)
            DSL.size(size, context.dp(R.dimen.reset_icon_size))

            BaseDSL.margin(context.dp(R.dimen.padding_default))
            BaseDSL.visibility(icon != null && editable)
            // Both alignments point at signatureImageId, so this view has to stay inside the same
            // relativeLayout as the signature image.
            BaseDSL.alignTop(signatureImageId)
            BaseDSL.alignRight(signatureImageId)

            icon?.let { DSL.backgroundResource(icon) }
        }
    }

    private fun createFooter() {
        DSL.linearLayout {
            DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
            DSL.orientation(LinearLayout.HORIZONTAL)

            DSL.textView {
                DSL.size(BaseDSL.WRAP, BaseDSL.WRAP)
                DSL.text(getString(R.string.name_function))
                BaseDSL.margin(0, context.dp(R.dimen.margin_default), 0, 0)
                BaseDSL.textSize(context.sp(R.dimen.body_text_size_small))
                Font.fontWeight(context, FontWeight.W500)
            }

            DSL.textView {
                DSL.size(BaseDSL.WRAP, BaseDSL.WRAP)
                // Falls back to "-" when there is no signature or when its comment is null.
                val name = signature?.comment ?: "-"
                DSL.text(name)
                BaseDSL.margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_default), 0, 0)
                BaseDSL.textSize(context.sp(R.dimen.body_text_size_small))
                Font.fontWeight(context, FontWeight.W500)
            }
        }
    }

    fun signature(signature: Picture) {
        this.signature = change(this.signature, signature)
    }

    fun thumbnail(thumb: Bitmap) {
        thumbnail = change(thumbnail, thumb)
    }

    fun editable(editable: Boolean) {
        this.editable = editable
    }

    companion object {
        /**
         * Generated once per process and shared by every Signature instance; generateViewId
         * returns values that do not clash with resource ids.
         */
        val signatureImageId = LinearLayout.generateViewId()
        val signatureStatusId = LinearLayout.generateViewId()
        val signatureLayoutId = LinearLayout.generateViewId()
    }
}

/**
 * Lets Anvil layouts add a Signature view, with the given block applied through
 * highOrderComponent.
 */
fun signature(func: Signature.() -> Unit) {
    DSL.v(Signature::class.java, highOrderComponent(func))
}
