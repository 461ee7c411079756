/*
 * Writes Inspect entities into an ObjectBox box through a native cursor handle. put reads each
 * field from the entity and zeroes the property id of any null value so that the value is skipped.
 * It runs converters on the map and list fields, and sends everything in four collect calls: the
 * first opens the put and the last completes it and returns the key. That key is written back into
 * the entity's _id. The Factory builds a cursor for each transaction and handle that ObjectBox
 * supplies.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Cursor implementation for {@link Inspect}.
 */
public final class InspectCursor extends Cursor<Inspect> {

    /**
     * Shared getter from Inspect_, used by getId to read the entity's long _id.
     */
    private final static Inspect_.InspectIdGetter ID_GETTER = Inspect_.__ID_GETTER;


    /**
     * Property ids are copied from Inspect_ once, when the class initialises. put passes these ids
     * rather than positions, because a property's position and its id need not match.
     */
    private final static int __ID_id = Inspect_.id.id;
    private final static int __ID_requestId = Inspect_.requestId.id;
    private final static int __ID_number = Inspect_.number.id;
    private final static int __ID_inspectStatusId = Inspect_.inspectStatusId.id;
    private final static int __ID_responsibleId = Inspect_.responsibleId.id;
    private final static int __ID_inspectDate = Inspect_.inspectDate.id;
    private final static int __ID_jsonData = Inspect_.jsonData.id;
    private final static int __ID_inspectResult = Inspect_.inspectResult.id;
    private final static int __ID_inspectDetailId = Inspect_.inspectDetailId.id;
    private final static int __ID_inspectedId = Inspect_.inspectedId.id;
    private final static int __ID_inspectedType = Inspect_.inspectedType.id;
    private final static int __ID_eavTemplateId = Inspect_.eavTemplateId.id;
    private final static int __ID_updatedAt = Inspect_.updatedAt.id;
    private final static int __ID_updatedAtValue = Inspect_.updatedAtValue.id;
    private final static int __ID_createdAt = Inspect_.createdAt.id;
    private final static int __ID_active = Inspect_.active.id;
    private final static int __ID_dirty = Inspect_.dirty.id;
    private final static int __ID_pendingDestroy = Inspect_.pendingDestroy.id;
    private final static int __ID_syncError = Inspect_.syncError.id;
    private final static int __ID_discard = Inspect_.discard.id;
    private final static int __ID_pendingApprove = Inspect_.pendingApprove.id;
    private final static int __ID_pendingReject = Inspect_.pendingReject.id;
    private final static int __ID_duplicatedFromId = Inspect_.duplicatedFromId.id;
    private final static int __ID_uuid = Inspect_.uuid.id;
    private final static int __ID_flexibleColumns = Inspect_.flexibleColumns.id;
    private final static int __ID_flexibleComments = Inspect_.flexibleComments.id;
    private final static int __ID_attachments = Inspect_.attachments.id;
    private final static int __ID_isCommentable = Inspect_.isCommentable.id;
    private final static int __ID_editable = Inspect_.editable.id;
    private final static int __ID_copied = Inspect_.copied.id;
    private final static int __ID_draft = Inspect_.draft.id;

