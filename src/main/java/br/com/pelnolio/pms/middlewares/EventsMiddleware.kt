/*
 * Reports failure actions to Logcat, standard output and New Relic, and tags New Relic with the
 * signed-in user on login. Each failure handler ends in the payload-based send, either directly or
 * through the overload that turns an HttpNotification into an EventPayload. That send sets New
 * Relic attributes for time, exception class, tag, code, message, type, memory, project and user,
 * and only then records a handled exception, so all of them are set before the exception is
 * recorded.
 */
package br.com.pelnolio.pms.middlewares

import android.util.Log
import br.com.pelnolio.pms.models.payloads.EventPayload
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.commons.utils.MemoryInfo
import com.pelnolio.pms.sync.models.AppState
import com.newrelic.agent.android.NewRelic
import java.util.Date

class EventsMiddleware: BaseAnnotatedMiddleware<AppState>() {

    @BeforeAction(action = "SEND_LOG_EVENT")
    fun sendLogEvent(state: AppState, action: Action<*>) {
        // Log events carry no notification, so the code is fixed at 0 and the type at ERROR.
        send(state, action.payload as EventPayload, 0, TypeOfNotification.ERROR)
    }

    @BeforeAction(action = "REQUEST_FAILED")
    fun requestFailed(state: AppState, action: Action<HttpNotification>) {
        val payload = action.payload
        // The throwable is passed explicitly, so a null payload gives a null throwable and the
        // recorded exception becomes an Exception with an empty message.
        send(state, action.name, payload, payload?.throwable)
    }

    @BeforeAction(action = "LOGIN_FAILED")
    fun loginFailed(state: AppState, action: Action<*>) {
        send(state, action.name, action.payload as? HttpNotification)
    }

    @BeforeAction(action = "LOCATION_FAILED")
    fun locationFailed(state: AppState, action: Action<*>) {
        // Notification payloads are skipped here; any other payload must be an EventPayload for
        // the cast below.
        if(action.payload is HttpNotification) {
            return
        }

        send(state, action.payload as EventPayload, 0, TypeOfNotification.ERROR)
    }

    @BeforeAction(action = "LOGIN_COMPLETED")
    fun addUserToNewRelic(state: AppState, action: Action<*>) {
        state.user?.run {
            NewRelic.setAttribute("USER_EMAIL", this.email)
            NewRelic.setAttribute("USER_NAME", this.name)
        }
    }

    /**
     * With the default t, a new plain Throwable is logged and reported as the EXCEPTION attribute.
     * It is not an Exception, so send still records Exception(message); for example, a
     * LOGIN_FAILED with message "Unauthorized" records Exception("Unauthorized").
     */
    private fun send(state: AppState, tag: String, notification: HttpNotification?, t: Throwable? = Throwable()) {
        send(state, EventPayload(tag, notification?.message ?: "", t), notification?.code, notification?.type)
    }

    private fun send(
        state: AppState,
        payload: EventPayload,
        code: Int? = null,
        typeOfNotification: TypeOfNotification? = null
    ) {
        val timestamp = DateHelper.formatDate(Date(), DateHelper.TIMESTAMP)
        Log.e(payload.tag, payload.message, payload.throwable)
        println("tag:${payload.tag}, code: $code, type of error: $typeOfNotification,timestamp:$timestamp, message:${payload.message}")

        NewRelic.setAttribute("TIMESTAMP", timestamp)

        payload.throwable?.let {
            NewRelic.setAttribute("EXCEPTION", it::class.java.canonicalName)
        }

        addKeys(payload.tag, code, payload.message, typeOfNotification)

        addProjectParams(state)

        addUser(state)

        NewRelic.recordHandledException(payload.throwable as? Exception ?: Exception(payload.message))
    }

    private fun addKeys(
        tag: String? = null,
        code: Int? = null,
        message: String? = null,
        typeOfNotification: TypeOfNotification? = null
    ) {
        // Only non-null values are written, so this code does not clear a value left by an earlier
        // event.
        tag?.let {
            NewRelic.setAttribute("TAG", it)
        }
        code?.let {
            NewRelic.setAttribute("CODE", it.toDouble())
        }
        message?.let {
            NewRelic.setAttribute("MESSAGE", it)
        }
        typeOfNotification?.let{
            val typeStr = when(it) {
                TypeOfNotification.ERROR -> "ERROR"
                TypeOfNotification.WARNING -> "WARNING"
                TypeOfNotification.CONNECTION -> "CONNECTION"
            }
            NewRelic.setAttribute("TYPE_OF_ERROR", typeStr)
        }
        NewRelic.setAttribute("MEMORY_INFO", MemoryInfo.getMemoryInfo())
    }

    private fun addUser(state: AppState) {
        state.user?.run {
            NewRelic.setUserId(this.id.toString())
            NewRelic.setAttribute("USER_EMAIL", this.email)
            NewRelic.setAttribute("USER_NAME", this.name)
        }
    }

    private fun addProjectParams(state: AppState) {
        // Both must be set; for project "Main" and subproject "North" the attribute is
        // "Main/North".
        val subproject = state.subproject ?: return
        val project = state.project ?: return
        NewRelic.setAttribute("PROJECT/SUB-PROJECT", "${project.description}/${subproject.description}")
    }
}
