/*
 * Writes VariableType objects into the ObjectBox store inside one transaction. put reads each
 * field and sends all the values in two collect calls, the first flagged PUT_FLAG_FIRST and the
 * second PUT_FLAG_COMPLETE. Any null field has its property id replaced with 0, so its slot is
 * skipped. The key returned by the final call is stored back on the entity. Property ids are
 * copied once from VariableType_ into static fields.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for the {@link VariableType} entity.
 */

public final class VariableTypeCursor extends Cursor<VariableType> {
    private final static VariableType_.VariableTypeIdGetter ID_GETTER = VariableType_.__ID_GETTER;

    @Override
    public final long getId(VariableType entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * These ids are read from VariableType_ when this class loads, so they follow any renumbering
     * there.
     */
    private final static int __ID_id = VariableType_.id.id;
    private final static int __ID_description = VariableType_.description.id;
    private final static int __ID_updatedAt = VariableType_.updatedAt.id;
    private final static int __ID_createdAt = VariableType_.createdAt.id;
    private final static int __ID_active = VariableType_.active.id;
    private final static int __ID_dirty = VariableType_.dirty.id;
    private final static int __ID_pendingDestroy = VariableType_.pendingDestroy.id;
    private final static int __ID_syncError = VariableType_.syncError.id;
    private final static int __ID_discard = VariableType_.discard.id;

    public VariableTypeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VariableType_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(VariableType entity) {
        String description = entity.getDescription();
        // A null value gives id 0. For example, a null description makes __id2 0, so its slot
        // carries 0 and null and stays unset.
        int __id2 = description != null ? __ID_description : 0;
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id3 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id4 = createdAt != null ? __ID_createdAt : 0;

        // The first call passes key 0, and only the closing call carries the real key. Dates are
        // sent as getTime() milliseconds and booleans as 1 or 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id2, __id2 != 0 ? description : null, 0, null, 0, null,
                0, null, __id3, __id3 != 0 ? updatedAt.getTime() : 0, __id4, __id4 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty,
                entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                0, 0, 0, 0);
        // A get_id() of 0 makes the store assign a fresh key, while a nonzero key overwrites that
        // stored object. The call returns the key used.
        long _id = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0, 0, 0);
        // Writing the key back means a later put of this object updates it instead of adding a
        // copy.
        entity.set_id(_id);
        return _id;
    }

    /**
     * Lets the library build a VariableTypeCursor for each transaction cursor handle.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<VariableType> {
        @Override
        public Cursor<VariableType> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new VariableTypeCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
