/*
 * Casts both values to Number and compares them truncated to Int; a non-Number argument throws
 * ClassCastException.
 */
package com.pelnolio.pms.sync.storage.objectbox

class MatrixAxisIntComparatorSecond<T> : Comparator<T> {
  override fun compare(category1: T, category2: T): Int {
    val categoryParts1 = (category1 as Number).toInt()
    val categoryParts2 = (category2 as Number).toInt()
    return compareValues(categoryParts1, categoryParts2)
  }
}
