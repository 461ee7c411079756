/*
 * Stores Progress entities in ObjectBox by pushing their property values to the native cursor
 * through five batched collect calls. The nested Factory lets the store build one cursor per
 * transaction and native handle. The static __ID_ constants cache each property's model ID from
 * Progress_, so put can tag every value with the property it belongs to. Three converter instances
 * turn the two map fields and the attachment list into strings for string slots. put must make its
 * calls in order: the first carries PUT_FLAG_FIRST, the last carries PUT_FLAG_COMPLETE with the
 * entity key and returns the assigned ID, which is then written back onto the entity.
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
 * {@link Cursor} implementation for "Progress" entity.
 */
public final class ProgressCursor extends Cursor<Progress> {

    /**
     * ObjectBox calls this to get a Progress cursor for a given transaction and native cursor
     * handle; it only forwards its arguments to the constructor.
     */
    static final class Factory implements CursorFactory<Progress> {
        @Override
        public Cursor<Progress> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ProgressCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * getId delegates to this shared getter from the Progress_ meta class instead of reading a
     * field itself.
     */
    private static final Progress_.ProgressIdGetter ID_GETTER = Progress_.__ID_GETTER;

    /**
     * Model property IDs, read once when the class loads. put passes each ID beside its value.
     * Passing 0 in place of one of these means "no value in this slot", and that is how null
     * fields are left out.
     */
    private final static int __ID_id = Progress_.id.id;
    private final static int __ID_progressStatusId = Progress_.progressStatusId.id;
    private final static int __ID_number = Progress_.number.id;
    private final static int __ID_requestId = Progress_.requestId.id;
    private final static int __ID_scopeId = Progress_.scopeId.id;
    private final static int __ID_scopeRevision = Progress_.scopeRevision.id;
    private final static int __ID_description = Progress_.description.id;
    private final static int __ID_quantity = Progress_.quantity.id;
    private final static int __ID_crews = Progress_.crews.id;
    private final static int __ID_crewSize = Progress_.crewSize.id;
    private final static int __ID_workingHours = Progress_.workingHours.id;
    private final static int __ID_eavTemplateId = Progress_.eavTemplateId.id;
    private final static int __ID_updatedAt = Progress_.updatedAt.id;
    private final static int __ID_updatedAtValue = Progress_.updatedAtValue.id;
    private final static int __ID_createdAt = Progress_.createdAt.id;
    private final static int __ID_active = Progress_.active.id;
    private final static int __ID_dirty = Progress_.dirty.id;
    private final static int __ID_pendingDestroy = Progress_.pendingDestroy.id;
    private final static int __ID_syncError = Progress_.syncError.id;
    private final static int __ID_discard = Progress_.discard.id;
    private final static int __ID_flexibleColumns = Progress_.flexibleColumns.id;
    private final static int __ID_flexibleComments = Progress_.flexibleComments.id;
    private final static int __ID_attachments = Progress_.attachments.id;
    private final static int __ID_isCommentable = Progress_.isCommentable.id;
    private final static int __ID_editable = Progress_.editable.id;
    private final static int __ID_pendingCancel = Progress_.pendingCancel.id;
    private final static int __ID_copied = Progress_.copied.id;
    private final static int __ID_uuid = Progress_.uuid.id;
    private final static int __ID_historyName = Progress_.historyName.id;
    private final static int __ID_draft = Progress_.draft.id;

    /**
     * Converters belong to this cursor and are used only inside put. Their results go into string
     * slots of the collect calls.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();


    /**
     * Binds to the native cursor handle within tx; Progress_.__INSTANCE supplies the entity
     * metadata.
     */
    public ProgressCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Progress_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Progress entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The assigned ID.
     */
    @Override
    public final long put(Progress entity) {
        // Values are grouped by type to fit the slot layout of each collect method, whose name
        // digits count the string, byte-array, long, int, float and double slots. Each nullable
        // field first picks either its property ID or 0. For example, a null description gives
        // __id7 = 0, so its slot is ignored.
        String scopeRevision = entity.getScopeRevision();
        int __id6 = scopeRevision != null ? __ID_scopeRevision : 0;
        String description = entity.getDescription();
        int __id7 = description != null ? __ID_description : 0;
        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        int __id9 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id10 = flexibleComments != null ? __ID_flexibleComments : 0;

        // Opens the put with key 0 and PUT_FLAG_FIRST, sending only strings. A converter runs only
        // when its map is non-null, because the ternary checks the chosen ID before calling it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id6, scopeRevision,
                __id7, description,
                __id9, __id9 != 0 ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null,
                __id10, __id10 != 0 ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null);

