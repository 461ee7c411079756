/*
 * View id that ProgressesActivity assigns to its progress feed component.
 */
@file:JvmName("ProgressesActivityKt")

package br.com.pelnolio.pms.ui.activities.progresses

const val PROGRESS_FEED_COMPONENT_ID = 12
