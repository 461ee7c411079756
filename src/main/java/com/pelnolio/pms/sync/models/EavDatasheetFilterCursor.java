/*
 * Writes EavDatasheetFilter objects into an ObjectBox store. The nested factory builds a cursor
 * bound to a transaction. put sends the entity's fields to the native store in two collect calls,
 * using property ids taken from EavDatasheetFilter_, and then writes the returned key back into
 * the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EavDatasheetFilterCursor extends Cursor<EavDatasheetFilter> {
  private static final EavDatasheetFilter_.EavDatasheetFilterIdGetter ID_GETTER = EavDatasheetFilter_.__ID_GETTER;

  /**
   * The property ids are read from the metadata class rather than repeated here, so put always
   * uses the same numbers as EavDatasheetFilter_.
   */
  private static final int __ID_id = EavDatasheetFilter_.id.id;

  private static final int __ID_datasheetTemplateId = EavDatasheetFilter_.datasheetTemplateId.id;

  private static final int __ID_datasheetColumnId = EavDatasheetFilter_.datasheetColumnId.id;

  private static final int __ID_eavColumnId = EavDatasheetFilter_.eavColumnId.id;

  private static final int __ID_updatedAt = EavDatasheetFilter_.updatedAt.id;

  private static final int __ID_createdAt = EavDatasheetFilter_.createdAt.id;

  private static final int __ID_active = EavDatasheetFilter_.active.id;

  private static final int __ID_dirty = EavDatasheetFilter_.dirty.id;

  private static final int __ID_pendingDestroy = EavDatasheetFilter_.pendingDestroy.id;

  private static final int __ID_syncError = EavDatasheetFilter_.syncError.id;

  private static final int __ID_discard = EavDatasheetFilter_.discard.id;

  public EavDatasheetFilterCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, EavDatasheetFilter_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(EavDatasheetFilter entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(EavDatasheetFilter entity) {
    Date date = entity.getUpdatedAt();
    // A property id of 0 tells collect to skip the slot, so a null date stays unset instead of
    // being stored as 0. The same test keeps date.getTime() from being called on null.
    int __id5 = date != null ? __ID_updatedAt : 0;
    Date date2 = entity.getCreatedAt();
    int __id6 = date2 != null ? __ID_createdAt : 0;
    // Properties are written in two chunks; only the final chunk returns the assigned id.
    collect313311(cursor, 0, 1, 0, null, 0, null, 0, null, 0, null, __id5, __id5 != 0 ? date.getTime(): 0, __id6, __id6 != 0 ? date2.getTime(): 0, __ID_id, entity.getId(), __ID_datasheetTemplateId, entity.getDatasheetTemplateId(), __ID_datasheetColumnId, entity.getDatasheetColumnId(), __ID_eavColumnId, entity.getEavColumnId(), 0, 0, 0, 0);
    // The completing call carries the current `_id` with flag 2, which marks the last chunk. The
    // five booleans are sent as 1 or 0, and the unused slots keep id 0.
    long __assignedId2 = collect313311(cursor, entity.get_id(), 2, 0, null, 0, null, 0, null, 0, null, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0, 0, 0);
    // Writing the assigned key back means a later put of the same object updates its stored row
    // rather than adding a new one.
    entity.set_id(__assignedId2);
    return __assignedId2;
  }

  static final class Factory implements CursorFactory<EavDatasheetFilter> {
    @Override
    public Cursor<EavDatasheetFilter> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new EavDatasheetFilterCursor(tx, cursor, boxStore);
    }
  }
}
