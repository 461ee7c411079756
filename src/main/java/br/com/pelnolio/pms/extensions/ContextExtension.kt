/*
 * Provides resource lookups as infix Context extensions, plus top-level copies for Java callers.
 * Also provides navigation helpers that start an activity and may finish the current one.
 */
package br.com.pelnolio.pms.extensions

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity

/**
 * getDimensionPixelSize rounds to whole pixels, while sp returns the unrounded float.
 */
infix fun Context.dp(resourceReference: Int): Int = this.resources.getDimensionPixelSize(resourceReference)

infix fun Context.sp(resourceReference: Int): Float = this.resources.getDimension(resourceReference)

fun Context.int(resourceReference: Int): Int = this.resources.getInteger(resourceReference)

infix fun Context.color(resourceReference: Int): Int = ContextCompat.getColor(this, resourceReference)

/**
 * The top-level function and the extension would both compile to a static dp(Context, int) in this
 * file, so JvmName is needed to avoid the clash.
 */
@JvmName("dpOf")
fun dp(context: Context, resourceReference: Int): Int = context.dp(resourceReference)

@JvmName("spOf")
fun sp(context: Context, resourceReference: Int): Float = context.sp(resourceReference)

@JvmName("colorOf")
fun color(context: Context, resourceReference: Int): Int = context.color(resourceReference)

/**
 * Starts the intent first, then finishes the given activity so it leaves the back stack.
 */
fun Context.open(activity: ReactiveActivity, intent: Intent) {
    startActivity(intent)
    activity.finish()
}

inline fun <reified T> Context.open(actualActivity: ReactiveActivity, nextActivity: Class<out T>) {
    startActivity(Intent(this, nextActivity))
    actualActivity.finish()
}

inline fun Context.goToMain() {
    val intent = Intent(this, MainActivity::class.java)
    // CLEAR_TASK only works together with NEW_TASK, and it leaves MainActivity as the only
    // activity in its task.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
