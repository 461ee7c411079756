/*
 * Draws a services panel with Anvil. On every render it pulls the item list from the shared
 * application state through the subclass's getContent, then lays out a top bar, either the feed or
 * an empty state, and a floating create button. The style field picks between a light bar with a
 * drag handle and title and a dark SearchableActionBar, and it also sets the panel's background
 * tint. Subclasses supply the data, the feed rendering and the add and drawer handlers. Setters
 * such as parentId and createButtonVisibility store a value and then re-render.
 */
package br.com.pelnolio.pms.ui.components.flexibleItem

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.RelativeLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.FloatingActionButton
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.EmptyState
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class ServicesView<F : Any>(context: Context) : RelativeLayoutComponent(context) {
    companion object {
        /**
         * These ids are generated once for the class, so every instance shares them; the title and
         * the search icon are positioned below drawerId.
         */
        val drawerId = RelativeLayout.generateViewId()
        val titleId = RelativeLayout.generateViewId()
        const val WHITE_STYLE = 1
        const val BLACK_STYLE = 2
    }

    // Overwritten at the start of each view() call; the title, the drawer click and the empty
    // check all read this cached list rather than the state.
    protected var services = emptyList<F>()
    // Read on each render; WHITE_STYLE selects the drag-handle bar, and any other value falls
    // through to the dark bar.
    protected var style = WHITE_STYLE
    // Passed only to the dark bar; searchableStyle() rejects values other than 1 or 0.
    private var searchableStyle = WHITE_STYLE
    var onClickLeftIcon: (() -> Unit)? = null
    private var createButtonVisibility = true
    // When null, the empty state shows the template wording; otherwise it shows the item wording.
    private var templateId: Int? = null
    protected var parentId = 0

    abstract fun getContent(state: AppState): List<F>

    abstract fun renderFeed(services: List<F>)

    abstract fun onClickAdd()

    abstract fun onClickDrawer()

    override fun view() {
        // The list must be loaded first, because the title in the top section is built from its
        // size and the empty check below depends on it.
        services = getContent(DpmsApplication.redukt.state)
        backgroundResource(R.drawable.background_top_corners)
        renderTopSection()
        if(services.isNotEmpty()) {
            renderFeed(services)
        }else{
            renderEmptyFeed()
        }
        // It is added last so that it is drawn above the feed, since a RelativeLayout draws its
        // children in order.
        renderFloatingActionButton()
    }

    private fun renderTopSection(){
        if(style == WHITE_STYLE) {
            // This tints the top-corners drawable that view() set as the panel background.
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_primary)))
            renderWhiteBar()
        }else{
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_dark)))
            renderBlackBar()
        }
    }

    private fun renderWhiteBar(){
        relativeLayout {
            // Reuses the action bar's top bar id, so the empty state's below(topBarId) rule finds
            // this bar in the white style.
            id(SearchableActionBar.topBarId)
            size(MATCH, WRAP)
            alignParentTop()
            val horizontal = context.dp(R.dimen.padding_medium)
            padding(horizontal, context.dp(R.dimen.padding_default))
            renderDrawer()
            renderTitle()
        }
    }

    private fun renderDrawer(){
        relativeLayout {
            id(drawerId)
            size(MATCH, WRAP)
            alignParentTop()
            padding(0, context.dp(R.dimen.padding_default))
            view {
                size(context.dp(R.dimen.drawer_width), context.dp( R.dimen.drawer_height))
                backgroundResource(R.drawable.background_cornered_14dp)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_drag)))
                centerHorizontal()
                margin(context.dp(R.dimen.margin_small))
            }
            // init runs when the view is created, and the listener reads services at click time,
            // so it sees the list from the latest render.
            init {
                // The drawer handle only reacts when there is something to show
                Anvil.currentView<View>().setOnClickListener {
                    if (services.isNotEmpty()) {
                        onClickDrawer()
                    }
                }
            }
        }
    }

    fun getTitle(): String {
        // Example: with three services the result is the services string followed by " (3)"; with
        // none, the string is followed only by a trailing space.
        return context.getString(R.string.services) + " ${ if(services.size > 0 ) "(${services.size})" else ""}"
    }

    private fun renderTitle(){
        textView {
            id(titleId)
            size(WRAP, WRAP)
            margin(context.dp(R.dimen.margin_tiny), 0, 0, 0)
            alignParentStart()
            below(drawerId)
            text(getTitle())
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun renderSearchIcon(){
        imageView {
            size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
            backgroundResource(R.drawable.ic_search_icon_black_24)
            margin(context.dp(R.dimen.default_elements_horizontal_margin), 0)
            alignParentEnd()
            below(drawerId)
        }
    }

    private fun emptyTitle(): String{
        return templateId?.let {
            context.getString(R.string.no_items)
        } ?: context.getString(R.string.no_services_template)
    }

    private fun emptySubtitle(): String{
        return templateId?.let {
            context.getString(R.string.no_service_items_yet)
        } ?: context.getString(R.string.no_services_template_yet)
    }

    fun parentId(parentId: Int){
        // The early return skips a re-render when the same parent is set again.
        if(this.parentId == parentId) return
        this.parentId = parentId
        render()
    }

    fun style(style: Int){
        // Nothing re-renders here; the new style appears on the next render.
        this.style = style
    }

    fun onClickLeftIcon(callback: () -> Unit) {
        this.onClickLeftIcon = callback
        // Re-renders so the dark bar can attach the new callback.
        render()
    }

    fun createButtonVisibility(visibility: Boolean) {
        if(createButtonVisibility == visibility) return
        this.createButtonVisibility = visibility
        render()
    }

    fun templateId(id: Int?){
        render {
            templateId = change(templateId, id)
        }
    }

    // Only the search bar styles 1 and 0 are accepted
    fun searchableStyle(style: Int){
        if(style != 1 && style != 0) return
        // Like style(), this does not re-render; the value reaches the bar on the next render.
        searchableStyle = style
    }

    private fun renderBlackBar(){
        v(SearchableActionBar::class.java) {
            val bar = (Anvil.currentView<SearchableActionBar>())
            bar.style(searchableStyle)
            bar.title(getTitle(), bar.context.color(R.color.font_light))
            bar.leftIcon(R.drawable.ic_arrow_downward_white)
            bar.iconColors(bar.context.color(R.color.icon_light))
            bar.hasDivider(false)
            bar.barColor(bar.context.color(R.color.background_dark))
            // With no callback set, no back-button handler is attached.
            onClickLeftIcon?.let { onClick ->
                bar.onClickBackButton { onClick() }
            }
            // Called after every setter, so the bar has its full configuration before it decides
            // to redraw.
            bar.renderIfChanged()
        }
    }

    private fun renderEmptyFeed() {
        v(EmptyState::class.java){
            val view = Anvil.currentView<EmptyState>()
            size(MATCH, MATCH)
            below(SearchableActionBar.topBarId)
            view.title(emptyTitle())
            view.subtitle(emptySubtitle())
            // In the dark style the panel is tinted dark, so the empty state gets its own rounded,
            // primary-colored background beneath the bar.
            if(style == BLACK_STYLE ) {
                backgroundResource(R.drawable.background_top_corners)
                backgroundTintList(ColorStateList.valueOf(view.context.color(R.color.background_primary)))
            }
        }
    }

    private fun renderFloatingActionButton() {
        v(FloatingActionButton::class.java) {
            val view = Anvil.currentView<FloatingActionButton>()
            size(WRAP, WRAP)
            alignParentRight()
            alignParentBottom()
            // Visibility is reapplied on each render from createButtonVisibility, and a tap is
            // routed to the subclass's onClickAdd.
            view.visible(createButtonVisibility)
            view.onClickButton { onClickAdd() }
        }
    }
}
