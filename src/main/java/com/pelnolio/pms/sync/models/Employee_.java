/*
 * Holds the metadata the ObjectBox store needs for Employee: database and entity names, entity id,
 * twenty-two Property descriptors listed in __ALL_PROPERTIES, the key property _id, a getter for
 * an object's key and a factory for EmployeeCursor. Every member is static and final, and the
 * EntityInfo methods only return those constants through the single __INSTANCE. EmployeeCursor
 * copies each Property's id to tag the values it writes and reuses __ID_GETTER, so changing an id
 * here changes what the cursor sends.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Employee_ implements EntityInfo<Employee> {

    public static final String __DB_NAME = "Employee";

    public static final int __ENTITY_ID = 26;

    public static final String __ENTITY_NAME = "Employee";

    public static final Class<Employee> __ENTITY_CLASS = Employee.class;

    public final static CursorFactory<Employee> __CURSOR_FACTORY = new EmployeeCursor.Factory();

    /**
     * Package-private. EmployeeCursor copies this very instance into its ID_GETTER.
     */
    final static EmployeeIdGetter __ID_GETTER = new EmployeeIdGetter();

    // Must be initialized before the properties, which reference it
    public final static Employee_ __INSTANCE = new Employee_();

    // <properties>
    public final static Property<Employee> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    /**
     * Arguments are the owning info, the position in __ALL_PROPERTIES, the property id, the Java
     * type and the name. EmployeeCursor reads the third one, so name.id is 2.
     */
    public final static Property<Employee> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public final static Property<Employee> lastName = new Property<>(__INSTANCE, 2, 3, String.class, "lastName");
    public final static Property<Employee> fullName = new Property<>(__INSTANCE, 3, 4, String.class, "fullName");
    public final static Property<Employee> email = new Property<>(__INSTANCE, 4, 5, String.class, "email");
    public final static Property<Employee> phoneNumber = new Property<>(__INSTANCE, 5, 6, String.class, "phoneNumber");
    public final static Property<Employee> cellNumber = new Property<>(__INSTANCE, 6, 7, String.class, "cellNumber");
    /**
     * Integer ids such as managerId may be null. EmployeeCursor then sends tag 0 and skips
     * unboxing the value.
     */
    public final static Property<Employee> managerId = new Property<>(__INSTANCE, 7, 8, Integer.class, "managerId");
    public final static Property<Employee> workPositionId = new Property<>(__INSTANCE, 8, 9, Integer.class, "workPositionId");
    public final static Property<Employee> branchId = new Property<>(__INSTANCE, 9, 10, Integer.class, "branchId");
    /**
     * The four responsible flags sit at positions 10 to 13 but have ids 24 to 27, so position and
     * id must never be assumed equal. The cursor writes each of these flags as 1 or 0.
     */
    public final static Property<Employee> requestResponsible = new Property<>(__INSTANCE, 10, 24, boolean.class, "requestResponsible");
    public final static Property<Employee> scopeResponsible = new Property<>(__INSTANCE, 11, 25, boolean.class, "scopeResponsible");
    public final static Property<Employee> progressResponsible = new Property<>(__INSTANCE, 12, 26, boolean.class, "progressResponsible");
    public final static Property<Employee> inspectionResponsible = new Property<>(__INSTANCE, 13, 27, boolean.class, "inspectionResponsible");
    /**
     * Date properties; the cursor stores their getTime() milliseconds, or tag 0 when the date is
     * null.
     */
    public final static Property<Employee> updatedAt = new Property<>(__INSTANCE, 14, 11, Date.class, "updatedAt");
    public final static Property<Employee> createdAt = new Property<>(__INSTANCE, 15, 12, Date.class, "createdAt");
    public final static Property<Employee> active = new Property<>(__INSTANCE, 16, 13, boolean.class, "active");
    public final static Property<Employee> dirty = new Property<>(__INSTANCE, 17, 14, boolean.class, "dirty");
    public final static Property<Employee> pendingDestroy = new Property<>(__INSTANCE, 18, 15, boolean.class, "pendingDestroy");
    public final static Property<Employee> syncError = new Property<>(__INSTANCE, 19, 16, boolean.class, "syncError");
    public final static Property<Employee> discard = new Property<>(__INSTANCE, 20, 17, boolean.class, "discard");
    /**
     * The true flag marks _id as the key. The cursor passes its value in the final put call and
     * writes the returned id back to the entity.
     */
    public final static Property<Employee> _id = new Property<>(__INSTANCE, 21, 18, long.class, "_id", true, "_id");
    // </properties>

    @SuppressWarnings("unchecked")
    public final static Property<Employee>[] __ALL_PROPERTIES = new Property[]{
        id,
        name,
        lastName,
        fullName,
        email,
        phoneNumber,
        cellNumber,
        managerId,
        workPositionId,
        branchId,
        requestResponsible,
        scopeResponsible,
        progressResponsible,
        inspectionResponsible,
        updatedAt,
        createdAt,
        active,
        dirty,
        pendingDestroy,
        syncError,
        discard,
        _id
    };

    /**
     * Refers to the same object as _id, so getIdProperty and __ALL_PROPERTIES agree on the key.
     */
    public final static Property<Employee> __ID_PROPERTY = _id;

    @Override
    public Class<Employee> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns 26, the same constant as __ENTITY_ID.
        return __ENTITY_ID;
    }

    @Override
    public Property<Employee>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Employee> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Employee> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Employee> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the stored key, and EmployeeCursor.getId delegates here. A null Employee throws
     * NullPointerException.
     */
    static final class EmployeeIdGetter implements IdGetter<Employee> {
        @Override
        public long getId(Employee object) {
            return object.get_id();
        }
    }

}
