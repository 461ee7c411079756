/*
 * Writes MultipleEavDatasheetFilter objects into an ObjectBox store through a cursor tied to one
 * transaction. The nested Factory is what MultipleEavDatasheetFilter_ hands out to build these
 * cursors. The static slot ids are read from that class, so the slots used in put follow its
 * Property declarations. put sends the entity's fields in two calls: the first opens the record
 * and the second closes it under the entity's _id. It then writes the returned key back onto the
 * entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for {@link MultipleEavDatasheetFilter}. Usage of this class is considered internal.
 * When in doubt, prefer {@link io.objectbox.Box}.
 */
@SuppressWarnings("unused")
public final class MultipleEavDatasheetFilterCursor extends Cursor<MultipleEavDatasheetFilter> {
    /**
     * Held as MultipleEavDatasheetFilter_.__CURSOR_FACTORY; each call wraps the given native
     * cursor handle in a new cursor for that transaction.
     */
    static final class Factory implements CursorFactory<MultipleEavDatasheetFilter> {
        @Override
        public Cursor<MultipleEavDatasheetFilter> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MultipleEavDatasheetFilterCursor(tx, cursor, boxStore);
        }
    }

    /**
     * The shared getter reads _id, not the int id field, so _id is the store key.
     */
    private static final MultipleEavDatasheetFilter_.MultipleEavDatasheetFilterIdGetter ID_GETTER = MultipleEavDatasheetFilter_.__ID_GETTER;


    /**
     * Each constant copies the id of the matching Property in MultipleEavDatasheetFilter_, which
     * put pairs with that field's value.
     */
    private final static int __ID_id = MultipleEavDatasheetFilter_.id.id;
    private final static int __ID_datasheetTemplateId = MultipleEavDatasheetFilter_.datasheetTemplateId.id;
    private final static int __ID_datasheetColumnId = MultipleEavDatasheetFilter_.datasheetColumnId.id;
    private final static int __ID_eavColumnId = MultipleEavDatasheetFilter_.eavColumnId.id;
    private final static int __ID_updatedAt = MultipleEavDatasheetFilter_.updatedAt.id;
    private final static int __ID_createdAt = MultipleEavDatasheetFilter_.createdAt.id;
    private final static int __ID_active = MultipleEavDatasheetFilter_.active.id;
    private final static int __ID_dirty = MultipleEavDatasheetFilter_.dirty.id;
    private final static int __ID_pendingDestroy = MultipleEavDatasheetFilter_.pendingDestroy.id;
    private final static int __ID_syncError = MultipleEavDatasheetFilter_.syncError.id;
    private final static int __ID_discard = MultipleEavDatasheetFilter_.discard.id;

    public MultipleEavDatasheetFilterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MultipleEavDatasheetFilter_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MultipleEavDatasheetFilter entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MultipleEavDatasheetFilter entity) {
        // A null date gets slot id 0 so its pair is left out, and the getTime call below is
        // guarded by the same test so null is never dereferenced; a set date goes as epoch
        // milliseconds, e.g. 1000 ms after the epoch is sent as 1000.
        Date valueupdatedAt = entity.getUpdatedAt();
        int __idupdatedAt = valueupdatedAt != null ? __ID_updatedAt : 0;
        Date valuecreatedAt = entity.getCreatedAt();
        int __idcreatedAt = valuecreatedAt != null ? __ID_createdAt : 0;

        // After the flag come id/value pairs: the two dates, id and the three other ids, with the
        // zero pairs as unused slots. Key 0 with PUT_FLAG_FIRST starts a new record, and the value
        // returned here is replaced by the closing call.
        long pk = collect313311(cursor, 0, PUT_FLAG_FIRST, 0, null, 0, null, 0, null, 0, null, __idupdatedAt, __idupdatedAt != 0 ? valueupdatedAt.getTime() : 0, __idcreatedAt, __idcreatedAt != 0 ? valuecreatedAt.getTime() : 0, __ID_id, entity.getId(), __ID_datasheetTemplateId, entity.getDatasheetTemplateId(), __ID_datasheetColumnId, entity.getDatasheetColumnId(), __ID_eavColumnId, entity.getEavColumnId(), 0, 0, 0, 0);
        // PUT_FLAG_COMPLETE finishes the record under entity.get_id(), with each of the five flags
        // sent as 1 or 0; with an _id of 0 the store assigns a new key, which is what this call
        // returns.
        pk = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_active, entity.getActive()?1:0, __ID_dirty, entity.getDirty()?1:0, __ID_pendingDestroy, entity.getPendingDestroy()?1:0, __ID_syncError, entity.getSyncError()?1:0, __ID_discard, entity.getDiscard()?1:0, 0, 0, 0, 0, 0, 0);
        // Writing the key back makes a second put of the same object update this record instead of
        // adding another.
        entity.set_id(pk);
        return pk;
    }
}
