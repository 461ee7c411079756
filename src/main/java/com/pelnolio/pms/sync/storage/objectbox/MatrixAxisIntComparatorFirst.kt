/*
 * Compares values by their Int form, and each value must be a Number; fractions truncate, so 1.2
 * and 1.9 compare equal.
 */
package com.pelnolio.pms.sync.storage.objectbox

class MatrixAxisIntComparatorFirst<T> : Comparator<T> {
  override fun compare(category1: T, category2: T): Int {
    val categoryParts1 = (category1 as Number).toInt()
    val categoryParts2 = (category2 as Number).toInt()
    return compareValues(categoryParts1, categoryParts2)
  }
}
