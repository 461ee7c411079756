/*
 * Defines the ObjectBox data model for 49 entities and hands out a BoxStoreBuilder that already
 * carries it. builder() first calls getModel(), which creates one ModelBuilder, records the
 * highest entity, index and relation IDs, and passes that same builder to one buildEntity helper
 * per entity before serializing everything with build(). builder() then registers each entity's
 * EntityInfo singleton (the __INSTANCE fields) so the store can map stored rows to Java classes.
 * ObjectBox identifies entities and properties by the numeric ID and long UID pairs written here,
 * not by their names, so those pairs must stay fixed for existing data to stay readable.
 */
package com.pelnolio.pms.sync.models;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;

/**
 * Holds no state; every member is static, and builder() is the only non-private method, so callers
 * cannot reach the model bytes or the helpers directly.
 */
public class MyObjectBox {

    /**
     * Returns a new, unopened builder on each call: the model bytes are produced, wrapped in a
     * BoxStoreBuilder, and the 49 EntityInfo objects are added. The caller still sets options such
     * as the directory or Android context and calls build(). An entity described in getModel() has
     * its matching registration here, so adding an entity means adding both a buildEntity helper
     * and an entity(...) line.
     */
    public static BoxStoreBuilder builder() {
        // getModel() has to run first because BoxStoreBuilder takes the finished model bytes in
        // its constructor; the registrations below only add Java-side metadata on top of them.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each __INSTANCE is the static EntityInfo of one entity class, giving the store the
        // class, its properties and its cursor factory; this list follows the same order as the
        // helper calls in getModel().
        builder.entity(WorkPosition_.__INSTANCE);
        builder.entity(EavSection_.__INSTANCE);
        builder.entity(Formula_.__INSTANCE);
        builder.entity(VisibleField_.__INSTANCE);
        builder.entity(DatasheetCategory_.__INSTANCE);
        builder.entity(Project_.__INSTANCE);
        builder.entity(ProgressStatus_.__INSTANCE);
        builder.entity(MultipleEavDatasheetFilter_.__INSTANCE);
        builder.entity(Discipline_.__INSTANCE);
        builder.entity(ProgressServiceHistory_.__INSTANCE);
        builder.entity(ColumnType_.__INSTANCE);
        builder.entity(Asset_.__INSTANCE);
        builder.entity(LookupFieldsValue_.__INSTANCE);
        builder.entity(ContractService_.__INSTANCE);
        builder.entity(Estimate_.__INSTANCE);
        builder.entity(EavTemplate_.__INSTANCE);
        builder.entity(Matrix_.__INSTANCE);
        builder.entity(Unit_.__INSTANCE);
        builder.entity(Picture_.__INSTANCE);
        builder.entity(FormulaField_.__INSTANCE);
        builder.entity(Scope_.__INSTANCE);
        builder.entity(EstimateStatus_.__INSTANCE);
        builder.entity(ServicePackage_.__INSTANCE);
        builder.entity(EavDatasheetAggregation_.__INSTANCE);
        builder.entity(TimeRecordHistorySetup_.__INSTANCE);
        builder.entity(MatrixAxis_.__INSTANCE);
        builder.entity(Request_.__INSTANCE);
        builder.entity(EavColumn_.__INSTANCE);
        builder.entity(ProgressHistory_.__INSTANCE);
        builder.entity(AppState_.__INSTANCE);
        builder.entity(Subarea_.__INSTANCE);
        builder.entity(InspectStatus_.__INSTANCE);
        builder.entity(ProgressService_.__INSTANCE);
        builder.entity(RequestStatus_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        builder.entity(MatrixCell_.__INSTANCE);
        builder.entity(ProgressServiceStatus_.__INSTANCE);
        builder.entity(ServicePackageContractService_.__INSTANCE);
        builder.entity(Subproject_.__INSTANCE);
        builder.entity(Employee_.__INSTANCE);
        builder.entity(Datasheet_.__INSTANCE);
        builder.entity(VariableType_.__INSTANCE);
        builder.entity(Area_.__INSTANCE);
        builder.entity(EavAggregationFunction_.__INSTANCE);
        builder.entity(EstimateService_.__INSTANCE);
        builder.entity(EavDatasheetFilter_.__INSTANCE);
        builder.entity(Progress_.__INSTANCE);
        builder.entity(FormulaService_.__INSTANCE);
        builder.entity(Inspect_.__INSTANCE);
        // A second call to builder() produces an independent builder with freshly built model
        // bytes, since getModel() creates a new ModelBuilder each time.
        return builder;
    }

    /**
     * Serializes the whole schema through one ModelBuilder, the only state shared by the helpers:
     * three header calls, then one buildEntity call per entity, each appending one finished
     * entity, then build() turns the result into bytes.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // lastEntityId must be at or above every entity ID used below. Here it is 59 while the
        // highest assigned, MultipleEavDatasheetFilter's, is 58; IDs 2, 6, 17, 31, 45, 47, 53, 56,
        // 57 and 59 belong to no entity. ObjectBox gives a new entity the next ID above this
        // value, so lowering it could hand out an ID already recorded in an existing database.
        modelBuilder.lastEntityId(59, 6389507330089243839L);
        // Index and relation counters stay at zero because no property below sets the indexed flag
        // (8) and none uses the relation type, so queries on fields such as subprojectId or
        // eavTemplateId run without an index.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        // The call order only sets the order in which entities are written into the model; it need
        // not follow entity IDs, which run from Subproject's 1 up to 58.
        buildEntityWorkPosition(modelBuilder);
        buildEntityEavSection(modelBuilder);
        buildEntityFormula(modelBuilder);
        buildEntityVisibleField(modelBuilder);
        buildEntityDatasheetCategory(modelBuilder);
        buildEntityProject(modelBuilder);
        buildEntityProgressStatus(modelBuilder);
        buildEntityMultipleEavDatasheetFilter(modelBuilder);
        buildEntityDiscipline(modelBuilder);
        buildEntityProgressServiceHistory(modelBuilder);
        buildEntityColumnType(modelBuilder);
        buildEntityAsset(modelBuilder);
        buildEntityLookupFieldsValue(modelBuilder);
        buildEntityContractService(modelBuilder);
        buildEntityEstimate(modelBuilder);
        buildEntityEavTemplate(modelBuilder);
        buildEntityMatrix(modelBuilder);
        buildEntityUnit(modelBuilder);
        buildEntityPicture(modelBuilder);
        buildEntityFormulaField(modelBuilder);
        buildEntityScope(modelBuilder);
        buildEntityEstimateStatus(modelBuilder);
        buildEntityServicePackage(modelBuilder);
        buildEntityEavDatasheetAggregation(modelBuilder);
        buildEntityTimeRecordHistorySetup(modelBuilder);
        buildEntityMatrixAxis(modelBuilder);
        buildEntityRequest(modelBuilder);
        buildEntityEavColumn(modelBuilder);
        buildEntityProgressHistory(modelBuilder);
        buildEntityAppState(modelBuilder);
        buildEntitySubarea(modelBuilder);
        buildEntityInspectStatus(modelBuilder);
        buildEntityProgressService(modelBuilder);
        buildEntityRequestStatus(modelBuilder);
        buildEntityUser(modelBuilder);
        buildEntityMatrixCell(modelBuilder);
        buildEntityProgressServiceStatus(modelBuilder);
        buildEntityServicePackageContractService(modelBuilder);
        buildEntitySubproject(modelBuilder);
        buildEntityEmployee(modelBuilder);
        buildEntityDatasheet(modelBuilder);
        buildEntityVariableType(modelBuilder);
        buildEntityArea(modelBuilder);
        buildEntityEavAggregationFunction(modelBuilder);
        buildEntityEstimateService(modelBuilder);
        buildEntityEavDatasheetFilter(modelBuilder);
        buildEntityProgress(modelBuilder);
        buildEntityFormulaService(modelBuilder);
        buildEntityInspect(modelBuilder);
        // build() finishes the FlatBuffers model and returns its bytes; the ModelBuilder is not
        // reused after this, which is why builder() goes through getModel() each time.
        return modelBuilder.build();
    }

    /**
     * Adds WorkPosition as entity ID 9. Every helper follows this shape: entity(name) opens the
     * entity, id(...) gives its numeric ID and fixed UID, lastPropertyId(...) records the highest
     * property ID reserved, flags(1) sets ObjectBox's use-no-arg-constructor entity flag, each
     * property(name, type) receives its own ID/UID pair and flags, and entityDone() closes it.
     */
    private static void buildEntityWorkPosition(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("WorkPosition");
        // lastPropertyId is 14 though the properties below use only IDs 1 to 13; it just has to be
        // at or above every property ID here, so a property added later would take 15 rather than
        // 14.
        entityBuilder.id(9, 222530059645508861L).lastPropertyId(14, 4559768544758620259L);
        entityBuilder.flags(1);
        // Type codes are ObjectBox PropertyType values: 1 Bool, 5 Int, 6 Long, 7 Float, 8 Double,
        // 9 String, 10 Date. Flag 4 is not-null, marking a Java primitive, so id here is an int
        // that holds 0 when never set.
        entityBuilder.property("id", 5).id(1, 2653744831671502289L).flags(4);
        entityBuilder.property("description", 9).id(2, 2008690043178538344L);
        entityBuilder.property("operational", 1).id(3, 2597162715215306969L).flags(4);
        entityBuilder.property("productionCalculate", 1).id(4, 2323350520657479023L).flags(4);
        // Flag 2 marks a non-primitive type: superiorId is a boxed Integer that may be null,
        // unlike the not-null int id above, so readers must handle the missing case.
        entityBuilder.property("superiorId", 5).id(5, 8436663035485287719L).flags(2);
        // Type 10 stores a java.util.Date as milliseconds since 1970 in eight bytes; with no
        // flags, updatedAt and createdAt may be null.
        entityBuilder.property("updatedAt", 10).id(6, 8126843971522345980L);
        entityBuilder.property("createdAt", 10).id(7, 8327398580941833158L);
        // The not-null booleans active, dirty, pendingDestroy, syncError and discard, together
        // with updatedAt and createdAt, appear in every entity of this model except AppState, so
        // changing one of them means editing each helper.
        entityBuilder.property("active", 1).id(8, 275054626719265710L).flags(4);
        entityBuilder.property("dirty", 1).id(9, 6714406456651894893L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(10, 5106983227034450611L).flags(4);
        entityBuilder.property("syncError", 1).id(11, 2310046814852844426L).flags(4);
        entityBuilder.property("discard", 1).id(12, 6342832202056349619L).flags(4);
        // _id is the ObjectBox primary key: type 6 is Long, and flags 129 is 1 (ID) plus 128
        // (self-assignable), so the app may put an object under a chosen _id instead of leaving 0
        // for the store to assign. It is distinct from the Int id property at ID 1.
        entityBuilder.property("_id", 6).id(13, 6116725435390989153L).flags(129);
        // entityDone() writes the finished entity into the model's entity list; without it,
        // WorkPosition would be missing from the bytes build() returns.
        entityBuilder.entityDone();
    }

    /**
     * Adds EavSection as entity ID 20 with 12 properties on IDs 1 to 12 and lastPropertyId 13.
     */
    private static void buildEntityEavSection(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("EavSection");
        entityBuilder.id(20, 4367032578052464908L).lastPropertyId(13, 1091799002193654987L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 3933240451424089197L).flags(4);
        // Type 8 is Double and flag 4 makes position a primitive double, so a section without a
        // set position reads back as 0.0 rather than null.
        entityBuilder.property("position", 8).id(2, 340358348375230528L).flags(4);
        entityBuilder.property("title", 9).id(3, 5752120957742198977L);
        // eavTemplateId is a not-null int, so every section row stores some template ID, 0 when
        // none was assigned.
        entityBuilder.property("eavTemplateId", 5).id(4, 3942498944657751435L).flags(4);
        entityBuilder.property("updatedAt", 10).id(5, 1890384207801223180L);
        entityBuilder.property("createdAt", 10).id(6, 7178505398107404554L);
        entityBuilder.property("active", 1).id(7, 514952392283651229L).flags(4);
        entityBuilder.property("dirty", 1).id(8, 5058140571787790137L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(9, 8995829873553470437L).flags(4);
        entityBuilder.property("syncError", 1).id(10, 5320967882941385863L).flags(4);
        entityBuilder.property("discard", 1).id(11, 7728380223587337309L).flags(4);
        entityBuilder.property("_id", 6).id(12, 4661219634476186495L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Formula as entity ID 29 with 19 properties on IDs 1 to 17 plus 19 and 20; 18 belongs to
     * no property. lastPropertyId(20, ...) repeats the exact ID/UID pair of eavColumnId, the
     * property with the highest ID.
     */
    private static void buildEntityFormula(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Formula");
        entityBuilder.id(29, 8155189777339303840L).lastPropertyId(20, 260964057682705774L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 8445117338410361754L).flags(4);
        entityBuilder.property("description", 9).id(2, 6985039009956050803L);
        // eavTemplateId, subprojectId and disciplineId are nullable Integers here, so a formula
        // can exist without any of those links being set.
        entityBuilder.property("eavTemplateId", 5).id(3, 3009513974454815583L).flags(2);
        entityBuilder.property("equation", 9).id(4, 4427577019604545299L);
        entityBuilder.property("comments", 9).id(5, 8334569834439440238L);
        entityBuilder.property("subprojectId", 5).id(6, 570154318431813530L).flags(2);
        entityBuilder.property("disciplineId", 5).id(7, 4170594557303183357L).flags(2);
        entityBuilder.property("category", 9).id(8, 3680996460586556041L);
        // Properties are listed out of ID order (20, then 19, then 9); ObjectBox identifies each
        // by its ID/UID pair rather than by its position in this list.
        entityBuilder.property("eavColumnId", 5).id(20, 260964057682705774L).flags(2);
        entityBuilder.property("eavColumnField", 9).id(19, 7410689632544226318L);
        // formulaFields, like equation and category, is a plain String with no flags, so it may be
        // null and any structure inside it is opaque to the store.
        entityBuilder.property("formulaFields", 9).id(9, 6917469378788250537L);
        entityBuilder.property("updatedAt", 10).id(10, 43813975357469880L);
        entityBuilder.property("createdAt", 10).id(11, 5006926875820665935L);
        entityBuilder.property("active", 1).id(12, 1001045219430770673L).flags(4);
        entityBuilder.property("dirty", 1).id(13, 1217479591441720053L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(14, 3385573539441516963L).flags(4);
        entityBuilder.property("syncError", 1).id(15, 8083591129638146585L).flags(4);
        entityBuilder.property("discard", 1).id(16, 8325603005209220942L).flags(4);
        entityBuilder.property("_id", 6).id(17, 7908944790538337910L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds VisibleField as entity ID 12 with 17 properties on IDs 1 to 17 and lastPropertyId 18.
     */
    private static void buildEntityVisibleField(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("VisibleField");
        entityBuilder.id(12, 5997148583343101424L).lastPropertyId(18, 1208764287943776681L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 2135321532024385625L).flags(4);
        entityBuilder.property("subprojectId", 5).id(2, 234566019866320329L).flags(4);
        entityBuilder.property("tableName", 9).id(3, 778803418567488426L);
        entityBuilder.property("fieldName", 9).id(4, 2810075295610018866L);
        // flexibleField is a not-null boolean, so each row stores an explicit value, false by
        // default on the Java side.
        entityBuilder.property("flexibleField", 1).id(5, 4863748246587697492L).flags(4);
        entityBuilder.property("uiType", 9).id(6, 2666520060748092492L);
        entityBuilder.property("title", 9).id(7, 6586960648052794969L);
        // Type 7 is Float, so position here is a not-null 32-bit float, unlike the Double position
        // on EavSection, EavTemplate and EavColumn; copying a value from one of those into this
        // field can lose precision.
        entityBuilder.property("position", 7).id(8, 47196236333194046L).flags(4);
        // ppmCardContentId is the only nullable Integer in this entity; subprojectId above is a
        // not-null int.
        entityBuilder.property("ppmCardContentId", 5).id(9, 1417471515124809833L).flags(2);
        entityBuilder.property("updatedAt", 10).id(10, 5421658414012691305L);
        entityBuilder.property("createdAt", 10).id(11, 5852873568939434978L);
        entityBuilder.property("active", 1).id(12, 8000485820352989358L).flags(4);
        entityBuilder.property("dirty", 1).id(13, 7195212089119307881L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(14, 6926383328329617237L).flags(4);
        entityBuilder.property("syncError", 1).id(15, 6825669427262928237L).flags(4);
        entityBuilder.property("discard", 1).id(16, 2804620163452590959L).flags(4);
        entityBuilder.property("_id", 6).id(17, 8844375350718593585L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds DatasheetCategory as entity ID 55 with 11 properties on IDs 1 to 11; its lastPropertyId
     * pair is identical to _id's, the property with the highest ID.
     */
    private static void buildEntityDatasheetCategory(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("DatasheetCategory");
        entityBuilder.id(55, 8926635693324003750L).lastPropertyId(11, 5489226854495968469L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 145087307358997959L).flags(4);
        // subprojectId is a nullable Integer here, while VisibleField stores its subprojectId as a
        // not-null int, so a missing subproject appears as null in this entity and as 0 in that
        // one.
        entityBuilder.property("subprojectId", 5).id(2, 3598219908310271989L).flags(2);
        entityBuilder.property("description", 9).id(3, 9085946250994951710L);
        entityBuilder.property("updatedAt", 10).id(4, 872763149022342378L);
        entityBuilder.property("createdAt", 10).id(5, 915936014826388819L);
        entityBuilder.property("active", 1).id(6, 7821016589572313122L).flags(4);
        entityBuilder.property("dirty", 1).id(7, 1477879192836459194L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(8, 9128099803726817007L).flags(4);
        entityBuilder.property("syncError", 1).id(9, 236494949975633274L).flags(4);
        entityBuilder.property("discard", 1).id(10, 2650255247670502641L).flags(4);
        entityBuilder.property("_id", 6).id(11, 5489226854495968469L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Project as entity ID 19 with 22 properties on IDs 1 to 22 and lastPropertyId 23.
     */
    private static void buildEntityProject(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Project");
        entityBuilder.id(19, 489741959451412433L).lastPropertyId(23, 7474914098427362873L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 5816606403637792311L).flags(4);
        entityBuilder.property("description", 9).id(2, 1395308821605041160L);
        entityBuilder.property("projectCode", 9).id(3, 7268692691291634029L);
        // customerSiteId, customerId, branchId, regionId and projectTypeId are not-null ints,
        // while managerId and assetEavTemplateId are nullable Integers; only the latter two can
        // record the absence of a value.
        entityBuilder.property("customerSiteId", 5).id(4, 7769340565828889490L).flags(4);
        entityBuilder.property("customerId", 5).id(5, 6420230942428698668L).flags(4);
        entityBuilder.property("branchId", 5).id(6, 6538243765903274096L).flags(4);
        entityBuilder.property("regionId", 5).id(7, 4412414523527570607L).flags(4);
        entityBuilder.property("managerId", 5).id(8, 861281765258827555L).flags(2);
        entityBuilder.property("projectTypeId", 5).id(9, 4958091239243761430L).flags(4);
        entityBuilder.property("assetEavTemplateId", 5).id(10, 4817338593874827799L).flags(2);
        // currencyCode, localeType and numberFormatType are free Strings; the model sets no format
        // or allowed values for them.
        entityBuilder.property("currencyCode", 9).id(11, 5331556584943149932L);
        entityBuilder.property("localeType", 9).id(12, 2434522165815105989L);
        // numberOfDigits is a nullable Integer here but a not-null int on EavColumn, so a project
        // without a setting reads null instead of 0.
        entityBuilder.property("numberOfDigits", 5).id(13, 5851479995797858446L).flags(2);
        entityBuilder.property("numberFormatType", 9).id(14, 6585039020564737559L);
        entityBuilder.property("updatedAt", 10).id(15, 7315633524075180417L);
        entityBuilder.property("createdAt", 10).id(16, 619173492941452333L);
        entityBuilder.property("active", 1).id(17, 4604288243416573891L).flags(4);
        entityBuilder.property("dirty", 1).id(18, 7190411797787967618L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(19, 3978152889782806007L).flags(4);
        entityBuilder.property("syncError", 1).id(20, 3951255443024124948L).flags(4);
        entityBuilder.property("discard", 1).id(21, 5047685369100886839L).flags(4);
        entityBuilder.property("_id", 6).id(22, 6958474352023043494L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds ProgressStatus as entity ID 16 with 11 properties; lastPropertyId is 13 while the
     * highest ID in use is 11, held by i18nId.
     */
    private static void buildEntityProgressStatus(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ProgressStatus");
        entityBuilder.id(16, 8360125197695169644L).lastPropertyId(13, 1300433277045211527L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 94055162449369149L).flags(4);
        entityBuilder.property("description", 9).id(2, 1659804798210786495L);
        // i18nId sits third in the list yet has ID 11, after _id's 10; the ID, not the line order,
        // identifies the property, so moving this line changes nothing in storage.
        entityBuilder.property("i18nId", 9).id(11, 8443282026743618161L);
        entityBuilder.property("updatedAt", 10).id(3, 5825427827263008563L);
        entityBuilder.property("createdAt", 10).id(4, 7911116433862192696L);
        entityBuilder.property("active", 1).id(5, 7142122969024496357L).flags(4);
        entityBuilder.property("dirty", 1).id(6, 9203106408447321738L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(7, 8462000010961428406L).flags(4);
        entityBuilder.property("syncError", 1).id(8, 3026488051649922129L).flags(4);
        entityBuilder.property("discard", 1).id(9, 4274489815135521760L).flags(4);
        entityBuilder.property("_id", 6).id(10, 2413675933161962486L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds MultipleEavDatasheetFilter as entity ID 58, the highest entity ID in use and one below
     * the lastEntityId of 59. Its 12 properties hold IDs 1 to 12, and its three reference ints are
     * all not-null.
     */
    private static void buildEntityMultipleEavDatasheetFilter(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("MultipleEavDatasheetFilter");
        entityBuilder.id(58, 470845201924863558L).lastPropertyId(12, 321111117308157534L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 2475673245995976784L).flags(4);
        // datasheetTemplateId, datasheetColumnId and eavColumnId have the same names, types and
        // flags as in EavDatasheetFilter, but the ID/UID pairs differ, so the two entities keep
        // separate stored data.
        entityBuilder.property("datasheetTemplateId", 5).id(2, 9150692571306347850L).flags(4);
        entityBuilder.property("datasheetColumnId", 5).id(3, 2946034573626861434L).flags(4);
        entityBuilder.property("eavColumnId", 5).id(4, 3972131477302481857L).flags(4);
        entityBuilder.property("updatedAt", 10).id(5, 23292013231908291L);
        entityBuilder.property("createdAt", 10).id(6, 1420188265533033989L);
        entityBuilder.property("active", 1).id(7, 1185632028878476674L).flags(4);
        entityBuilder.property("dirty", 1).id(8, 1975337427575095635L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(9, 8731715458030581981L).flags(4);
        entityBuilder.property("syncError", 1).id(10, 7014653439411734176L).flags(4);
        entityBuilder.property("discard", 1).id(11, 749600240827324735L).flags(4);
        entityBuilder.property("_id", 6).id(12, 321111117308157534L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Discipline as entity ID 14 with 11 properties on IDs 1 to 11 and lastPropertyId 12.
     */
    private static void buildEntityDiscipline(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Discipline");
        entityBuilder.id(14, 8828110009481008510L).lastPropertyId(12, 2258834092752258670L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 4830867949733069119L).flags(4);
        entityBuilder.property("description", 9).id(2, 3875687829965412034L);
        // color is an unconstrained String; nothing in the model restricts its format.
        entityBuilder.property("color", 9).id(3, 8533380400798974389L);
        entityBuilder.property("updatedAt", 10).id(4, 4330050630886484145L);
        entityBuilder.property("createdAt", 10).id(5, 1627880305448257487L);
        entityBuilder.property("active", 1).id(6, 7141541947534664527L).flags(4);
        entityBuilder.property("dirty", 1).id(7, 871076792017647887L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(8, 5709665707769989355L).flags(4);
        entityBuilder.property("syncError", 1).id(9, 4037641014712447558L).flags(4);
        entityBuilder.property("discard", 1).id(10, 4746230347984027153L).flags(4);
        entityBuilder.property("_id", 6).id(11, 801174683933236220L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds ProgressServiceHistory as entity ID 38 with 27 properties spread over IDs 1 to 47, so
     * 20 IDs in that range belong to no property; lastPropertyId(47, ...) matches parentId.
     */
    private static void buildEntityProgressServiceHistory(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ProgressServiceHistory");
        entityBuilder.id(38, 9196738655169538471L).lastPropertyId(47, 308364657252199501L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 2887561950061319062L).flags(4);
        entityBuilder.property("progressServiceId", 5).id(2, 6171746423036481071L).flags(4);
        // date is a nullable Long (type 6, flag 2) rather than a Date (type 10) like updatedAt, so
        // the store treats it as a plain number and its unit is set by the code that writes it.
        entityBuilder.property("date", 6).id(3, 930633969387476178L).flags(2);
        // The daily and accumulated quantity, progress and hours are nullable Doubles, so a
        // missing figure can stay null instead of 0.0; the store keeps the accumulated values as
        // written and does not derive them from the daily ones.
        entityBuilder.property("dailyQuantity", 8).id(4, 547421807119809990L).flags(2);
        entityBuilder.property("dailyProgress", 8).id(7, 3601736866670460743L).flags(2);
        entityBuilder.property("dailyHours", 8).id(11, 7125593030124843575L).flags(2);
        entityBuilder.property("accumulatedProgress", 8).id(38, 8142311784702819633L).flags(2);
        entityBuilder.property("accumulatedQuantity", 8).id(39, 3670028765322122025L).flags(2);
        entityBuilder.property("accumulatedHours", 8).id(40, 2333121139478090221L).flags(2);
        entityBuilder.property("comment", 9).id(14, 1827579317400344320L);
        // crews and crewSize are not-null ints and workingHours a not-null double here, whereas
        // Scope and EstimateService declare crews and crewSize as nullable Integers, so a null
        // from those cannot be kept as null here.
        entityBuilder.property("crews", 5).id(31, 6534522481907359907L).flags(4);
        entityBuilder.property("crewSize", 5).id(32, 2409662808801272122L).flags(4);
        entityBuilder.property("workingHours", 8).id(33, 5598997925180994743L).flags(4);
        // dropFormulaId is a nullable Integer paired with the String dropFormulaVariables; the
        // model neither ties the two together nor checks the String's content.
        entityBuilder.property("dropFormulaId", 5).id(45, 3280294514195327888L).flags(2);
        entityBuilder.property("dropFormulaVariables", 9).id(46, 899102829462431760L);
        entityBuilder.property("updatedAt", 10).id(16, 8935169601244044895L);
        entityBuilder.property("createdAt", 10).id(17, 7064948889590481984L);
        entityBuilder.property("pendingDestroy", 1).id(18, 7841780714655529797L).flags(4);
        entityBuilder.property("syncError", 1).id(19, 6843298064832490230L).flags(4);
        entityBuilder.property("discard", 1).id(20, 5257514230533532265L).flags(4);
        entityBuilder.property("active", 1).id(21, 7601045293983946327L).flags(4);
        entityBuilder.property("dirty", 1).id(22, 6741976963960896948L).flags(4);
        entityBuilder.property("copied", 1).id(30, 1429236235607702727L).flags(4);
        entityBuilder.property("draft", 1).id(28, 4402083740238423993L).flags(4);
        entityBuilder.property("uuid", 9).id(41, 8905917292327733907L);
        // parentId is a not-null int holding the highest property ID, 47, so it reads 0 when no
        // parent was set; uuid above is a nullable String.
        entityBuilder.property("parentId", 5).id(47, 308364657252199501L).flags(4);
        entityBuilder.property("_id", 6).id(27, 6718590970085603337L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds ColumnType as entity ID 24 with 10 properties on IDs 1 to 10; lastPropertyId 11 sits
     * one above the highest ID in use.
     */
    private static void buildEntityColumnType(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ColumnType");
        entityBuilder.id(24, 2571789460749405820L).lastPropertyId(11, 2829453172746704583L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 8374003551831540204L).flags(4);
        entityBuilder.property("description", 9).id(2, 73450843912006394L);
        entityBuilder.property("updatedAt", 10).id(3, 8945472222516008056L);
        entityBuilder.property("createdAt", 10).id(4, 1645881276483848372L);
        entityBuilder.property("active", 1).id(5, 7679158817752383887L).flags(4);
        entityBuilder.property("dirty", 1).id(6, 2223476297649186475L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(7, 8408697418681743013L).flags(4);
        entityBuilder.property("syncError", 1).id(8, 8021211814253527717L).flags(4);
        entityBuilder.property("discard", 1).id(9, 3572757954477380639L).flags(4);
        entityBuilder.property("_id", 6).id(10, 6472899977626443143L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Asset as entity ID 4 with 26 properties on IDs 1 to 26 and lastPropertyId 27.
     */
    private static void buildEntityAsset(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Asset");
        entityBuilder.id(4, 213495204721782443L).lastPropertyId(27, 2482161968525126043L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 713959533504247154L).flags(4);
        entityBuilder.property("description", 9).id(2, 7413310699747907273L);
        entityBuilder.property("tag", 9).id(3, 953087639180305633L);
        // areaId and subareaId are nullable Integers here, while Subarea stores its own areaId as
        // a not-null int.
        entityBuilder.property("areaId", 5).id(4, 9017117014763601405L).flags(2);
        entityBuilder.property("subareaId", 5).id(5, 6580495956336982853L).flags(2);
        entityBuilder.property("projectId", 5).id(6, 6647848465189322972L).flags(4);
        // latitude and longitude are nullable Doubles, so an asset without a position keeps null
        // rather than 0.0, which would read as a real coordinate.
        entityBuilder.property("latitude", 8).id(7, 634868844030743335L).flags(2);
        entityBuilder.property("longitude", 8).id(8, 4391422066761926781L).flags(2);
        // assetId is a nullable Integer held on Asset itself, separate from both the not-null int
        // id and the Long _id key.
        entityBuilder.property("assetId", 5).id(9, 2974865131565541853L).flags(2);
        // m2, m3 and weight use type 7, a nullable Float; each is followed by a nullable Integer
        // formula ID and a String of formula data, giving three parallel value, formula and data
        // triples.
        entityBuilder.property("m2", 7).id(10, 3817887309517309820L).flags(2);
        entityBuilder.property("formulaM2Id", 5).id(11, 1422001048682319204L).flags(2);
        entityBuilder.property("formulaM2Data", 9).id(12, 6308333385577869238L);
        entityBuilder.property("m3", 7).id(13, 6818688392576411437L).flags(2);
        entityBuilder.property("formulaM3Id", 5).id(14, 6231075131380283132L).flags(2);
        entityBuilder.property("formulaM3Data", 9).id(15, 8298620867332502212L);
        entityBuilder.property("weight", 7).id(16, 656849760885577100L).flags(2);
        entityBuilder.property("formulaWeightId", 5).id(17, 8359165319806722620L).flags(2);
        entityBuilder.property("formulaWeightData", 9).id(18, 3925393623958669022L);
        entityBuilder.property("updatedAt", 10).id(19, 3644367843211334335L);
        entityBuilder.property("createdAt", 10).id(20, 3363619250951797602L);
        entityBuilder.property("active", 1).id(21, 2862625833407121635L).flags(4);
        entityBuilder.property("dirty", 1).id(22, 2118486427029296824L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(23, 8904029029636861547L).flags(4);
        entityBuilder.property("syncError", 1).id(24, 4207212883319533974L).flags(4);
        entityBuilder.property("discard", 1).id(25, 4930693682316828586L).flags(4);
        entityBuilder.property("_id", 6).id(26, 459868458256519534L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds LookupFieldsValue as entity ID 42 with 11 properties. eavColumnId holds ID 1 and values
     * ID 2, the int id property sits at ID 4, and _id, listed last, holds ID 3; lastPropertyId
     * names discard at 11.
     */
    private static void buildEntityLookupFieldsValue(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("LookupFieldsValue");
        entityBuilder.id(42, 1491422747428255726L).lastPropertyId(11, 493039015890342150L);
        entityBuilder.flags(1);
        entityBuilder.property("eavColumnId", 5).id(1, 575065339868963373L).flags(4);
        // values is a single nullable String, so any list inside it is opaque to the store and
        // cannot be queried element by element.
        entityBuilder.property("values", 9).id(2, 5232269630879696232L);
        entityBuilder.property("id", 5).id(4, 7294802147005321539L).flags(4);
        entityBuilder.property("updatedAt", 10).id(5, 1967400799036491678L);
        entityBuilder.property("createdAt", 10).id(6, 2262175960270141770L);
        entityBuilder.property("active", 1).id(7, 6484714119459687618L).flags(4);
        entityBuilder.property("dirty", 1).id(8, 2057021354424349379L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(9, 5105040651240603669L).flags(4);
        entityBuilder.property("syncError", 1).id(10, 8591885983388786028L).flags(4);
        entityBuilder.property("discard", 1).id(11, 493039015890342150L).flags(4);
        entityBuilder.property("_id", 6).id(3, 1155633530769615067L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds ContractService as entity ID 30 with 27 properties over IDs 1 to 31; IDs 24, 25, 28 and
     * 30 belong to no property, and lastPropertyId names draft at 31.
     */
    private static void buildEntityContractService(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ContractService");
        entityBuilder.id(30, 4544175670836174187L).lastPropertyId(31, 8952355841581120030L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 2997621788180760858L).flags(4);
        entityBuilder.property("description", 9).id(2, 1781782707819025920L);
        // unitId, projectContractId and disciplineId are nullable Integers here, while
        // ServicePackage stores projectContractId and disciplineId as not-null ints.
        entityBuilder.property("unitId", 5).id(3, 7795570284324902727L).flags(2);
        entityBuilder.property("projectContractId", 5).id(4, 640640018996550496L).flags(2);
        entityBuilder.property("disciplineId", 5).id(5, 6813575469915864881L).flags(2);
        // amount, normHours, teamTargetHours and budgetTargetHours are nullable Doubles here,
        // while ProgressService stores its hours as not-null doubles.
        entityBuilder.property("amount", 8).id(6, 4349657550112835205L).flags(2);
        entityBuilder.property("normHours", 8).id(7, 6975790772273451800L).flags(2);
        entityBuilder.property("teamTargetHours", 8).id(8, 2939043169490079811L).flags(2);
        entityBuilder.property("budgetTargetHours", 8).id(9, 959188042777703954L).flags(2);
        entityBuilder.property("eavTemplateId", 5).id(10, 7676824765163752890L).flags(2);
        entityBuilder.property("updatedAt", 10).id(11, 6416367036200030988L);
        entityBuilder.property("createdAt", 10).id(12, 1478109349383250277L);
        entityBuilder.property("active", 1).id(13, 4141997163414781085L).flags(4);
        entityBuilder.property("dirty", 1).id(14, 2192510409445501423L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(15, 3776106758534787477L).flags(4);
        entityBuilder.property("syncError", 1).id(16, 4501661851905638790L).flags(4);
        entityBuilder.property("discard", 1).id(17, 2270383119507409231L).flags(4);
        entityBuilder.property("uuid", 9).id(27, 4614146622838338908L);
        // flexibleColumns, flexibleComments and attachments are Strings with no flags; the same
        // trio, with isCommentable and editable, recurs on Scope, Request, ProgressService,
        // Datasheet, EstimateService, Progress and Inspect.
        entityBuilder.property("flexibleColumns", 9).id(18, 4504740596313051350L);
        entityBuilder.property("flexibleComments", 9).id(19, 4233020107787596355L);
        entityBuilder.property("attachments", 9).id(29, 3381039862240267258L);
        entityBuilder.property("isCommentable", 1).id(20, 2826164015256467588L).flags(4);
        entityBuilder.property("editable", 1).id(21, 2367352497276522789L).flags(4);
        // number is a nullable Integer, so an unnumbered service stores null; copied and draft
        // below are not-null booleans.
        entityBuilder.property("number", 5).id(23, 3980645930179172899L).flags(2);
        entityBuilder.property("copied", 1).id(26, 3281275432342230284L).flags(4);
        entityBuilder.property("draft", 1).id(31, 8952355841581120030L).flags(4);
        entityBuilder.property("_id", 6).id(22, 7949335673955002982L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Estimate as entity ID 44 with 30 properties over IDs 1 to 32, leaving 27 and 31 unused.
     * editable, listed last, owns ID 1, so the int id property starts at ID 2.
     */
    private static void buildEntityEstimate(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Estimate");
        entityBuilder.id(44, 289645363122957927L).lastPropertyId(32, 4240099305806890861L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(2, 4265286729922473897L).flags(4);
        // estimateDate is a Date (type 10), but dateStart and dateEnd below are Strings (type 9),
        // so comparing or sorting those two happens on their text, not on time.
        entityBuilder.property("estimateDate", 10).id(3, 7667255711330201372L);
        entityBuilder.property("dateStart", 9).id(4, 386575052955738747L);
        entityBuilder.property("title", 9).id(5, 3926300088610139197L);
        // The seven totals and estimateCost are nullable Doubles; the store keeps them as written
        // and does not sum EstimateService rows into them.
        entityBuilder.property("totalApplicationPrice", 8).id(6, 844488446157748844L).flags(2);
        entityBuilder.property("totalMaterialsPrice", 8).id(7, 767254965345156211L).flags(2);
        entityBuilder.property("totalEquipmentPrice", 8).id(8, 5356441565391128225L).flags(2);
        entityBuilder.property("totalOtherPrice", 8).id(9, 4548042485618617464L).flags(2);
        entityBuilder.property("totalNormHours", 8).id(10, 1924028648541237313L).flags(2);
        entityBuilder.property("totalTeamTargetHours", 8).id(11, 2077707014512707536L).flags(2);
        entityBuilder.property("totalBudgetTargetHours", 8).id(12, 4697421529205442225L).flags(2);
        entityBuilder.property("dateEnd", 9).id(13, 5480519316558490822L);
        entityBuilder.property("estimateCost", 8).id(14, 7767135598326597916L).flags(2);
        // requestId and estimateStatusId are not-null ints, while responsibleId below is a
        // nullable Integer.
        entityBuilder.property("requestId", 5).id(15, 6740205499086889311L).flags(4);
        entityBuilder.property("responsibleId", 5).id(16, 1993643305200004607L).flags(2);
        entityBuilder.property("estimateStatusId", 5).id(17, 7463197119426481565L).flags(4);
        entityBuilder.property("updatedAt", 10).id(18, 511278462880572470L);
        // updatedAtValue is a nullable Long beside the Date updatedAt; they are separate columns
        // with no link kept by the store, so a writer relying on them to agree has to set both.
        // Scope, Progress and Inspect carry the same pair.
        entityBuilder.property("updatedAtValue", 6).id(29, 1485365235954781063L).flags(2);
        entityBuilder.property("createdAt", 10).id(19, 8091103144794421303L);
        entityBuilder.property("active", 1).id(20, 7527431657959405487L).flags(4);
        entityBuilder.property("dirty", 1).id(21, 6578852339790053868L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(22, 8076502157741839144L).flags(4);
        entityBuilder.property("syncError", 1).id(23, 7333372902415310033L).flags(4);
        entityBuilder.property("discard", 1).id(24, 4977712300106786187L).flags(4);
        entityBuilder.property("copied", 1).id(28, 7200717982585699068L).flags(4);
        // pendingFinalize is a not-null boolean found only on this entity in the model.
        entityBuilder.property("pendingFinalize", 1).id(25, 7372758992736784138L).flags(4);
        entityBuilder.property("uuid", 9).id(30, 8677070207480275357L);
        entityBuilder.property("draft", 1).id(32, 4240099305806890861L).flags(4);
        entityBuilder.property("_id", 6).id(26, 3449094591529612649L).flags(129);
        entityBuilder.property("editable", 1).id(1, 112747885403296326L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Adds EavTemplate as entity ID 23 with 16 properties over IDs 1 to 17, leaving 15 unused;
     * lastPropertyId names visibleOnMobile.
     */
    private static void buildEntityEavTemplate(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("EavTemplate");
        entityBuilder.id(23, 680817616612227037L).lastPropertyId(17, 6923406289400574767L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 6377651271562971571L).flags(4);
        entityBuilder.property("title", 9).id(2, 471152955890167858L);
        entityBuilder.property("templateType", 9).id(3, 2924925689261986449L);
        // parentTemplateId is a nullable Integer, so a template with no parent holds null; the
        // model keeps it as a bare number with no relation to another EavTemplate row.
        entityBuilder.property("parentTemplateId", 5).id(4, 7489833072473354716L).flags(2);
        entityBuilder.property("datasheetCategoryId", 5).id(16, 4994212941530344978L).flags(2);
        // visibleOnMobile is a not-null boolean here but a nullable Boolean on EavColumn, so only
        // the column-level setting can be left undecided.
        entityBuilder.property("visibleOnMobile", 1).id(17, 6923406289400574767L).flags(4);
        entityBuilder.property("disciplineId", 5).id(5, 2634307997438016411L).flags(2);
        entityBuilder.property("position", 8).id(6, 7348249921506178180L).flags(4);
        entityBuilder.property("updatedAt", 10).id(7, 5221999545713027632L);
        entityBuilder.property("createdAt", 10).id(8, 89126304836998281L);
        entityBuilder.property("active", 1).id(9, 2892852264963016828L).flags(4);
        entityBuilder.property("dirty", 1).id(10, 2488252708308653590L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(11, 4686408627758178010L).flags(4);
        entityBuilder.property("syncError", 1).id(12, 2313797643895105455L).flags(4);
        entityBuilder.property("discard", 1).id(13, 6406675473309556153L).flags(4);
        entityBuilder.property("_id", 6).id(14, 8421669600238101112L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Matrix as entity ID 11 with 13 properties on IDs 1 to 13 and lastPropertyId 14;
     * rowDescription and columnDescription are free Strings.
     */
    private static void buildEntityMatrix(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Matrix");
        entityBuilder.id(11, 803165141518966607L).lastPropertyId(14, 1361306770205415085L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 1845859536250450484L).flags(4);
        entityBuilder.property("description", 9).id(2, 2748826919305133715L);
        entityBuilder.property("rowDescription", 9).id(3, 856043548304388789L);
        entityBuilder.property("columnDescription", 9).id(4, 588659633785309323L);
        // subprojectId is a nullable Integer, so a matrix need not belong to a subproject in
        // stored data.
        entityBuilder.property("subprojectId", 5).id(5, 6976038340242806476L).flags(2);
        entityBuilder.property("updatedAt", 10).id(6, 3048149479926156728L);
        entityBuilder.property("createdAt", 10).id(7, 7608387094964493366L);
        entityBuilder.property("active", 1).id(8, 4311979339075322095L).flags(4);
        entityBuilder.property("dirty", 1).id(9, 7266195349666612502L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(10, 8344552662071943844L).flags(4);
        entityBuilder.property("syncError", 1).id(11, 6707217229360969732L).flags(4);
        entityBuilder.property("discard", 1).id(12, 1609293157529406162L).flags(4);
        entityBuilder.property("_id", 6).id(13, 6168231958231479076L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Unit as entity ID 5 with the same ten property names, types and flags as ColumnType and
     * VariableType, on IDs 1 to 10 with its own UIDs.
     */
    private static void buildEntityUnit(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Unit");
        entityBuilder.id(5, 8037992101043573904L).lastPropertyId(11, 7355211530746425250L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 5188572166216292783L).flags(4);
        entityBuilder.property("description", 9).id(2, 5013156371103976947L);
        entityBuilder.property("updatedAt", 10).id(3, 8011204593645801506L);
        entityBuilder.property("createdAt", 10).id(4, 3918454864676270005L);
        entityBuilder.property("active", 1).id(5, 4406798138290632998L).flags(4);
        entityBuilder.property("dirty", 1).id(6, 6786647434509069602L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(7, 2972641888825720076L).flags(4);
        entityBuilder.property("syncError", 1).id(8, 8409107491873019576L).flags(4);
        entityBuilder.property("discard", 1).id(9, 5143982245379422840L).flags(4);
        entityBuilder.property("_id", 6).id(10, 2752318532129991663L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Picture as entity ID 27 with 24 properties over IDs 1 to 25, leaving 24 unused;
     * lastPropertyId names filePath at 25.
     */
    private static void buildEntityPicture(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Picture");
        entityBuilder.id(27, 1196483458229895785L).lastPropertyId(25, 6948816631497948979L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 765153343009173583L).flags(4);
        entityBuilder.property("description", 9).id(2, 7118250871416663730L);
        // imageableId (nullable Integer) and imageableType (String) together name the row a
        // picture belongs to; the store holds them as two plain values and does not check that
        // such a row exists.
        entityBuilder.property("imageableId", 5).id(3, 2755645013780881027L).flags(2);
        entityBuilder.property("imageableType", 9).id(4, 8425706052217561547L);
        entityBuilder.property("photoFileName", 9).id(5, 8733898740100668923L);
        // filePath and localFilePath are separate nullable Strings, so either can be set without
        // the other.
        entityBuilder.property("filePath", 9).id(25, 6948816631497948979L);
        entityBuilder.property("localFilePath", 9).id(6, 6865815481322539066L);
        // photoFileSize, width and height are nullable Integers; as 32-bit ints they top out at
        // 2,147,483,647, so a file size above about 2 GB does not fit.
        entityBuilder.property("photoFileSize", 5).id(7, 6589923416783829233L).flags(2);
        entityBuilder.property("photoUpdatedAt", 10).id(8, 6434564547237640352L);
        entityBuilder.property("width", 5).id(9, 4668580291213007542L).flags(2);
        entityBuilder.property("height", 5).id(10, 8506764729895266927L).flags(2);
        entityBuilder.property("comment", 9).id(11, 1764068019571356974L);
        entityBuilder.property("uuid", 9).id(12, 9188975999878644822L);
        entityBuilder.property("eavColumnId", 5).id(13, 5857045067779466904L).flags(2);
        // uploading and isSignature are not-null booleans, so every picture row carries both,
        // false by default.
        entityBuilder.property("uploading", 1).id(14, 8994371892212851512L).flags(4);
        entityBuilder.property("updatedAt", 10).id(15, 39549330058442800L);
        entityBuilder.property("createdAt", 10).id(16, 5832023550506751132L);
        entityBuilder.property("active", 1).id(17, 9123177221615301991L).flags(4);
        entityBuilder.property("dirty", 1).id(18, 7150294747988433369L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(19, 4495358119618646303L).flags(4);
        entityBuilder.property("syncError", 1).id(20, 9080926156510777191L).flags(4);
        entityBuilder.property("discard", 1).id(21, 8098289506757633632L).flags(4);
        entityBuilder.property("isSignature", 1).id(22, 9118926140647514101L).flags(4);
        entityBuilder.property("_id", 6).id(23, 361566277126928985L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds FormulaField as entity ID 28 with 13 properties on IDs 1 to 13; variableTypeId and
     * formulaId are not-null ints, so every row stores both references, 0 when unset.
     */
    private static void buildEntityFormulaField(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("FormulaField");
        entityBuilder.id(28, 2101994660440796293L).lastPropertyId(14, 8097217485354021838L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 8501647505646056869L).flags(4);
        entityBuilder.property("description", 9).id(2, 8626104229424151009L);
        entityBuilder.property("subtitle", 9).id(3, 1629840668174899030L);
        entityBuilder.property("variableTypeId", 5).id(4, 9015497126577608411L).flags(4);
        entityBuilder.property("formulaId", 5).id(5, 7997819025056257473L).flags(4);
        entityBuilder.property("updatedAt", 10).id(6, 4249344010776744427L);
        entityBuilder.property("createdAt", 10).id(7, 3011422882426314245L);
        entityBuilder.property("active", 1).id(8, 5092630526370226245L).flags(4);
        entityBuilder.property("dirty", 1).id(9, 7049246622047800503L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(10, 7949402274343739310L).flags(4);
        entityBuilder.property("syncError", 1).id(11, 3703721679101596229L).flags(4);
        entityBuilder.property("discard", 1).id(12, 7362143265814029494L).flags(4);
        entityBuilder.property("_id", 6).id(13, 6927094499323551005L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Scope as entity ID 37 with 29 properties over IDs 1 to 34; IDs 2, 16, 25, 31 and 33
     * belong to no property, and lastPropertyId names draft at 34.
     */
    private static void buildEntityScope(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Scope");
        entityBuilder.id(37, 7299059491848169718L).lastPropertyId(34, 6504076842141793007L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 2311050274892622325L).flags(4);
        // number and requestId are nullable Integers here, while Progress stores requestId as a
        // not-null int.
        entityBuilder.property("number", 5).id(24, 7170753327896002608L).flags(2);
        entityBuilder.property("requestId", 5).id(3, 2083845337641283504L).flags(2);
        entityBuilder.property("quantity", 8).id(4, 8517337948715713960L).flags(2);
        entityBuilder.property("normHours", 8).id(5, 4430573859502873931L).flags(2);
        entityBuilder.property("teamTargetHours", 8).id(6, 4827971897486519792L).flags(2);
        entityBuilder.property("budgetTargetHours", 8).id(7, 3535846140677662502L).flags(2);
        entityBuilder.property("eavTemplateId", 5).id(8, 7300864118751678527L).flags(2);
        // crews and crewSize are nullable Integers and workingHours a nullable Double, unlike the
        // not-null versions on ProgressHistory and ProgressServiceHistory.
        entityBuilder.property("crews", 5).id(27, 6949427038223058319L).flags(2);
        entityBuilder.property("crewSize", 5).id(28, 1880296981253577L).flags(2);
        entityBuilder.property("workingHours", 8).id(29, 8477217540608992318L).flags(2);
        entityBuilder.property("updatedAt", 10).id(9, 3142885962316981337L);
        entityBuilder.property("updatedAtValue", 6).id(30, 1524120155490585808L).flags(2);
        entityBuilder.property("createdAt", 10).id(10, 9154523385986036553L);
        entityBuilder.property("active", 1).id(11, 1956183034319679876L).flags(4);
        entityBuilder.property("dirty", 1).id(12, 7347563982246624156L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(13, 2487649829789497272L).flags(4);
        entityBuilder.property("syncError", 1).id(14, 2144081067635039146L).flags(4);
        entityBuilder.property("copied", 1).id(26, 8691482420319728991L).flags(4);
        entityBuilder.property("discard", 1).id(15, 3817357014654861823L).flags(4);
        // duplicatedFromId is a nullable Integer; Inspect has a property with the same name, type
        // and flags.
        entityBuilder.property("duplicatedFromId", 5).id(17, 8350634721228076654L).flags(2);
        entityBuilder.property("uuid", 9).id(18, 7982456259169905957L);
        entityBuilder.property("flexibleColumns", 9).id(19, 8291781015511463108L);
        entityBuilder.property("flexibleComments", 9).id(20, 1130893887722611053L);
        entityBuilder.property("attachments", 9).id(32, 7690919631264095592L);
        entityBuilder.property("isCommentable", 1).id(21, 3393644686332701844L).flags(4);
        entityBuilder.property("editable", 1).id(22, 3365382169236001050L).flags(4);
        entityBuilder.property("draft", 1).id(34, 6504076842141793007L).flags(4);
        entityBuilder.property("_id", 6).id(23, 5563810229512556312L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds EstimateStatus as entity ID 8 with 11 properties on IDs 1 to 11 and lastPropertyId 12.
     * InspectStatus, RequestStatus and ProgressServiceStatus share its names and IDs, and
     * ProgressStatus shares its names with i18nId at 11.
     */
    private static void buildEntityEstimateStatus(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("EstimateStatus");
        entityBuilder.id(8, 3693496008680876668L).lastPropertyId(12, 6803832656048616546L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 6394000332091382165L).flags(4);
        entityBuilder.property("description", 9).id(2, 2017424782232005380L);
        entityBuilder.property("i18nId", 9).id(3, 1660565828003296468L);
        entityBuilder.property("updatedAt", 10).id(4, 6942302907095753976L);
        entityBuilder.property("createdAt", 10).id(5, 9197003654276965299L);
        entityBuilder.property("active", 1).id(6, 1609239243211725141L).flags(4);
        entityBuilder.property("dirty", 1).id(7, 4142476847122106765L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(8, 6969117427777554923L).flags(4);
        entityBuilder.property("syncError", 1).id(9, 4902882840711655498L).flags(4);
        entityBuilder.property("discard", 1).id(10, 3666303096402542362L).flags(4);
        entityBuilder.property("_id", 6).id(11, 3853889321767200618L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds ServicePackage as entity ID 51 with 13 properties on IDs 1 to 13; responsibleId, listed
     * third, has the highest ID and is the pair lastPropertyId names.
     */
    private static void buildEntityServicePackage(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ServicePackage");
        entityBuilder.id(51, 1769312901691933097L).lastPropertyId(13, 8694379909412681430L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 8607438346296706393L).flags(4);
        entityBuilder.property("description", 9).id(2, 416805321477078279L);
        // responsibleId is a nullable Integer while projectContractId and disciplineId below are
        // not-null ints, so every package stores both of those, 0 when unset.
        entityBuilder.property("responsibleId", 5).id(13, 8694379909412681430L).flags(2);
        entityBuilder.property("projectContractId", 5).id(3, 3336123446667882711L).flags(4);
        entityBuilder.property("disciplineId", 5).id(4, 577675028470117341L).flags(4);
        entityBuilder.property("updatedAt", 10).id(5, 3893632126470688606L);
        entityBuilder.property("createdAt", 10).id(6, 2940963627151127159L);
        entityBuilder.property("active", 1).id(7, 5983724505470101630L).flags(4);
        entityBuilder.property("dirty", 1).id(8, 6920969349318759383L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(9, 4724847496517338863L).flags(4);
        entityBuilder.property("syncError", 1).id(10, 2199374892108527677L).flags(4);
        entityBuilder.property("discard", 1).id(11, 7430479894819407L).flags(4);
        entityBuilder.property("_id", 6).id(12, 7189069214818508448L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds EavDatasheetAggregation as entity ID 54 with 12 properties on IDs 1 to 12; its three
     * reference ints are not-null, so each row stores a function, a template and a column ID, 0
     * when unset.
     */
    private static void buildEntityEavDatasheetAggregation(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("EavDatasheetAggregation");
        entityBuilder.id(54, 3466102682535376902L).lastPropertyId(12, 8132387762295541984L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 2653357140147763227L).flags(4);
        entityBuilder.property("eavAggregationFunctionId", 5).id(2, 440573680763276155L).flags(4);
        entityBuilder.property("datasheetTemplateId", 5).id(3, 4461735091926271180L).flags(4);
        entityBuilder.property("eavColumnId", 5).id(4, 2510345866340565132L).flags(4);
        entityBuilder.property("updatedAt", 10).id(5, 6878727193960910190L);
        entityBuilder.property("createdAt", 10).id(6, 3092785079339101192L);
        entityBuilder.property("active", 1).id(7, 8035839392702406759L).flags(4);
        entityBuilder.property("dirty", 1).id(8, 924698660431696840L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(9, 1014067699030138145L).flags(4);
        entityBuilder.property("syncError", 1).id(10, 4388417510607401213L).flags(4);
        entityBuilder.property("discard", 1).id(11, 7644719237350994394L).flags(4);
        entityBuilder.property("_id", 6).id(12, 8132387762295541984L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds TimeRecordHistorySetup as entity ID 49 with 15 properties on IDs 1 to 15. Its six
     * reference fields, one progress template, one datasheet template, three datasheet columns and
     * one progress column, are all not-null ints, so none can be stored as null.
     */
    private static void buildEntityTimeRecordHistorySetup(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("TimeRecordHistorySetup");
        entityBuilder.id(49, 1168956779877471911L).lastPropertyId(15, 1467291467489758224L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 2711034740785336970L).flags(4);
        entityBuilder.property("progressTemplateId", 5).id(2, 7094047210905069993L).flags(4);
        entityBuilder.property("datasheetTemplateId", 5).id(3, 7543338976833408143L).flags(4);
        entityBuilder.property("datasheetColumnFilterId", 5).id(4, 7240966924101146320L).flags(4);
        entityBuilder.property("datasheetColumnDateId", 5).id(5, 1140701257550214911L).flags(4);
        entityBuilder.property("datasheetColumnHourId", 5).id(6, 3613642712982586412L).flags(4);
        entityBuilder.property("progressColumnFilterId", 5).id(7, 1959895515983360580L).flags(4);
        entityBuilder.property("updatedAt", 10).id(8, 8080459069173755631L);
        entityBuilder.property("createdAt", 10).id(9, 1969997525199605095L);
        entityBuilder.property("active", 1).id(10, 8217532770530166470L).flags(4);
        entityBuilder.property("dirty", 1).id(11, 2639854985609329074L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(12, 8490693803159550088L).flags(4);
        entityBuilder.property("syncError", 1).id(13, 5212405807627083633L).flags(4);
        entityBuilder.property("discard", 1).id(14, 6419527310441943229L).flags(4);
        entityBuilder.property("_id", 6).id(15, 1467291467489758224L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds MatrixAxis as entity ID 25 with 12 properties on IDs 1 to 12 and lastPropertyId 13.
     */
    private static void buildEntityMatrixAxis(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("MatrixAxis");
        entityBuilder.id(25, 23227042617476445L).lastPropertyId(13, 2208487793858293814L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 6815908361366896603L).flags(4);
        entityBuilder.property("description", 9).id(2, 4628956106239930795L);
        // type is a free String; the model holds no list of allowed values for it.
        entityBuilder.property("type", 9).id(3, 3877184067920852988L);
        // matrixId is a nullable Integer here but a not-null int on MatrixCell.
        entityBuilder.property("matrixId", 5).id(4, 3140249597700588754L).flags(2);
        entityBuilder.property("updatedAt", 10).id(5, 6016669080326497032L);
        entityBuilder.property("createdAt", 10).id(6, 7191243818602108143L);
        entityBuilder.property("active", 1).id(7, 4837701721774463955L).flags(4);
        entityBuilder.property("dirty", 1).id(8, 8109733453980054142L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(9, 5208010455179846751L).flags(4);
        entityBuilder.property("syncError", 1).id(10, 511092118571140529L).flags(4);
        entityBuilder.property("discard", 1).id(11, 5778861172482382269L).flags(4);
        entityBuilder.property("_id", 6).id(12, 2470501862179034788L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Request, the entity with the most properties, as ID 39 with 51 properties over IDs 1 to
     * 64; 13 IDs in that range (30, 31, 43 to 50, 59, 61, 63) belong to no property, and
     * lastPropertyId names skipScoping at 64.
     */
    private static void buildEntityRequest(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Request");
        entityBuilder.id(39, 2480712597318368729L).lastPropertyId(64, 4027474729202609989L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 680104660760693274L).flags(4);
        entityBuilder.property("requestDate", 10).id(2, 7553659860636041939L);
        entityBuilder.property("serviceDesiredDate", 10).id(3, 6645083707935708151L);
        entityBuilder.property("reason", 9).id(4, 7205103024067898646L);
        // requestStatusId is a nullable Integer, so a request can be stored with no status at all.
        entityBuilder.property("requestStatusId", 5).id(5, 4585650689003422134L).flags(2);
        entityBuilder.property("comments", 9).id(6, 8488122648735750341L);
        entityBuilder.property("elevation", 8).id(7, 4443074994762307250L).flags(2);
        entityBuilder.property("subprojectId", 5).id(8, 4493627722906920673L).flags(2);
        entityBuilder.property("disciplineId", 5).id(9, 5558229746323907071L).flags(2);
        entityBuilder.property("areaId", 5).id(10, 2770705858378573325L).flags(2);
        entityBuilder.property("subareaId", 5).id(11, 2664311899529446433L).flags(2);
        entityBuilder.property("information", 9).id(12, 2223264987076790049L);
        // area, subarea and disciplineName are Strings kept beside the nullable Integer areaId,
        // subareaId and disciplineId; the store keeps each pair independently, so one can change
        // without the other.
        entityBuilder.property("area", 9).id(13, 2764468559261816047L);
        entityBuilder.property("subarea", 9).id(14, 7677978097156370996L);
        entityBuilder.property("disciplineName", 9).id(57, 6971195616596983844L);
        // estimatesAuthorization and skipScoping are nullable Booleans (type 1, flag 2), so each
        // has three states, true, false and null, unlike the not-null status booleans below.
        entityBuilder.property("estimatesAuthorization", 1).id(15, 2081491171563343369L).flags(2);
        entityBuilder.property("skipScoping", 1).id(64, 4027474729202609989L).flags(2);
        entityBuilder.property("eavTemplateId", 5).id(16, 1589664619950929857L).flags(2);
        entityBuilder.property("updatedAt", 10).id(17, 4818104792305815695L);
        entityBuilder.property("createdAt", 10).id(18, 6685205473010557636L);
        entityBuilder.property("active", 1).id(19, 2748297459227269127L).flags(4);
        entityBuilder.property("dirty", 1).id(20, 5077743512782795647L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(21, 2003935975777155159L).flags(4);
        entityBuilder.property("syncError", 1).id(22, 3839395637728248778L).flags(4);
        // The stage dates come in start and end Date pairs for request, scope, progress, scoping
        // and performance, each with a nullable Integer responsible ID; the store checks neither
        // that an end follows its start nor that a pair is complete.
        entityBuilder.property("requestStartDate", 10).id(34, 8307662009486501486L);
        entityBuilder.property("requestEndDate", 10).id(35, 3390069051678900476L);
        entityBuilder.property("scopeStartDate", 10).id(37, 5552063246808154693L);
        entityBuilder.property("scopeEndDate", 10).id(38, 9045835547001965255L);
        entityBuilder.property("progressStartDate", 10).id(40, 8049228506249199290L);
        entityBuilder.property("progressEndDate", 10).id(41, 8394839215360117879L);
        entityBuilder.property("requestResponsibleId", 5).id(36, 5911012292772546207L).flags(2);
        entityBuilder.property("scopeResponsibleId", 5).id(39, 2108270023440447356L).flags(2);
        entityBuilder.property("progressResponsibleId", 5).id(42, 9190154046625211503L).flags(2);
        entityBuilder.property("uuid", 9).id(58, 8742201733125717428L);
        entityBuilder.property("scopingStartDate", 10).id(51, 739214055768696800L);
        entityBuilder.property("scopingEndDate", 10).id(52, 6950604741014797293L);
        entityBuilder.property("scopingResponsibleId", 5).id(55, 7579532421643001985L).flags(2);
        entityBuilder.property("performanceStartDate", 10).id(53, 706198755313325791L);
        entityBuilder.property("performanceEndDate", 10).id(54, 5449094002409515262L);
        entityBuilder.property("performanceResponsibleId", 5).id(56, 8236888177473759749L).flags(2);
        entityBuilder.property("discard", 1).id(23, 6075325932976553717L).flags(4);
        // number is a nullable Integer and cardTitle a nullable String, so either may be absent on
        // a stored request.
        entityBuilder.property("number", 5).id(29, 8583668164683894419L).flags(2);
        entityBuilder.property("cardTitle", 9).id(32, 5816906100452891365L);
        entityBuilder.property("flexibleColumns", 9).id(24, 2323730581174663449L);
        entityBuilder.property("flexibleComments", 9).id(25, 5370378684804936091L);
        entityBuilder.property("attachments", 9).id(60, 8369932890890660352L);
        entityBuilder.property("isCommentable", 1).id(26, 2887829194682853135L).flags(4);
        entityBuilder.property("editable", 1).id(27, 809905635956357616L).flags(4);
        entityBuilder.property("copied", 1).id(33, 4605546914027598904L).flags(4);
        entityBuilder.property("draft", 1).id(62, 2153898136441637985L).flags(4);
        entityBuilder.property("_id", 6).id(28, 6757874891014610924L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds EavColumn as entity ID 3 with 28 properties over IDs 1 to 30; 28 and 29 belong to no
     * property, and isDynamicDrop, listed after numberOfDigits, holds the highest ID, 30.
     */
    private static void buildEntityEavColumn(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("EavColumn");
        entityBuilder.id(3, 3785449015006581162L).lastPropertyId(30, 487110744968397910L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 3995363183161496084L).flags(4);
        entityBuilder.property("position", 8).id(2, 2353740027156486020L).flags(4);
        // commentAllowed, required, unique, visibleOnMobile, previewOnMobile and isDynamicDrop are
        // nullable Booleans, so any of them can be left unset; unique is only stored data, since
        // no property in this model carries ObjectBox's unique flag (32).
        entityBuilder.property("commentAllowed", 1).id(3, 3315782348209673883L).flags(2);
        entityBuilder.property("information", 9).id(4, 8515603894847504091L);
        entityBuilder.property("title", 9).id(5, 5711014803234330991L);
        entityBuilder.property("description", 9).id(6, 2748190909193221177L);
        entityBuilder.property("required", 1).id(7, 6194239815926834464L).flags(2);
        entityBuilder.property("unique", 1).id(8, 3561650811216143998L).flags(2);
        // defaultValue and metadata are Strings whose contents the store does not inspect;
        // columnTypeId, eavSectionId, eavTemplateId, matrixId and formulaId are nullable Integers.
        entityBuilder.property("defaultValue", 9).id(9, 5536850323032006129L);
        entityBuilder.property("columnTypeId", 5).id(10, 2056524259634524225L).flags(2);
        entityBuilder.property("tag", 9).id(11, 2428503846288489852L);
        entityBuilder.property("metadata", 9).id(12, 2327241829131227041L);
        entityBuilder.property("eavSectionId", 5).id(13, 7561379267251872768L).flags(2);
        entityBuilder.property("eavTemplateId", 5).id(14, 7276408841941755344L).flags(2);
        entityBuilder.property("visibleOnMobile", 1).id(15, 5225658950498115724L).flags(2);
        entityBuilder.property("matrixId", 5).id(16, 6005175971610057970L).flags(2);
        entityBuilder.property("formulaId", 5).id(17, 5510756777486679235L).flags(2);
        entityBuilder.property("previewOnMobile", 1).id(18, 5883710519424473633L).flags(2);
        // numberOfDigits is a not-null int here, so a column always has a digit count, 0 when
        // never set.
        entityBuilder.property("numberOfDigits", 5).id(19, 3331717970233949546L).flags(4);
        entityBuilder.property("isDynamicDrop", 1).id(30, 487110744968397910L).flags(2);
        entityBuilder.property("updatedAt", 10).id(20, 2616766475877625550L);
        entityBuilder.property("createdAt", 10).id(21, 6778172239613951004L);
        entityBuilder.property("active", 1).id(22, 6054106978272539182L).flags(4);
        entityBuilder.property("dirty", 1).id(23, 4319090443495285053L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(24, 6452530921846806916L).flags(4);
        entityBuilder.property("syncError", 1).id(25, 1312428377785709271L).flags(4);
        entityBuilder.property("discard", 1).id(26, 3846004120130426455L).flags(4);
        entityBuilder.property("_id", 6).id(27, 7872671953540039494L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds ProgressHistory as entity ID 34 with 25 properties over IDs 1 to 37; lastPropertyId is
     * 41, four above the highest ID in use, parentId's 37.
     */
    private static void buildEntityProgressHistory(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ProgressHistory");
        entityBuilder.id(34, 651973074473665143L).lastPropertyId(41, 5889823897914357561L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 3776556875051887924L).flags(4);
        // progressId is a not-null int where ProgressServiceHistory has progressServiceId;
        // otherwise the two history entities share names and types, except that only
        // ProgressServiceHistory has dropFormulaId and dropFormulaVariables.
        entityBuilder.property("progressId", 5).id(2, 1536866595726456702L).flags(4);
        // date is a nullable Long, not a Date, matching the same field in ProgressServiceHistory.
        entityBuilder.property("date", 6).id(3, 8149801520972719929L).flags(2);
        entityBuilder.property("dailyQuantity", 8).id(4, 1297568500364998423L).flags(2);
        entityBuilder.property("accumulatedQuantity", 8).id(5, 3565924255158489525L).flags(2);
        entityBuilder.property("dailyProgress", 8).id(7, 378141726270970574L).flags(2);
        entityBuilder.property("accumulatedProgress", 8).id(9, 7939131399505177069L).flags(2);
        entityBuilder.property("dailyHours", 8).id(11, 900311381148468098L).flags(2);
        entityBuilder.property("accumulatedHours", 8).id(12, 238097581049057126L).flags(2);
        entityBuilder.property("comment", 9).id(14, 4384158898993194190L);
        entityBuilder.property("crews", 5).id(31, 847781654048637220L).flags(4);
        entityBuilder.property("crewSize", 5).id(32, 3437185082611228577L).flags(4);
        entityBuilder.property("workingHours", 8).id(33, 8196987172562876311L).flags(4);
        entityBuilder.property("updatedAt", 10).id(16, 4455247394655615245L);
        entityBuilder.property("createdAt", 10).id(17, 207574257785684862L);
        entityBuilder.property("active", 1).id(18, 1293974776573790966L).flags(4);
        entityBuilder.property("dirty", 1).id(19, 447184637744440697L).flags(4);
        entityBuilder.property("copied", 1).id(30, 3807196223390188122L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(20, 5920676107352792232L).flags(4);
        entityBuilder.property("syncError", 1).id(21, 4699631253627385371L).flags(4);
        entityBuilder.property("discard", 1).id(22, 3610669516954576656L).flags(4);
        entityBuilder.property("draft", 1).id(28, 4654709122006477846L).flags(4);
        entityBuilder.property("uuid", 9).id(34, 4525547522272608856L);
        entityBuilder.property("parentId", 5).id(37, 4399383417819072616L).flags(4);
        entityBuilder.property("_id", 6).id(27, 6919591327065922670L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds AppState as entity ID 40 with 8 properties; it has none of the status booleans or
     * timestamps the other entities share. lastPropertyId names lastUpdateNotice at 9, and ID 8
     * belongs to no property.
     */
    private static void buildEntityAppState(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("AppState");
        entityBuilder.id(40, 7666128966959672847L).lastPropertyId(9, 267175639152051214L);
        entityBuilder.flags(1);
        // Here id itself is the Long key with flags 129, so AppState has no separate _id; being
        // self-assignable, a row can be put under a fixed id the app chooses.
        entityBuilder.property("id", 6).id(1, 9153342187731670220L).flags(129);
        entityBuilder.property("lastUpdateNotice", 10).id(9, 267175639152051214L);
        // lastSyncDates is a single nullable String, so its internal layout is set by the code
        // that writes it; lastCompleteSyncDate is a true Date.
        entityBuilder.property("lastSyncDates", 9).id(2, 2729566454620317664L);
        entityBuilder.property("lastCompleteSyncDate", 10).id(3, 6471941978034114374L);
        // nextAvailableId is a not-null int, so it reads 0 before it is first set and is limited
        // to the int range.
        entityBuilder.property("nextAvailableId", 5).id(4, 1796951844982937712L).flags(4);
        entityBuilder.property("signedIn", 1).id(5, 752363699421246841L).flags(4);
        entityBuilder.property("stateStarted", 1).id(6, 7403376542549783893L).flags(4);
        entityBuilder.property("appVersion", 9).id(7, 906907333937287272L);
        entityBuilder.entityDone();
    }

    /**
     * Adds Subarea as entity ID 21 with 11 properties on IDs 1 to 11; areaId is a not-null int
     * here, whereas Asset and Request hold areaId as nullable Integers.
     */
    private static void buildEntitySubarea(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Subarea");
        entityBuilder.id(21, 849868284178152719L).lastPropertyId(12, 1253245072279736053L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 5477690530675683121L).flags(4);
        entityBuilder.property("description", 9).id(2, 5991198835733863780L);
        entityBuilder.property("areaId", 5).id(3, 2171229581102897105L).flags(4);
        entityBuilder.property("updatedAt", 10).id(4, 4523697763584208306L);
        entityBuilder.property("createdAt", 10).id(5, 8407811692151640770L);
        entityBuilder.property("active", 1).id(6, 5155528915712911843L).flags(4);
        entityBuilder.property("dirty", 1).id(7, 2374432403070995968L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(8, 3046432225620689623L).flags(4);
        entityBuilder.property("syncError", 1).id(9, 1529567128192518964L).flags(4);
        entityBuilder.property("discard", 1).id(10, 1393784932997702376L).flags(4);
        entityBuilder.property("_id", 6).id(11, 3719237557485262125L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds InspectStatus as entity ID 18; its 11 properties on IDs 1 to 11 match EstimateStatus in
     * name, type and flags but use their own UIDs, with lastPropertyId at 13.
     */
    private static void buildEntityInspectStatus(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("InspectStatus");
        entityBuilder.id(18, 3329018984762191608L).lastPropertyId(13, 7008239194391047757L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 4250276395651584977L).flags(4);
        entityBuilder.property("description", 9).id(2, 6456485789906333393L);
        entityBuilder.property("i18nId", 9).id(3, 4195792766014588767L);
        entityBuilder.property("updatedAt", 10).id(4, 2250633086057713335L);
        entityBuilder.property("createdAt", 10).id(5, 5187281350327194868L);
        entityBuilder.property("active", 1).id(6, 6886740523020689245L).flags(4);
        entityBuilder.property("dirty", 1).id(7, 6529354473486350675L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(8, 6969690181406656434L).flags(4);
        entityBuilder.property("syncError", 1).id(9, 43771661667473886L).flags(4);
        entityBuilder.property("discard", 1).id(10, 281270794796970946L).flags(4);
        entityBuilder.property("_id", 6).id(11, 8069785768412781061L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds ProgressService as entity ID 36 with 47 properties over IDs 1 to 55; IDs 8, 17, 33, 34,
     * 37, 47, 51 and 54 belong to no property, and lastPropertyId names draft at 55.
     */
    private static void buildEntityProgressService(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ProgressService");
        entityBuilder.id(36, 8460172954645455767L).lastPropertyId(55, 7197960258810694566L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 7074808549707756521L).flags(4);
        entityBuilder.property("progressId", 5).id(2, 5862571125048675046L).flags(4);
        // progressId, progressServiceStatusId, disciplineId, contractServiceId and servicePriceId
        // are not-null ints, while number, estimateServiceId, responsibleId, eavTemplateId and
        // servicePackageId are nullable Integers.
        entityBuilder.property("progressServiceStatusId", 5).id(32, 7168151636848289278L).flags(4);
        entityBuilder.property("number", 5).id(31, 3124910179030116757L).flags(2);
        entityBuilder.property("disciplineId", 5).id(3, 8232202313631639935L).flags(4);
        entityBuilder.property("estimateServiceId", 5).id(4, 2177573614629119575L).flags(2);
        entityBuilder.property("contractServiceId", 5).id(5, 9121868996339083804L).flags(4);
        entityBuilder.property("servicePriceId", 5).id(6, 2928624349947202489L).flags(4);
        entityBuilder.property("responsibleId", 5).id(40, 2091771814361578714L).flags(2);
        entityBuilder.property("description", 9).id(7, 3485092200439214644L);
        // The four prices, three hour figures, quantity and factor are not-null doubles here, so
        // they hold 0.0 rather than null when unknown; EstimateService keeps quantity and hours as
        // nullable Doubles.
        entityBuilder.property("applicationPrice", 8).id(9, 6192817714467898131L).flags(4);
        entityBuilder.property("materialsPrice", 8).id(10, 2944376957854005507L).flags(4);
        entityBuilder.property("equipmentPrice", 8).id(11, 9128381476105162511L).flags(4);
        entityBuilder.property("otherPrice", 8).id(12, 3911869168357504923L).flags(4);
        entityBuilder.property("normHours", 8).id(13, 2988196523513603914L).flags(4);
        entityBuilder.property("teamTargetHours", 8).id(14, 7603439063049533748L).flags(4);
        entityBuilder.property("budgetTargetHours", 8).id(15, 2736478417383836414L).flags(4);
        entityBuilder.property("quantity", 8).id(16, 2365230547467426596L).flags(4);
        entityBuilder.property("eavTemplateId", 5).id(18, 8795921709627852505L).flags(2);
        entityBuilder.property("servicePackageId", 5).id(39, 3120333722817454383L).flags(2);
        entityBuilder.property("factor", 8).id(38, 6254660368243991259L).flags(4);
        entityBuilder.property("crews", 5).id(43, 5114811113293397908L).flags(4);
        entityBuilder.property("crewSize", 5).id(44, 9184037986104950679L).flags(4);
        entityBuilder.property("workingHours", 8).id(45, 2081250242375306079L).flags(4);
        // startDate and endDate are nullable Dates; the store does not check their order.
        entityBuilder.property("startDate", 10).id(41, 5136958333326924387L);
        entityBuilder.property("endDate", 10).id(42, 2220273486945373233L);
        entityBuilder.property("updatedAt", 10).id(19, 4594366868713447614L);
        entityBuilder.property("createdAt", 10).id(20, 2562401332760248941L);
        entityBuilder.property("active", 1).id(21, 7321993892918461753L).flags(4);
        entityBuilder.property("dirty", 1).id(22, 8453558784046958496L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(23, 4319216691932271347L).flags(4);
        entityBuilder.property("syncError", 1).id(24, 5406953957015118182L).flags(4);
        entityBuilder.property("discard", 1).id(25, 2841236524971051124L).flags(4);
        // pendingComplete and pendingCancel join the shared status booleans as not-null flags;
        // Progress has pendingCancel too but no pendingComplete.
        entityBuilder.property("pendingComplete", 1).id(46, 7519126522927549108L).flags(4);
        entityBuilder.property("pendingCancel", 1).id(35, 6979393986267466935L).flags(4);
        // forecastByDate, searchParam and historyName are plain Strings; forecastByDate is not a
        // Date type, so its content is only text to the store.
        entityBuilder.property("forecastByDate", 9).id(49, 25670117579408395L);
        entityBuilder.property("flexibleColumns", 9).id(26, 4449670200645033546L);
        entityBuilder.property("flexibleComments", 9).id(27, 2945990851355253166L);
        entityBuilder.property("attachments", 9).id(52, 565475188947216604L);
        entityBuilder.property("isCommentable", 1).id(28, 7365004142728188605L).flags(4);
        entityBuilder.property("editable", 1).id(29, 4269654594491707293L).flags(4);
        entityBuilder.property("copied", 1).id(36, 2425054507065276583L).flags(4);
        entityBuilder.property("uuid", 9).id(50, 7663986891377227218L);
        entityBuilder.property("searchParam", 9).id(48, 8843987879462585358L);
        entityBuilder.property("historyName", 9).id(53, 2595074370265138586L);
        entityBuilder.property("draft", 1).id(55, 7197960258810694566L).flags(4);
        entityBuilder.property("_id", 6).id(30, 8750478050275605211L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds RequestStatus as entity ID 22 with 11 properties on IDs 1 to 11 and lastPropertyId 13,
     * using the same names and IDs as EstimateStatus with its own UIDs.
     */
    private static void buildEntityRequestStatus(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("RequestStatus");
        entityBuilder.id(22, 7089051985949828714L).lastPropertyId(13, 1983677611193391981L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 8196879171324794030L).flags(4);
        entityBuilder.property("description", 9).id(2, 1844262668067122836L);
        entityBuilder.property("i18nId", 9).id(3, 3073723306466495493L);
        entityBuilder.property("updatedAt", 10).id(4, 7623298370722553347L);
        entityBuilder.property("createdAt", 10).id(5, 3562192178414173449L);
        entityBuilder.property("active", 1).id(6, 6111906774780702696L).flags(4);
        entityBuilder.property("dirty", 1).id(7, 7437163437565303923L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(8, 4785969032496066443L).flags(4);
        entityBuilder.property("syncError", 1).id(9, 1930881819566128108L).flags(4);
        entityBuilder.property("discard", 1).id(10, 3853952898002798452L).flags(4);
        entityBuilder.property("_id", 6).id(11, 2520118928785301596L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds User as entity ID 13 with 18 properties on IDs 1 to 18 and lastPropertyId 19.
     */
    private static void buildEntityUser(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("User");
        entityBuilder.id(13, 9183992264703900324L).lastPropertyId(19, 7352634495435688699L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 2592444659837881429L).flags(4);
        // name, email, rememberToken, passwordDigest and credentials are plain Strings with no
        // flags; the store saves them exactly as given.
        entityBuilder.property("name", 9).id(2, 724760559670520761L);
        entityBuilder.property("email", 9).id(3, 4413649699852395906L);
        entityBuilder.property("rememberToken", 9).id(4, 6666572524773006741L);
        entityBuilder.property("passwordDigest", 9).id(5, 6853046391214086353L);
        // employeeId, subprojectId, selectedSubproject and roleId are nullable Integers, so a user
        // row can exist with none of them set.
        entityBuilder.property("employeeId", 5).id(6, 685337733568169572L).flags(2);
        entityBuilder.property("subprojectId", 5).id(7, 1630769296355813257L).flags(2);
        entityBuilder.property("selectedSubproject", 5).id(8, 7161958982271469670L).flags(2);
        entityBuilder.property("roleId", 5).id(9, 6499713926612625889L).flags(2);
        entityBuilder.property("updatedAt", 10).id(10, 2663157798197308510L);
        entityBuilder.property("createdAt", 10).id(11, 50553907850344988L);
        entityBuilder.property("active", 1).id(12, 2078075778234396453L).flags(4);
        entityBuilder.property("dirty", 1).id(13, 1554241385438348927L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(14, 6989667433708214075L).flags(4);
        entityBuilder.property("syncError", 1).id(15, 250396339661552569L).flags(4);
        entityBuilder.property("discard", 1).id(16, 8267229661780597945L).flags(4);
        entityBuilder.property("credentials", 9).id(17, 5671849801033195367L);
        entityBuilder.property("_id", 6).id(18, 1482907652510039593L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds MatrixCell as entity ID 10 with 13 properties on IDs 1 to 13. matrixId, rowId and
     * columnId are not-null ints and value a not-null double, so every cell stores a number, 0.0
     * if unset, with no null to mark an empty cell.
     */
    private static void buildEntityMatrixCell(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("MatrixCell");
        entityBuilder.id(10, 1713755060025299207L).lastPropertyId(14, 6677409518898553022L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 1811121075658058509L).flags(4);
        entityBuilder.property("matrixId", 5).id(2, 4203778741373765707L).flags(4);
        entityBuilder.property("rowId", 5).id(3, 2917638445968301004L).flags(4);
        entityBuilder.property("columnId", 5).id(4, 7389201268396807319L).flags(4);
        entityBuilder.property("value", 8).id(5, 6644746844078647473L).flags(4);
        entityBuilder.property("updatedAt", 10).id(6, 5706156839031934981L);
        entityBuilder.property("createdAt", 10).id(7, 7174076273309997770L);
        entityBuilder.property("active", 1).id(8, 8054966979821739557L).flags(4);
        entityBuilder.property("dirty", 1).id(9, 6950688887569489522L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(10, 5929394202764175842L).flags(4);
        entityBuilder.property("syncError", 1).id(11, 5819419620321416240L).flags(4);
        entityBuilder.property("discard", 1).id(12, 2954901536045232226L).flags(4);
        entityBuilder.property("_id", 6).id(13, 5214768673047532151L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds ProgressServiceStatus as entity ID 43 with the same 11 property names and IDs 1 to 11
     * as EstimateStatus, InspectStatus and RequestStatus, each with its own UIDs.
     */
    private static void buildEntityProgressServiceStatus(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ProgressServiceStatus");
        entityBuilder.id(43, 6576896384924569418L).lastPropertyId(13, 5833669607475981084L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 3569813535417193408L).flags(4);
        entityBuilder.property("description", 9).id(2, 525489430910720255L);
        entityBuilder.property("i18nId", 9).id(3, 2242722175024635357L);
        entityBuilder.property("updatedAt", 10).id(4, 5541192006063846374L);
        entityBuilder.property("createdAt", 10).id(5, 3066144210766042237L);
        entityBuilder.property("active", 1).id(6, 4623036999581169858L).flags(4);
        entityBuilder.property("dirty", 1).id(7, 653207222418919566L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(8, 5707676371222550700L).flags(4);
        entityBuilder.property("syncError", 1).id(9, 8853477748917188133L).flags(4);
        entityBuilder.property("discard", 1).id(10, 5485572368071698589L).flags(4);
        entityBuilder.property("_id", 6).id(11, 6015759862624175737L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds ServicePackageContractService as entity ID 52 with 12 properties on IDs 1 to 12.
     * servicePackageId and contractServiceId are not-null ints and factor a not-null double, so
     * each row pairs one package ID with one service ID and holds a factor of 0.0 when none is
     * set.
     */
    private static void buildEntityServicePackageContractService(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ServicePackageContractService");
        entityBuilder.id(52, 7246156412714368228L).lastPropertyId(12, 347107944872439150L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 8035183270482782891L).flags(4);
        entityBuilder.property("servicePackageId", 5).id(2, 8791750023651361019L).flags(4);
        entityBuilder.property("contractServiceId", 5).id(3, 5770006209505813985L).flags(4);
        entityBuilder.property("factor", 8).id(4, 5180535423765521420L).flags(4);
        entityBuilder.property("updatedAt", 10).id(5, 487201847075301533L);
        entityBuilder.property("createdAt", 10).id(6, 7427477526094869554L);
        entityBuilder.property("active", 1).id(7, 3475809262932724338L).flags(4);
        entityBuilder.property("dirty", 1).id(8, 3892459395315877093L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(9, 3872268474144836034L).flags(4);
        entityBuilder.property("syncError", 1).id(10, 4979053727356518025L).flags(4);
        entityBuilder.property("discard", 1).id(11, 2888957177344433523L).flags(4);
        entityBuilder.property("_id", 6).id(12, 347107944872439150L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Subproject as entity ID 1, the lowest entity ID here, with 16 properties over IDs 1 to
     * 17; 15 belongs to no property, and lastPropertyId names progressSchedule at 17.
     */
    private static void buildEntitySubproject(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Subproject");
        entityBuilder.id(1, 8201289157151380651L).lastPropertyId(17, 9180454262884048835L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 3499332969461759888L).flags(4);
        entityBuilder.property("description", 9).id(2, 6949801015343440676L);
        // projectId is a not-null int, while scopeDetailId and omrScope are nullable Integers.
        entityBuilder.property("projectId", 5).id(3, 274233860522073441L).flags(4);
        entityBuilder.property("scopeDetailId", 5).id(4, 9115284242139317891L).flags(2);
        entityBuilder.property("omrScope", 5).id(5, 619205594685232698L).flags(2);
        entityBuilder.property("progressType", 9).id(6, 4802354648165529838L);
        entityBuilder.property("updatedAt", 10).id(7, 8414604710815286502L);
        entityBuilder.property("createdAt", 10).id(8, 4795657578343650282L);
        // scopeSchedule and progressSchedule are Strings, not Dates, so the store reads no time
        // out of them.
        entityBuilder.property("scopeSchedule", 9).id(16, 7301041990139557790L);
        entityBuilder.property("progressSchedule", 9).id(17, 9180454262884048835L);
        entityBuilder.property("active", 1).id(9, 4613921522548291525L).flags(4);
        entityBuilder.property("dirty", 1).id(10, 6297005326206120708L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(11, 7024774280572306383L).flags(4);
        entityBuilder.property("syncError", 1).id(12, 2324958133200378371L).flags(4);
        entityBuilder.property("discard", 1).id(13, 4520334531460377269L).flags(4);
        entityBuilder.property("_id", 6).id(14, 7073198408376058779L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Employee as entity ID 26 with 22 properties over IDs 1 to 27; IDs 19 to 23 belong to no
     * property, and lastPropertyId names inspectionResponsible at 27.
     */
    private static void buildEntityEmployee(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Employee");
        entityBuilder.id(26, 909539834456437918L).lastPropertyId(27, 6744215666951949264L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 334061378192244554L).flags(4);
        entityBuilder.property("name", 9).id(2, 6071462746907643781L);
        entityBuilder.property("lastName", 9).id(3, 703183066495194838L);
        // fullName is its own String beside name and lastName; the store does not build it from
        // them, so the three can disagree if only some are written.
        entityBuilder.property("fullName", 9).id(4, 3408718410391863921L);
        entityBuilder.property("email", 9).id(5, 7192785984489223259L);
        entityBuilder.property("phoneNumber", 9).id(6, 1431102923173607770L);
        entityBuilder.property("cellNumber", 9).id(7, 8180403773301038343L);
        // managerId, workPositionId and branchId are nullable Integers, so an employee can be
        // stored without any of them.
        entityBuilder.property("managerId", 5).id(8, 5179447447550635246L).flags(2);
        entityBuilder.property("workPositionId", 5).id(9, 8424258626864188882L).flags(2);
        entityBuilder.property("branchId", 5).id(10, 7497642252909433665L).flags(2);
        // requestResponsible, scopeResponsible, progressResponsible and inspectionResponsible are
        // not-null booleans, so each employee row carries an explicit true or false for all four.
        entityBuilder.property("requestResponsible", 1).id(24, 763798657104563272L).flags(4);
        entityBuilder.property("scopeResponsible", 1).id(25, 8718485517367312711L).flags(4);
        entityBuilder.property("progressResponsible", 1).id(26, 4265661327504133540L).flags(4);
        entityBuilder.property("inspectionResponsible", 1).id(27, 6744215666951949264L).flags(4);
        entityBuilder.property("updatedAt", 10).id(11, 4109764340454111296L);
        entityBuilder.property("createdAt", 10).id(12, 3512093611801191288L);
        entityBuilder.property("active", 1).id(13, 449337589514996982L).flags(4);
        entityBuilder.property("dirty", 1).id(14, 4378873431434241786L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(15, 5404893158712673510L).flags(4);
        entityBuilder.property("syncError", 1).id(16, 4193371935359951807L).flags(4);
        entityBuilder.property("discard", 1).id(17, 4679778291553643987L).flags(4);
        entityBuilder.property("_id", 6).id(18, 2795995469076024035L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Datasheet as entity ID 46 with 21 properties over IDs 1 to 27; IDs 3, 18, 20, 21, 24
     * and 26 belong to no property, and lastPropertyId names draft at 27.
     */
    private static void buildEntityDatasheet(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Datasheet");
        entityBuilder.id(46, 4219302945927413586L).lastPropertyId(27, 5015050451097428333L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 6083662067160800609L).flags(4);
        // subprojectId, eavTemplateId and number are nullable Integers, so a datasheet can be
        // stored without any of them.
        entityBuilder.property("subprojectId", 5).id(2, 1172340237708668169L).flags(2);
        entityBuilder.property("eavTemplateId", 5).id(17, 6154162060379061195L).flags(2);
        entityBuilder.property("number", 5).id(4, 457647768954079644L).flags(2);
        entityBuilder.property("updatedAt", 10).id(5, 1684956389657774696L);
        entityBuilder.property("createdAt", 10).id(6, 3752768675794857377L);
        entityBuilder.property("active", 1).id(7, 9101345342138723862L).flags(4);
        entityBuilder.property("dirty", 1).id(8, 2814432902146789044L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(9, 6344570518159613503L).flags(4);
        entityBuilder.property("syncError", 1).id(10, 7587633852157130350L).flags(4);
        entityBuilder.property("discard", 1).id(11, 208180222419568825L).flags(4);
        entityBuilder.property("flexibleColumns", 9).id(12, 4828504018847384626L);
        entityBuilder.property("flexibleComments", 9).id(13, 9218462472236548440L);
        entityBuilder.property("attachments", 9).id(25, 418341227431763326L);
        entityBuilder.property("isCommentable", 1).id(14, 6048531132462965374L).flags(4);
        entityBuilder.property("editable", 1).id(15, 1314021825584041956L).flags(4);
        entityBuilder.property("copied", 1).id(19, 434834359123366639L).flags(4);
        // idAsString is a separate String column; the store keeps no link between it and the int
        // id, so a writer that needs both to match sets both.
        entityBuilder.property("idAsString", 9).id(22, 5809887432506742708L);
        entityBuilder.property("uuid", 9).id(23, 4889383081936807353L);
        entityBuilder.property("draft", 1).id(27, 5015050451097428333L).flags(4);
        entityBuilder.property("_id", 6).id(16, 3768913031609425888L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds VariableType as entity ID 7 with the same ten property names, types and flags as Unit
     * and ColumnType on IDs 1 to 10, each with its own UIDs.
     */
    private static void buildEntityVariableType(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("VariableType");
        entityBuilder.id(7, 4961416527948854698L).lastPropertyId(11, 3254182417695981127L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 107388998063654535L).flags(4);
        entityBuilder.property("description", 9).id(2, 5999897284124983346L);
        entityBuilder.property("updatedAt", 10).id(3, 5405969957258013080L);
        entityBuilder.property("createdAt", 10).id(4, 5801651722884191325L);
        entityBuilder.property("active", 1).id(5, 2764256666192753024L).flags(4);
        entityBuilder.property("dirty", 1).id(6, 2843999028949219526L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(7, 6297191463319559666L).flags(4);
        entityBuilder.property("syncError", 1).id(8, 1366201115535279070L).flags(4);
        entityBuilder.property("discard", 1).id(9, 5146428045943180077L).flags(4);
        entityBuilder.property("_id", 6).id(10, 7587974272605579784L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Area as entity ID 15 with 11 properties on IDs 1 to 11; customerSiteId is a nullable
     * Integer here but a not-null int on Project.
     */
    private static void buildEntityArea(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Area");
        entityBuilder.id(15, 3445592436432700130L).lastPropertyId(12, 7013046728853077753L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 5109641599345479606L).flags(4);
        entityBuilder.property("description", 9).id(2, 1424706532313939789L);
        entityBuilder.property("customerSiteId", 5).id(3, 2733675935758126815L).flags(2);
        entityBuilder.property("updatedAt", 10).id(4, 4230823332433110704L);
        entityBuilder.property("createdAt", 10).id(5, 3599493262974926609L);
        entityBuilder.property("active", 1).id(6, 5850803003133011943L).flags(4);
        entityBuilder.property("dirty", 1).id(7, 7671429708478982336L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(8, 3403251905680764394L).flags(4);
        entityBuilder.property("syncError", 1).id(9, 5083590929754462687L).flags(4);
        entityBuilder.property("discard", 1).id(10, 8578708959011768330L).flags(4);
        entityBuilder.property("_id", 6).id(11, 8335174739888239955L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds EavAggregationFunction as entity ID 50 with 14 properties on IDs 1 to 14. eavTemplateId
     * and eavColumnId are not-null ints, and equation is a String whose text the store does not
     * parse.
     */
    private static void buildEntityEavAggregationFunction(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("EavAggregationFunction");
        entityBuilder.id(50, 236169467743660487L).lastPropertyId(14, 6259087886775262464L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 779538027838688277L).flags(4);
        entityBuilder.property("eavTemplateId", 5).id(2, 7799373627748419185L).flags(4);
        entityBuilder.property("eavColumnId", 5).id(3, 5064154014084416971L).flags(4);
        entityBuilder.property("title", 9).id(4, 7304153640382444619L);
        entityBuilder.property("description", 9).id(5, 5070957382636992923L);
        entityBuilder.property("equation", 9).id(6, 3880575640752775686L);
        entityBuilder.property("updatedAt", 10).id(7, 764548979509013687L);
        entityBuilder.property("createdAt", 10).id(8, 1992607940735079977L);
        entityBuilder.property("active", 1).id(9, 2758732761436041300L).flags(4);
        entityBuilder.property("dirty", 1).id(10, 523190281827848527L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(11, 7264334845907414316L).flags(4);
        entityBuilder.property("syncError", 1).id(12, 4060202288521572276L).flags(4);
        entityBuilder.property("discard", 1).id(13, 8428878829521922009L).flags(4);
        entityBuilder.property("_id", 6).id(14, 6259087886775262464L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds EstimateService as entity ID 35 with 41 properties over IDs 1 to 45; IDs 34, 35, 42 and
     * 44 belong to no property, and lastPropertyId names draft at 45.
     */
    private static void buildEntityEstimateService(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("EstimateService");
        entityBuilder.id(35, 2826687592065206061L).lastPropertyId(45, 5089771339526346684L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 134251813045258326L).flags(4);
        // estimateId, disciplineId, contractServiceId and scopeId are not-null ints, while number,
        // servicePriceId, servicePackageId and eavTemplateId are nullable Integers.
        entityBuilder.property("estimateId", 5).id(2, 9023260534298856561L).flags(4);
        entityBuilder.property("number", 5).id(33, 8810696782059164870L).flags(2);
        entityBuilder.property("disciplineId", 5).id(3, 6239543652021240724L).flags(4);
        entityBuilder.property("contractServiceId", 5).id(4, 8452117464871678810L).flags(4);
        entityBuilder.property("servicePriceId", 5).id(5, 3081171934781908675L).flags(2);
        entityBuilder.property("scopeId", 5).id(6, 5479899751001542747L).flags(4);
        entityBuilder.property("description", 9).id(7, 9170500285303209778L);
        entityBuilder.property("quantity", 8).id(8, 8311622476372716306L).flags(2);
        entityBuilder.property("normHours", 8).id(9, 7602217987259697936L).flags(2);
        entityBuilder.property("budgetTargetHours", 8).id(10, 3338160682672574767L).flags(2);
        entityBuilder.property("teamTargetHours", 8).id(11, 4643210386917594323L).flags(2);
        entityBuilder.property("servicePackageId", 5).id(37, 408215019306347487L).flags(2);
        // factor is the only not-null double among this entity's numeric fields; quantity, the
        // three hour figures, crews, crewSize, workingHours, weight, latitude and longitude are
        // nullable.
        entityBuilder.property("factor", 8).id(38, 9049922595637824450L).flags(4);
        entityBuilder.property("crews", 5).id(39, 7181250833688256839L).flags(2);
        entityBuilder.property("crewSize", 5).id(40, 2464331035111022285L).flags(2);
        entityBuilder.property("workingHours", 8).id(41, 7789148398876075502L).flags(2);
        entityBuilder.property("weight", 8).id(12, 2489969639842625891L).flags(2);
        entityBuilder.property("latitude", 8).id(13, 7219939778213679231L).flags(2);
        entityBuilder.property("longitude", 8).id(14, 8760029551441763413L).flags(2);
        entityBuilder.property("observation", 9).id(15, 2224617626944537988L);
        entityBuilder.property("uuid", 9).id(16, 4761464383939760218L);
        entityBuilder.property("eavTemplateId", 5).id(17, 2569594116987233313L).flags(2);
        entityBuilder.property("updatedAt", 10).id(18, 3734143348314849007L);
        entityBuilder.property("createdAt", 10).id(19, 433160219834705242L);
        entityBuilder.property("active", 1).id(20, 6376804181806081944L).flags(4);
        entityBuilder.property("dirty", 1).id(21, 446292357304570819L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(22, 7908191353353628156L).flags(4);
        entityBuilder.property("syncError", 1).id(23, 3041615615948746077L).flags(4);
        entityBuilder.property("discard", 1).id(24, 3441490520047631330L).flags(4);
        // pendingComplete, pendingApprove and pendingReject are three separate not-null booleans;
        // the model stores each on its own and allows any combination of them.
        entityBuilder.property("pendingComplete", 1).id(25, 7457843376705055643L).flags(4);
        entityBuilder.property("pendingApprove", 1).id(26, 1654593236866154539L).flags(4);
        entityBuilder.property("pendingReject", 1).id(27, 584722290409548612L).flags(4);
        entityBuilder.property("flexibleColumns", 9).id(28, 3314280136895268611L);
        entityBuilder.property("flexibleComments", 9).id(29, 3256089188657126036L);
        entityBuilder.property("attachments", 9).id(43, 7476011507272459239L);
        entityBuilder.property("isCommentable", 1).id(30, 3097684680360586537L).flags(4);
        entityBuilder.property("editable", 1).id(31, 8371253339207051267L).flags(4);
        entityBuilder.property("copied", 1).id(36, 4035678845050171624L).flags(4);
        entityBuilder.property("draft", 1).id(45, 5089771339526346684L).flags(4);
        entityBuilder.property("_id", 6).id(32, 4453370133594338842L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds EavDatasheetFilter as entity ID 48 with 12 properties on IDs 1 to 12, matching
     * MultipleEavDatasheetFilter property for property in name, type and flags; only the entity
     * name and the ID/UID pairs tell them apart.
     */
    private static void buildEntityEavDatasheetFilter(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("EavDatasheetFilter");
        entityBuilder.id(48, 4453777154207609831L).lastPropertyId(12, 928791523010385147L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 4209286776361790902L).flags(4);
        entityBuilder.property("datasheetTemplateId", 5).id(2, 8345778153130001376L).flags(4);
        entityBuilder.property("datasheetColumnId", 5).id(3, 587679745441483902L).flags(4);
        entityBuilder.property("eavColumnId", 5).id(4, 2854349844080374930L).flags(4);
        entityBuilder.property("updatedAt", 10).id(5, 7140607816728843885L);
        entityBuilder.property("createdAt", 10).id(6, 435161854129994184L);
        entityBuilder.property("active", 1).id(7, 7533511056898786646L).flags(4);
        entityBuilder.property("dirty", 1).id(8, 7927750885068688349L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(9, 4964921626341857762L).flags(4);
        entityBuilder.property("syncError", 1).id(10, 356142716861824093L).flags(4);
        entityBuilder.property("discard", 1).id(11, 1937903295350296152L).flags(4);
        entityBuilder.property("_id", 6).id(12, 928791523010385147L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Progress as entity ID 33 with 31 properties over IDs 1 to 34; IDs 22, 30 and 33 belong
     * to no property, and lastPropertyId names draft at 34.
     */
    private static void buildEntityProgress(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Progress");
        entityBuilder.id(33, 8367640566229058414L).lastPropertyId(34, 3690834310512236463L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 2349093613406099783L).flags(4);
        entityBuilder.property("progressStatusId", 5).id(2, 9209475285098470716L).flags(4);
        entityBuilder.property("number", 5).id(20, 2173224576477486702L).flags(2);
        // requestId and progressStatusId are not-null ints while scopeId is a nullable Integer;
        // scopeRevision beside it is a String.
        entityBuilder.property("requestId", 5).id(3, 1734583569303003508L).flags(4);
        entityBuilder.property("scopeId", 5).id(4, 8433767910058563399L).flags(2);
        entityBuilder.property("scopeRevision", 9).id(21, 1956671108121580566L);
        entityBuilder.property("description", 9).id(5, 5088347955789620870L);
        entityBuilder.property("quantity", 8).id(6, 7958854448224765349L).flags(2);
        // crews and crewSize are not-null ints but workingHours is a nullable Double, a different
        // mix from Scope, where all three are nullable.
        entityBuilder.property("crews", 5).id(25, 8649575115292857660L).flags(4);
        entityBuilder.property("crewSize", 5).id(26, 6624131519518033381L).flags(4);
        entityBuilder.property("workingHours", 8).id(27, 7749589008373410923L).flags(2);
        entityBuilder.property("eavTemplateId", 5).id(7, 6545533563217766067L).flags(2);
        entityBuilder.property("updatedAt", 10).id(8, 7607112115920148531L);
        entityBuilder.property("updatedAtValue", 6).id(28, 4275744481769332626L).flags(2);
        entityBuilder.property("createdAt", 10).id(9, 9196418790064066847L);
        entityBuilder.property("active", 1).id(10, 7885059232521433408L).flags(4);
        entityBuilder.property("dirty", 1).id(11, 5528560990820520881L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(12, 5358652322554623083L).flags(4);
        entityBuilder.property("syncError", 1).id(13, 8307231903998320754L).flags(4);
        entityBuilder.property("discard", 1).id(14, 5660032898890752044L).flags(4);
        entityBuilder.property("flexibleColumns", 9).id(15, 2763393048183514150L);
        entityBuilder.property("flexibleComments", 9).id(16, 8847405362144389178L);
        entityBuilder.property("attachments", 9).id(31, 483232574549408461L);
        entityBuilder.property("isCommentable", 1).id(17, 5990999016221854724L).flags(4);
        entityBuilder.property("editable", 1).id(18, 1643862369193584776L).flags(4);
        entityBuilder.property("pendingCancel", 1).id(23, 2293277926163018199L).flags(4);
        entityBuilder.property("copied", 1).id(24, 5356650510557574568L).flags(4);
        entityBuilder.property("uuid", 9).id(29, 9036148663503698324L);
        entityBuilder.property("historyName", 9).id(32, 5998953004299894271L);
        entityBuilder.property("draft", 1).id(34, 3690834310512236463L).flags(4);
        entityBuilder.property("_id", 6).id(19, 6809785236359539954L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds FormulaService as entity ID 41 with 32 properties over IDs 1 to 33, leaving 27 unused.
     * Eleven nullable Integer FormulaId fields, from applicationPrice to workingHours, each have a
     * not-null Visible boolean with the same stem, so one row sets a formula and a visibility for
     * each of eleven values.
     */
    private static void buildEntityFormulaService(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("FormulaService");
        entityBuilder.id(41, 4869114964963335570L).lastPropertyId(33, 8901414921139718590L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 6604468049696950098L).flags(4);
        entityBuilder.property("eavTemplateId", 5).id(2, 5882724326889225228L).flags(2);
        // The first eight FormulaId fields use IDs 3 to 10 and their Visible flags 11 to 18; a
        // formula ID left null still has its visibility stored as true or false.
        entityBuilder.property("applicationPriceFormulaId", 5).id(3, 4404381061347440658L).flags(2);
        entityBuilder.property("materialsPriceFormulaId", 5).id(4, 2471506591416813378L).flags(2);
        entityBuilder.property("equipmentPriceFormulaId", 5).id(5, 2930319872309103822L).flags(2);
        entityBuilder.property("otherPriceFormulaId", 5).id(6, 8013696245888361166L).flags(2);
        entityBuilder.property("normHoursFormulaId", 5).id(7, 6744609867384779419L).flags(2);
        entityBuilder.property("teamTargetHoursFormulaId", 5).id(8, 1855173729363442284L).flags(2);
        entityBuilder.property("budgetTargetHoursFormulaId", 5).id(9, 8010546838208230302L).flags(2);
        entityBuilder.property("quantityFormulaId", 5).id(10, 6465512058126836826L).flags(2);
        // The crews, crewSize and workingHours formula IDs sit at IDs 28 to 30 and their
        // visibility flags at 31 to 33, after the block for the first eight values.
        entityBuilder.property("crewsFormulaId", 5).id(28, 7566931003182008499L).flags(2);
        entityBuilder.property("crewSizeFormulaId", 5).id(29, 8517697363635118632L).flags(2);
        entityBuilder.property("workingHoursFormulaId", 5).id(30, 2198865397295317950L).flags(2);
        entityBuilder.property("applicationPriceVisible", 1).id(11, 4736948296155136009L).flags(4);
        entityBuilder.property("materialsPriceVisible", 1).id(12, 7460661522645402008L).flags(4);
        entityBuilder.property("equipmentPriceVisible", 1).id(13, 8031652952966463875L).flags(4);
        entityBuilder.property("otherPriceVisible", 1).id(14, 8197124825237863468L).flags(4);
        entityBuilder.property("normHoursVisible", 1).id(15, 8156230274630528514L).flags(4);
        entityBuilder.property("teamTargetHoursVisible", 1).id(16, 2687272117129117574L).flags(4);
        entityBuilder.property("budgetTargetHoursVisible", 1).id(17, 7371029440684181286L).flags(4);
        entityBuilder.property("quantityVisible", 1).id(18, 5152481534404285442L).flags(4);
        entityBuilder.property("crewsVisible", 1).id(31, 737128083075510728L).flags(4);
        entityBuilder.property("crewSizeVisible", 1).id(32, 2219801293140191324L).flags(4);
        entityBuilder.property("workingHoursVisible", 1).id(33, 8901414921139718590L).flags(4);
        entityBuilder.property("updatedAt", 10).id(19, 3560314040001171784L);
        entityBuilder.property("createdAt", 10).id(20, 461056092567708337L);
        entityBuilder.property("active", 1).id(21, 8106782312010796852L).flags(4);
        entityBuilder.property("dirty", 1).id(22, 7879690347124450855L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(23, 9191924862344242619L).flags(4);
        entityBuilder.property("syncError", 1).id(24, 4642932898936988891L).flags(4);
        entityBuilder.property("discard", 1).id(25, 4868321483477817132L).flags(4);
        entityBuilder.property("_id", 6).id(26, 4086375815262348394L).flags(129);
        entityBuilder.entityDone();
    }

    /**
     * Adds Inspect as entity ID 32 with 32 properties over IDs 1 to 43; 11 IDs in that range
     * belong to no property, and lastPropertyId names draft at 43.
     */
    private static void buildEntityInspect(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Inspect");
        entityBuilder.id(32, 1375864023039874361L).lastPropertyId(43, 392671887636418812L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 5).id(1, 2210860421451692292L).flags(4);
        entityBuilder.property("requestId", 5).id(2, 2097004346558458681L).flags(2);
        entityBuilder.property("number", 5).id(28, 1793623456046721357L).flags(2);
        // requestId, number, inspectStatusId, responsibleId and inspectDetailId are nullable
        // Integers, so an inspection can be stored before any of them is known.
        entityBuilder.property("inspectStatusId", 5).id(3, 5891562738254313541L).flags(2);
        entityBuilder.property("responsibleId", 5).id(4, 6187512004200316554L).flags(2);
        entityBuilder.property("inspectDate", 10).id(5, 2771190347197424735L);
        // jsonData and inspectResult are plain Strings, so the store keeps jsonData as text and
        // cannot query fields inside it.
        entityBuilder.property("jsonData", 9).id(6, 2397941649577961266L);
        entityBuilder.property("inspectResult", 9).id(7, 124681201054320651L);
        entityBuilder.property("inspectDetailId", 5).id(8, 424779713317624369L).flags(2);
        // inspectedId (nullable Integer) and inspectedType (String) name the inspected row the
        // same way Picture's imageableId and imageableType do; the store does not check that such
        // a row exists.
        entityBuilder.property("inspectedId", 5).id(33, 6783781486849873947L).flags(2);
        entityBuilder.property("inspectedType", 9).id(34, 8822818287087111250L);
        entityBuilder.property("eavTemplateId", 5).id(11, 671151985711942726L).flags(2);
        entityBuilder.property("updatedAt", 10).id(12, 260519513893914844L);
        entityBuilder.property("updatedAtValue", 6).id(39, 4582595953238004695L).flags(2);
        entityBuilder.property("createdAt", 10).id(13, 3282736975590225533L);
        entityBuilder.property("active", 1).id(14, 5282501274430397965L).flags(4);
        entityBuilder.property("dirty", 1).id(15, 8054441012387229208L).flags(4);
        entityBuilder.property("pendingDestroy", 1).id(16, 3298755124068494603L).flags(4);
        entityBuilder.property("syncError", 1).id(17, 4379427704314136585L).flags(4);
        entityBuilder.property("discard", 1).id(18, 1818067776072941208L).flags(4);
        // pendingApprove and pendingReject are independent not-null booleans, as on
        // EstimateService, so both can be stored as true at once.
        entityBuilder.property("pendingApprove", 1).id(36, 6585049002964382641L).flags(4);
        entityBuilder.property("pendingReject", 1).id(37, 179970078186771937L).flags(4);
        entityBuilder.property("duplicatedFromId", 5).id(22, 7462465894109740518L).flags(2);
        entityBuilder.property("uuid", 9).id(10, 5581279665488811676L);
        entityBuilder.property("flexibleColumns", 9).id(23, 2754368843363726567L);
        entityBuilder.property("flexibleComments", 9).id(24, 835620477633688327L);
        entityBuilder.property("attachments", 9).id(41, 8843560182110179137L);
        entityBuilder.property("isCommentable", 1).id(25, 5944603709069485185L).flags(4);
        entityBuilder.property("editable", 1).id(26, 5255652800460984516L).flags(4);
        entityBuilder.property("copied", 1).id(38, 1534257525930038963L).flags(4);
        entityBuilder.property("draft", 1).id(43, 392671887636418812L).flags(4);
        entityBuilder.property("_id", 6).id(27, 2962202339036590455L).flags(129);
        entityBuilder.entityDone();
    }
}
