/*
 * Writes Matrix objects into an ObjectBox store, with property IDs read from Matrix_. put gathers
 * the fields that may be null and replaces the slot ID of each null one with 0. It then sends the
 * values in two native collect calls. The second call returns the stored ID, and put writes it
 * back into the entity.
 */
package com.pelnolio.pms.sync.models;

import java.util.Date;

/**
 * ObjectBox cursor for {@link Matrix}.
 */
public final class MatrixCursor extends io.objectbox.Cursor<Matrix> {
    /**
     * getId goes through this getter, which reads _id rather than the int id property.
     */
    private final static Matrix_.MatrixIdGetter ID_GETTER = Matrix_.__ID_GETTER;

    /**
     * Property IDs from Matrix_. Each travels next to its value so the store can place it.
     */
    private final static int __ID_id = Matrix_.id.id;
    private final static int __ID_description = Matrix_.description.id;
    private final static int __ID_rowDescription = Matrix_.rowDescription.id;
    private final static int __ID_columnDescription = Matrix_.columnDescription.id;
    private final static int __ID_subprojectId = Matrix_.subprojectId.id;
    private final static int __ID_updatedAt = Matrix_.updatedAt.id;
    private final static int __ID_createdAt = Matrix_.createdAt.id;
    private final static int __ID_active = Matrix_.active.id;
    private final static int __ID_dirty = Matrix_.dirty.id;
    private final static int __ID_pendingDestroy = Matrix_.pendingDestroy.id;
    private final static int __ID_syncError = Matrix_.syncError.id;
    private final static int __ID_discard = Matrix_.discard.id;

    public MatrixCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
        super(tx, cursor, Matrix_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Matrix entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Matrix entity) {
        String description = entity.getDescription();
        // A 0 slot ID makes the collect call skip the value. Null strings, dates or subprojectId
        // are stored as absent, not as empty or zero.
        int __id2 = description != null ? __ID_description : 0;
        String rowDescription = entity.getRowDescription();
        int __id3 = rowDescription != null ? __ID_rowDescription : 0;
        String columnDescription = entity.getColumnDescription();
        int __id4 = columnDescription != null ? __ID_columnDescription : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id6 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id7 = createdAt != null ? __ID_createdAt : 0;
        Integer subprojectId = entity.getSubprojectId();
        // subprojectId is a boxed Integer, so it can be null, unlike the primitive id.
        int __id5 = subprojectId != null ? __ID_subprojectId : 0;

        // Key 0 and flag 1 open the put. The three description strings fill all three string
        // slots, and the dates go in as epoch milliseconds. The dates and id fill the long slots.
        // subprojectId, active and dirty fill the int slots, with booleans as 1 or 0.
        collect313311(this.cursor, 0, 1, __id2, description, __id3, rowDescription, __id4, columnDescription, 0, null, __id6, __id6 != 0 ? updatedAt.getTime() : 0, __id7, __id7 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id5, __id5 != 0 ? subprojectId : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, 0, 0);
        // Flag 2 completes the put under the entity's _id, with three flags in long slots and one
        // unused. A zero _id makes the store assign a new ID, which is returned.
        long __assignedId = collect004000(this.cursor, entity.get_id(), 2, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);
        // Storing the ID back means a later put of this object updates it rather than adding a new
        // one.
        entity.set_id(__assignedId);

        return __assignedId;
    }

    /**
     * Builds MatrixCursor instances; Matrix_ exposes one factory for the store.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<Matrix> {
        @Override
        public io.objectbox.Cursor<Matrix> createCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
            return new MatrixCursor(tx, cursor, boxStore);
        }
    }
}
