/*
 * Wraps an HTTP or network failure, or a plain message with a code, into one notification whose
 * code drives both its type and its user-facing text. The throwable-based constructors map known
 * network and SSL exceptions to the connection code and anything else to the unexpected code.
 * Every constructor then calls assignType, so the type is derived from the code. getMessage turns
 * the code into a localized string resource and returns the stored message unchanged only for
 * INFO.
 */
package com.pelnolio.pms.commons.error

import android.content.Context
import android.os.NetworkOnMainThreadException
import com.pelnolio.pms.commons.R
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException
import okhttp3.internal.http2.StreamResetException

class HttpNotification {

    /**
     * The throwable constructors fill this with the exception message plus the full stack trace;
     * with a null throwable both parts read "null".
     */
    var message: String = ""
    var code: Int = UNEXPECTED_ERROR
    var type: TypeOfNotification = TypeOfNotification.ERROR
    var throwable: Throwable? = null
    var title: String? = null

    constructor(
        throwable: Throwable?
    ) {
        // Building the message also includes the stack trace text.
        message = "Message: ${throwable?.message}, Stacktrace: ${throwable?.stackTraceToString()}"
        this.code = throwable.getExceptionCode()
        this.throwable = throwable
        // This must run after code is set, because the type is computed from it; a null throwable
        // gives code -1 and so WARNING.
        assignType()
        println("HTTP_NOTIFICATION: $message")
    }

    constructor(
        exception: Exception
    ) {
        val exceptionMessage = exception.message.toString()
        message = "Message: ${exceptionMessage}, Stacktrace: ${exception.stackTraceToString()}"
        throwable = exception
        code = throwable.getExceptionCode()
        assignType()
    }

    constructor(
        message: String, code: Int, type: TypeOfNotification
    ) {
        this.message = message
        this.code = code
        this.type = type
        assignType()
    }

    constructor(
        message: String, code: Int, title: String? = null
    ) {
        this.message = message
        this.code = code
        this.title = title
        assignType()
    }

    /**
     * Any listed network, SSL or stream-reset exception, including its subclasses, yields -3, the
     * same value as INTERNET_CONNECTION_EXCEPTIONS; null and all other throwables yield -1.
     */
    private fun Throwable?.getExceptionCode(): Int {

        when (this) {

            is NetworkOnMainThreadException,
            is SSLHandshakeException,
            is SSLException,
            is StreamResetException,
            is SSLPeerUnverifiedException,
            is UnknownServiceException,
            is SSLProtocolException,
            is SocketTimeoutException,
            is NoRouteToHostException,
            is HttpRetryException,
            is ProtocolException,
            is ConnectException,
            is SocketException,
            is UnknownHostException -> return -3 // Connection issues

        }

        return UNEXPECTED_ERROR
    }

    private fun assignType() {
        // For example, 401 gives WARNING, -3 gives CONNECTION, and 500 or 404 fall through to
        // ERROR.
        type = when (code) {
            RESPONSE_NULL,
            UNEXPECTED_ERROR,
            400,
            401,
            403 -> TypeOfNotification.WARNING
            INFO,
            INTERNET_CONNECTION_EXCEPTIONS -> TypeOfNotification.CONNECTION
            else -> TypeOfNotification.ERROR
        }
    }

    fun getMessage(context: Context): String {
        // Codes without a branch, such as 503, fall back to the unexpected-error text.
        return when (code) {
            RESPONSE_NULL,
            UNEXPECTED_ERROR -> context.getString(R.string.unexpected_error_message)
            UNPROCESSABLE_ENTITY -> context.getString(R.string.user_not_logged)
            400 -> context.getString(R.string.http_bad_request_message)
            401 -> context.getString(R.string.http_unauthorized_message)
            403 -> context.getString(R.string.http_forbidden_message)
            404 -> context.getString(R.string.http_not_found_message)
            408 -> context.getString(R.string.http_timeout_message)
            500 -> context.getString(R.string.http_internal_error_message)
            502 -> context.getString(R.string.http_bad_gateway_message)
            504 -> context.getString(R.string.http_timeout_message)
            INTERNET_CONNECTION_EXCEPTIONS -> context.getString(R.string.something_wrong_connection)
            INFO -> message
            else -> context.getString(R.string.unexpected_error_message)
        }
    }

    fun isServerError(): Boolean {
        // This is true for any 5xx or 408 code, and also for any instance holding a throwable,
        // whatever its code.
        return code in 500..599 ||
                code == 408 ||
                throwable != null
    }

    fun isConnectionIssue(): Boolean {
        return type == TypeOfNotification.CONNECTION
    }

    override fun toString(): String {
        return "[$code] $message"
    }

    /**
     * The negative codes are internal markers that cannot clash with HTTP status codes, while 422
     * is a real HTTP status.
     */
    companion object {
        const val UNEXPECTED_ERROR = -1
        const val RESPONSE_NULL = -2
        const val INTERNET_CONNECTION_EXCEPTIONS = -3
        const val INFO = -4
        const val UNPROCESSABLE_ENTITY = 422
    }

}
