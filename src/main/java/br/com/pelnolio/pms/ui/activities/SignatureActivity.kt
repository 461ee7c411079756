/*
 * Lets the user draw a signature and enter a name, then hands the image bytes and the name back to
 * the calling activity. initialState can seed the screen from a Picture passed under
 * PARAMS_SIGNATURE, using its comment as the name and its local file as the bitmap. content passes
 * these values and the Picture's file path to SignatureLayout and wires its save and cancel
 * callbacks. A save with a non-empty name compresses the bitmap through ImgUtil and finishes with
 * result code NEW_SIGNATURE. Cancelling finishes without setting a result.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.graphics.Bitmap
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.SyncProgressComponent
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.signature.SignatureLayout
import br.com.pelnolio.pms.ui.components.views.SignatureSignViewHelper
import br.com.pelnolio.pms.ui.toast.StandardToast
import com.pelnolio.pms.commons.utils.ImgUtil
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import java.io.ByteArrayOutputStream
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SignatureActivity : StateActivity() {
    /**
     * Empty until it is loaded or entered; an empty name fails isValid.
     */
    private var nameFunction: String = ""
    private var signatureBitmap: Bitmap? = null
    private var signature: Picture? = null

    override fun initialState() {
        // Without extras or a Picture the screen starts blank, with an empty name and a null
        // bitmap.
        intent.extras ?: return
        val input = intent.getSerializableExtra(PARAMS_SIGNATURE) as Picture? ?: return
        nameFunction = input.comment.orEmpty()
        signature = input
        loadBitmap(input)
    }

    override fun content() {
        val filePath = signature?.filePath.orEmpty()
        DSL.v(SignatureLayout::class.java) {
            val layout: SignatureLayout = Anvil.currentView()
            layout.start(signatureBitmap, nameFunction, filePath)
            layout.onSaveClicked { bm, name ->
                if (bm == null) return@onSaveClicked

                onSaveClicked(bm, name)
            }
            layout.onCancelClicked { cancel() }
        }
        DSL.v(SyncProgressComponent::class.java) {
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
        }
    }

    private fun loadBitmap(signature: Picture) {
        // A Picture with no local path leaves the bitmap null, but its filePath still reaches the
        // layout.
        val localPath = signature.localFilePath ?: return
        signatureBitmap = SignatureSignViewHelper.loadLocalImage(localPath)
    }

    override fun onChanged(state: AppState) = invalidateOptionsMenu()

    internal fun onSaveClicked(bitmap: Bitmap, name: String) {
        // The fields are stored before validation, so a rejected save keeps what the user entered.
        this.signatureBitmap = bitmap
        this.nameFunction = name
        // The bitmap is non-null here, so only the name decides: an empty name shows the toast and
        // the screen stays open.
        if (isValid()) {
            saveAndClose(bitmap)
        } else {
            StandardToast.show(this@SignatureActivity, getString(R.string.name_function_missing), 1)
        }
    }

    private fun saveAndClose(signatureBitmap: Bitmap) {
        val image = ByteArrayOutputStream()
        ImgUtil.saveBitmapIntoByteArrayOutputStream(signatureBitmap, image)
        val byteArray = image.toByteArray()
        // The caller reads the image from PARAMS_BYTES and the name from PARAMS_NAME.
        val data = Intent().apply {
            putExtra(PARAMS_BYTES, byteArray)
            putExtra(PARAMS_NAME, nameFunction)
        }
        setResult(NEW_SIGNATURE, data)
        finish()
    }

    internal fun cancel() {
        // No result is set, so the caller receives Android's default RESULT_CANCELED.
        finish()
    }

    private fun isValid() = signatureBitmap != null && nameFunction.isEmpty().not()

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            val bar: TopActionBar = Anvil.currentView()
            bar.title(getString(R.string.signature))
        }
    }

    companion object {
        const val NEW_SIGNATURE = 0xce
        const val REMOVE_SIGNATURE = 0xcf

        const val PARAMS_NAME = "name"
        const val PARAMS_BYTES = "signatureBytes"
        const val PARAMS_SIGNATURE = "signature"
    }
}