        List<Attachment> attachments = entity.getAttachments();
        int __id11 = attachments != null ? __ID_attachments : 0;
        String uuid = entity.getUuid();
        int __id33 = uuid != null ? __ID_uuid : 0;
        String historyName = entity.getHistoryName();
        int __id34 = historyName != null ? __ID_historyName : 0;
        Long updatedAtValue = entity.getUpdatedAtValue();
        int __id27 = updatedAtValue != null ? __ID_updatedAtValue : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id14 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id15 = createdAt != null ? __ID_createdAt : 0;
        Integer number = entity.getNumber();
        int __id4 = number != null ? __ID_number : 0;
        Double quantity = entity.getQuantity();
        int __id8 = quantity != null ? __ID_quantity : 0;

        // Second batch. Its string slots hold the converted attachments, uuid and historyName, and
        // the byte-array slot is unused. Its long slots hold updatedAtValue and the two dates as
        // epoch milliseconds via getTime(). Its int slots hold id, progressStatusId and number,
        // the float slot is idle, and quantity fills the double slot. id and progressStatusId use
        // their fixed IDs with no null check, so they are written on every put.
        collect313311(cursor, 0, 0,
                __id11, __id11 != 0 ? attachmentsConverter.convertToDatabaseValue(attachments) : null,
                __id33, uuid,
                __id34, historyName,
                0, null,
                __id27, __id27 != 0 ? updatedAtValue : 0,
                __id14, __id14 != 0 ? updatedAt.getTime() : 0,
                __id15, __id15 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(),
                __ID_progressStatusId, entity.getProgressStatusId(),
                __id4, __id4 != 0 ? number : 0,
                0, 0,
                __id8, __id8 != 0 ? quantity : 0);

        // Boxed Integer and Double fields get ID 0 when null, so a missing scopeId is skipped
        // rather than written as 0.
        Integer scopeId = entity.getScopeId();
        int __id5 = scopeId != null ? __ID_scopeId : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id26 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Double workingHours = entity.getWorkingHours();
        int __id22 = workingHours != null ? __ID_workingHours : 0;

        // Third batch carries only scalars. requestId, crews and crewSize are written
        // unconditionally, scopeId, eavTemplateId and workingHours only when non-null, and active
        // is written as 1 or 0.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_requestId, entity.getRequestId(),
                __id5, __id5 != 0 ? scopeId : 0,
                __ID_crews, entity.getCrews(),
                __ID_crewSize, entity.getCrewSize(),
                __id26, __id26 != 0 ? eavTemplateId : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                0, 0,
                __id22, __id22 != 0 ? workingHours : 0);

        // Fourth batch writes six boolean flags as 1/0; every string, byte and float/double slot
        // stays idle.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0,
                __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0,
                __ID_isCommentable, entity.isCommentable() ? 1 : 0,
                __ID_editable, entity.getEditable() ? 1 : 0,
                0, 0,
                0, 0);

        // The last call carries PUT_FLAG_COMPLETE and the entity's current key, and also writes
        // pendingCancel, copied and draft as 1/0. It returns the key under which the record was
        // stored; with the usual ObjectBox rule, a key of 0 yields a newly assigned one.
        long insertId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_pendingCancel, entity.getPendingCancel() ? 1 : 0,
                __ID_copied, entity.getCopied() ? 1 : 0,
                __ID_draft, entity.getDraft() ? 1 : 0,
                0, 0);
        // Storing the key on the entity makes a later put of the same object update this record
        // instead of adding another.
        entity.set_id(insertId);
        return insertId;
    }
}
