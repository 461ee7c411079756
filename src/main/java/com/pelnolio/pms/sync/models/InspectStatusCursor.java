/*
 * Writes InspectStatus objects into the ObjectBox store. put reads each field from the entity and
 * pairs it with its property id from InspectStatus_. It then passes the values to the native
 * cursor in two collect calls: the first opens the write and the second finishes it and returns
 * the row id. InspectStatus_ hands out the nested Factory, which builds this cursor whenever a
 * transaction needs one.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor used by InspectStatus_ as a ID/Relation entity.
 */
public final class InspectStatusCursor extends Cursor<InspectStatus> {
    
    
    
    
    /**
     * Shared with InspectStatus_ so this cursor and the store both read the key from _id.
     */
    private final static InspectStatus_.InspectStatusIdGetter ID_GETTER = InspectStatus_.__ID_GETTER;
    
    private final static int __ID_id = InspectStatus_.id.id;
    private final static int __ID_description = InspectStatus_.description.id;
    private final static int __ID_i18nId = InspectStatus_.i18nId.id;
    private final static int __ID_updatedAt = InspectStatus_.updatedAt.id;
    private final static int __ID_createdAt = InspectStatus_.createdAt.id;
    private final static int __ID_active = InspectStatus_.active.id;
    private final static int __ID_dirty = InspectStatus_.dirty.id;
    private final static int __ID_pendingDestroy = InspectStatus_.pendingDestroy.id;
    private final static int __ID_syncError = InspectStatus_.syncError.id;
    private final static int __ID_discard = InspectStatus_.discard.id;
    
    public InspectStatusCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InspectStatus_.__INSTANCE, boxStore);
    }
    
    @Override
    public final long getId(InspectStatus entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    @SuppressWarnings("ConstantConditions")
    public final long put(InspectStatus entity) {
        String description = entity.getDescription();
        // A slot id of 0 makes collect skip the slot, so a null value is left out rather than
        // written; the same guard covers i18nId and both dates.
        int __id2 = description != null ? __ID_description : 0;
        String i18nId = entity.getI18nId();
        int __id3 = i18nId != null ? __ID_i18nId : 0;
        
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id4 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id5 = createdAt != null ? __ID_createdAt : 0;
        
        // Dates are written as epoch milliseconds from getTime and booleans as 1 or 0. The key
        // argument is 0 here because only the closing call carries it.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, description, __id3, i18nId, 0, null, 0, null, __id4, __id4 != 0 ? updatedAt.getTime() : 0, __id5, __id5 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, 0, 0, 0, 0);
        // With the current _id the row is updated; an _id of 0 makes the store assign a new one.
        // That id is written back, so putting the same object again updates it instead of
        // inserting.
        long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0);
        entity.set_id(__assignedId);
        return __assignedId;
    }
    static final class Factory implements CursorFactory<InspectStatus> {
        @Override
        public Cursor<InspectStatus> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InspectStatusCursor(tx, cursor, boxStore);
        }
    }
}
