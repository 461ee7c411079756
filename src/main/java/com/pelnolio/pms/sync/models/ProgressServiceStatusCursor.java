/*
 * Writes ProgressServiceStatus entities into the ObjectBox store. Factory builds a cursor for a
 * transaction, and put passes each field to the store's collect calls in two stages, then copies
 * the assigned key back into the entity's _id. Property ids come from ProgressServiceStatus_, so
 * renumbering them there changes what this cursor writes.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for entity "ProgressServiceStatus". Do not instantiate.
 */
public final class ProgressServiceStatusCursor extends Cursor<ProgressServiceStatus> {

    /**
     * Shares the id getter instance from ProgressServiceStatus_, and getId reads the entity's _id
     * through it.
     */
    private static final ProgressServiceStatus_.ProgressServiceStatusIdGetter ID_GETTER = ProgressServiceStatus_.__ID_GETTER;

    /**
     * Property ids are read once at class load, so put does not look them up on every call.
     */
    private final static int __ID_id = ProgressServiceStatus_.id.id;
    private final static int __ID_description = ProgressServiceStatus_.description.id;
    private final static int __ID_i18nId = ProgressServiceStatus_.i18nId.id;
    private final static int __ID_updatedAt = ProgressServiceStatus_.updatedAt.id;
    private final static int __ID_createdAt = ProgressServiceStatus_.createdAt.id;
    private final static int __ID_active = ProgressServiceStatus_.active.id;
    private final static int __ID_dirty = ProgressServiceStatus_.dirty.id;
    private final static int __ID_pendingDestroy = ProgressServiceStatus_.pendingDestroy.id;
    private final static int __ID_syncError = ProgressServiceStatus_.syncError.id;
    private final static int __ID_discard = ProgressServiceStatus_.discard.id;

    
    public ProgressServiceStatusCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProgressServiceStatus_.__INSTANCE, boxStore);
    }

    
    @Override
    public final long getId(ProgressServiceStatus entity) {
        return ID_GETTER.getId(entity);
    }

    
    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ProgressServiceStatus entity) {
        // A null String or Date gets property id 0, which tells the collect call to skip that
        // slot. For example, a status with no description writes no description value rather than
        // failing.
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String i18nId = entity.getI18nId();
        int __id3 = i18nId != null ? __ID_i18nId : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;

        // The first of two calls. PUT_FLAG_FIRST starts the record with key 0 and carries the
        // strings, the dates as epoch milliseconds, and id, active, dirty and pendingDestroy as
        // ints, with booleans turned into 1 or 0. Unused slots are passed as 0 or null. Each
        // getTime() call is guarded by the id check, so a null date is never dereferenced.
        collect313311(cursor, 0,
                PUT_FLAG_FIRST, __id2, description, __id3, i18nId, 0, null, 0, null, __id4,
                __id4 != 0 ? updatedAt.getTime() : 0,
                __id5,
                __id5 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 0, 0, 0, 0
        );

        // The second call passes the entity's current _id with PUT_FLAG_COMPLETE, adds the last
        // two booleans, and returns the key the store used. Under ObjectBox rules, an _id of 0
        // gets a newly assigned key.
        long idVal = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_syncError, entity.getSyncError() ? 1L : 0L,
                __ID_discard, entity.getDiscard() ? 1L : 0L,
                0, 0, 0, 0
        );
        // Writes the key back so that later puts of the same object update the same record instead
        // of inserting a new one.
        entity.set_id(idVal);
        return idVal;
    }

    /**
     * Referenced by ProgressServiceStatus_.__CURSOR_FACTORY, which is how the entity info supplies
     * this cursor to the store.
     */
    static final class Factory implements CursorFactory<ProgressServiceStatus> {
        @Override
        public Cursor<ProgressServiceStatus> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ProgressServiceStatusCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
