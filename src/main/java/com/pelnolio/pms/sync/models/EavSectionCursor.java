/*
 * Stores EavSection objects through ObjectBox. The factory wraps a native cursor handle in this
 * class. put splits the eleven stored values between two native collect calls: the title, dates,
 * ints, two flags and the double position go in the first call, and the remaining three flags go
 * in the second. The key the store returns is then set on the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EavSectionCursor extends Cursor<EavSection> {
  private static final EavSection_.EavSectionIdGetter ID_GETTER = EavSection_.__ID_GETTER;

  /**
   * Property ids come from EavSection_, so both classes share a single numbering.
   */
  private static final int __ID_id = EavSection_.id.id;

  private static final int __ID_position = EavSection_.position.id;

  private static final int __ID_title = EavSection_.title.id;

  private static final int __ID_eavTemplateId = EavSection_.eavTemplateId.id;

  private static final int __ID_updatedAt = EavSection_.updatedAt.id;

  private static final int __ID_createdAt = EavSection_.createdAt.id;

  private static final int __ID_active = EavSection_.active.id;

  private static final int __ID_dirty = EavSection_.dirty.id;

  private static final int __ID_pendingDestroy = EavSection_.pendingDestroy.id;

  private static final int __ID_syncError = EavSection_.syncError.id;

  private static final int __ID_discard = EavSection_.discard.id;

  public EavSectionCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, EavSection_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(EavSection entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(EavSection entity) {
    String string = entity.getTitle();
    // A null title gets property id 0, so collect ignores the slot and the title stays unset
    // rather than being written as an empty value.
    int __id2 = string != null ? __ID_title : 0;
    Date date = entity.getUpdatedAt();
    // Dates are sent as epoch milliseconds from getTime(). The id test ensures getTime() is only
    // called on a non-null date.
    int __id6 = date != null ? __ID_updatedAt : 0;
    Date date2 = entity.getCreatedAt();
    int __id7 = date2 != null ? __ID_createdAt : 0;
    // Properties are written in two chunks; only the final chunk returns the assigned id.
    collect313311(cursor, 0, 1, __id2, string, 0, null, 0, null, 0, null, __id6, __id6 != 0 ? date.getTime(): 0, __id7, __id7 != 0 ? date2.getTime(): 0, __ID_id, entity.getId(), __ID_eavTemplateId, entity.getEavTemplateId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, __ID_position, entity.getPosition());
    // The second chunk uses a call with four long slots. Three carry pendingDestroy, syncError and
    // discard as 1 or 0, and the fourth has id 0, so it is skipped. This call also passes `_id`
    // and returns the key.
    long __assignedId2 = collect004000(cursor, entity.get_id(), 2, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);
    // The entity keeps the key assigned by the store, so the next put updates it.
    entity.set_id(__assignedId2);
    return __assignedId2;
  }

  static final class Factory implements CursorFactory<EavSection> {
    @Override
    public Cursor<EavSection> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new EavSectionCursor(tx, cursor, boxStore);
    }
  }
}
