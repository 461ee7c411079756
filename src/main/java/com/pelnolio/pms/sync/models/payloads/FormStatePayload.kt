/*
 * Pairs a FlexibleEditable with its EavSection entries keyed by int.
 */
package com.pelnolio.pms.sync.models.payloads

import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable

data class FormStatePayload(val flexible: FlexibleEditable, val sectionState: Map<Int, EavSection>)
