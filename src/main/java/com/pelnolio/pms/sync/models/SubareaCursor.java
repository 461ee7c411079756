/*
 * Stores Subarea objects through a native ObjectBox cursor. Property IDs are read once from
 * Subarea_. put() packs the ten data fields and the _id key into two collect calls on the
 * inherited cursor handle, then writes the returned ID back onto the object. The nested Factory
 * lets the store build one of these cursors for a given transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SubareaCursor extends Cursor<Subarea> {
    private static final Subarea_.SubareaIdGetter ID_GETTER = Subarea_.__ID_GETTER;

    /**
     * The collect calls take property IDs, not ordinals; these hold the IDs declared in Subarea_,
     * for example 2 for description.
     */
    private final static int __ID_id = Subarea_.id.id;
    private final static int __ID_description = Subarea_.description.id;
    private final static int __ID_areaId = Subarea_.areaId.id;
    private final static int __ID_updatedAt = Subarea_.updatedAt.id;
    private final static int __ID_createdAt = Subarea_.createdAt.id;
    private final static int __ID_active = Subarea_.active.id;
    private final static int __ID_dirty = Subarea_.dirty.id;
    private final static int __ID_pendingDestroy = Subarea_.pendingDestroy.id;
    private final static int __ID_syncError = Subarea_.syncError.id;
    private final static int __ID_discard = Subarea_.discard.id;

    public SubareaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Subarea_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Subarea entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Subarea entity) {
        String description = entity.getDescription();
        // A property ID of 0 marks a slot as unused, so a null description is left out of the
        // write instead of being stored; otherwise the slot gets ID 2.
        int __id2 = description != null ? __ID_description : 0;
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;

        // Flag 1 opens a put spread over more than one call. The slots are three strings, one byte
        // array, three longs, three ints, one float and one double. The dates go in as epoch
        // milliseconds and the int id is widened to long.
        collect313311(cursor, 0, 1, __id2, description, 0, null, 0, null, 0, null, __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __ID_areaId, entity.getAreaId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0,
                0, 0, 0, 0);
        // Flag 2 completes the put, so only this call carries the key get_id() and returns the
        // stored ID; the trailing 0, 0 is an unused fourth long slot.
        long insertId = collect004000(cursor, entity.get_id(), 2,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0);
        // When get_id() was 0 the store assigns a new ID; writing it back makes a later put of
        // this object update that record instead of inserting another.
        entity.set_id(insertId);
        return insertId;
    }

    static final class Factory implements CursorFactory<Subarea> {
        @Override
        public Cursor<Subarea> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SubareaCursor(tx, cursor, boxStore);
        }
    }
}
