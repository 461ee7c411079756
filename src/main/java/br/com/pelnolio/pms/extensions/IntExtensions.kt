/*
 * Parity checks by remainder, where -3 % 2 gives -1.
 */
package br.com.pelnolio.pms.extensions

fun Int.isOdd(): Boolean = this % 2 != 0

fun Int.isEven(): Boolean = this % 2 == 0
