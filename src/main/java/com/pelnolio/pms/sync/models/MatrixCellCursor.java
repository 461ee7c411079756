/*
 * Writes MatrixCell objects into an ObjectBox store using property IDs taken from MatrixCell_. put
 * splits the entity's fields over two native collect313311 calls, because each call has only three
 * long and three int slots. The first call carries the dates, id, matrixId, rowId, columnId and
 * value. The second carries the five boolean flags, returns the stored ID, and that ID is copied
 * back into the entity.
 */
package com.pelnolio.pms.sync.models;

import java.util.Date;

/**
 * ObjectBox cursor for {@link MatrixCell}.
 */
public final class MatrixCellCursor extends io.objectbox.Cursor<MatrixCell> {
    /**
     * getId reads the store key through get_id, not through the int id property.
     */
    private final static MatrixCell_.MatrixCellIdGetter ID_GETTER = MatrixCell_.__ID_GETTER;

    /**
     * Property IDs from MatrixCell_. Each is passed beside its value so the store can place it.
     */
    private final static int __ID_id = MatrixCell_.id.id;
    private final static int __ID_matrixId = MatrixCell_.matrixId.id;
    private final static int __ID_rowId = MatrixCell_.rowId.id;
    private final static int __ID_columnId = MatrixCell_.columnId.id;
    private final static int __ID_value = MatrixCell_.value.id;
    private final static int __ID_updatedAt = MatrixCell_.updatedAt.id;
    private final static int __ID_createdAt = MatrixCell_.createdAt.id;
    private final static int __ID_active = MatrixCell_.active.id;
    private final static int __ID_dirty = MatrixCell_.dirty.id;
    private final static int __ID_pendingDestroy = MatrixCell_.pendingDestroy.id;
    private final static int __ID_syncError = MatrixCell_.syncError.id;
    private final static int __ID_discard = MatrixCell_.discard.id;

    public MatrixCellCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
        super(tx, cursor, MatrixCell_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MatrixCell entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MatrixCell entity) {
        Date updatedAt = entity.getUpdatedAt();
        // Only the two dates can be null here; a 0 property ID makes the call skip that slot.
        int __id6 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id7 = createdAt != null ? __ID_createdAt : 0;

        // Key 0 and flag 1 start the put, with no string or byte slots used. id and the two dates
        // fill the long slots, the three int IDs fill the int slots, and value fills the double
        // slot. These four fields are primitives, so they are always written, even when 0.
        collect313311(this.cursor, 0, 1, 0, null, 0, null, 0, null, 0, null, __id6, __id6 != 0 ? updatedAt.getTime() : 0, __id7, __id7 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_matrixId, entity.getMatrixId(), __ID_rowId, entity.getRowId(), __ID_columnId, entity.getColumnId(), 0, 0, __ID_value, entity.getValue());
        // Flag 2 finishes the put under the entity's _id, and a zero _id gets a new ID. active,
        // dirty and pendingDestroy fill the long slots, and syncError and discard take int slots,
        // each as 1 or 0.
        long __assignedId = collect313311(this.cursor, entity.get_id(), 2, 0, null, 0, null, 0, null, 0, null, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Keeps the entity tied to its stored object, so a later put updates it.
        entity.set_id(__assignedId);

        return __assignedId;
    }

    /**
     * Creates MatrixCellCursor instances; MatrixCell_ exposes one factory for the store.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<MatrixCell> {
        @Override
        public io.objectbox.Cursor<MatrixCell> createCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
            return new MatrixCellCursor(tx, cursor, boxStore);
        }
    }
}
