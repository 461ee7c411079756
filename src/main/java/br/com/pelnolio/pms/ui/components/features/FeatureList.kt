/*
 * Builds the fixed list of five feature slides. It resolves each title, subtitle and body from the
 * string resources of the given context and pairs every slide with the same drawable.
 */
package br.com.pelnolio.pms.ui.components.features

import android.content.Context

import br.com.pelnolio.pms.R

/**
 * list of the features with each title, subtitle and description
 */
object FeatureList {
    /**
     * The strings are read again on each call, so they follow the passed context's resources. The
     * keys are fixed literals, one per slide in display order, and all five entries use
     * R.drawable.screen as their image.
     */
    fun get(context: Context): List<Feature> = listOf(
            Feature("feature_one", context.getString(R.string.feature_title_one), context.getString(R.string.feature_subtitle_one), context.getString(R.string.feature_body_one), R.drawable.screen),
            Feature("feature_two", context.getString(R.string.feature_title_two), context.getString(R.string.feature_subtitle_two), context.getString(R.string.feature_body_two), R.drawable.screen),
            Feature("feature_three", context.getString(R.string.feature_title_three), context.getString(R.string.feature_subtitle_three), context.getString(R.string.feature_body_three), R.drawable.screen),
            Feature("feature_four", context.getString(R.string.feature_title_four), context.getString(R.string.feature_subtitle_four), context.getString(R.string.feature_body_four), R.drawable.screen),
            Feature("feature_five", context.getString(R.string.feature_title_five), context.getString(R.string.feature_subtitle_five), context.getString(R.string.feature_body_five), R.drawable.screen)
    )
}
