/*
 * Shows one Picture full-screen in a dialog fragment built from a PictureComponent. build() packs
 * the picture, its position and the editable flag into the fragment arguments and shows the
 * fragment. onCreateView then reads them back from the arguments to create the component. The
 * component's close action dismisses the dialog, and its edit action opens EditImageActivity on
 * the picture's local file.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.views.PictureComponent
import com.pelnolio.pms.sync.models.Picture
import com.xinlan.imageeditlibrary.editimage.EditImageActivity

class PictureDialogFragment : BaseDialogFragment() {

    companion object {

        const val PICTURE_AS_JSON = "PictureAsJson"
        const val INDEX = "INDEX"
        const val TOTAL = "TOTAL"
        const val EDITABLE = "EDITABLE"

        /**
         * Written by build() and shared by every instance through the companion object.
         */
        var picture: Picture? = null
        var editable: Boolean? = null

        fun build(activity: ReactiveActivity?,
                  picture: Picture,
                  index: Int,
                  total: Int,
                  editable: Boolean = true) {
            // When the activity is null, the manager is null and the let at the end skips show(),
            // so nothing appears.
            val fragmentManager = activity?.supportFragmentManager

            val bundle = Bundle()
            this.picture = picture
            this.editable = editable

            bundle.putSerializable(PICTURE_AS_JSON, picture)
            // Stored one-based, so index 0 becomes 1; total is stored unchanged.
            bundle.putInt(INDEX, index + 1)
            bundle.putInt(TOTAL, total)
            bundle.putBoolean(EDITABLE, editable)

            val fragment = PictureDialogFragment()
            fragment.arguments = bundle

            fragmentManager?.let {
                fragment.show(it, "picture_dialog_fragment")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Must run before the view is returned, while no content is attached, because
        // requestFeature fails after that.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return context?.let {
            with(PictureComponent) {
                val picture = arguments?.getSerializable(PICTURE_AS_JSON) as Picture
                // The defaults of 0, 0 and true apply only when arguments is null.
                val index = arguments?.getInt(INDEX) ?: 0
                val total = arguments?.getInt(TOTAL) ?: 0
                val editable = arguments?.getBoolean(EDITABLE) ?: true

                PictureComponent(it,
                        picture,
                        index,
                        total,
                        editable,
                        { dismiss() },
                        {
                            // Editing reads the picture deserialized from the arguments.
                            startEditPicture(picture)
                        })
            }
        } ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun startEditPicture(picture: Picture) {
        // Passes localFilePath as both path arguments to EditImageActivity, with request code 21.
        EditImageActivity.start(context as Activity?, picture.localFilePath, picture.localFilePath, 21)
    }
}
