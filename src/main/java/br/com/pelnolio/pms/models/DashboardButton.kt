/*
 * Pairs an integer title and icon with an Activity class.
 */
package br.com.pelnolio.pms.models

import android.app.Activity

data class DashboardButton(
    val title: Int,
    val icon: Int,
    val activity: Class<out Activity>
)
