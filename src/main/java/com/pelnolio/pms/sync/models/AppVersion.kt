/*
 * Holds app release details read from or written to JSON under snake_case keys.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is non-null, so JSON missing any of these keys fails to deserialize.
 */
data class AppVersion(@get:JsonProperty("build_type")
                      val buildType: String,
                      @get:JsonProperty("version_name")
                      val versionName: String,
                      @get:JsonProperty("publish_date")
                      val publishDate: String,
                      @get:JsonProperty("end_point")
                      val endpoint: String
)
