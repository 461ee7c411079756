/*
 * Writes an Employee into the ObjectBox store. put reads each field through the entity's getters
 * and sends them in four collect calls on the native cursor handle, each pairing a property id
 * taken from Employee_ with a value. The first call carries PUT_FLAG_FIRST and the last carries
 * PUT_FLAG_COMPLETE, so the four calls must stay together and in this order. The key comes from
 * Employee_.__ID_GETTER and is written back to the entity after the put, and Factory lets the
 * store build this cursor inside a transaction.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor implementation for "Employee".
 */
public final class EmployeeCursor extends Cursor<Employee> {

    /**
     * Shares the getter instance with Employee_, so getId here and the store's own key lookups
     * read _id the same way.
     */
    private final static Employee_.EmployeeIdGetter ID_GETTER = Employee_.__ID_GETTER;

    /**
     * Property ids are copied once from Employee_, and put sends them as tags in front of each
     * value. For example, __ID_name is 2 because Employee_.name is built with id 2.
     */
    private final static int __ID_id = Employee_.id.id;
    private final static int __ID_name = Employee_.name.id;
    private final static int __ID_lastName = Employee_.lastName.id;
    private final static int __ID_fullName = Employee_.fullName.id;
    private final static int __ID_email = Employee_.email.id;
    private final static int __ID_phoneNumber = Employee_.phoneNumber.id;
    private final static int __ID_cellNumber = Employee_.cellNumber.id;
    private final static int __ID_managerId = Employee_.managerId.id;
    private final static int __ID_workPositionId = Employee_.workPositionId.id;
    private final static int __ID_branchId = Employee_.branchId.id;
    private final static int __ID_requestResponsible = Employee_.requestResponsible.id;
    private final static int __ID_scopeResponsible = Employee_.scopeResponsible.id;
    private final static int __ID_progressResponsible = Employee_.progressResponsible.id;
    private final static int __ID_inspectionResponsible = Employee_.inspectionResponsible.id;
    private final static int __ID_updatedAt = Employee_.updatedAt.id;
    private final static int __ID_createdAt = Employee_.createdAt.id;
    private final static int __ID_active = Employee_.active.id;
    private final static int __ID_dirty = Employee_.dirty.id;
    private final static int __ID_pendingDestroy = Employee_.pendingDestroy.id;
    private final static int __ID_syncError = Employee_.syncError.id;
    private final static int __ID_discard = Employee_.discard.id;

    public EmployeeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Employee_.__INSTANCE tells the base Cursor which entity's metadata this cursor serves.
        super(tx, cursor, Employee_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Employee entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Employee entity) {
        String name = entity.getName();
        // A null field gets tag 0 instead of its property id, which marks the slot as empty. For
        // example, a null name gives __id2 = 0, so the call sends 0 with null and nothing is
        // stored for name.
        int __id2 = name != null ? __ID_name : 0;
        String lastName = entity.getLastName();
        int __id3 = lastName != null ? __ID_lastName : 0;
        String fullName = entity.getFullName();
        int __id4 = fullName != null ? __ID_fullName : 0;
        String email = entity.getEmail();
        int __id5 = email != null ? __ID_email : 0;

        // Opens the write with PUT_FLAG_FIRST and key 0. The entity's real key is only passed in
        // the final call.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id2, name, __id3, lastName, __id4, fullName, __id5, email);

        String phoneNumber = entity.getPhoneNumber();
        int __id6 = phoneNumber != null ? __ID_phoneNumber : 0;
        String cellNumber = entity.getCellNumber();
        int __id7 = cellNumber != null ? __ID_cellNumber : 0;
        // Dates are sent as epoch milliseconds via getTime(). That call runs only when the tag is
        // non-zero, so a null updatedAt becomes tag 0 and value 0 and is never dereferenced.
        Date updatedAt = entity.getUpdatedAt();
        int __id8 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id9 = createdAt != null ? __ID_createdAt : 0;
        Integer managerId = entity.getManagerId();
        int __id10 = managerId != null ? __ID_managerId : 0;
        Integer workPositionId = entity.getWorkPositionId();
        int __id11 = workPositionId != null ? __ID_workPositionId : 0;
        Integer branchId = entity.getBranchId();
        int __id12 = branchId != null ? __ID_branchId : 0;

        // Slots this entity doesn't need are filled with tag 0 and null or 0. The int id is always
        // tagged, while the nullable Integer ids are unboxed only after their tag check, which
        // avoids unboxing null.
        collect313311(this.cursor, 0, 0,
                __id6, phoneNumber, __id7, cellNumber, 0, null, 0, null,
                __id8, __id8 != 0 ? updatedAt.getTime() : 0, __id9, __id9 != 0 ? createdAt.getTime() : 0,
                __ID_id, entity.getId(), __id10, __id10 != 0 ? managerId : 0, __id11, __id11 != 0 ? workPositionId : 0,
                __id12, __id12 != 0 ? branchId : 0, 0, 0, 0, 0);

        // The six flags in this call are always tagged and sent as 1 for true or 0 for false. No
        // slot is ever left empty for them.
        collect313311(this.cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_requestResponsible, entity.getRequestResponsible() ? 1 : 0, __ID_scopeResponsible, entity.getScopeResponsible() ? 1 : 0,
                __ID_progressResponsible, entity.getProgressResponsible() ? 1 : 0, __ID_inspectionResponsible, entity.getInspectionResponsible() ? 1 : 0, __ID_active, entity.getActive() ? 1 : 0,
                __ID_dirty, entity.getDirty() ? 1 : 0, 0, 0, 0, 0);

        // The final call passes the entity's current _id with PUT_FLAG_COMPLETE and returns the id
        // the row was stored under. In ObjectBox an _id of 0 makes the store assign a new one.
        long __assignedId = collect004000(this.cursor, entity.get_id(), PUT_FLAG_COMPLETE,
                __ID_pendingDestroy, entity.getPendingDestroy() ? 1 : 0, __ID_syncError, entity.getSyncError() ? 1 : 0,
                __ID_discard, entity.getDiscard() ? 1 : 0, 0, 0);
        // Writing the id back means a later put of the same object updates that row instead of
        // inserting another.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    /**
     * Handed to the store through Employee_.__CURSOR_FACTORY.
     */
    static final class Factory implements CursorFactory<Employee> {
        @Override
        public Cursor<Employee> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EmployeeCursor(tx, cursor, boxStore);
        }
    }
}
