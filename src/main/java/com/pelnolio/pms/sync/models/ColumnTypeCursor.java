/*
 * Writes a ColumnType to the ObjectBox store and creates cursors for it. put() sends its eight
 * data properties in two collect calls keyed by the ids cached from ColumnType_. The database id
 * returned by the completing call is stored back into the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for {@link ColumnType}. Handles the individual field values as required
 * for storing the ColumnType object in the database.
 */
public final class ColumnTypeCursor extends Cursor<ColumnType> {
    private final static ColumnType_.ColumnTypeIdGetter ID_GETTER = ColumnType_.__ID_GETTER;

    /**
     * Property ids copied from ColumnType_; for example, ColumnType_.discard has id 9.
     */
    private final static int __ID_id = ColumnType_.id.id;
    private final static int __ID_description = ColumnType_.description.id;
    private final static int __ID_updatedAt = ColumnType_.updatedAt.id;
    private final static int __ID_createdAt = ColumnType_.createdAt.id;
    private final static int __ID_active = ColumnType_.active.id;
    private final static int __ID_dirty = ColumnType_.dirty.id;
    private final static int __ID_pendingDestroy = ColumnType_.pendingDestroy.id;
    private final static int __ID_syncError = ColumnType_.syncError.id;
    private final static int __ID_discard = ColumnType_.discard.id;

    /** See {@link Cursor}. */
    public ColumnTypeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Binds the cursor to ColumnType's entity info.
        super(tx, cursor, ColumnType_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ColumnType entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Null description or dates send property id 0, so those fields are left unset.
     */
    @Override
    public final long put(ColumnType entity) {
        // A property id of 0 marks a null value that is skipped
        String description = entity.getDescription();
        int descriptionId = description != null ? __ID_description : 0;
        Date updatedAt = entity.getUpdatedAt();
        int updatedAtId = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int createdAtId = createdAt != null ? __ID_createdAt : 0;

        // Flag 1 opens the object. The slots carry the description, two dates as epoch
        // milliseconds and the id in the long slots, and the three flags as 1 or 0 in the int
        // slots. The float and double slots are unused (id 0).
        collect313311(cursor, 0L, 1, descriptionId, description, 0, null, 0, null, 0, null,
                updatedAtId, updatedAtId != 0 ? updatedAt.getTime() : 0L,
                createdAtId, createdAtId != 0 ? createdAt.getTime() : 0L,
                __ID_id, entity.getId(),
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                0, 0.0F, 0, 0.0);

        // Flag 2 completes the object under key _id, carrying syncError and discard in two long
        // slots. A key of 0 makes the store assign a new id, which the call returns.
        long id = collect004000(cursor, entity.get_id(), 2,
                __ID_syncError, entity.getSyncError() ? 1L : 0L,
                __ID_discard, entity.getDiscard() ? 1L : 0L,
                0, 0L, 0, 0L);

        // A later put of the same object then updates the same record.
        entity.set_id(id);
        return id;
    }

    /** Creates cursors for {@link ColumnType}. */
    static final class Factory implements CursorFactory<ColumnType> {
        @Override
        public Cursor<ColumnType> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Wraps the given native cursor handle.
            return new ColumnTypeCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

}
