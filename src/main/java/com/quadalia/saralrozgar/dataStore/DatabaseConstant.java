/*
 * Supplies table names, column names and CREATE TABLE statements for a local SQL store, each built
 * once by string concatenation into a static constant. Each table has a name constant, column
 * constants and a create statement that joins them. Every column is declared VARCHAR, and none of
 * the statements declares a primary key.
 */
package com.quadalia.saralrozgar.dataStore;

public class DatabaseConstant {
    /**
     * Padded with spaces on both sides, so it can sit between a column name and the following
     * comma without extra spacing.
     */
    public static final String DATA_TYPE_VAR = " VARCHAR ";

    /**
     * Ends with its own comma, so a column typed with this constant must be followed by another
     * column in the statement.
     */
    public static final String DATA_TYPE_PRIMARY = " INTEGER PRIMARY KEY AUTOINCREMENT ,";


    public static final String TABLE_COUNTRY = "country_tb";
    /**
     * Unlike the other column names, this one includes surrounding spaces.
     */
    public static final String KEY_ID = " _id ";
    public static final String countryID = "countryID";
    public static final String countryName = "countryName";

    /**
     * Resolves to CREATE TABLE country_tb( countryID VARCHAR ,countryName VARCHAR ), and the other
     * create statements follow the same pattern.
     */
    public static final String CREATE_TABLE_FOR_COUNTRY = "CREATE TABLE " + TABLE_COUNTRY + "( "
                 +countryID +DATA_TYPE_VAR  +","+ countryName + DATA_TYPE_VAR  + ")";

    public static final String TABLE_UPLOAD = "upload_db";
    public static final String UploadID = "upload_id";
    public static final String UploadTypeName = "upload_type";

    public static final String CREATE_TABLE_FOR_UPLOAD = "CREATE TABLE " + TABLE_UPLOAD + "( "
            +UploadID +DATA_TYPE_VAR  +","+ UploadTypeName + DATA_TYPE_VAR  + ")";

    public static final String TABLE_LANG = "lang_db";
    public static final String LanguageID = "lang_id";
    public static final String LanguageName = "lang_name";

    public static final String CREATE_TABLE_FOR_LANG = "CREATE TABLE " + TABLE_LANG + "( "
            +LanguageID +DATA_TYPE_VAR  +","+ LanguageName + DATA_TYPE_VAR  + ")";

    public static final String TABLE_PROVIDER = "provider_db";
    public static final String ProvideID = "provider_id";
    public static final String ProvideCategoryName = "provider_name";

    public static final String CREATE_TABLE_FOR_PROVIDER= "CREATE TABLE " + TABLE_PROVIDER + "( "
            +ProvideID +DATA_TYPE_VAR  +","+ ProvideCategoryName + DATA_TYPE_VAR  + ")";

    public static final String TABLE_JOBTYPE = "job_type_db";
    public static final String JobTypeID = "job_type_id";
    public static final String JobTypeDescription = "job_type_description";
    public static final String JobTypeActiveStatus = "job_type_actv_status";

    /**
     * This table has three columns, the id, the description and the active status, all VARCHAR, so
     * the status is stored as text.
     */
    public static final String CREATE_TABLE_FOR_JOBTYPE= "CREATE TABLE " + TABLE_JOBTYPE + "( "
            +JobTypeID +DATA_TYPE_VAR  +","+ JobTypeDescription + DATA_TYPE_VAR +","+ JobTypeActiveStatus + DATA_TYPE_VAR  + ")";

    public static final String TABLE_INDUSTRYTYPE = "industry_type_tb";
    public static final String IndustryTypeID = "industry_type_id";
    public static final String IndustryTypeName = "industry_type_name";

    public static final String CREATE_TABLE_FOR_INDUSTRYTYPE = "CREATE TABLE " + TABLE_INDUSTRYTYPE + "( "
            +IndustryTypeID +DATA_TYPE_VAR  +","+ IndustryTypeName + DATA_TYPE_VAR + ")";

    public static final String TABLE_JOBCATEGORY = "job_category_db";
    public static final String JobCategoryID = "job_category_id";
    public static final String JobCategoryName = "job_category_name";

    public static final String CREATE_TABLE_FOR_JOBCATEGORY = "CREATE TABLE " + TABLE_JOBCATEGORY + "( "
            + JobCategoryID + DATA_TYPE_VAR + "," + JobCategoryName + DATA_TYPE_VAR + ")";

    public static final String TABLE_EDUCATION = "education_db";
    public static final String EducationID = "education_id";
    public static final String EducationType = "education_type";
    public static final String EducationPositionBy = "education_position_by";

    /**
     * Three columns again; the position-by column is also VARCHAR, so ordering on it compares
     * text, for example "10" sorts before "9".
     */
    public static final String CREATE_TABLE_FOR_EDUCATION = "CREATE TABLE " + TABLE_EDUCATION + "( "
            + EducationID + DATA_TYPE_VAR + "," + EducationType + DATA_TYPE_VAR + "," + EducationPositionBy + DATA_TYPE_VAR + ")";



}
