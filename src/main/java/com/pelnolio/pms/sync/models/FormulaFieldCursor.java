/*
 * Writes a FormulaField object into an ObjectBox store. put first packs the two strings, two
 * dates, the int fields and the active flag into one collect call that opens the record. A second
 * call carries the remaining four flags and the object's _id, closes the record and returns the
 * stored ID, which put writes back. getId and the property constants rely on FormulaField_, so the
 * IDs used here follow the numbering set there.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for "FormulaField".
 */
@SuppressWarnings("unused")
public final class FormulaFieldCursor extends Cursor<FormulaField> {
    private static final FormulaField_.FormulaFieldIdGetter ID_GETTER = FormulaField_.__ID_GETTER;

    /**
     * These values match the third constructor argument in FormulaField_; for example, description
     * is 2. _id has no constant here because it travels as the record key argument, not as a slot.
     */
    private static final int __ID_id = FormulaField_.id.id;
    private static final int __ID_description = FormulaField_.description.id;
    private static final int __ID_subtitle = FormulaField_.subtitle.id;
    private static final int __ID_variableTypeId = FormulaField_.variableTypeId.id;
    private static final int __ID_formulaId = FormulaField_.formulaId.id;
    private static final int __ID_updatedAt = FormulaField_.updatedAt.id;
    private static final int __ID_createdAt = FormulaField_.createdAt.id;
    private static final int __ID_active = FormulaField_.active.id;
    private static final int __ID_dirty = FormulaField_.dirty.id;
    private static final int __ID_pendingDestroy = FormulaField_.pendingDestroy.id;
    private static final int __ID_syncError = FormulaField_.syncError.id;
    private static final int __ID_discard = FormulaField_.discard.id;

    public FormulaFieldCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FormulaField_.__INSTANCE, boxStore);
    }

    /**
     * Returns the long _id through the getter in FormulaField_, the same value passed as the key
     * of the closing collect call.
     */
    @Override
    public long getId(FormulaField entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object and manages its relations into the given ObjectBox transaction.
     * This method is called when an object is put using this box.
     * <p>
     * Note: if an object does not have its ID set (= 0), this method will assign the object a new ID.
     * It is recommended to call {@link io.objectbox.Box#put} instead of this method.
     *
     * @return The ID of the entity
     */
    @Override
    public long put(FormulaField entity) {
        String description = entity.getDescription();
        int __id1 = description != null ? __ID_description : 0;
        String subtitle = entity.getSubtitle();
        int __id2 = subtitle != null ? __ID_subtitle : 0;
        Date updatedAt = entity.getUpdatedAt();
        // A null date maps to property ID 0 with a placeholder value of 0. A set date is stored as
        // milliseconds since the epoch via getTime.
        int __id5 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id6 = createdAt != null ? __ID_createdAt : 0;

        // Flag 1 with ID 0 opens the record. variableTypeId and formulaId are plain ints with no
        // null check, so they are always written, and active fills the last int slot.
        collect313311(cursor, 0, 1,
                __id1, description,
                __id2, subtitle,
                0, null, 0, null,
                __id5, __id5 != 0 ? updatedAt.getTime() : 0,
                __id6, __id6 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_variableTypeId, entity.getVariableTypeId(),
                __ID_formulaId, entity.getFormulaId(),
                __ID_active, entity.getActive() ? 1 : 0,
                0, 0, 0, 0);
        // Flag 2 with entity.get_id() completes the record: an _id of 0 gets a fresh ID, and any
        // other value replaces the stored record with that ID.
        long get_id = collect004000(cursor, entity.get_id(), 2,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0);
        // Keeps the object in step with the store, so later puts update the record rather than
        // insert a new one.
        entity.set_id(get_id);


        return get_id;
    }

    /**
     * Registered in FormulaField_ as __CURSOR_FACTORY, so the store can create this cursor for
     * each transaction.
     */
    static final class Factory implements CursorFactory<FormulaField> {
        @Override
        public Cursor<FormulaField> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FormulaFieldCursor(tx, cursor, boxStore);
        }
    }
}
