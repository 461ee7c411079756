/*
 * Orders Request items by updatedAt, newest first, by passing the arguments to compareValues in
 * swapped order; a non-Request item makes the cast throw.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request

class RequestUpdatedAtDescendingComparator<T> : Comparator<T> {
  override fun compare(request1: T, request2: T): Int {
    val updatedAt1 = (request1 as Request).updatedAt
    val updatedAt2 = (request2 as Request).updatedAt
    return compareValues(updatedAt2, updatedAt1)
  }
}
