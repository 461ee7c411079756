/*
 * Holds the Android version information, as a single nested AndroidVersion value.
 */
package com.pelnolio.pms.sync.models

data class Version (
    val android: AndroidVersion
)
