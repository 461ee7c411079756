/*
 * Writes MatrixAxis objects into an ObjectBox store through a native cursor. Its constants take
 * each field's property ID from MatrixAxis_, so the two classes must agree on the schema. put
 * reads the entity's fields and passes them to the store in two native collect calls. The second
 * call returns the stored ID, and put writes that ID back into the entity.
 */
package com.pelnolio.pms.sync.models;

import java.util.Date;

/**
 * ObjectBox cursor for {@link MatrixAxis}.
 */
public final class MatrixAxisCursor extends io.objectbox.Cursor<MatrixAxis> {
    /**
     * getId reads the store key through this getter, which uses the entity's _id field rather than
     * its int id property.
     */
    private final static MatrixAxis_.MatrixAxisIdGetter ID_GETTER = MatrixAxis_.__ID_GETTER;

    /**
     * Each constant is the property ID declared in MatrixAxis_. put passes it next to its value so
     * the store knows which field the value fills.
     */
    private final static int __ID_id = MatrixAxis_.id.id;
    private final static int __ID_description = MatrixAxis_.description.id;
    private final static int __ID_type = MatrixAxis_.type.id;
    private final static int __ID_matrixId = MatrixAxis_.matrixId.id;
    private final static int __ID_updatedAt = MatrixAxis_.updatedAt.id;
    private final static int __ID_createdAt = MatrixAxis_.createdAt.id;
    private final static int __ID_active = MatrixAxis_.active.id;
    private final static int __ID_dirty = MatrixAxis_.dirty.id;
    private final static int __ID_pendingDestroy = MatrixAxis_.pendingDestroy.id;
    private final static int __ID_syncError = MatrixAxis_.syncError.id;
    private final static int __ID_discard = MatrixAxis_.discard.id;

    public MatrixAxisCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
        super(tx, cursor, MatrixAxis_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MatrixAxis entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MatrixAxis entity) {
        String description = entity.getDescription();
        // A property ID of 0 tells the collect call to skip that slot. A null description, type,
        // date or matrixId is therefore stored as absent, not as an empty string or zero.
        int __id2 = description != null ? __ID_description : 0;
        String type = entity.getType();
        int __id3 = type != null ? __ID_type : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id5 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id6 = createdAt != null ? __ID_createdAt : 0;
        Integer matrixId = entity.getMatrixId();
        int __id4 = matrixId != null ? __ID_matrixId : 0;

        // Key 0 and flag 1 open the put. The two strings take string slots, and the dates go in as
        // epoch milliseconds. The dates and id fill the three long slots. matrixId, active and
        // dirty fill the three int slots, with booleans stored as 1 or 0.
        collect313311(this.cursor, 0, 1, __id2, description, __id3, type, 0, null, 0, null, __id5, __id5 != 0 ? updatedAt.getTime() : 0, __id6, __id6 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id4, __id4 != 0 ? matrixId : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, 0, 0);
        // Flag 2 completes the put under the entity's _id as key, carrying the last three flags in
        // long slots. A zero _id makes the store assign a new ID, which this call returns.
        long __assignedId = collect004000(this.cursor, entity.get_id(), 2, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);
        // Writing the ID back means a later put of the same object updates it instead of adding
        // another.
        entity.set_id(__assignedId);

        return __assignedId;
    }

    /**
     * Lets the store build a MatrixAxisCursor for a transaction and native cursor handle.
     * MatrixAxis_ hands out one instance of it as the entity's cursor factory.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<MatrixAxis> {
        @Override
        public io.objectbox.Cursor<MatrixAxis> createCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
            return new MatrixAxisCursor(tx, cursor, boxStore);
        }
    }
}
