/*
 * Draws a white vertical section with a divider image on top, followed by a padded column holding
 * a title and either a picture gallery or a one-line placeholder text when the list is empty.
 * Nothing is drawn until both the pictures and the activity reference have been set through their
 * setters, each of which stores the value with change and then calls renderIfChanged. The
 * top-level function mounts the component in an Anvil tree and wraps the caller's configuration
 * block with highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.core.view.ViewCompat

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.PictureGalleryComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.Picture

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.below
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.size
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textSize
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v

class ScopingPicturesComponent(context: Context) : LinearLayoutComponent(context) {

    /**
     * Generated once per instance, so the title and the gallery or placeholder positioned below it
     * keep referring to the same id on every re-render.
     */
    val titleId = ViewCompat.generateViewId()
    /**
     * Stays null until pictures() is called; view() declares nothing while it is null.
     */
    private var pictures: List<Picture>? = null
    /**
     * Held as a WeakReference, so this component keeps no strong reference to the activity; view()
     * also declares nothing while this is null.
     */
    private var activity: WeakReference<StateActivity>? = null

    override fun view() {
        // Both values must be present before any child or layout attribute is declared in this
        // render pass.
        pictures?.let { picturesNn ->
            activity?.let {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(LinearLayout.VERTICAL)
                backgroundColor(Color.WHITE)
                imageView {
                    size(MATCH_PARENT, context.dp(R.dimen.margin_one))
                    // The divider gets margin_small above and below and no horizontal margin.
                    margin(0, context.dp(R.dimen.margin_small))
                    backgroundResource(R.drawable.performance_divider)
                }
                linearLayout {
                    size(MATCH_PARENT, WRAP_CONTENT)
                    orientation(LinearLayout.VERTICAL)
                    padding(context.dp(R.dimen.padding_large), context.dp(R.dimen.padding_xx_medium))
                    renderTitle(context.getString(R.string.scoping))
                    renderPictureGallery(picturesNn)
                }
            }
        }
    }

    private fun renderTitle(title: String) {
        textView {
            id(titleId)
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, 0, 0, context.dp(R.dimen.margin_x_medium))
            text(title)
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subtitle_text_size))
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun renderPictureGallery(pictures: List<Picture>) {
        when {
            // Any non-empty list shows the gallery; an empty list falls through to the placeholder
            // text with no_scoping_pictures.
            pictures.isNotEmpty() -> v(PictureGalleryComponent::class.java) {
                // The gallery instance is taken from Anvil so its setters can receive the data
                // inside this render block.
                val gallery = Anvil.currentView<View>() as PictureGalleryComponent
                size(MATCH_PARENT, WRAP_CONTENT)
                below(titleId)
                gallery.pictures(pictures)
                // Generic types are erased at runtime, so this cast to the gallery's expected
                // WeakReference<ReactiveActivity> is not checked when it runs.
                @Suppress("UNCHECKED_CAST")
                activity?.let { gallery.activity(it as WeakReference<ReactiveActivity>) }
            }

            else -> textView {
                size(MATCH_PARENT, WRAP_CONTENT)
                below(titleId)
                backgroundResource(R.drawable.rounded_performance_details)
                text(R.string.no_scoping_pictures)
                textColor(context.color(R.color.pelnolio_grey))
                textSize(context.sp(R.dimen.subheading_text_size))
                maxLines(1)
            }
        }
    }

    fun activity(activity: WeakReference<StateActivity>) {
        // Call both this setter and pictures() before anything appears on screen.
        this.activity = change(this.activity, activity)
        renderIfChanged()
    }

    fun pictures(pictures: List<Picture>) {
        this.pictures = change(this.pictures, pictures)
        renderIfChanged()
    }
}

/**
 * Mounts the component as an Anvil view, with func turned into its renderable by
 * highOrderComponent.
 */
fun scopingPicturesComponent(func: ScopingPicturesComponent.() -> Unit) {
    v(ScopingPicturesComponent::class.java, highOrderComponent(func))
}
