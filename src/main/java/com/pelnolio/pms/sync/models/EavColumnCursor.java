/*
 * Writes EavColumn objects into the ObjectBox store by splitting each object's fields across
 * several native collect calls, grouped by value type. Property ids are copied once from
 * EavColumn_ into static constants, and the id getter there supplies the store key. put sends the
 * first batch with the start flag, the middle batches with no flag, and the final batch with the
 * complete flag plus the current key. It then stores the key returned by the store back into the
 * entity. Factory lets the store build this cursor for a transaction.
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
public final class EavColumnCursor extends Cursor<EavColumn> {

    /**
     * Shared with EavColumn_, so getId and the entity info agree that _id is the key.
     */
    static private final EavColumn_.EavColumnIdGetter ID_GETTER = EavColumn_.__ID_GETTER;

    /**
     * These are property ids, not ordinals, so isDynamicDrop is written under id 30 even though
     * its ordinal is 19.
     */
    private final static int __ID_id = EavColumn_.id.id;
    private final static int __ID_position = EavColumn_.position.id;
    private final static int __ID_commentAllowed = EavColumn_.commentAllowed.id;
    private final static int __ID_information = EavColumn_.information.id;
    private final static int __ID_title = EavColumn_.title.id;
    private final static int __ID_description = EavColumn_.description.id;
    private final static int __ID_required = EavColumn_.required.id;
    private final static int __ID_unique = EavColumn_.unique.id;
    private final static int __ID_defaultValue = EavColumn_.defaultValue.id;
    private final static int __ID_columnTypeId = EavColumn_.columnTypeId.id;
    private final static int __ID_tag = EavColumn_.tag.id;
    private final static int __ID_metadata = EavColumn_.metadata.id;
    private final static int __ID_eavSectionId = EavColumn_.eavSectionId.id;
    private final static int __ID_eavTemplateId = EavColumn_.eavTemplateId.id;
    private final static int __ID_visibleOnMobile = EavColumn_.visibleOnMobile.id;
    private final static int __ID_matrixId = EavColumn_.matrixId.id;
    private final static int __ID_formulaId = EavColumn_.formulaId.id;
    private final static int __ID_previewOnMobile = EavColumn_.previewOnMobile.id;
    private final static int __ID_numberOfDigits = EavColumn_.numberOfDigits.id;
    private final static int __ID_isDynamicDrop = EavColumn_.isDynamicDrop.id;
    private final static int __ID_updatedAt = EavColumn_.updatedAt.id;
    private final static int __ID_createdAt = EavColumn_.createdAt.id;
    private final static int __ID_active = EavColumn_.active.id;
    private final static int __ID_dirty = EavColumn_.dirty.id;
    private final static int __ID_pendingDestroy = EavColumn_.pendingDestroy.id;
    private final static int __ID_syncError = EavColumn_.syncError.id;
    private final static int __ID_discard = EavColumn_.discard.id;

    public EavColumnCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EavColumn_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EavColumn entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @see io.objectbox.Cursor#put(Object)
     */
    @Override
    public final long put(EavColumn entity) {
            
        String information = entity.getInformation();
        // A property id of 0 leaves the slot unused, so a null string is left out of the record
        // rather than passed on.
        int __id4 = information != null ? __ID_information : 0;
        String title = entity.getTitle();
        int __id5 = title != null ? __ID_title : 0;
        String description = entity.getDescription();
        int __id6 = description != null ? __ID_description : 0;
        String defaultValue = entity.getDefaultValue();
        int __id9 = defaultValue != null ? __ID_defaultValue : 0;

        // collect400000 takes four string slots. Flag 1 opens a new put, and the key argument
        // stays 0 until the final call.
        collect400000(cursor, 0, 1, __id4, information, __id5, title, __id6, description, __id9, defaultValue);

        String tag = entity.getTag();
        int __id11 = tag != null ? __ID_tag : 0;
        String metadata = entity.getMetadata();
        int __id12 = metadata != null ? __ID_metadata : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id21 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id22 = createdAt != null ? __ID_createdAt : 0;
        Integer columnTypeId = entity.getColumnTypeId();
        // Boxed values are checked for null here, so the calls below unbox them only when their id
        // is non-zero.
        int __id10 = columnTypeId != null ? __ID_columnTypeId : 0;
        Integer eavSectionId = entity.getEavSectionId();
        int __id13 = eavSectionId != null ? __ID_eavSectionId : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id14 = eavTemplateId != null ? __ID_eavTemplateId : 0;

        // collect313311 has slots for three strings, one byte array, three longs, three ints, one
        // float and one double. Here tag and metadata fill the string slots; the dates (as epoch
        // milliseconds) and the int id fill the long slots; the three foreign ids fill the int
        // slots; and position fills the double slot. Flag 0 marks a middle batch.
        collect313311(cursor, 0, 0, __id11, tag, __id12, metadata, 0, null, 0, null, __id21,
            __id21 != 0 ? updatedAt.getTime() : 0, __id22,
            __id22 != 0 ? createdAt.getTime() : 0, __ID_id, entity.getId(), __id10,
            __id10 != 0 ? columnTypeId.intValue() : 0, __id13,
            __id13 != 0 ? eavSectionId.intValue() : 0, __id14,
            __id14 != 0 ? eavTemplateId.intValue() : 0, 0, 0, __ID_position,
            entity.getPosition());

        Integer matrixId = entity.getMatrixId();
        int __id17 = matrixId != null ? __ID_matrixId : 0;
        Integer formulaId = entity.getFormulaId();
        int __id18 = formulaId != null ? __ID_formulaId : 0;
        Boolean commentAllowed = entity.isCommentAllowed();
        int __id3 = commentAllowed != null ? __ID_commentAllowed : 0;
        Boolean required = entity.isRequired();
        int __id7 = required != null ? __ID_required : 0;
        Boolean unique = entity.getUnique();
        int __id8 = unique != null ? __ID_unique : 0;

        // Uses the same layout with the strings empty: matrixId, formulaId and numberOfDigits go
        // in the long slots and the three Boolean flags in the int slots. The id check before each
        // Boolean short-circuits, so a null Boolean is never unboxed and is written as absent.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id17,
            __id17 != 0 ? matrixId.intValue() : 0, __id18,
            __id18 != 0 ? formulaId.intValue() : 0, __ID_numberOfDigits,
            entity.getNumberOfDigits(), __id3, __id3 != 0 && commentAllowed ? 1 : 0, __id7,
            __id7 != 0 && required ? 1 : 0, __id8, __id8 != 0 && unique ? 1 : 0, 0, 0, 0, 0);

        Boolean visibleOnMobile = entity.isVisibleOnMobile();
        int __id15 = visibleOnMobile != null ? __ID_visibleOnMobile : 0;
        Boolean previewOnMobile = entity.isPreviewOnMobile();
        int __id16 = previewOnMobile != null ? __ID_previewOnMobile : 0;
        Boolean isDynamicDrop = entity.isDynamicDrop();
        int __id19 = isDynamicDrop != null ? __ID_isDynamicDrop : 0;

        // Four long slots carry the booleans as 1 or 0. active is a primitive, so it is always
        // written.
        collect004000(cursor, 0, 0, __id15, __id15 != 0 && visibleOnMobile ? 1 : 0, __id16,
            __id16 != 0 && previewOnMobile ? 1 : 0, __id19, __id19 != 0 && isDynamicDrop ? 1 : 0, __ID_active,
            entity.getActive() ? 1 : 0);

        // Flag 2 completes the put, using the entity's current _id as the key. When _id is 0 the
        // store assigns a fresh key, which is returned here.
        long __assignedId = collect004000(cursor, entity.get_id(), 2, __ID_dirty, entity.getDirty() ? 1 : 0,
            __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0,
            __ID_discard, entity.getDiscard() ? 1 : 0);
        // Writing the key back means a later put of the same object updates this record instead of
        // inserting a new one.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<EavColumn> {
        @Override
        public Cursor<EavColumn> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EavColumnCursor(tx, cursor, boxStore);
        }
    }
}