    /**
     * One converter instance per cursor, reused for every put made through this cursor.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();

    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();

    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

    /**
     * Keeps the transaction and native cursor handle that the collect calls write through, and
     * ties the cursor to Inspect_.
     */
    public InspectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Inspect_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Inspect entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box, writing its properties in several chunks; the last chunk
     * completes the put and yields the assigned id.
     */
    @Override
    public final long put(Inspect entity) {
        // A property id of 0 tells the collect call to skip that slot, so a null string is left
        // out instead of being written.
        String jsonData = entity.getJsonData();
        int __id1 = jsonData != null ? __ID_jsonData : 0;
        String inspectResult = entity.getInspectResult();
        int __id2 = inspectResult != null ? __ID_inspectResult : 0;
        String inspectedType = entity.getInspectedType();
        int __id7 = inspectedType != null ? __ID_inspectedType : 0;
        String uuid = entity.getUuid();
        int __id21 = uuid != null ? __ID_uuid : 0;

        // PUT_FLAG_FIRST starts the put and must come before the other collect calls. This call
        // carries only the four nullable strings.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, jsonData, __id2, inspectResult, __id7, inspectedType, __id21, uuid);

        // The map and list fields go through converters, and only when they are non-null. This way
        // the converters are never called with null.
        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        int __id22 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id23 = flexibleComments != null ? __ID_flexibleComments : 0;
        List<Attachment> attachments = entity.getAttachments();
        int __id24 = attachments != null ? __ID_attachments : 0;
        // A null Long, Date or Integer is skipped through its zero id. The ternaries below then
        // pass 0, so a null wrapper is never unboxed.
        Long updatedAtValue = entity.getUpdatedAtValue();
        int __id5 = updatedAtValue != null ? __ID_updatedAtValue : 0;
        // Dates are written as getTime() milliseconds: a date at 1000 ms after the epoch is stored
        // as 1000.
        Date inspectDate = entity.getInspectDate();
        int __id6 = inspectDate != null ? __ID_inspectDate : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id18 = updatedAt != null ? __ID_updatedAt : 0;
        Integer requestId = entity.getRequestId();
        int __id3 = requestId != null ? __ID_requestId : 0;
        Integer number = entity.getNumber();
        int __id4 = number != null ? __ID_number : 0;

        // A middle call with flag 0, which adds to the open put without completing it. The first
        // three pairs carry the converted values, the fourth pair and the last two pairs are
        // unused, and entity.getId() is written with no null check.
        collect313311(cursor, 0, 0,
                __id22, __id22 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null,
                __id23, __id23 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null,
                __id24, __id24 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null,
                0, null,
                __id5, __id5 != 0 ? updatedAtValue : 0,
                __id6, __id6 != 0 ? inspectDate.getTime() : 0,
                __id18, __id18 != 0 ? updatedAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id3, __id3 != 0 ? requestId : 0,
                __id4, __id4 != 0 ? number : 0,
                0, 0, 0, 0);

        // Second batch of nullable fields, handled the same way: each id is 0 when its value is
        // null.
        Date createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;
        Integer inspectStatusId = entity.getInspectStatusId();
        int __id9 = inspectStatusId != null ? __ID_inspectStatusId : 0;
        Integer responsibleId = entity.getResponsibleId();
        int __id10 = responsibleId != null ? __ID_responsibleId : 0;
        Integer inspectDetailId = entity.getInspectDetailId();
        int __id11 = inspectDetailId != null ? __ID_inspectDetailId : 0;
        Integer inspectedId = entity.getInspectedId();
        int __id12 = inspectedId != null ? __ID_inspectedId : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id13 = eavTemplateId != null ? __ID_eavTemplateId : 0;

        // Only the six numeric pairs are used here; the string and trailing pairs are padded with
        // 0 and null.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id8, __id8 != 0 ? createdAt.getTime() : 0,
                __id9, __id9 != 0 ? inspectStatusId : 0,
                __id10, __id10 != 0 ? responsibleId : 0,
                __id11, __id11 != 0 ? inspectDetailId : 0,
                __id12, __id12 != 0 ? inspectedId : 0,
                __id13, __id13 != 0 ? eavTemplateId : 0,
                0, 0, 0, 0);

        Integer duplicatedFromId = entity.getDuplicatedFromId();
        int __id25 = duplicatedFromId != null ? __ID_duplicatedFromId : 0;

        // The boolean flags are always written, as 1 for true and 0 for false. Only
        // duplicatedFromId can be skipped in this call.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id25, __id25 != 0 ? duplicatedFromId : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0, 0, 0);

        // PUT_FLAG_COMPLETE finishes the put, using entity.get_id() as the key. With _id 0
        // ObjectBox assigns a new key, and otherwise it overwrites the stored object. Only this
        // call's return value is the key.
        long __assignedId = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_pendingApprove, entity.getPendingApprove() ? 1 : 0,
                __ID_pendingReject, entity.getPendingReject() ? 1 : 0,
                __ID_isCommentable, entity.isCommentable() ? 1 : 0,
                __ID_editable, entity.getEditable() ? 1 : 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_draft, entity.getDraft() ? 1 : 0,
                0, 0, 0, 0);

        // Writes the key back so that later puts of the same object update it rather than
        // inserting a copy.
        entity.set_id(__assignedId);

        return __assignedId;
    }

    /**
     * ObjectBox calls createCursor with the transaction and native handle each time it needs a
     * cursor for Inspect.
     */
    static final class Factory implements CursorFactory<Inspect> {
        @Override
        public Cursor<Inspect> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InspectCursor(tx, cursor, boxStore);
        }
    }
}
