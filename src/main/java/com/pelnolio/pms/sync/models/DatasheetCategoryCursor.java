/*
 * Writes DatasheetCategory entities into the store for the ObjectBox cursor API. put sends the
 * entity's fields as property-id/value pairs in two collect calls: the first is flagged
 * PUT_FLAG_FIRST and the second is flagged PUT_FLAG_COMPLETE, which closes the record and returns
 * the key. The key is then copied back into the entity's _id field, and property ids are copied
 * from DatasheetCategory_.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for {@link DatasheetCategory}. Used for transactions and queries.
 */
public final class DatasheetCategoryCursor extends Cursor<DatasheetCategory> {
    /**
     * Returned by DatasheetCategory_.__CURSOR_FACTORY so the store can create this cursor for a
     * transaction and a native handle.
     */
    static final class Factory implements CursorFactory<DatasheetCategory> {
        @Override
        public Cursor<DatasheetCategory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DatasheetCategoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The same getter that DatasheetCategory_ exposes, so both read the key from _id.
     */
    private static final DatasheetCategory_.DatasheetCategoryIdGetter ID_GETTER = DatasheetCategory_.__ID_GETTER;

    /**
     * Holds the model ids from DatasheetCategory_, which run from 1 to 10 here in the same order
     * as the positions.
     */
    private static final int __ID_id = DatasheetCategory_.id.id;
    private static final int __ID_subprojectId = DatasheetCategory_.subprojectId.id;
    private static final int __ID_description = DatasheetCategory_.description.id;
    private static final int __ID_updatedAt = DatasheetCategory_.updatedAt.id;
    private static final int __ID_createdAt = DatasheetCategory_.createdAt.id;
    private static final int __ID_active = DatasheetCategory_.active.id;
    private static final int __ID_dirty = DatasheetCategory_.dirty.id;
    private static final int __ID_pendingDestroy = DatasheetCategory_.pendingDestroy.id;
    private static final int __ID_syncError = DatasheetCategory_.syncError.id;
    private static final int __ID_discard = DatasheetCategory_.discard.id;

    public DatasheetCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DatasheetCategory_.__INSTANCE, boxStore);
    }

    /**
     * Returns _id through the shared getter; the integer id field is stored as an ordinary
     * property.
     */
    @Override
    public final long getId(DatasheetCategory entity) {
        return ID_GETTER.getId(entity);
    }

    /** Note: no {@link ToOne ToOnes}/{@link ToMany ToManys} to put. */
    @Override
    @SuppressWarnings("unchecked")
    public final long put(DatasheetCategory entity) {
        // A slot whose id is 0 is ignored, so a null description, date or subprojectId is left out
        // of the record.
        String description = entity.getDescription();
        int __id3 = description != null ? __ID_description : 0;
        Date updatedAt = entity.getUpdatedAt();
        // Dates are stored as epoch milliseconds; getTime() is only called when the date is
        // non-null.
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;
        Integer subprojectId = entity.getSubprojectId();
        // subprojectId is unboxed only when non-null; the first call also always writes id, active
        // and dirty, and the second call writes the other three flags as 1 or 0 together with the
        // current _id.
        int __id2 = subprojectId != null ? __ID_subprojectId : 0;

        // first batch: description, dates, ids and the first flags
        collect313311(this.cursor, 0, PUT_FLAG_FIRST,
                __id3, description,
                0, null,
                0, null,
                0, null,
                __id4, __id4 != 0 ? updatedAt.getTime() : 0,
                __id5, __id5 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id2, __id2 != 0 ? subprojectId : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                0, 0,
                0, 0);

        // last batch: remaining flags, completes the put
        long __assignedId = collect004000(this.cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0);
        // Copies the key returned by the completing call into the entity, so a newly stored entity
        // now carries the key it was saved under.
        entity.set_id(__assignedId);
        return __assignedId;
    }
}
