/*
 * Shows the most recent notification from the app state as a dark banner built with the Anvil DSL.
 * When the state's notification list changes, onChanged stores its last entry and asks for a
 * re-render. view() then lays out a leading type icon, a two-line summary, an optional expandable
 * full message, and a trailing area holding either a "learn more" link or an action icon. Tapping
 * "learn more" sets the expanded flag. Tapping the trailing icon collapses it, clears
 * notifications through the ActionCreator singleton and, for connection issues, also requests a
 * network check.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class NotificationBanner(context: Context): ReactiveRelativeComponent(context) {

    // View ids are generated once in the companion and shared by every banner instance, so the
    // relative-layout rules below can refer to sibling views by id.
    companion object {
        val leadingIcon = generateViewId()
        val trailingLayout = generateViewId()
        val trailingId = generateViewId()

        val notificationMessage = generateViewId()
        val fullMessage = generateViewId()
        val learnMore = generateViewId()
    }

    // Whether the full message is expanded; set by the learn-more tap and cleared by the trailing
    // icon tap.
    private var fullNotification = false
    // Last notification taken from the state; null hides the whole banner.
    private var notification: HttpNotification? = null

    override fun view() = with(this) {

        visibility(notification != null)
        backgroundColor(context.color(R.color.background_dark))

        orientation(LinearLayout.HORIZONTAL)
        size(MATCH_PARENT, WRAP_CONTENT)
        gravity(RelativeLayout.CENTER_VERTICAL)

        padding(context.dp(R.dimen.padding_medium))

        // The leading icon is stretched to the summary line's top and bottom; for types other than
        // error or warning it gets no image.
        renderIcon(leadingIcon, getLeadingIcon(), {
            alignTop(notificationMessage)
            alignBottom(notificationMessage)
            alignParentLeft()
        })

        textView {
            id(notificationMessage)
            size(MATCH_PARENT, WRAP_CONTENT)
            minHeight(context.dp(R.dimen.icon_medium))
            padding(context.dp(R.dimen.padding_default), 0)

            toRightOf(leadingIcon)
            toLeftOf(trailingLayout)

            textColor(context.color(R.color.font_light))
            maxLines(2)

            // The summary comes from getMessage(context), while the expanded text below shows the
            // raw message field.
            text(notification?.getMessage(context))
        }

        textView {
            id(fullMessage)
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(
                context.dp(R.dimen.padding_default),
                0,
                context.dp(R.dimen.padding_default),
                context.dp(R.dimen.padding_default))

            toRightOf(leadingIcon)
            toLeftOf(trailingLayout)
            below(notificationMessage)

            textColor(context.color(R.color.font_light))
            // Shown only when expanded and the message has text; an empty message keeps it hidden
            // even after expansion.
            visibility(fullNotification && notification?.message?.isNotEmpty() == true)
            maxLines(8)
            text(notification?.message)
            movementMethod(ScrollingMovementMethod())
        }

        relativeLayout {
            id(trailingLayout)
            size(WRAP_CONTENT, WRAP_CONTENT)
            alignParentEnd()

            alignTop(notificationMessage)
            alignBottom(notificationMessage)

            textView {
                id(learnMore)
                size(WRAP_CONTENT, WRAP_CONTENT)
                margin(context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default), 0)

                textColor(context.color(R.color.font_light))
                // Exactly one of this link and the trailing icon is visible, since both read
                // fullVisibility with opposite sense.
                visibility(!fullVisibility(notification))

                text(getString(R.string.learn_more))
                centerVertical()
                // Expanding sets the flag and then re-renders, so both visibility rules are
                // recomputed.
                Anvil.currentView<View>().setOnClickListener {
                    fullNotification = fullNotification.change(true)
                    renderIfChanged()
                }
            }

            renderIcon(trailingId, getTrailingIcon(), {
                margin(context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default), 0)
                visibility(fullVisibility(notification))
                centerVertical()
            }) {
                // Collapses, clears notifications and, for connection issues, also asks for a
                // network check before re-rendering.
                fullNotification = fullNotification.change(false)
                ActionCreator.getInstance()
                        .clearNotifications()
                if (notification?.isConnectionIssue() == true)
                    ActionCreator.getInstance()
                            .checkNetwork()
                renderIfChanged()
            }
        }
    }

    // The trailing icon replaces "learn more" once expanded, for connection issues, or when the message is empty
    private fun fullVisibility(notification: HttpNotification?) = fullNotification
            || notification?.isConnectionIssue() == true
            || notification?.message?.isEmpty() == true

    // Draws an image view with the given id and shared margins; layout adds placement rules inside
    // the current Anvil view scope, and a null iconResource leaves the image unset.
    private fun renderIcon(
            id: Int,
            iconResource: Int?,
            layout: () -> Unit,
            clickCallback: (() -> Unit)? = null) {
        imageView {
            id(id)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default), 0)

            iconResource?.also {
                imageResource(it)
            }

            layout()

            // A listener is attached even without a callback, in which case tapping does nothing.
            Anvil.currentView<View>().setOnClickListener {
                clickCallback?.invoke()
            }
        }
    }

    private fun getLeadingIcon() = when(notification?.type) {
        TypeOfNotification.ERROR -> R.drawable.ic_error
        TypeOfNotification.WARNING -> R.drawable.ic_warning
        else -> null
    }

    // Connection notifications get a loop icon whose tap also triggers the network check; every
    // other type, including null, gets a clear icon.
    private fun getTrailingIcon() = when(notification?.type) {
        TypeOfNotification.CONNECTION -> R.drawable.ic_loop
        else -> R.drawable.ic_clear
    }

    // Only a changed notification list triggers onChanged.
    override fun hasChanged(newState: AppState, oldState: AppState) =
            newState.notifications != oldState.notifications

    override fun onChanged(state: AppState) {
        updateNotification(state)
    }

    private fun updateNotification(appState: AppState) {
        // An empty list yields null, which hides the banner.
        notification = notification.change(appState.notifications.lastOrNull())
        renderIfChanged()
    }
}
