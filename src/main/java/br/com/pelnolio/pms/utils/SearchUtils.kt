/*
 * Marks every case-insensitive occurrence of a search term in a text with the highlight background
 * color and returns the styled copy.
 */
package br.com.pelnolio.pms.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import br.com.pelnolio.pms.ui.components.Colors
import java.util.regex.Matcher
import java.util.regex.Pattern

class SearchUtils {

    companion object {
        private const val REGEX_PATTERN = "(?i)(%s)"

        fun highlightText(original: String, search: String?): Spannable {
            val spannable: Spannable = SpannableString(original)

            // Quoting makes regex characters in the search literal, so "a.b" matches only that
            // exact text. The (?i) flag ignores case, so searching "Ab" in "xaby" highlights
            // indexes 1 to 3.
            val requestedPattern = Pattern.quote(search ?: "")
            val pattern: Pattern = Pattern.compile(String.format(REGEX_PATTERN, requestedPattern))
            val matcher: Matcher = pattern.matcher(original)

            while (matcher.find()) {
                spannable.setSpan(
                    BackgroundColorSpan(Colors.HIGHLIGHT),
                    matcher.start(1),
                    matcher.end(1),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannable
        }
    }
}
