/*
 * Describes the stored layout of the Request entity to ObjectBox: its name, model id, the list of
 * typed properties and which one is the key. Each static Property is tied to the shared __INSTANCE
 * and carries an ordinal (its position in __ALL_PROPERTIES) and a separate model property id. The
 * interface getters hand back these static fields, so the store, queries and RequestCursor all
 * read one shared description. Three text columns go through converters to hold a Map or List, and
 * the long _id, read by RequestIdGetter, is the storage key.
 */
package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Properties for entity "Request". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Request_ implements EntityInfo<Request> {

/**
 * The DB name and entity name are the same string here, so getDbName and getEntityName return
 * equal values.
 */
public static final String __DB_NAME = "Request";

/**
 * Model id of this entity, returned by getEntityId; it must match the id the store's model holds
 * for Request.
 */
public static final int __ENTITY_ID = 39;

public static final String __ENTITY_NAME = "Request";

public static final Class<Request> __ENTITY_CLASS = Request.class;

/**
 * Returned by getCursorFactory; the store uses it to build a RequestCursor for each transaction
 * that reads or writes Request objects.
 */
public static final CursorFactory<Request> __CURSOR_FACTORY = new RequestCursor.Factory();

/**
 * One shared getter; it has no state, so one instance serves every call to getIdGetter.
 */
static final RequestIdGetter __ID_GETTER = new RequestIdGetter();

static final class RequestIdGetter implements IdGetter<Request> {
@Override
public long getId(Request object) {
// Reads the long _id, not the int id field, so _id is the key the store uses to tell objects
// apart.
return object.get_id();
}
}

/**
 * Must stay above the Property fields: static fields initialise in textual order, and each
 * Property is given __INSTANCE, which would still be null if this line moved below them.
 */
public final static Request_ __INSTANCE = new Request_();

/**
 * Arguments are the ordinal, the model property id, the Java type and the name; this int id is a
 * plain column, separate from the long _id key.
 */
public final static Property<Request> id = new Property<Request>(__INSTANCE, 0, 1, int.class, "id");

public final static Property<Request> requestDate = new Property<Request>(__INSTANCE, 1, 2, Date.class, "requestDate");

public final static Property<Request> serviceDesiredDate = new Property<Request>(__INSTANCE, 2, 3, Date.class, "serviceDesiredDate");

public final static Property<Request> reason = new Property<Request>(__INSTANCE, 3, 4, String.class, "reason");

public final static Property<Request> requestStatusId = new Property<Request>(__INSTANCE, 4, 5, Integer.class, "requestStatusId");

public final static Property<Request> comments = new Property<Request>(__INSTANCE, 5, 6, String.class, "comments");

public final static Property<Request> elevation = new Property<Request>(__INSTANCE, 6, 7, Double.class, "elevation");

public final static Property<Request> subprojectId = new Property<Request>(__INSTANCE, 7, 8, Integer.class, "subprojectId");

public final static Property<Request> disciplineId = new Property<Request>(__INSTANCE, 8, 9, Integer.class, "disciplineId");

public final static Property<Request> areaId = new Property<Request>(__INSTANCE, 9, 10, Integer.class, "areaId");

public final static Property<Request> subareaId = new Property<Request>(__INSTANCE, 10, 11, Integer.class, "subareaId");

public final static Property<Request> information = new Property<Request>(__INSTANCE, 11, 12, String.class, "information");

public final static Property<Request> area = new Property<Request>(__INSTANCE, 12, 13, String.class, "area");

public final static Property<Request> subarea = new Property<Request>(__INSTANCE, 13, 14, String.class, "subarea");

/**
 * Ordinal and model id need not match: disciplineName is ordinal 14 but property id 57, so code
 * that looks up by id must not use the ordinal.
 */
public final static Property<Request> disciplineName = new Property<Request>(__INSTANCE, 14, 57, String.class, "disciplineName");

/**
 * Boolean here can hold null, while the primitive boolean properties such as active below always
 * hold true or false.
 */
public final static Property<Request> estimatesAuthorization = new Property<Request>(__INSTANCE, 15, 15, Boolean.class, "estimatesAuthorization");

public final static Property<Request> skipScoping = new Property<Request>(__INSTANCE, 16, 64, Boolean.class, "skipScoping");

public final static Property<Request> eavTemplateId = new Property<Request>(__INSTANCE, 17, 16, Integer.class, "eavTemplateId");

public final static Property<Request> updatedAt = new Property<Request>(__INSTANCE, 18, 17, Date.class, "updatedAt");

public final static Property<Request> createdAt = new Property<Request>(__INSTANCE, 19, 18, Date.class, "createdAt");

/**
 * The flags active, dirty, pendingDestroy and syncError are primitive booleans, so each stored
 * Request always carries a value for them.
 */
public final static Property<Request> active = new Property<Request>(__INSTANCE, 20, 19, boolean.class, "active");

public final static Property<Request> dirty = new Property<Request>(__INSTANCE, 21, 20, boolean.class, "dirty");

public final static Property<Request> pendingDestroy = new Property<Request>(__INSTANCE, 22, 21, boolean.class, "pendingDestroy");

public final static Property<Request> syncError = new Property<Request>(__INSTANCE, 23, 22, boolean.class, "syncError");

public final static Property<Request> requestStartDate = new Property<Request>(__INSTANCE, 24, 34, Date.class, "requestStartDate");

public final static Property<Request> requestEndDate = new Property<Request>(__INSTANCE, 25, 35, Date.class, "requestEndDate");

public final static Property<Request> scopeStartDate = new Property<Request>(__INSTANCE, 26, 37, Date.class, "scopeStartDate");

public final static Property<Request> scopeEndDate = new Property<Request>(__INSTANCE, 27, 38, Date.class, "scopeEndDate");

public final static Property<Request> progressStartDate = new Property<Request>(__INSTANCE, 28, 40, Date.class, "progressStartDate");

public final static Property<Request> progressEndDate = new Property<Request>(__INSTANCE, 29, 41, Date.class, "progressEndDate");

public final static Property<Request> requestResponsibleId = new Property<Request>(__INSTANCE, 30, 36, Integer.class, "requestResponsibleId");

public final static Property<Request> scopeResponsibleId = new Property<Request>(__INSTANCE, 31, 39, Integer.class, "scopeResponsibleId");

public final static Property<Request> progressResponsibleId = new Property<Request>(__INSTANCE, 32, 42, Integer.class, "progressResponsibleId");

public final static Property<Request> uuid = new Property<Request>(__INSTANCE, 33, 58, String.class, "uuid");

public final static Property<Request> scopingStartDate = new Property<Request>(__INSTANCE, 34, 51, Date.class, "scopingStartDate");

public final static Property<Request> scopingEndDate = new Property<Request>(__INSTANCE, 35, 52, Date.class, "scopingEndDate");

public final static Property<Request> scopingResponsibleId = new Property<Request>(__INSTANCE, 36, 55, Integer.class, "scopingResponsibleId");

public final static Property<Request> performanceStartDate = new Property<Request>(__INSTANCE, 37, 53, Date.class, "performanceStartDate");

public final static Property<Request> performanceEndDate = new Property<Request>(__INSTANCE, 38, 54, Date.class, "performanceEndDate");

public final static Property<Request> performanceResponsibleId = new Property<Request>(__INSTANCE, 39, 56, Integer.class, "performanceResponsibleId");

public final static Property<Request> discard = new Property<Request>(__INSTANCE, 40, 23, boolean.class, "discard");

public final static Property<Request> number = new Property<Request>(__INSTANCE, 41, 29, Integer.class, "number");

public final static Property<Request> cardTitle = new Property<Request>(__INSTANCE, 42, 32, String.class, "cardTitle");

/**
 * The column holds a String, and FlexibleColumnsConverter maps it to a Map on the entity; false
 * marks it as not the ID, and the second name is its DB name.
 */
public final static Property<Request> flexibleColumns = new Property<Request>(__INSTANCE, 43, 24, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);

public final static Property<Request> flexibleComments = new Property<Request>(__INSTANCE, 44, 25, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);

/**
 * Same pattern as the two flexible columns, but the custom type is a List, so attachments live as
 * one String value.
 */
public final static Property<Request> attachments = new Property<Request>(__INSTANCE, 45, 60, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);

public final static Property<Request> isCommentable = new Property<Request>(__INSTANCE, 46, 26, boolean.class, "isCommentable");

public final static Property<Request> editable = new Property<Request>(__INSTANCE, 47, 27, boolean.class, "editable");

public final static Property<Request> copied = new Property<Request>(__INSTANCE, 48, 33, boolean.class, "copied");

public final static Property<Request> draft = new Property<Request>(__INSTANCE, 49, 62, boolean.class, "draft");

/**
 * The true flag marks _id as the ID property; it is the one ObjectBox sets on put when the object
 * is new.
 */
public final static Property<Request> _id = new Property<Request>(__INSTANCE, 50, 28, long.class, "_id", true, "_id");

/**
 * Order must follow the ordinals 0 to 50, one entry per property, 51 in all, since an ordinal is
 * an index into this array.
 */
@SuppressWarnings("unchecked")
public final static Property<Request>[] __ALL_PROPERTIES = new Property[]{
id,
requestDate,
serviceDesiredDate,
reason,
requestStatusId,
comments,
elevation,
subprojectId,
disciplineId,
areaId,
subareaId,
information,
area,
subarea,
disciplineName,
estimatesAuthorization,
skipScoping,
eavTemplateId,
updatedAt,
createdAt,
active,
dirty,
pendingDestroy,
syncError,
requestStartDate,
requestEndDate,
scopeStartDate,
scopeEndDate,
progressStartDate,
progressEndDate,
requestResponsibleId,
scopeResponsibleId,
progressResponsibleId,
uuid,
scopingStartDate,
scopingEndDate,
scopingResponsibleId,
performanceStartDate,
performanceEndDate,
performanceResponsibleId,
discard,
number,
cardTitle,
flexibleColumns,
flexibleComments,
attachments,
isCommentable,
editable,
copied,
draft,
_id
};

/**
 * Alias of _id, returned by getIdProperty.
 */
public final static Property<Request> __ID_PROPERTY = _id;

@Override
public Class<Request> getEntityClass() {
    return __ENTITY_CLASS;
}

@Override
public String getEntityName() {
    return __ENTITY_NAME;
}

@Override
public int getEntityId() {
    return __ENTITY_ID;
}

/**
 * Returns the static array itself, so a change to an element would be seen by every user of
 * Request_.
 */
@Override
public Property<Request>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property<Request> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public IdGetter<Request> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<Request> getCursorFactory() {
    return __CURSOR_FACTORY;
}

}
