/*
 * Shows a horizontally scrolling strip of picture thumbnails followed by an add button, built with
 * Anvil's declarative view(), which runs again on each render. The owner passes in the list
 * through pictures(), which assigns it inside render so the strip is rebuilt. The callbacks set by
 * pickPicture, onRemovePicture and updateComment are kept in fields. Each ThumbnailComponent and
 * the add button call them later. The gallery() function lets a parent Anvil layout create and
 * configure a Gallery inline.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Picture
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.init
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class Gallery(context: Context) : FrameLayoutComponent(context) {

    // One id is generated per process and shared by every Gallery, so the add button can be found
    // by this id from outside the component.
    companion object {
        val galleryAddButtonId = View.generateViewId()
    }

    // Only replaced through pictures(), so every change to the list goes through a render.
    var pictureList: List<Picture> = listOf()
        private set
    private var pickPicture: (() -> Unit)? = null
    private var onRemovePicture: ((Picture) -> Unit)? = null
    private var updateComment: ((Picture, String) -> Unit)? = null
    // Held weakly so the component does not keep a finished activity alive.
    private var activity: WeakReference<ReactiveActivity>? = null
    // Setting this directly or through editable() does not render by itself, so the change shows
    // on the next render.
    var editable: Boolean = true

    // The rounded background and padding apply only in editable mode, so a read-only gallery draws
    // the thumbnails without a frame.
    override fun view() {
        horizontalScrollView {
            if (editable) {
                backgroundResource(R.drawable.background_rounded_white)
                padding(context.dp(R.dimen.padding_medium))
            }
            linearLayout {
                size(MATCH_PARENT, MATCH_PARENT)
                orientation(LinearLayout.VERTICAL)
                linearLayout {
                    tag(GalleryColumn.imageGallery)
                    size(MATCH_PARENT, WRAP_CONTENT)
                    linearLayout {
                        size(MATCH_PARENT, WRAP_CONTENT)
                        // Each thumbnail gets its position and the total count along with the
                        // editable flag.
                        pictureList.forEachIndexed { index, picture ->
                            v(ThumbnailComponent::class.java) {
                                with(currentView<View>() as ThumbnailComponent) {
                                    params(picture, index, pictureList.size, editable)
                                    // The activity is passed on only while the weak reference
                                    // still holds it.
                                    activity?.get()?.also { activity(it) }
                                    // Wrapping the field in a lambda makes the call read the field
                                    // at click time, so a callback set after this render is still
                                    // used.
                                    onRemovePicture { onRemovePicture?.invoke(it) }
                                    updateComment { picture1, comment ->
                                        updateComment?.invoke(
                                            picture1,
                                            comment
                                        )
                                    }
                                }
                            }
                        }
                        addPictureButton()
                    }
                }
            }
        }
    }

    private fun addPictureButton() {
        imageView {
            id(galleryAddButtonId)
            GalleryBlockComponentHelper.pictureLayoutParams(context)
            padding(context.dp(R.dimen.padding_large))
            backgroundResource(R.drawable.background_dashed)
            imageResource(R.drawable.ic_simple_add_black_24dp)
            colorFilter(Colors.PELNOLIO_GREY)
            tag(R.drawable.add_pic)
            // The add button is hidden once five pictures are present
            visibility(editable && pictureList.size < EavColumn.MAX_PICTURES)
            // init runs only when the view is first created, so the listener is attached once
            // rather than on every render, and it reads pickPicture at click time.
            init {
                currentView<View>().setOnClickListener {
                    pickPicture?.invoke()
                }
            }

        }
    }

    fun pictures(pictures: List<Picture>) {
        render {
            pictureList = change(pictureList, pictures)
        }
    }

    fun pickPicture(pickPicture: () -> Unit) {
        this.pickPicture = pickPicture
    }

    fun onRemovePicture(onRemovePicture: (Picture) -> Unit) {
        this.onRemovePicture = onRemovePicture
    }

    fun updateComment(updateComment: ((Picture, String) -> Unit)) {
        this.updateComment = updateComment
    }

    fun editable(editable: Boolean) {
        this.editable = editable
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }
}

/**
 * Anvil's v creates or reuses the Gallery, and currentView() is that Gallery, so func configures
 * it on every render pass of the parent.
 */
fun gallery(func: Gallery.() -> Unit) {
    DSL.v(Gallery::class.java) {
        func(Anvil.currentView())
    }
}
