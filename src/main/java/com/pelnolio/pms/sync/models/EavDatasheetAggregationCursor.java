/*
 * Writes EavDatasheetAggregation objects into the ObjectBox store in two native collect313311
 * calls. The first, flagged 1, opens the put with the dates, the int id and three foreign ids. The
 * second, flagged 2, adds the five boolean flags, passes the current _id as the key and returns
 * the key the store assigned. Property ids come from EavDatasheetAggregation_, the key comes from
 * its id getter, and Factory lets the store create this cursor for a transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * CURSOR class is used for executing the actual query on database and
 * performing all operations on the results including reading and writing
 */
public final class EavDatasheetAggregationCursor extends Cursor<EavDatasheetAggregation> {

    static private final EavDatasheetAggregation_.EavDatasheetAggregationIdGetter ID_GETTER = EavDatasheetAggregation_.__ID_GETTER;

    /**
     * These are property ids, not ordinals, copied once when the class loads.
     */
    private final static int __ID_id = EavDatasheetAggregation_.id.id;
    private final static int __ID_eavAggregationFunctionId = EavDatasheetAggregation_.eavAggregationFunctionId.id;
    private final static int __ID_datasheetTemplateId = EavDatasheetAggregation_.datasheetTemplateId.id;
    private final static int __ID_eavColumnId = EavDatasheetAggregation_.eavColumnId.id;
    private final static int __ID_updatedAt = EavDatasheetAggregation_.updatedAt.id;
    private final static int __ID_createdAt = EavDatasheetAggregation_.createdAt.id;
    private final static int __ID_active = EavDatasheetAggregation_.active.id;
    private final static int __ID_dirty = EavDatasheetAggregation_.dirty.id;
    private final static int __ID_pendingDestroy = EavDatasheetAggregation_.pendingDestroy.id;
    private final static int __ID_syncError = EavDatasheetAggregation_.syncError.id;
    private final static int __ID_discard = EavDatasheetAggregation_.discard.id;

    public EavDatasheetAggregationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EavDatasheetAggregation_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EavDatasheetAggregation entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @see io.objectbox.Cursor#put(Object)
     */
    @Override
    public final long put(EavDatasheetAggregation entity) {
                
        // Dates may be null. A property id of 0 leaves that slot out, and getTime is then never
        // called.
        Date updatedAt = entity.getUpdatedAt();
        int __id1 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id2 = createdAt != null ? __ID_createdAt : 0;

        // The three string slots and the byte array slot are unused. updatedAt, createdAt and id
        // fill the three long slots, the three foreign ids fill the int slots, and the float and
        // double slots are unused.
        collect313311(cursor, 0, 1, 0, null, 0, null, 0, null, 0, null, __id1,
            __id1 != 0 ? updatedAt.getTime() : 0, __id2,
            __id2 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(),
            __ID_eavAggregationFunctionId, entity.getEavAggregationFunctionId(), __ID_datasheetTemplateId,
            entity.getDatasheetTemplateId(), __ID_eavColumnId, entity.getEavColumnId(), 0, 0, 0, 0);

        // active, dirty and pendingDestroy fill the long slots, and syncError and discard fill two
        // int slots, each as 1 or 0. When _id is 0 the store assigns a new key.
        long __assignedId = collect313311(cursor, entity.get_id(), 2, 0,
            null, 0, null, 0, null, 0, null, __ID_active, entity.getActive() ? 1 : 0,
            __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
            __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Keeps the entity's _id in step with the stored record, so a later put updates that
        // record.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<EavDatasheetAggregation> {
        @Override
        public Cursor<EavDatasheetAggregation> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EavDatasheetAggregationCursor(tx, cursor, boxStore);
        }
    }
}
