/*
 * Writes LookupFieldsValue objects into the ObjectBox store. put turns the entity's list of
 * LookupFieldValue into its stored string with LookupFieldConverter. It pairs every value with its
 * property id from LookupFieldsValue_ and sends them to the native cursor in two collect calls.
 * The first call opens the write; the second closes it and returns the row id, which is copied
 * back onto the entity.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.LookupFieldConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor used by LookupFieldsValue_ as a ID/Relation entity.
 */
public final class LookupFieldsValueCursor extends Cursor<LookupFieldsValue> {
    
    
    /**
     * Each cursor holds its own converter, and put uses it only for the values list.
     */
    private final LookupFieldConverter valuesConverter = new LookupFieldConverter();
    
    /**
     * Shared with LookupFieldsValue_ so getId and the store both read the key from _id.
     */
    private final static LookupFieldsValue_.LookupFieldsValueIdGetter ID_GETTER = LookupFieldsValue_.__ID_GETTER;
    
    private final static int __ID_eavColumnId = LookupFieldsValue_.eavColumnId.id;
    private final static int __ID_values = LookupFieldsValue_.values.id;
    private final static int __ID_id = LookupFieldsValue_.id.id;
    private final static int __ID_updatedAt = LookupFieldsValue_.updatedAt.id;
    private final static int __ID_createdAt = LookupFieldsValue_.createdAt.id;
    private final static int __ID_active = LookupFieldsValue_.active.id;
    private final static int __ID_dirty = LookupFieldsValue_.dirty.id;
    private final static int __ID_pendingDestroy = LookupFieldsValue_.pendingDestroy.id;
    private final static int __ID_syncError = LookupFieldsValue_.syncError.id;
    private final static int __ID_discard = LookupFieldsValue_.discard.id;
    
    public LookupFieldsValueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LookupFieldsValue_.__INSTANCE, boxStore);
    }
    
    @Override
    public final long getId(LookupFieldsValue entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    @SuppressWarnings("ConstantConditions")
    public final long put(LookupFieldsValue entity) {
        
        List<LookupFieldValue> values = entity.getValues();
        // A slot id of 0 makes collect skip the slot, so a null list is left out rather than
        // converted; the dates below follow the same rule.
        int __id2 = values != null ? __ID_values : 0;
        
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id3 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id4 = createdAt != null ? __ID_createdAt : 0;
        
        // The converter runs only when __id2 is non-zero, so it never receives null. Dates become
        // epoch milliseconds, and booleans become 1 or 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, __id2 != 0 ? valuesConverter.convertToDatabaseValue(values) : null, 0, null, 0, null, 0, null, __id3, __id3 != 0 ? updatedAt.getTime() : 0, __id4, __id4 != 0 ? createdAt.getTime() : 0, __ID_eavColumnId, entity.getEavColumnId(), __ID_id, entity.getId(), __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, 0, 0);
        // Carries the remaining three flags and the current _id. An _id of 0 makes the store
        // assign a new one, and set_id stores it so later puts update the same row.
        long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);
        entity.set_id(__assignedId);
        return __assignedId;
    }
    /**
     * LookupFieldsValue_ exposes this factory as __CURSOR_FACTORY so the store can build a cursor
     * for each transaction.
     */
    static final class Factory implements CursorFactory<LookupFieldsValue> {
        @Override
        public Cursor<LookupFieldsValue> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LookupFieldsValueCursor(tx, cursor, boxStore);
        }
    }
}
