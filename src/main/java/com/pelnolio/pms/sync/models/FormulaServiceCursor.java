/*
 * Writes a FormulaService object into an ObjectBox store. put passes no strings; it spreads two
 * dates, the id field, twelve nullable formula IDs and sixteen boolean flags over six collect
 * calls. The first call (flag 1) opens the record, and the next four (flag 0) add to it. The last
 * call (flag 2, with the object's _id) closes the record and returns the stored ID, which put
 * writes back. A nullable value is tagged with property ID 0 when null, so nothing is written for
 * it. The nested Factory builds the cursor per transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for "FormulaService".
 */
@SuppressWarnings("unused")
public final class FormulaServiceCursor extends Cursor<FormulaService> {
    private static final FormulaService_.FormulaServiceIdGetter ID_GETTER = FormulaService_.__ID_GETTER;

    /**
     * Each constant is a property ID read from FormulaService_. put pairs it with a value, and a 0
     * in its place marks a slot the store skips.
     */
    private static final int __ID_id = FormulaService_.id.id;
    private static final int __ID_eavTemplateId = FormulaService_.eavTemplateId.id;
    private static final int __ID_applicationPriceFormulaId = FormulaService_.applicationPriceFormulaId.id;
    private static final int __ID_materialsPriceFormulaId = FormulaService_.materialsPriceFormulaId.id;
    private static final int __ID_equipmentPriceFormulaId = FormulaService_.equipmentPriceFormulaId.id;
    private static final int __ID_otherPriceFormulaId = FormulaService_.otherPriceFormulaId.id;
    private static final int __ID_normHoursFormulaId = FormulaService_.normHoursFormulaId.id;
    private static final int __ID_teamTargetHoursFormulaId = FormulaService_.teamTargetHoursFormulaId.id;
    private static final int __ID_budgetTargetHoursFormulaId = FormulaService_.budgetTargetHoursFormulaId.id;
    private static final int __ID_quantityFormulaId = FormulaService_.quantityFormulaId.id;
    private static final int __ID_crewsFormulaId = FormulaService_.crewsFormulaId.id;
    private static final int __ID_crewSizeFormulaId = FormulaService_.crewSizeFormulaId.id;
    private static final int __ID_workingHoursFormulaId = FormulaService_.workingHoursFormulaId.id;
    private static final int __ID_applicationPriceVisible = FormulaService_.applicationPriceVisible.id;
    private static final int __ID_materialsPriceVisible = FormulaService_.materialsPriceVisible.id;
    private static final int __ID_equipmentPriceVisible = FormulaService_.equipmentPriceVisible.id;
    private static final int __ID_otherPriceVisible = FormulaService_.otherPriceVisible.id;
    private static final int __ID_normHoursVisible = FormulaService_.normHoursVisible.id;
    private static final int __ID_teamTargetHoursVisible = FormulaService_.teamTargetHoursVisible.id;
    private static final int __ID_budgetTargetHoursVisible = FormulaService_.budgetTargetHoursVisible.id;
    private static final int __ID_quantityVisible = FormulaService_.quantityVisible.id;
    private static final int __ID_crewsVisible = FormulaService_.crewsVisible.id;
    private static final int __ID_crewSizeVisible = FormulaService_.crewSizeVisible.id;
    private static final int __ID_workingHoursVisible = FormulaService_.workingHoursVisible.id;
    private static final int __ID_updatedAt = FormulaService_.updatedAt.id;
    private static final int __ID_createdAt = FormulaService_.createdAt.id;
    private static final int __ID_active = FormulaService_.active.id;
    private static final int __ID_dirty = FormulaService_.dirty.id;
    private static final int __ID_pendingDestroy = FormulaService_.pendingDestroy.id;
    private static final int __ID_syncError = FormulaService_.syncError.id;
    private static final int __ID_discard = FormulaService_.discard.id;

