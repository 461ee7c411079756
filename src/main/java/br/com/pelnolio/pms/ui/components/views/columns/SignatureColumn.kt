/*
 * Shows the signature column of a flexible record and opens a capture screen when tapped. State
 * arrives through init, onChanged and the flexibleEditable setter, and each of them can trigger
 * loadThumbnail. That method finds the matching picture and decodes its local file into a bitmap.
 * buildContent forwards editable, thumbnail and signature to a child Signature view and wires its
 * click to openSignatureActivity. That method launches SignatureActivity for a result and
 * registers a one-shot callback. handleSignatureResult then turns the returned bytes into a save
 * action, or reports a reset through changeCallback.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.SignatureActivity
import com.pelnolio.pms.commons.utils.ImgUtil
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.extensions.findSignature
import java.io.File
import java.io.FileNotFoundException
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SignatureColumn(context: Context): ColumnScaffold(context, false) {

    var signature: Picture? = null
    private var thumbnail: Bitmap? = null

    fun init(state: AppState) = updateContent(state)

    private fun updateContent(state: AppState) {
        // Re-reads the record from the new state, using the current record to locate it, before
        // rendering.
        flexibleEditable = state.getFlexible(flexibleEditable)
        render { loadThumbnail() }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        val contentChanged = getContent(newState) != getContent(oldState)
        // Only the flexibleColumns of the record are compared here; other record changes cause a
        // re-render only if getContent also differs.
        val flexibleChanged = flexibleEditable?.flexibleColumns != newState.getFlexible(flexibleEditable)?.flexibleColumns

        return contentChanged || flexibleChanged
    }

    override fun onChanged(state: AppState) = updateContent(state)

    override fun backgroundResource() = android.R.color.transparent

    override fun buildContent() {
        // Without a column definition nothing is drawn.
        eavColumn ?: return

        DSL.v(Signature::class.java) {
            val signature = Anvil.currentView<Signature>()

            signature.editable(editable)

            thumbnail?.let { signature.thumbnail(it) }
            this.signature?.let { signature.signature(it) }

            // init runs only when the view is created, so the click listener is attached once
            // rather than on every render.
            BaseDSL.init { Anvil.currentView<View>().setOnClickListener { openSignatureActivity() } }

            signature.renderIfChanged()
        }
    }

    internal fun openSignatureActivity() {
        val editable = flexibleEditable ?: return
        val activity = activity?.get() ?: return

        if (!activity.askPermissions(3)) return

        // When no signature has been loaded yet, a new Picture tied to the record's id and class
        // name is used.
        val signature = signature ?: newSignature(editable)

        // Only the copy sent to the capture screen carries the reference text as its comment; the
        // signature field keeps its own value.
        val signatureWithReference = signature.copy(comment = getValueReferenceSignature(signature))

        Intent(activity, SignatureActivity::class.java).apply {
            putExtra("signature", signatureWithReference)
        }.also {
            activity.startActivityForResult(it, requestSignatureCode)
            // The callback unregisters itself before handling, so it processes just the next
            // result delivered to the activity.
            activity.setOnActivityResult { requestCode, resultCode, data ->
                activity.setOnActivityResult(null)
                handleSignatureResult(requestCode, resultCode, data)
            }
        }
    }

    internal fun handleSignatureResult(request: Int, result: Int, data: Intent?) {
        when (request) {
            requestSignatureCode -> {
                val editable = flexibleEditable ?: return
                val eavColumn = eavColumn ?: return

                when (result) {
                    // signature saved
                    206 -> {
                        data?.let {
                            val signatureBytes = it.getByteArrayExtra("signatureBytes")
                            // A missing name abandons the save, while a missing byte array is
                            // still passed on as null.
                            val signatureName = it.getStringExtra("name") ?: return

                            // Records of any type other than these four are ignored without
                            // saving.
                            when (editable) {
                                is Datasheet -> ActionCreator.getInstance().saveSignature(editable, eavColumn, signatureName, signatureBytes)
                                is Inspect -> ActionCreator.getInstance().saveSignature(editable, eavColumn, signatureName, signatureBytes)
                                is Scope -> ActionCreator.getInstance().saveSignature(editable, eavColumn, signatureName, signatureBytes)
                                is Progress -> ActionCreator.getInstance().saveSignature(editable, eavColumn, signatureName, signatureBytes)
                                else -> {}
                            }
                        }
                    }

                    // signature reset
                    207 -> changeCallback?.invoke(null)
                }
            }
        }
    }

    /**
     * The record's simple class name becomes imageableType; for example, a Scope record gives
     * "Scope".
     */
    private fun newSignature(editable: FlexibleEditable) =
        Picture(imageableId = editable.id, imageableType = editable::class.java.simpleName)

    private fun loadThumbnail() {
        // The column description is the key passed to findSignature to pick this column's picture
        // from the record.
        eavColumn?.description?.let { description ->
            val activity = activity?.get() ?: return

            if (!activity.askPermissions(3)) return@let

            signature = change(signature, flexibleEditable?.findSignature(description))
            signature?.localFilePath?.let { path ->
                try {
                    // The file is decoded at the thumbnail height dimension. A missing file is
                    // only logged, and the previous thumbnail stays. Other exceptions are not
                    // caught here.
                    thumbnail = change(thumbnail, ImgUtil.getBitmap(File(path), context.dp(R.dimen.sign_thumbnail_height)))
                } catch(e: FileNotFoundException) {
                    Log.e("javaClass", e.message, e)
                }
            }
        }
    }

    override fun flexibleEditable(flexibleEditable: FlexibleEditable) {
        val oldFlexible = this.flexibleEditable

        super.flexibleEditable(flexibleEditable)

        // The thumbnail is reloaded only when the signatures differ from the previous record's. A
        // null previous record counts as different unless the new signatures are null too.
        if (oldFlexible?.signatures != flexibleEditable.signatures) loadThumbnail()
    }

    fun setSigna(signature: Picture) { this.signature = change(this.signature, signature) }

    fun getThumb() = thumbnail

    fun setThumb(thumb: Bitmap) { thumbnail = change(thumbnail, thumb) }

    /**
     * Example: with metadata "owner" and flexibleColumns mapping "owner" to 42, the result is
     * "42". Blank or null metadata returns the picture's comment, or "" if that is null. A missing
     * record or key also gives "".
     */
    fun getValueReferenceSignature(signature: Picture): String {
        val nameColumn = eavColumn?.metadata
        if (nameColumn.isNullOrBlank()) return signature.comment ?: ""
        val flexibleColumns = flexibleEditable?.flexibleColumns ?: return ""
        val name = flexibleColumns[eavColumn?.metadata] ?: return ""

        return name.toString()
    }

    companion object {
        /**
         * Uses the view id generator to obtain a request code that is unique among generated ids
         * in the process.
         */
        val requestSignatureCode = LinearLayout.generateViewId()
    }
}

/**
 * Lets Anvil layouts add a SignatureColumn, with the given block applied through
 * highOrderLinearComponent.
 */
fun signatureBlockComponent(func: SignatureColumn.() -> Unit) {
    DSL.v(SignatureColumn::class.java, highOrderLinearComponent(func))
}
