/*
 * Describes the Picture entity to ObjectBox: its name, numeric entity id, the Property constants
 * used for queries and as the cursor's slot ids, the cursor factory, and the getter that reads an
 * object's key. PictureCursor copies its slot ids and id getter from the static members here, so
 * editing a Property's id changes where put writes that field. Static initializers run top to
 * bottom. __INSTANCE therefore has to be declared before the Property constants that take it, and
 * __ALL_PROPERTIES after all of them.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Picture". Can be used for QueryBuilder and for referencing DB
 * names.
 */
public final class Picture_ implements EntityInfo<Picture> {

    /**
     * Same text as __ENTITY_NAME and the strings returned by getEntityName and getDbName; change
     * them together.
     */
    public static final String __DB_NAME = "Picture";
    /**
     * Repeated as a literal in getEntityId, so the two must match.
     */
    public static final int __ENTITY_ID = 27;
    public static final String __ENTITY_NAME = "Picture";
    public static final Class<Picture> __ENTITY_CLASS = Picture.class;
    public static final CursorFactory<Picture> __CURSOR_FACTORY = new PictureCursor.Factory();
    static final PictureIdGetter __ID_GETTER = new PictureIdGetter();
    public static final Picture_ __INSTANCE = new Picture_();

    /**
     * Arguments are the owning info object, the position in __ALL_PROPERTIES, the id the cursor
     * uses as slot number, the Java type and the name.
     */
    public static final Property<Picture> id = new Property<Picture>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * Nullable types such as String, Integer and Date let the cursor leave a field out; the
     * boolean properties are always written.
     */
    public static final Property<Picture> description = new Property<Picture>(__INSTANCE, 1, 2, String.class,
            "description");

    public static final Property<Picture> imageableId = new Property<Picture>(__INSTANCE, 2, 3, Integer.class,
            "imageableId");

    public static final Property<Picture> imageableType = new Property<Picture>(__INSTANCE, 3, 4, String.class,
            "imageableType");

    public static final Property<Picture> photoFileName = new Property<Picture>(__INSTANCE, 4, 5, String.class,
            "photoFileName");

    /**
     * Ids run one above the position up to photoFileName (position 4, id 5), filePath jumps to 25,
     * and from localFilePath on the id equals the position (6 and 6).
     */
    public static final Property<Picture> filePath = new Property<Picture>(__INSTANCE, 5, 25, String.class,
            "filePath");

    public static final Property<Picture> localFilePath = new Property<Picture>(__INSTANCE, 6, 6, String.class,
            "localFilePath");

    public static final Property<Picture> photoFileSize = new Property<Picture>(__INSTANCE, 7, 7, Integer.class,
            "photoFileSize");

    /**
     * Written by the cursor as epoch milliseconds when not null.
     */
    public static final Property<Picture> photoUpdatedAt = new Property<Picture>(__INSTANCE, 8, 8, Date.class,
            "photoUpdatedAt");

    public static final Property<Picture> width = new Property<Picture>(__INSTANCE, 9, 9, Integer.class,
            "width");

    public static final Property<Picture> height = new Property<Picture>(__INSTANCE, 10, 10, Integer.class,
            "height");

    public static final Property<Picture> comment = new Property<Picture>(__INSTANCE, 11, 11, String.class,
            "comment");

    public static final Property<Picture> uuid = new Property<Picture>(__INSTANCE, 12, 12, String.class,
            "uuid");

    public static final Property<Picture> eavColumnId = new Property<Picture>(__INSTANCE, 13, 13, Integer.class,
            "eavColumnId");

    /**
     * Booleans such as this one are written as 1 or 0 by the cursor.
     */
    public static final Property<Picture> uploading = new Property<Picture>(__INSTANCE, 14, 14, boolean.class,
            "uploading");

    public static final Property<Picture> updatedAt = new Property<Picture>(__INSTANCE, 15, 15, Date.class,
            "updatedAt");

    public static final Property<Picture> createdAt = new Property<Picture>(__INSTANCE, 16, 16, Date.class,
            "createdAt");

    public static final Property<Picture> active = new Property<Picture>(__INSTANCE, 17, 17, boolean.class,
            "active");

    public static final Property<Picture> dirty = new Property<Picture>(__INSTANCE, 18, 18, boolean.class,
            "dirty");

    public static final Property<Picture> pendingDestroy = new Property<Picture>(__INSTANCE, 19, 19, boolean.class,
            "pendingDestroy");

    public static final Property<Picture> syncError = new Property<Picture>(__INSTANCE, 20, 20, boolean.class,
            "syncError");

    public static final Property<Picture> discard = new Property<Picture>(__INSTANCE, 21, 21, boolean.class,
            "discard");

    public static final Property<Picture> isSignature = new Property<Picture>(__INSTANCE, 22, 22, boolean.class,
            "isSignature");

    /**
     * The true and "_id" arguments mark this as the key property with its stored name;
     * __ID_PROPERTY and the id getter refer to it, not to the int id property.
     */
    public static final Property<Picture> _id = new Property<Picture>(__INSTANCE, 23, 23, long.class,
            "_id", true, "_id");

    /**
     * Order follows the positions 0 to 23, not the ids, so filePath comes sixth even though its id
     * is 25.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Picture>[] __ALL_PROPERTIES = new Property[]{
            id,
            description,
            imageableId,
            imageableType,
            photoFileName,
            filePath,
            localFilePath,
            photoFileSize,
            photoUpdatedAt,
            width,
            height,
            comment,
            uuid,
            eavColumnId,
            uploading,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            isSignature,
            _id
    };

    public static final Property<Picture> __ID_PROPERTY = _id;

    @Override
    public Class<Picture> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Picture";
    }

    /**
     * Must stay equal to __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return 27;
    }

    @Override
    public CursorFactory<Picture> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Picture> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Picture> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Picture>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return "Picture";
    }

    /**
     * Reads _id, the key the cursor writes back onto the object after each put.
     */
    static final class PictureIdGetter implements IdGetter<Picture> {
        @Override
        public long getId(Picture object) {
            return object.get_id();
        }
    }

}
