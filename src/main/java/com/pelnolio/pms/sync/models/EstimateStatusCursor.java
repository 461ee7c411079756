/*
 * Writes EstimateStatus objects into the ObjectBox store. put reads each field from the entity and
 * passes the values to the native cursor in two collect calls, then stores the returned row id
 * back on the entity. All column ids come from EstimateStatus_, so the two classes must describe
 * the same properties. Factory lets the store create this cursor for a given transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EstimateStatusCursor extends Cursor<EstimateStatus> {
  private static final EstimateStatus_.EstimateStatusIdGetter ID_GETTER = EstimateStatus_.__ID_GETTER;

  /**
   * Each constant is the model property id, the third Property constructor argument, not the
   * ordinal; for example, description resolves to 2.
   */
  private static final int __ID_id = EstimateStatus_.id.id;
  private static final int __ID_description = EstimateStatus_.description.id;
  private static final int __ID_i18nId = EstimateStatus_.i18nId.id;
  private static final int __ID_updatedAt = EstimateStatus_.updatedAt.id;
  private static final int __ID_createdAt = EstimateStatus_.createdAt.id;
  private static final int __ID_active = EstimateStatus_.active.id;
  private static final int __ID_dirty = EstimateStatus_.dirty.id;
  private static final int __ID_pendingDestroy = EstimateStatus_.pendingDestroy.id;
  private static final int __ID_syncError = EstimateStatus_.syncError.id;
  private static final int __ID_discard = EstimateStatus_.discard.id;

  public EstimateStatusCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, EstimateStatus_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(EstimateStatus entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(EstimateStatus entity) {
    String description = entity.getDescription();
    // Nullable fields are sent with id 0 when null, and the collect call skips any slot whose id
    // is 0. For example, a null description leaves __id2 at 0, so its string is ignored.
    int __id2 = description != null ? __ID_description : 0;
    String i18nId = entity.getI18nId();
    int __id3 = i18nId != null ? __ID_i18nId : 0;
    Date updatedAt = entity.getUpdatedAt();
    int __id4 = updatedAt != null ? __ID_updatedAt : 0;
    Date createdAt = entity.getCreatedAt();
    int __id5 = createdAt != null ? __ID_createdAt : 0;
    // Flag 1 starts a put that spans several calls. Dates are passed as epoch milliseconds and
    // booleans as 1 or 0, and unused string, byte-array, float and double slots are given id 0.
    collect313311(cursor, 0, 1, __id2, description, __id3, i18nId, 0, null, 0, null, __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 0, 0, 0, 0);
    // Flag 2 completes the put, using the key from get_id; a key of 0 asks the store to assign a
    // new one. The returned id is written back so the entity carries its stored key.
    long _rowId = collect004000(cursor, entity.get_id(), 2, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);
    entity.set_id(_rowId);
    return _rowId;
  }

  static final class Factory implements CursorFactory<EstimateStatus> {
    @Override
    public Cursor<EstimateStatus> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
      return new EstimateStatusCursor(tx, cursor, boxStoreForEntities);
    }
  }
}
