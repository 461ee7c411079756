/*
 * Rounds a double to the given decimal places, e.g. 1.26 at 1 gives 1.3.
 */
package com.pelnolio.pms.sync.extensions

import kotlin.math.pow

fun Double.round(digits: Int) = (Math.round(this * 10.0.pow(digits)) / 10.0.pow(digits))
