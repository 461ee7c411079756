/*
 * Writes Area objects to the store in two chained native calls. The first, flagged FIRST, carries
 * the description, the dates, the int id, the optional site id and the active and dirty flags. The
 * second, flagged COMPLETE, adds the pendingDestroy, syncError and discard flags and returns the
 * store-assigned id, which is then written back into _id.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class AreaCursor extends Cursor<Area> {
  private static final Area_.AreaIdGetter ID_GETTER = Area_.__ID_GETTER;

  private static final int __ID_id = Area_.id.id;
  private static final int __ID_description = Area_.description.id;
  private static final int __ID_customerSiteId = Area_.customerSiteId.id;
  private static final int __ID_updatedAt = Area_.updatedAt.id;
  private static final int __ID_createdAt = Area_.createdAt.id;
  private static final int __ID_active = Area_.active.id;
  private static final int __ID_dirty = Area_.dirty.id;
  private static final int __ID_pendingDestroy = Area_.pendingDestroy.id;
  private static final int __ID_syncError = Area_.syncError.id;
  private static final int __ID_discard = Area_.discard.id;

  public AreaCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Area_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Area entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its Box.
   *
   * @return The ID of the object within its Box.
   */
  @Override
  public final long put(Area entity) {
    String description = entity.getDescription();
    // A null description, date or site id gets property id 0, so its slot is skipped instead of
    // stored.
    int descriptionPropId = description != null ? __ID_description : 0;

    Date updatedAt = entity.getUpdatedAt();
    int __id4 = updatedAt != null ? __ID_updatedAt : 0;
    Date createdAt = entity.getCreatedAt();
    int __id5 = createdAt != null ? __ID_createdAt : 0;
    Integer customerSiteId = entity.getCustomerSiteId();
    // The Integer is unboxed only when __id3 is nonzero, so a null site id never throws.
    int __id3 = customerSiteId != null ? __ID_customerSiteId : 0;

    // This first call passes 0 as the object id. Only the second, COMPLETE call uses
    // entity.get_id(), so the returned id comes from that call. The int id is an ordinary column
    // here, separate from the long _id that keys the box.
    collect313311(cursor, 0, PUT_FLAG_FIRST,
        descriptionPropId, description,
        0, null,
        0, null,
        0, null,
        __id4, __id4 != 0 ? updatedAt.getTime() : 0,
        __id5, __id5 != 0 ? createdAt.getTime() : 0,
        __ID_id, entity.getId(), __id3, __id3 != 0 ? customerSiteId : 0,
        __ID_active, entity.getActive() ? 1 : 0,
        __ID_dirty, entity.getDirty() ? 1 : 0,
        0, 0, 0, 0);
    long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
        __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
        __ID_syncError, entity.getSyncError() ? 1 : 0,
        __ID_discard, entity.getDiscard() ? 1 : 0,
        0, 0);
    entity.set_id(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<Area> {
    @Override
    public Cursor<Area> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new AreaCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
