/*
 * Writes User objects into the ObjectBox store inside one transaction. put sends the fields in
 * three collect calls. The first, flagged PUT_FLAG_FIRST, carries the four strings name, email,
 * rememberToken and passwordDigest. The second, with no flag, carries credentials, the dates, the
 * int id and three nullable integers. The third, flagged PUT_FLAG_COMPLETE, carries roleId, the
 * five booleans and the real key. A null field has its property id replaced with 0, so its slot is
 * skipped. The returned key is written back to the entity.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for the {@link User} entity.
 */

public final class UserCursor extends Cursor<User> {
    private final static User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    @Override
    public final long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * These property ids are copied once from User_ when this class loads.
     */
    private final static int __ID_id = User_.id.id;
    private final static int __ID_name = User_.name.id;
    private final static int __ID_email = User_.email.id;
    private final static int __ID_rememberToken = User_.rememberToken.id;
    private final static int __ID_passwordDigest = User_.passwordDigest.id;
    private final static int __ID_employeeId = User_.employeeId.id;
    private final static int __ID_subprojectId = User_.subprojectId.id;
    private final static int __ID_selectedSubproject = User_.selectedSubproject.id;
    private final static int __ID_roleId = User_.roleId.id;
    private final static int __ID_updatedAt = User_.updatedAt.id;
    private final static int __ID_createdAt = User_.createdAt.id;
    private final static int __ID_active = User_.active.id;
    private final static int __ID_dirty = User_.dirty.id;
    private final static int __ID_pendingDestroy = User_.pendingDestroy.id;
    private final static int __ID_syncError = User_.syncError.id;
    private final static int __ID_discard = User_.discard.id;
    private final static int __ID_credentials = User_.credentials.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(User entity) {
        String name = entity.getName();
        // For example, a null name makes __id2 0, so the slot carries 0 and null and the name
        // stays unset.
        int __id2 = name != null ? __ID_name : 0;
        String email = entity.getEmail();
        int __id3 = email != null ? __ID_email : 0;
        String rememberToken = entity.getRememberToken();
        int __id4 = rememberToken != null ? __ID_rememberToken : 0;
        String passwordDigest = entity.getPasswordDigest();
        int __id5 = passwordDigest != null ? __ID_passwordDigest : 0;

        // Four string slots are all this call takes, so credentials, the fifth string, waits for
        // the next call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, __id2 != 0 ? name : null, __id3, __id3 != 0 ? email : null, __id4, __id4 != 0 ? rememberToken : null, __id5, __id5 != 0 ? passwordDigest : null);
        String credentials = entity.getCredentials();
        int __id18 = credentials != null ? __ID_credentials : 0;
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id9 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id10 = createdAt != null ? __ID_createdAt : 0;
        // Integer values can be null. A null employeeId gives id 0 and value 0 and is skipped,
        // while a non-null one is unboxed.
        Integer employeeId = entity.getEmployeeId();
        int __id6 = employeeId != null ? __ID_employeeId : 0;
        Integer subprojectId = entity.getSubprojectId();
        int __id7 = subprojectId != null ? __ID_subprojectId : 0;
        Integer selectedSubproject = entity.getSelectedSubproject();
        int __id8 = selectedSubproject != null ? __ID_selectedSubproject : 0;

        // Flag 0 marks a middle call that neither opens nor completes the put, and key 0 is passed
        // because only the last call carries the key. Dates go as getTime() milliseconds.
        collect313311(cursor, 0, 0,
                __id18, __id18 != 0 ? credentials : null, 0, null, 0, null,
                0, null, __id9, __id9 != 0 ? updatedAt.getTime() : 0, __id10, __id10 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __id6, __id6 != 0 ? employeeId : 0, __id7, __id7 != 0 ? subprojectId : 0,
                __id8, __id8 != 0 ? selectedSubproject : 0, 0, 0, 0, 0);
        Integer roleId = entity.getRoleId();
        int __id11 = roleId != null ? __ID_roleId : 0;

        // The real key goes here. A get_id() of 0 makes the store assign a new key, and the call
        // returns the key that was used. Booleans are sent as 1 or 0.
        long _id = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __id11, __id11 != 0 ? roleId : 0, __ID_active, entity.getActive() ? 1 : 0, __ID_dirty, entity.getDirty() ? 1 : 0,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0, __ID_discard, entity.getDiscard() ? 1 : 0,
                0, 0, 0, 0);
        // Storing the key back means the next put of this object updates it instead of inserting a
        // copy.
        entity.set_id(_id);
        return _id;
    }

    /**
     * Reached through User_.__CURSOR_FACTORY, and builds one cursor per transaction handle.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
