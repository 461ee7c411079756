/*
 * Top-level constants for the signature view; RATIO makes the background 1.5 times as wide as it
 * is tall.
 */
@file:JvmName("SignatureSignViewHelperKt")

package br.com.pelnolio.pms.ui.components.views

const val TOUCH_TOLERANCE = 4

const val SAVED_STROKE_WIDTH = 2.4f

const val RATIO = 3f / 2f
