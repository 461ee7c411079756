/*
 * Writes Request entities into the ObjectBox store through the native cursor, turning each field
 * into a pair of property id and value. The constants map each field to the id defined in
 * Request_. The converters turn the map and list fields into a storable form. put pushes all pairs
 * through a chain of collect calls. The chain is opened by one call flagged 1, continued by calls
 * flagged 0, and closed by one flagged 2 that carries the entity's key and returns the stored key,
 * which put writes back into the entity. Factory lets the store build this cursor for a
 * transaction.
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
 * Cursor for Request.
 */
@SuppressWarnings("unchecked")
public final class RequestCursor extends Cursor<Request> {

    /**
     * Shared key reader taken from Request_, used by getId so the store and this cursor agree on
     * which field holds an object's key.
     */
    private static final Request_.RequestIdGetter ID_GETTER = Request_.__ID_GETTER;
    /**
     * Property ids copied from the Request_ metadata once per class load; put passes them to the
     * native side to name each value, so each constant must hold the id of the property whose
     * value it is paired with, or the value lands under the wrong property.
     */
    private static final int __ID_id = Request_.id.id;
    private static final int __ID_requestDate = Request_.requestDate.id;
    private static final int __ID_serviceDesiredDate = Request_.serviceDesiredDate.id;
    private static final int __ID_reason = Request_.reason.id;
    private static final int __ID_requestStatusId = Request_.requestStatusId.id;
    private static final int __ID_comments = Request_.comments.id;
    private static final int __ID_elevation = Request_.elevation.id;
    private static final int __ID_subprojectId = Request_.subprojectId.id;
    private static final int __ID_disciplineId = Request_.disciplineId.id;
    private static final int __ID_areaId = Request_.areaId.id;
    private static final int __ID_subareaId = Request_.subareaId.id;
    private static final int __ID_information = Request_.information.id;
    private static final int __ID_area = Request_.area.id;
    private static final int __ID_subarea = Request_.subarea.id;
    private static final int __ID_disciplineName = Request_.disciplineName.id;
    private static final int __ID_estimatesAuthorization = Request_.estimatesAuthorization.id;
    private static final int __ID_skipScoping = Request_.skipScoping.id;
    private static final int __ID_eavTemplateId = Request_.eavTemplateId.id;
    private static final int __ID_updatedAt = Request_.updatedAt.id;
    private static final int __ID_createdAt = Request_.createdAt.id;
    private static final int __ID_active = Request_.active.id;
    private static final int __ID_dirty = Request_.dirty.id;
    private static final int __ID_pendingDestroy = Request_.pendingDestroy.id;
    private static final int __ID_syncError = Request_.syncError.id;
    private static final int __ID_requestStartDate = Request_.requestStartDate.id;
    private static final int __ID_requestEndDate = Request_.requestEndDate.id;
    private static final int __ID_scopeStartDate = Request_.scopeStartDate.id;
    private static final int __ID_scopeEndDate = Request_.scopeEndDate.id;
    private static final int __ID_progressStartDate = Request_.progressStartDate.id;
    private static final int __ID_progressEndDate = Request_.progressEndDate.id;
    private static final int __ID_requestResponsibleId = Request_.requestResponsibleId.id;
    private static final int __ID_scopeResponsibleId = Request_.scopeResponsibleId.id;
    private static final int __ID_progressResponsibleId = Request_.progressResponsibleId.id;
    private static final int __ID_uuid = Request_.uuid.id;
    private static final int __ID_scopingStartDate = Request_.scopingStartDate.id;
    private static final int __ID_scopingEndDate = Request_.scopingEndDate.id;
    private static final int __ID_scopingResponsibleId = Request_.scopingResponsibleId.id;
    private static final int __ID_performanceStartDate = Request_.performanceStartDate.id;
    private static final int __ID_performanceEndDate = Request_.performanceEndDate.id;
    private static final int __ID_performanceResponsibleId = Request_.performanceResponsibleId.id;
    private static final int __ID_discard = Request_.discard.id;
    private static final int __ID_number = Request_.number.id;
    private static final int __ID_cardTitle = Request_.cardTitle.id;
    private static final int __ID_flexibleColumns = Request_.flexibleColumns.id;
    private static final int __ID_flexibleComments = Request_.flexibleComments.id;
    private static final int __ID_attachments = Request_.attachments.id;
    private static final int __ID_isCommentable = Request_.isCommentable.id;
    private static final int __ID_editable = Request_.editable.id;
    private static final int __ID_copied = Request_.copied.id;
    private static final int __ID_draft = Request_.draft.id;

