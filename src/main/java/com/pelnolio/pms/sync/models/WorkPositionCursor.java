/*
 * Writes WorkPosition objects into an ObjectBox store with two native collect calls. The first,
 * flagged PUT_FLAG_FIRST, carries the description, both dates, id, superiorId and two flags. The
 * second, flagged PUT_FLAG_COMPLETE, adds the five status booleans, stores the record under
 * get_id() and returns its key. put() then writes that key back into _id.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class WorkPositionCursor extends Cursor<WorkPosition> {

  private static final WorkPosition_.WorkPositionIdGetter ID_GETTER = WorkPosition_.__ID_GETTER;

  private final static int __ID_id = WorkPosition_.id.id;
  private final static int __ID_description = WorkPosition_.description.id;
  private final static int __ID_operational = WorkPosition_.operational.id;
  private final static int __ID_productionCalculate = WorkPosition_.productionCalculate.id;
  private final static int __ID_superiorId = WorkPosition_.superiorId.id;
  private final static int __ID_updatedAt = WorkPosition_.updatedAt.id;
  private final static int __ID_createdAt = WorkPosition_.createdAt.id;
  private final static int __ID_active = WorkPosition_.active.id;
  private final static int __ID_dirty = WorkPosition_.dirty.id;
  private final static int __ID_pendingDestroy = WorkPosition_.pendingDestroy.id;
  private final static int __ID_syncError = WorkPosition_.syncError.id;
  private final static int __ID_discard = WorkPosition_.discard.id;

  public WorkPositionCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, WorkPosition_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(WorkPosition entity) {
    return ID_GETTER.getId(entity);
  }

  /**
  * Puts an object into its box.
  *
  * @return The ID of the object within its box.
  */
  @Override
  public final long put(WorkPosition entity) {
    String description = entity.getDescription();
    // A slot id of 0 makes the collect call skip the value, so a null description, date or
    // superiorId is left unset.
    int __id1 = description != null ? __ID_description : 0;
    Date updatedAt = entity.getUpdatedAt();
    int __id7 = updatedAt != null ? __ID_updatedAt : 0;
    Date createdAt = entity.getCreatedAt();
    int __id8 = createdAt != null ? __ID_createdAt : 0;
    Integer superiorId = entity.getSuperiorId();
    int __id5 = superiorId != null ? __ID_superiorId : 0;
    
    // With only one string, description takes the first string slot and the rest stay 0/null.
    // superiorId is unboxed only when __id5 is non-zero, so a null never throws
    // NullPointerException, and the two flags go in as 1 or 0.
    collect313311(cursor, 0, PUT_FLAG_FIRST, __id1, description, 0, null, 0, null, 0, null, 
        __id7, __id7 != 0 ? updatedAt.getTime() : 0, __id8, __id8 != 0 ? createdAt.getTime() : 0, 
        __ID_id, entity.getId(), __id5, __id5 != 0 ? superiorId : 0, 
        __ID_operational, entity.isOperational() ? 1 : 0, __ID_productionCalculate, entity.isProductionCalculate() ? 1 : 0, 
        0, 0, 0, 0);

    // The five booleans fill three long and two int slots as 1 or 0. When _id is 0, the store
    // assigns a new key.
    long __insertedId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, 
        __ID_active, entity.getActive() ? 1 : 0, 
        __ID_dirty, entity.getDirty() ? 1 : 0, 
        __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 
        __ID_syncError, entity.getSyncError() ? 1 : 0, 
        __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0, 0, 0);

    // Storing the key on the entity makes the next put of it update the same record.
    entity.set_id(__insertedId);

    return __insertedId;
  }

  static final class Factory implements CursorFactory<WorkPosition> {
    @Override
    public Cursor<WorkPosition> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new WorkPositionCursor(tx, cursor, boxStore);
    }
  }
  
}
