/*
 * Turns a contract service into its description with toString. A null description becomes the text
 * "null".
 */
package com.pelnolio.pms.sync.models

private object ServiceDescriptionText : (ContractService) -> CharSequence {
    override fun invoke(it: ContractService) = it.description.toString()
}