    public FormulaServiceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FormulaService_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(FormulaService entity) {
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
    public long put(FormulaService entity) {
        // A null date maps to ID 0; a set date is written as epoch milliseconds from getTime.
        Date updatedAt = entity.getUpdatedAt();
        int __id8 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id9 = createdAt != null ? __ID_createdAt : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id10 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Integer applicationPriceFormulaId = entity.getApplicationPriceFormulaId();
        int __id11 = applicationPriceFormulaId != null ? __ID_applicationPriceFormulaId : 0;
        Integer materialsPriceFormulaId = entity.getMaterialsPriceFormulaId();
        int __id12 = materialsPriceFormulaId != null ? __ID_materialsPriceFormulaId : 0;

        // Flag 1 with ID 0 opens the record. All string and byte-array slots are empty. The long
        // slots take the two dates and id, and the int slots take eavTemplateId and the first two
        // price formula IDs.
        collect313311(cursor, 0, 1,
                0, null,
                0, null,
                0, null, 0, null,
                __id8, __id8 != 0 ? updatedAt.getTime() : 0,
                __id9, __id9 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id10, __id10 != 0 ? eavTemplateId : 0,
                __id11, __id11 != 0 ? applicationPriceFormulaId : 0,
                __id12, __id12 != 0 ? materialsPriceFormulaId : 0,
                0, 0, 0, 0);

        // Each nullable formula ID becomes property ID 0 when null. For example, a null
        // otherPriceFormulaId gives __id14 = 0, and its slot carries a 0 that is not written.
        Integer equipmentPriceFormulaId = entity.getEquipmentPriceFormulaId();
        int __id13 = equipmentPriceFormulaId != null ? __ID_equipmentPriceFormulaId : 0;
        Integer otherPriceFormulaId = entity.getOtherPriceFormulaId();
        int __id14 = otherPriceFormulaId != null ? __ID_otherPriceFormulaId : 0;
        Integer normHoursFormulaId = entity.getNormHoursFormulaId();
        int __id15 = normHoursFormulaId != null ? __ID_normHoursFormulaId : 0;
        Integer teamTargetHoursFormulaId = entity.getTeamTargetHoursFormulaId();
        int __id16 = teamTargetHoursFormulaId != null ? __ID_teamTargetHoursFormulaId : 0;
        Integer budgetTargetHoursFormulaId = entity.getBudgetTargetHoursFormulaId();
        int __id17 = budgetTargetHoursFormulaId != null ? __ID_budgetTargetHoursFormulaId : 0;
        Integer quantityFormulaId = entity.getQuantityFormulaId();
        int __id18 = quantityFormulaId != null ? __ID_quantityFormulaId : 0;

        // Flag 0 adds six formula IDs, three in the long slots and three in the int slots. Each
        // ternary unboxes its Integer only when the ID is nonzero, that is when the value is
        // non-null, so a null never reaches unboxing and no NullPointerException is thrown.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null, 0, null,
                __id13, __id13 != 0 ? equipmentPriceFormulaId : 0,
                __id14, __id14 != 0 ? otherPriceFormulaId : 0,
                __id15, __id15 != 0 ? normHoursFormulaId : 0,
                __id16, __id16 != 0 ? teamTargetHoursFormulaId : 0,
                __id17, __id17 != 0 ? budgetTargetHoursFormulaId : 0,
                __id18, __id18 != 0 ? quantityFormulaId : 0,
                0, 0, 0, 0);


        Integer crewsFormulaId = entity.getCrewsFormulaId();
        int __id19 = crewsFormulaId != null ? __ID_crewsFormulaId : 0;
        Integer crewSizeFormulaId = entity.getCrewSizeFormulaId();
        int __id20 = crewSizeFormulaId != null ? __ID_crewSizeFormulaId : 0;
        Integer workingHoursFormulaId = entity.getWorkingHoursFormulaId();
        int __id21 = workingHoursFormulaId != null ? __ID_workingHoursFormulaId : 0;
        // The last three formula IDs fill the long slots, and the first three visibility flags, as
        // 1 or 0, fill the int slots.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null, 0, null,
                __id19, __id19 != 0 ? crewsFormulaId : 0,
                __id20, __id20 != 0 ? crewSizeFormulaId : 0,
                __id21, __id21 != 0 ? workingHoursFormulaId : 0,
                __ID_applicationPriceVisible, entity.getApplicationPriceVisible() ? 1 : 0,
                __ID_materialsPriceVisible, entity.getMaterialsPriceVisible() ? 1 : 0,
                __ID_equipmentPriceVisible, entity.getEquipmentPriceVisible() ? 1 : 0,
                0, 0, 0, 0);
        // Six more visibility flags follow. Booleans have no null case, so their property IDs are
        // always passed.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null, 0, null,
                __ID_otherPriceVisible, entity.getOtherPriceVisible() ? 1 : 0,
                __ID_normHoursVisible, entity.getNormHoursVisible() ? 1 : 0,
                __ID_teamTargetHoursVisible, entity.getTeamTargetHoursVisible() ? 1 : 0,
                __ID_budgetTargetHoursVisible, entity.getBudgetTargetHoursVisible() ? 1 : 0,
                __ID_quantityVisible, entity.getQuantityVisible() ? 1 : 0,
                __ID_crewsVisible, entity.getCrewsVisible() ? 1 : 0,
                0, 0, 0, 0);
        // collect004000 takes four long ID-value pairs; flag 0 keeps the record open for the final
        // call.
        collect004000(cursor, 0, 0,
                __ID_crewSizeVisible, entity.getCrewSizeVisible() ? 1 : 0,
                __ID_workingHoursVisible, entity.getWorkingHoursVisible() ? 1 : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0);
        // Flag 2 with entity.get_id() closes the record and returns its ID: 0 asks for a new ID,
        // and any other value replaces the stored record. The trailing 0, 0 pair fills the unused
        // fourth slot.
        long get_id = collect004000(cursor, entity.get_id(), 2,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0);
        // Writing the ID back lets the next put of this object update the same record instead of
        // adding another.
        entity.set_id(get_id);


        return get_id;
    }

    /**
     * Gives the store a FormulaServiceCursor for each native cursor handle inside a transaction.
     */
    static final class Factory implements CursorFactory<FormulaService> {
        @Override
        public Cursor<FormulaService> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FormulaServiceCursor(tx, cursor, boxStore);
        }
    }
}
