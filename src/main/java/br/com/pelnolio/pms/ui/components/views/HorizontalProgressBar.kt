/*
 * ProgressBar built with the platform horizontal style attribute, so it draws a bar rather than a
 * spinner.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.widget.ProgressBar

class HorizontalProgressBar(context: Context) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