    /**
     * One converter per cursor instance for the non-scalar fields; put calls
     * convertToDatabaseValue on each only when its field is non-null, so these converters never
     * receive null from this class.
     */
    private final FlexibleColumnsConverter flexibleColumnsConverter = new FlexibleColumnsConverter();
    private final FlexibleCommentsConverter flexibleCommentsConverter = new FlexibleCommentsConverter();
    private final AttachmentConverter attachmentsConverter = new AttachmentConverter();

    /**
     * Wraps the native cursor handle opened inside tx, and gives the base class
     * Request_.__INSTANCE so it works from this entity's metadata.
     */
    public RequestCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Request_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to ID_GETTER, so the choice of key field lives in one place shared with the store.
     */
    @Override
    public final long getId(Request entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Stores the entity and returns its key: the store inserts a new object when the key passed on
     * the closing call is 0 and otherwise overwrites the object with that key. The calls must run
     * in this order, first flag 1, then the middle calls, then flag 2 last, because the native
     * side builds one pending object across them.
     */
    @Override
    public final long put(Request entity) {
        // For every nullable field, the property id is replaced by 0 when the value is null, and
        // the native side skips a slot whose id is 0, so the field stays unset instead of being
        // stored as the placeholder. A null reason gives __id7 = 0 and its null string is ignored,
        // while a non-null reason gives __id7 = __ID_reason.
        String reason = entity.getReason();
        int __id7 = reason != null ? __ID_reason : 0;
        String comments = entity.getComments();
        int __id6 = comments != null ? __ID_comments : 0;
        String information = entity.getInformation();
        int __id12 = information != null ? __ID_information : 0;
        String area = entity.getArea();
        int __id13 = area != null ? __ID_area : 0;
        // Opens the put: flag 1 marks the first call of the chain, and the key argument is 0
        // because only the closing call supplies the real key; this variant takes four strings.
        collect400000(cursor, 0, 1, __id7, reason, __id6, comments, __id12, information, __id13,
                area);
        String subarea = entity.getSubarea();
        int __id14 = subarea != null ? __ID_subarea : 0;
        String disciplineName = entity.getDisciplineName();
        int __id15 = disciplineName != null ? __ID_disciplineName : 0;
        String uuid = entity.getUuid();
        int __id24 = uuid != null ? __ID_uuid : 0;
        String cardTitle = entity.getCardTitle();
        int __id45 = cardTitle != null ? __ID_cardTitle : 0;
        // Four more strings with flag 0, a middle call, so they join the same pending object.
        collect400000(cursor, 0, 0, __id14, subarea, __id15, disciplineName, __id24, uuid, __id45,
                cardTitle);
        // The map and list fields are not stored directly; each converted value goes into one of
        // the three leading slots of the next call, with id 0 and null when the field itself is
        // null.
        Map<String, Object> flexibleColumns = entity.getFlexibleColumns();
        int __id46 = flexibleColumns != null ? __ID_flexibleColumns : 0;
        Map<String, String> flexibleComments = entity.getFlexibleComments();
        int __id47 = flexibleComments != null ? __ID_flexibleComments : 0;
        List<Attachment> attachments = entity.getAttachments();
        int __id48 = attachments != null ? __ID_attachments : 0;
        Date requestDate = entity.getRequestDate();
        int __id = requestDate != null ? __ID_requestDate : 0;
        Date serviceDesiredDate = entity.getServiceDesiredDate();
        int __id2 = serviceDesiredDate != null ? __ID_serviceDesiredDate : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id18 = updatedAt != null ? __ID_updatedAt : 0;
        Integer requestStatusId = entity.getRequestStatusId();
        int __id5 = requestStatusId != null ? __ID_requestStatusId : 0;
        Integer subprojectId = entity.getSubprojectId();
        int __id9 = subprojectId != null ? __ID_subprojectId : 0;
        Double elevation = entity.getElevation();
        int __id8 = elevation != null ? __ID_elevation : 0;
        // Slot order of this variant: three converted values, an unused slot (0, null), three
        // longs, three ints, an unused slot (0, 0) and a double. Dates go in as getTime()
        // milliseconds, so a requestDate one second after the epoch is stored as 1000. The id
        // property is passed with its id and no null check, so it is always written.
        collect313311(cursor, 0, 0,
                __id46, flexibleColumns != null ? flexibleColumnsConverter.convertToDatabaseValue(flexibleColumns) : null,
                __id47, flexibleComments != null ? flexibleCommentsConverter.convertToDatabaseValue(flexibleComments) : null,
                __id48, attachments != null ? attachmentsConverter.convertToDatabaseValue(attachments) : null,
                0, null,
                __id, requestDate != null ? requestDate.getTime() : 0,
                __id2, serviceDesiredDate != null ? serviceDesiredDate.getTime() : 0,
                __id18, updatedAt != null ? updatedAt.getTime() : 0,
                __ID_id, entity.getId(),
                __id5, requestStatusId != null ? requestStatusId : 0,
                __id9, subprojectId != null ? subprojectId : 0,
                0, 0,
                __id8, elevation != null ? elevation : 0);
        // The remaining dates and integer ids are spread over further middle calls of the same
        // variant, with all string and unused slots set to 0 and null; each call fills only its
        // three long and three int slots.
        Date createdAt = entity.getCreatedAt();
        int __id19 = createdAt != null ? __ID_createdAt : 0;
        Date requestStartDate = entity.getRequestStartDate();
        int __id25 = requestStartDate != null ? __ID_requestStartDate : 0;
        Date requestEndDate = entity.getRequestEndDate();
        int __id26 = requestEndDate != null ? __ID_requestEndDate : 0;
        Integer disciplineId = entity.getDisciplineId();
        int __id10 = disciplineId != null ? __ID_disciplineId : 0;
        Integer areaId = entity.getAreaId();
        int __id11 = areaId != null ? __ID_areaId : 0;
        Integer subareaId = entity.getSubareaId();
        int __id16 = subareaId != null ? __ID_subareaId : 0;
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id19, createdAt != null ? createdAt.getTime() : 0,
                __id25, requestStartDate != null ? requestStartDate.getTime() : 0,
                __id26, requestEndDate != null ? requestEndDate.getTime() : 0,
                __id10, disciplineId != null ? disciplineId : 0,
                __id11, areaId != null ? areaId : 0,
                __id16, subareaId != null ? subareaId : 0,
                0, 0,
                0, 0);
        Date scopeStartDate = entity.getScopeStartDate();
        int __id27 = scopeStartDate != null ? __ID_scopeStartDate : 0;
        Date scopeEndDate = entity.getScopeEndDate();
        int __id28 = scopeEndDate != null ? __ID_scopeEndDate : 0;
        Date progressStartDate = entity.getProgressStartDate();
        int __id29 = progressStartDate != null ? __ID_progressStartDate : 0;
        Integer eavTemplateId = entity.getEavTemplateId();
        int __id4 = eavTemplateId != null ? __ID_eavTemplateId : 0;
        Integer requestResponsibleId = entity.getRequestResponsibleId();
        int __id30 = requestResponsibleId != null ? __ID_requestResponsibleId : 0;
        Integer scopeResponsibleId = entity.getScopeResponsibleId();
        int __id31 = scopeResponsibleId != null ? __ID_scopeResponsibleId : 0;
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id27, scopeStartDate != null ? scopeStartDate.getTime() : 0,
                __id28, scopeEndDate != null ? scopeEndDate.getTime() : 0,
                __id29, progressStartDate != null ? progressStartDate.getTime() : 0,
                __id4, eavTemplateId != null ? eavTemplateId : 0,
                __id30, requestResponsibleId != null ? requestResponsibleId : 0,
                __id31, scopeResponsibleId != null ? scopeResponsibleId : 0,
                0, 0,
                0, 0);
        Date progressEndDate = entity.getProgressEndDate();
        int __id32 = progressEndDate != null ? __ID_progressEndDate : 0;
        Date scopingStartDate = entity.getScopingStartDate();
        int __id33 = scopingStartDate != null ? __ID_scopingStartDate : 0;
        Date scopingEndDate = entity.getScopingEndDate();
        int __id34 = scopingEndDate != null ? __ID_scopingEndDate : 0;
        Integer progressResponsibleId = entity.getProgressResponsibleId();
        int __id35 = progressResponsibleId != null ? __ID_progressResponsibleId : 0;
        Integer scopingResponsibleId = entity.getScopingResponsibleId();
        int __id36 = scopingResponsibleId != null ? __ID_scopingResponsibleId : 0;
        Integer performanceResponsibleId = entity.getPerformanceResponsibleId();
        int __id37 = performanceResponsibleId != null ? __ID_performanceResponsibleId : 0;
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id32, progressEndDate != null ? progressEndDate.getTime() : 0,
                __id33, scopingStartDate != null ? scopingStartDate.getTime() : 0,
                __id34, scopingEndDate != null ? scopingEndDate.getTime() : 0,
                __id35, progressResponsibleId != null ? progressResponsibleId : 0,
                __id36, scopingResponsibleId != null ? scopingResponsibleId : 0,
                __id37, performanceResponsibleId != null ? performanceResponsibleId : 0,
                0, 0,
                0, 0);
        Date performanceStartDate = entity.getPerformanceStartDate();
        int __id38 = performanceStartDate != null ? __ID_performanceStartDate : 0;
        Date performanceEndDate = entity.getPerformanceEndDate();
        int __id39 = performanceEndDate != null ? __ID_performanceEndDate : 0;
        Integer number = entity.getNumber();
        int __id40 = number != null ? __ID_number : 0;
        // A nullable Boolean is sent as 1 only when it is non-null and true; a null one sends id 0
        // and stays unset instead of being stored as false.
        Boolean estimatesAuthorization = entity.getEstimatesAuthorization();
        int __id3 = estimatesAuthorization != null ? __ID_estimatesAuthorization : 0;
        Boolean skipScoping = entity.getSkipScoping();
        int __id17 = skipScoping != null ? __ID_skipScoping : 0;
        // active is written with its id on every put, as 1 or 0, so unlike the nullable Booleans
        // it never stays unset.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id38, performanceStartDate != null ? performanceStartDate.getTime() : 0,
                __id39, performanceEndDate != null ? performanceEndDate.getTime() : 0,
                __id40, number != null ? number : 0,
                __id3, estimatesAuthorization != null && estimatesAuthorization ? 1 : 0,
                __id17, skipScoping != null && skipScoping ? 1 : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                0, 0,
                0, 0);
        // The flag fields travel as longs of 1 or 0 in the four-long variant; this call is still
        // flagged 0.
        collect004000(cursor, 0, 0, __ID_dirty, entity.getDirty() ? 1 : 0, __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0);
        // Closes the chain: flag 2 completes the put, entity.get_id() is the key (0 asks the store
        // for a new one), and the return value is the key the object was stored under.
        long __insertedId = collect004000(cursor, entity.get_id(), 2, __ID_isCommentable, entity.isCommentable() ? 1 : 0, __ID_editable, entity.getEditable() ? 1 : 0, __ID_copied, entity.getCopied() ? 1 : 0, __ID_draft, entity.getDraft() ? 1 : 0);
        // Writing the key back keeps the entity matched to its stored object; otherwise a later
        // put would pass 0 again and insert a second copy.
        entity.set_id(__insertedId);
        return __insertedId;
    }

    /**
     * Stateless factory the store uses to create a RequestCursor for a transaction and a native
     * cursor handle.
     */
    static final class Factory implements CursorFactory<Request> {
        @Override
        public Cursor<Request> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RequestCursor(tx, cursor, boxStore);
        }
    }
}
