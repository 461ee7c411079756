package com.pelnolio.pms.sync.models;

import com.pelnolio.pms.sync.storage.objectbox.converters.AttachmentConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleColumnsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.FlexibleCommentsConverter;
import com.pelnolio.pms.sync.storage.objectbox.converters.ForecastedDataConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class ProgressService_ implements EntityInfo<ProgressService> {

// @generated

    public static final String __DB_NAME = "ProgressService";
    public static final int __ENTITY_ID = 36;
    public static final String __ENTITY_NAME = "ProgressService";
    public static final Class<ProgressService> __ENTITY_CLASS = ProgressService.class;
    public static final CursorFactory<ProgressService> __CURSOR_FACTORY = new ProgressServiceCursor.Factory();
    static final ProgressServiceIdGetter __ID_GETTER = new ProgressServiceIdGetter();
    public static final ProgressService_ __INSTANCE = new ProgressService_();

    public static final Property<ProgressService> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");
    public static final Property<ProgressService> progressId = new Property<>(__INSTANCE, 1, 2, int.class, "progressId");
    public static final Property<ProgressService> progressServiceStatusId = new Property<>(__INSTANCE, 2, 32, int.class, "progressServiceStatusId");
    public static final Property<ProgressService> number = new Property<>(__INSTANCE, 3, 31, Integer.class, "number");
    public static final Property<ProgressService> disciplineId = new Property<>(__INSTANCE, 4, 3, int.class, "disciplineId");
    public static final Property<ProgressService> estimateServiceId = new Property<>(__INSTANCE, 5, 4, Integer.class, "estimateServiceId");
    public static final Property<ProgressService> contractServiceId = new Property<>(__INSTANCE, 6, 5, int.class, "contractServiceId");
    public static final Property<ProgressService> servicePriceId = new Property<>(__INSTANCE, 7, 6, int.class, "servicePriceId");
    public static final Property<ProgressService> responsibleId = new Property<>(__INSTANCE, 8, 40, Integer.class, "responsibleId");
    public static final Property<ProgressService> description = new Property<>(__INSTANCE, 9, 7, String.class, "description");
    public static final Property<ProgressService> applicationPrice = new Property<>(__INSTANCE, 10, 9, double.class, "applicationPrice");
    public static final Property<ProgressService> materialsPrice = new Property<>(__INSTANCE, 11, 10, double.class, "materialsPrice");
    public static final Property<ProgressService> equipmentPrice = new Property<>(__INSTANCE, 12, 11, double.class, "equipmentPrice");
    public static final Property<ProgressService> otherPrice = new Property<>(__INSTANCE, 13, 12, double.class, "otherPrice");
    public static final Property<ProgressService> normHours = new Property<>(__INSTANCE, 14, 13, double.class, "normHours");
    public static final Property<ProgressService> teamTargetHours = new Property<>(__INSTANCE, 15, 14, double.class, "teamTargetHours");
    public static final Property<ProgressService> budgetTargetHours = new Property<>(__INSTANCE, 16, 15, double.class, "budgetTargetHours");
    public static final Property<ProgressService> quantity = new Property<>(__INSTANCE, 17, 16, double.class, "quantity");
    public static final Property<ProgressService> eavTemplateId = new Property<>(__INSTANCE, 18, 18, Integer.class, "eavTemplateId");
    public static final Property<ProgressService> servicePackageId = new Property<>(__INSTANCE, 19, 39, Integer.class, "servicePackageId");
    public static final Property<ProgressService> factor = new Property<>(__INSTANCE, 20, 38, double.class, "factor");
    public static final Property<ProgressService> crews = new Property<>(__INSTANCE, 21, 43, int.class, "crews");
    public static final Property<ProgressService> crewSize = new Property<>(__INSTANCE, 22, 44, int.class, "crewSize");
    public static final Property<ProgressService> workingHours = new Property<>(__INSTANCE, 23, 45, double.class, "workingHours");
    public static final Property<ProgressService> startDate = new Property<>(__INSTANCE, 24, 41, Date.class, "startDate");
    public static final Property<ProgressService> endDate = new Property<>(__INSTANCE, 25, 42, Date.class, "endDate");
    public static final Property<ProgressService> updatedAt = new Property<>(__INSTANCE, 26, 19, Date.class, "updatedAt");
    public static final Property<ProgressService> createdAt = new Property<>(__INSTANCE, 27, 20, Date.class, "createdAt");
    public static final Property<ProgressService> active = new Property<>(__INSTANCE, 28, 21, boolean.class, "active");
    public static final Property<ProgressService> dirty = new Property<>(__INSTANCE, 29, 22, boolean.class, "dirty");
    public static final Property<ProgressService> pendingDestroy = new Property<>(__INSTANCE, 30, 23, boolean.class, "pendingDestroy");
    public static final Property<ProgressService> syncError = new Property<>(__INSTANCE, 31, 24, boolean.class, "syncError");
    public static final Property<ProgressService> discard = new Property<>(__INSTANCE, 32, 25, boolean.class, "discard");
    public static final Property<ProgressService> pendingComplete = new Property<>(__INSTANCE, 33, 46, boolean.class, "pendingComplete");
    public static final Property<ProgressService> pendingCancel = new Property<>(__INSTANCE, 34, 35, boolean.class, "pendingCancel");
    public static final Property<ProgressService> forecastByDate = new Property<>(__INSTANCE, 35, 49, String.class, "forecastByDate", false, "forecastByDate", ForecastedDataConverter.class, List.class);
    public static final Property<ProgressService> flexibleColumns = new Property<>(__INSTANCE, 36, 26, String.class, "flexibleColumns", false, "flexibleColumns", FlexibleColumnsConverter.class, Map.class);
    public static final Property<ProgressService> flexibleComments = new Property<>(__INSTANCE, 37, 27, String.class, "flexibleComments", false, "flexibleComments", FlexibleCommentsConverter.class, Map.class);
    public static final Property<ProgressService> attachments = new Property<>(__INSTANCE, 38, 52, String.class, "attachments", false, "attachments", AttachmentConverter.class, List.class);
    public static final Property<ProgressService> isCommentable = new Property<>(__INSTANCE, 39, 28, boolean.class, "isCommentable");
    public static final Property<ProgressService> editable = new Property<>(__INSTANCE, 40, 29, boolean.class, "editable");
    public static final Property<ProgressService> copied = new Property<>(__INSTANCE, 41, 36, boolean.class, "copied");
    public static final Property<ProgressService> uuid = new Property<>(__INSTANCE, 42, 50, String.class, "uuid");
    public static final Property<ProgressService> searchParam = new Property<>(__INSTANCE, 43, 48, String.class, "searchParam");
    public static final Property<ProgressService> historyName = new Property<>(__INSTANCE, 44, 53, String.class, "historyName");
    public static final Property<ProgressService> draft = new Property<>(__INSTANCE, 45, 55, boolean.class, "draft");
    public static final Property<ProgressService> _id = new Property<>(__INSTANCE, 46, 30, long.class, "_id", true, "_id");
    @SuppressWarnings("unchecked")
    public static final Property<ProgressService>[] __ALL_PROPERTIES = new Property[]{
            id,
            progressId,
            progressServiceStatusId,
            number,
            disciplineId,
            estimateServiceId,
            contractServiceId,
            servicePriceId,
            responsibleId,
            description,
            applicationPrice,
            materialsPrice,
            equipmentPrice,
            otherPrice,
            normHours,
            teamTargetHours,
            budgetTargetHours,
            quantity,
            eavTemplateId,
            servicePackageId,
            factor,
            crews,
            crewSize,
            workingHours,
            startDate,
            endDate,
            updatedAt,
            createdAt,
            active,
            dirty,
            pendingDestroy,
            syncError,
            discard,
            pendingComplete,
            pendingCancel,
            forecastByDate,
            flexibleColumns,
            flexibleComments,
            attachments,
            isCommentable,
            editable,
            copied,
            uuid,
            searchParam,
            historyName,
            draft,
            _id
    };
    public static final Property<ProgressService> __ID_PROPERTY = _id;

    @Override
    public Class<ProgressService> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<ProgressService>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ProgressService> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ProgressService> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ProgressService> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    static final class ProgressServiceIdGetter implements IdGetter<ProgressService> {
        @Override
        public long getId(ProgressService object) {
            return object.get_id();
        }
    }
}
