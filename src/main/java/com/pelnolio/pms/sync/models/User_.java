/*
 * Describes the User entity to ObjectBox: its names, its model entity id, its eighteen property
 * descriptors and the long _id key. It also supplies the key reader and cursor factory the library
 * calls. Properties are built against the shared __INSTANCE and listed by ordinal in
 * __ALL_PROPERTIES. UserCursor copies each property's id from here into its own static fields and
 * uses those ids when writing.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;

/**
 * Properties for entity "User". Can be used for QueryBuilder and for referencing DB names.
 */
public final class User_ implements EntityInfo<User> {

    public static final String __DB_NAME = "User";

    /**
     * Model id of the entity. getEntityId returns the same number as a literal, so change both
     * together.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "User";

    public final static Class<User> __ENTITY_CLASS = User.class;

    public final static io.objectbox.internal.CursorFactory<User> __CURSOR_FACTORY =
            new UserCursor.Factory();

    /**
     * Single stateless key reader, shared with UserCursor as its ID_GETTER.
     */
    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    // Must be initialized before the properties, which reference it
    public final static User_ __INSTANCE = new User_();

    /**
     * The arguments are owner, ordinal 0, property id 1, type and name. Each later property uses
     * ordinal n with id n+1, so this int id column is distinct from the _id key.
     */
    public static final io.objectbox.Property<User> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, int.class, "id");

    /**
     * The four String properties from here through passwordDigest are the ones UserCursor sends in
     * its first collect call.
     */
    public static final io.objectbox.Property<User> name = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final io.objectbox.Property<User> email = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "email");

    public static final io.objectbox.Property<User> rememberToken = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "rememberToken");

    public static final io.objectbox.Property<User> passwordDigest = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "passwordDigest");

    /**
     * The Integer type makes this property and the next three nullable, and UserCursor skips any
     * that are null.
     */
    public static final io.objectbox.Property<User> employeeId = new io.objectbox.Property<>(__INSTANCE, 5, 6, Integer.class, "employeeId");

    public static final io.objectbox.Property<User> subprojectId = new io.objectbox.Property<>(__INSTANCE, 6, 7, Integer.class, "subprojectId");

    public static final io.objectbox.Property<User> selectedSubproject = new io.objectbox.Property<>(__INSTANCE, 7, 8, Integer.class, "selectedSubproject");

    public static final io.objectbox.Property<User> roleId = new io.objectbox.Property<>(__INSTANCE, 8, 9, Integer.class, "roleId");

    public static final io.objectbox.Property<User> updatedAt = new io.objectbox.Property<>(__INSTANCE, 9, 10, java.util.Date.class, "updatedAt");

    public static final io.objectbox.Property<User> createdAt = new io.objectbox.Property<>(__INSTANCE, 10, 11, java.util.Date.class, "createdAt");

    public static final io.objectbox.Property<User> active = new io.objectbox.Property<>(__INSTANCE, 11, 12, boolean.class, "active");

    public static final io.objectbox.Property<User> dirty = new io.objectbox.Property<>(__INSTANCE, 12, 13, boolean.class, "dirty");

    public static final io.objectbox.Property<User> pendingDestroy = new io.objectbox.Property<>(__INSTANCE, 13, 14, boolean.class, "pendingDestroy");

    public static final io.objectbox.Property<User> syncError = new io.objectbox.Property<>(__INSTANCE, 14, 15, boolean.class, "syncError");

    public static final io.objectbox.Property<User> discard = new io.objectbox.Property<>(__INSTANCE, 15, 16, boolean.class, "discard");

    /**
     * Credentials comes after discard with ordinal 16 and id 17. UserCursor writes it in its
     * second call because the first call's four string slots are already full.
     */
    public static final io.objectbox.Property<User> credentials = new io.objectbox.Property<>(__INSTANCE, 16, 17, String.class, "credentials");

    /**
     * The true flag marks this long as the key property, stored as "_id". __ID_PROPERTY points
     * here.
     */
    public static final io.objectbox.Property<User> _id = new io.objectbox.Property<>(__INSTANCE, 17, 18, long.class, "_id", true, "_id");

    /**
     * Positions must match the ordinals 0 through 17, with credentials at 16 and _id at 17.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<User>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            name,
            email,
            rememberToken,
            passwordDigest,
            employeeId,
            subprojectId,
            selectedSubproject,
            roleId,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            credentials,
            _id
    };

    public static final io.objectbox.Property<User> __ID_PROPERTY = _id;

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Same text as __DB_NAME, so keep the two equal.
        return "User";
    }

    @Override
    public int getEntityId() {
        return 13;
    }

    @Override
    public String getEntityName() {
        return "User";
    }

    @Override
    public io.objectbox.Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class UserIdGetter implements io.objectbox.internal.IdGetter<User> {
        @Override
        public long getId(User object) {
            // Reads the long key, which is 0 until the first put assigns one.
            return object.get_id();
        }
    }

}
