package com.pelnolio.pms.sync.models

/**
 * Callers match against these exact lowercase strings, so changing them changes matching.
 */
const val ORIGINAL = "original"
const val REVISED = "revised"
