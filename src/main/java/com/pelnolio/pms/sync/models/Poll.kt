/*
 * Pairs a name with an integer count held in news.
 */
package com.pelnolio.pms.sync.models

data class Poll(val name: String, val news: Int)
