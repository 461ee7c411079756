/*
 * Writes a Formula object into an ObjectBox store through a native cursor. put reads each getter
 * and turns a null value into a property ID of 0, so nothing is written for that property. It
 * passes the values to the store in three collect calls: the first opens the record, the second
 * adds to it, and the last closes it with the object's _id and returns the stored ID. put then
 * writes that ID back onto the object. The nested Factory builds one cursor per transaction, and
 * getId reads the ID through the shared getter from Formula_.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.FormulaFieldConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

/**
 * Cursor for "Formula".
 */
@SuppressWarnings("unused")
public final class FormulaCursor extends Cursor<Formula> {
    /**
     * Turns the formulaFields list into a single value for a string slot of the second collect
     * call. Each cursor instance holds its own converter.
     */
    private final FormulaFieldConverter formulaFieldsConverter = new FormulaFieldConverter();
    private static final Formula_.FormulaIdGetter ID_GETTER = Formula_.__ID_GETTER;

    /**
     * Property IDs are read once from the Formula_ metadata. Each collect call pairs an ID with a
     * value, and an ID of 0 in place of a constant marks a slot the store skips.
     */
    private static final int __ID_id = Formula_.id.id;
    private static final int __ID_description = Formula_.description.id;
    private static final int __ID_eavTemplateId = Formula_.eavTemplateId.id;
    private static final int __ID_equation = Formula_.equation.id;
    private static final int __ID_comments = Formula_.comments.id;
    private static final int __ID_subprojectId = Formula_.subprojectId.id;
    private static final int __ID_disciplineId = Formula_.disciplineId.id;
    private static final int __ID_category = Formula_.category.id;
    private static final int __ID_eavColumnId = Formula_.eavColumnId.id;
    private static final int __ID_eavColumnField = Formula_.eavColumnField.id;
    private static final int __ID_formulaFields = Formula_.formulaFields.id;
    private static final int __ID_updatedAt = Formula_.updatedAt.id;
    private static final int __ID_createdAt = Formula_.createdAt.id;
    private static final int __ID_active = Formula_.active.id;
    private static final int __ID_dirty = Formula_.dirty.id;
    private static final int __ID_pendingDestroy = Formula_.pendingDestroy.id;
    private static final int __ID_syncError = Formula_.syncError.id;
    private static final int __ID_discard = Formula_.discard.id;

    public FormulaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Formula_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Formula entity) {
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
    public long put(Formula entity) {
        String description = entity.getDescription();
        // Example: a null description gives __id1 = 0, so the native side skips that pair and no
        // description is written.
        int __id1 = description != null ? __ID_description : 0;
        String equation = entity.getEquation();
        int __id2 = equation != null ? __ID_equation : 0;
        String comments = entity.getComments();
        int __id3 = comments != null ? __ID_comments : 0;
        String category = entity.getCategory();
        int __id5 = category != null ? __ID_category : 0;

        // Flag 1 with ID 0L opens a new record. This call carries only the four string properties.
        collect400000(cursor, 0L, 1,
                __id1, description,
                __id2, equation,
                __id3, comments,
                __id5, category
        );

        String eavColumnField = entity.getEavColumnField();
        int __id10 = eavColumnField != null ? __ID_eavColumnField : 0;
        List<FormulaField> formulaFields = entity.getFormulaFields();
        int __id11 = formulaFields != null ? __ID_formulaFields : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id12 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id13 = createdAt != null ? __ID_createdAt : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id14 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Integer subprojectId = entity.getSubprojectId();
        int __id15 = subprojectId != null ? __ID_subprojectId : 0;
        Integer disciplineId = entity.getDisciplineId();
        int __id16 = disciplineId != null ? __ID_disciplineId : 0;

        // Flag 0 adds to the open record. The slots are two strings (the list goes in as the
        // converter's value), then an empty third string slot and an empty byte-array slot. Next
        // come three longs: the dates as epoch milliseconds and the id field. Then three ints for
        // the nullable reference IDs, and finally unused float and double slots.
        collect313311(cursor,0, 0,
                __id10, eavColumnField,
                __id11, __id11 != 0 ? formulaFieldsConverter.convertToDatabaseValue(formulaFields) : null,
                0, null, 0, null,
                __id12, __id12 != 0 ? updatedAt.getTime() : 0,
                __id13, __id13 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id14, __id14 != 0 ? eavTemplateId : 0,
                __id15, __id15 != 0 ? subprojectId : 0,
                __id16, __id16 != 0 ? disciplineId : 0,
                0, 0, 0, 0);


        Integer eavColumnId = entity.getEavColumnId();
        int __id9 = eavColumnId != null ? __ID_eavColumnId : 0;
        // Flag 2 closes the record, and only this call passes entity.get_id(): 0 asks the store
        // for a new ID, while any other value replaces the record with that ID. Booleans go in as
        // 1 or 0.
        long get_id = collect313311(cursor,entity.get_id(), 2,
                0, null,
                0, null,
                0, null, 0, null,
                __id9, __id9 != 0 ? eavColumnId : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0, 0, 0);
        // Writing the returned ID back means a later put of the same object updates this record
        // instead of adding another.
        entity.set_id(get_id);


        return get_id;
    }

    /**
     * Gives the store a FormulaCursor for a native cursor handle inside a transaction.
     */
    static final class Factory implements CursorFactory<Formula> {
        @Override
        public Cursor<Formula> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FormulaCursor(tx, cursor, boxStore);
        }
    }
}
