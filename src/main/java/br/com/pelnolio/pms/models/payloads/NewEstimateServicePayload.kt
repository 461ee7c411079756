/*
 * Bundles a scope and a contract service into one immutable, value-compared object.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.Scope

data class NewEstimateServicePayload(
		val scope: Scope,
		val contractService: ContractService
)
