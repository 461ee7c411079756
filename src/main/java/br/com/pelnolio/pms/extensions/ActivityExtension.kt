/*
 * Sets a transition's duration and installs it as the window's enter transition.
 */
package br.com.pelnolio.pms.extensions

import android.app.Activity
import android.transition.Transition

fun Activity.setEnterAnimation(animation: Transition, duration: Long) = with(animation) {
    setDuration(duration)
    window.enterTransition = this
}
