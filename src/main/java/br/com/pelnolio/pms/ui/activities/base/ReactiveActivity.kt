package br.com.pelnolio.pms.ui.activities.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import trikita.anvil.Anvil

import androidx.appcompat.app.AppCompatActivity

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.extensions.open
import br.com.pelnolio.pms.ui.components.anvil.AnvilRenderListener
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.PermissionManager

import com.pelnolio.pms.sync.models.AppState

/**
 * Base of the app's screens: content() is rendered through Anvil below the action bar of
 * buildActionBar(), in a vertical RenderLinearLayoutComponent kept as layout.
 */
abstract class ReactiveActivity : AppCompatActivity() {

    /**
     * Root component, set by RenderLinearLayoutComponent on each render; re-render it with
     * layout?.render(). The Java-style getLayout() is kept for callers that use it.
     */
    var layout: LinearLayoutComponent? = null
        @JvmName("layout") get
        @JvmName("layout") set

    var anvilRenderable: AnvilRenderListener? = null

    /**
     * This screen, for callers that pass it on as a Context or an Activity.
     */
    open val activity: Activity
        get() = this

    private val permissionManager = object : PermissionManager {
        override fun getActivity(): Activity? = activity
    }

    private var activityResultCallback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null

    /**
     * The store's current state, read on each access. Also callable as getState().
     */
    val state: AppState
        @JvmName("state") get() = DpmsApplication.redukt.state

    fun getState(): AppState = state

    fun getLayout(): LinearLayoutComponent? = layout

    abstract fun content()

    open fun buildActionBar() {}

    /**
     * Runs in onCreate, before the content view is built, so content() can use what it sets.
     */
    protected open fun initialState() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initialState()

        val root = RenderLinearLayoutComponent(this, RenderLinearLayoutContent(this))
        setContentView(root)
        // Rendered once now, so the screen's content exists when onStart first reads the state;
        // the component mounts itself again once attached.
        Anvil.mount(root, root)
    }

    fun renderLinearLayoutComponent(content: () -> Unit): View = RenderLinearLayoutComponent(this, content)

    /**
     * Overridden as true by the screens that are one of two tabs switched with openTab.
     */
    open fun hasTab(): Boolean = false

    /**
     * Tabs replace each other: the other tab opens and this one finishes.
     */
    fun openTab(activity: Class<*>) {
        open(this, Intent(this, activity))
    }

    /**
     * True when the permissions of PermissionManager's requestCode are granted; otherwise they are
     * requested and the result is false.
     */
    fun askPermissions(requestCode: Int): Boolean = permissionManager.askPermissions(requestCode)

    /**
     * Only one callback is kept; null removes it.
     */
    fun setOnActivityResult(callback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?) {
        activityResultCallback = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultCallback?.invoke(requestCode, resultCode, data)
    }
}
