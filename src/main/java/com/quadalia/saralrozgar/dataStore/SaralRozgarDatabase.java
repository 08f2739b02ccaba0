/*
 * Keeps a local SQLite copy of eight lists (countries, education levels, industry types, job
 * categories, job types, languages, provider categories and upload types) and converts between
 * their ids and names. Each insert method empties one table and refills it from a list of
 * data-holder objects. Each getter reads a whole table back into such objects, and each lookup
 * method maps one column value to another. All methods share the single handle in mObjDatabase.
 * Getters and lookups set it by calling open() first, while inserts, existsTable and close use it
 * as it stands, so open() or a reading method must run before them.
 */
package com.quadalia.saralrozgar.dataStore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.dataObjects.CountryNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.EducationalDataHolder;
import com.quadalia.saralrozgar.dataObjects.IndustryDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobTypeDataHolder;
import com.quadalia.saralrozgar.dataObjects.LanguageDataHolder;
import com.quadalia.saralrozgar.dataObjects.ProviderCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.UploadDataHolder;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper drives schema creation and upgrade. The first getWritableDatabase call creates
 * the file and runs onCreate, or runs onUpgrade when the stored version is lower than
 * DATABASE_VERSION, and then runs onOpen before handing the database back.
 */
public class SaralRozgarDatabase extends SQLiteOpenHelper
{
    /**
     * Set to false in the constructor and to true by onOpen; close() does not change it.
     */
    public boolean 	mIsOpen;
    private String TAG = "SaralRozgarDatabase";
    /**
     * This one handle serves every query and write in the class. It is null until open() first
     * succeeds, and a failed open() leaves the previous value in place.
     */
    private SQLiteDatabase 			mObjDatabase;
    private Context mContext;
    public static final String 	DATABASE_NAME 		= "SARAL_ROZGAR";
    /**
     * Raising this number makes the helper call onUpgrade on existing installs. That drops and
     * recreates all eight tables, so the cached lists stay empty until the insert methods run
     * again.
     */
    public static final int 	DATABASE_VERSION 	= 3;

    /**
     * Only registers the name and version with the helper. No database file is opened or created
     * here; that happens lazily in open().
     */
    public SaralRozgarDatabase(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        mContext = context;
        this.mIsOpen = false;
    }

    /**
     * Gets the writable database through the helper. The helper returns its cached instance while
     * that instance is still open, so the repeated calls from every getter reuse one connection
     * instead of reopening it.
     */
    public void open()
    {
        try
        {
            // On the very first call this is where onCreate or onUpgrade and then onOpen run,
            // before the assignment completes.
            this.mObjDatabase = getWritableDatabase();
        }
        catch(Exception e)
        {
            // Failures are only logged, so callers carry on with whatever mObjDatabase held
            // before. If that is null, the next query throws a NullPointerException; the getters
            // catch it and return an empty list or null, but the insert methods do not catch it.
            AppLog.logError("Exception from open from " + TAG + ": " + e.getMessage());
        }
    }

    /**
     * Overrides the helper's own close(), so only the handle held here is closed. Because the
     * helper's cached database is then no longer open, the next open() makes the helper open a
     * fresh one. Calling this before any successful open() throws, since the handle is still null.
     */
    public void close()
    {
        this.mObjDatabase.close();
    }

    /**
     * Runs when the database file is first created, or when onUpgrade calls it. It works on the
     * database passed in by the helper, not on mObjDatabase, because the field has not been
     * assigned yet at that point.
     */
    public void onCreate(SQLiteDatabase db)
    {
        try
        {
            // Every column is VARCHAR and no table has a primary key or unique constraint.
            // Duplicate ids or names can therefore be stored, and the lookup methods have to
            // handle several matching rows.
            String CREATE_COUNTRY_TABLE = "CREATE TABLE country_tb( countryID VARCHAR ,countryName VARCHAR )";
            String CREATE_EDUCATION_TABLE = "CREATE TABLE education_db( education_id VARCHAR ,education_type VARCHAR ,education_position_by VARCHAR )";
            String CREATE_INDUSTRY_TABLE = "CREATE TABLE industry_type_tb( industry_type_id VARCHAR ,industry_type_name VARCHAR )";
            String CREATE_JOB_CATEGORY_TABLE = "CREATE TABLE job_category_db( job_category_id VARCHAR ,job_category_name VARCHAR )";
            String CREATE_JOB_TYPE_TABLE = "CREATE TABLE job_type_db( job_type_id VARCHAR ,job_type_description VARCHAR ,job_type_actv_status VARCHAR )";
            String CREATE_LANG_TABLE = "CREATE TABLE lang_db( lang_id VARCHAR ,lang_name VARCHAR )";
            String CREATE_PROVIDER_TABLE = "CREATE TABLE provider_db( provider_id VARCHAR ,provider_name VARCHAR )";
            String CREATE_UPLOAD_TABLE = "CREATE TABLE upload_db( upload_id VARCHAR ,upload_type VARCHAR )";

            // The statements run one after another inside a single try. If one fails with
            // SQLException, the rest are skipped silently and those tables stay missing.
            // existsTable then reports them absent, inserts into them return -1, and the getters
            // return empty results.
            db.execSQL(CREATE_COUNTRY_TABLE);
            db.execSQL(CREATE_EDUCATION_TABLE);
            db.execSQL(CREATE_INDUSTRY_TABLE);
            db.execSQL(CREATE_JOB_CATEGORY_TABLE);
            db.execSQL(CREATE_JOB_TYPE_TABLE);
            db.execSQL(CREATE_LANG_TABLE);
            db.execSQL(CREATE_PROVIDER_TABLE);
            db.execSQL(CREATE_UPLOAD_TABLE);
        }
        catch(SQLException e)
        {

        }
    }

    /**
     * The helper calls this each time it opens the database, after onCreate or onUpgrade when
     * those run. The super call keeps the helper's default behaviour before the flag is set.
     */
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
        this.mIsOpen = true;
    }

    /**
     * Any version change discards data instead of migrating it. Every table is dropped and
     * onCreate then rebuilds the empty schema, so the lists have to be inserted again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        try
        {
            // IF EXISTS lets the drops go through even when an earlier onCreate failed partway and
            // left some tables uncreated.
            db.execSQL("DROP TABLE IF EXISTS country_tb");
            db.execSQL("DROP TABLE IF EXISTS industry_type_tb");
            db.execSQL("DROP TABLE IF EXISTS education_db");
            db.execSQL("DROP TABLE IF EXISTS job_category_db");
            db.execSQL("DROP TABLE IF EXISTS job_type_db");
            db.execSQL("DROP TABLE IF EXISTS lang_db");
            db.execSQL("DROP TABLE IF EXISTS provider_db");
            db.execSQL("DROP TABLE IF EXISTS upload_db");
            // Reusing the same creation statements keeps an upgraded schema identical to a fresh
            // install's. onCreate has its own SQLException handler, so a failure there never
            // reaches the catch below.
            onCreate(db);
        }
        catch(SQLException e)
        {

        }
    }

    /**
     * Probes for a table by selecting from it and treating an SQLException as absence. For
     * example, existsTable("lang_db") returns true even when lang_db has no rows, because only a
     * missing table makes the query fail. mObjDatabase must already be set, since a
     * NullPointerException is not caught here.
     */
    public boolean existsTable(String pStrTableName)
    {
        boolean existsTable = true;
        try
        {
            // The table name is joined into the SQL text rather than bound as an argument, because
            // SQLite cannot bind identifiers. It must therefore be a plain table name.
            String lObjQuery = "SELECT * FROM " + pStrTableName;
            // The cursor is closed straight away because only whether the query compiles matters,
            // not its rows.
            this.mObjDatabase.rawQuery(lObjQuery, null).close();
        }
        catch(SQLException e)
        {
            // A missing table makes rawQuery throw SQLiteException, which is a subclass of
            // SQLException and so lands here.
            existsTable = false;
        }
        return existsTable;
    }

    /*------------------------- INSERT QUERY START ------------------------------------------------------------*/
    public synchronized void insertCountry(ArrayList<CountryNameDataHolder.Country> pObjArray)
    {
        // A null list leaves the table untouched, while an empty list still clears it below, so
        // passing an empty list wipes the stored countries. Like every insert method, this one is
        // synchronized and uses mObjDatabase without calling open(), so open() or a getter must
        // have set the handle first.
        if(pObjArray != null)
        {
            if(existsTable("country_tb"))
            {
                // Deleting all rows before inserting makes the table a full replacement of the
                // incoming list rather than an append, so repeated refills do not pile up
                // duplicates.
                this.mObjDatabase.delete("country_tb",null,null);
            }
            // Each row goes in with its own insert call and no surrounding transaction. If the
            // process stops midway, the table holds only the rows inserted so far.
            for(CountryNameDataHolder.Country object: pObjArray)
            {
                ContentValues values = new ContentValues();
                values.put("countryID", object.getId());
                values.put("countryName", object.getCountryName());
                // insert returns the new row id, or -1 when SQLite rejects the row. A rejected row
                // is skipped and the loop carries on with the next element.
                long isDone = this.mObjDatabase.insert("country_tb",null,values);
            }
        }
    }

    public synchronized void insertIndustryType(ArrayList<IndustryDataHolder.Industry> pArray)
    {
        // Follows the same replace-all pattern as the country insert. Null input does nothing;
        // otherwise the table is emptied and refilled with one id and name row per element.
        if(pArray != null)
        {
            if(existsTable("industry_type_tb"))
            {
                this.mObjDatabase.delete("industry_type_tb",null,null);
            }
            for(IndustryDataHolder.Industry object: pArray)
            {
                ContentValues values = new ContentValues();
                values.put("industry_type_id", object.getId());
                values.put("industry_type_name", object.getName());
                long isDone = this.mObjDatabase.insert("industry_type_tb",null,values);

                // Logs once per inserted row without the row data, so a list of five industries
                // produces five identical debug lines.
                Log.d(TAG,"insertIndustryType ");
            }
        }
    }

    public synchronized void insertLanguage(ArrayList<LanguageDataHolder.LangCategory> pArray)
    {
        // Replaces lang_db with one row per element, holding its id and language name. Null input
        // leaves the existing rows intact.
        if(pArray != null)
        {
            if(existsTable("lang_db"))
            {
                this.mObjDatabase.delete("lang_db",null,null);
            }
            for(LanguageDataHolder.LangCategory object: pArray)
            {
                ContentValues values = new ContentValues();
                values.put("lang_id", object.getId());
                values.put("lang_name", object.getLanguageName());
                long isDone = this.mObjDatabase.insert("lang_db",null,values);

                Log.d(TAG,"insertLanguage ");
            }
        }
    }

    public synchronized void insertProviderCategory(ArrayList<ProviderCategoryDataHolder.ProviderCategory> pArray)
    {
        // Replaces provider_db. The value from getProviderCategory() is stored in provider_name,
        // which is the column that getProviderCategoryID searches.
        if(pArray != null)
        {
            if(existsTable("provider_db"))
            {
                this.mObjDatabase.delete("provider_db",null,null);
            }
            for(ProviderCategoryDataHolder.ProviderCategory object: pArray)
            {
                ContentValues values = new ContentValues();
                values.put("provider_id", object.getId());
                values.put("provider_name", object.getProviderCategory());
                long isDone = this.mObjDatabase.insert("provider_db",null,values);
            }
        }
    }

    public synchronized void insertUploadType(ArrayList<UploadDataHolder.UploadType> pArray)
    {
        // Replaces upload_db. Each upload type name goes into the upload_type column, which
        // getUploadTypeID later matches against.
        if(pArray != null)
        {
            if(existsTable("upload_db"))
            {
                this.mObjDatabase.delete("upload_db",null,null);
            }
            for(UploadDataHolder.UploadType object: pArray)
            {
                ContentValues values = new ContentValues();
                values.put("upload_id", object.getId());
                values.put("upload_type", object.getUploadTypeName());
                long isDone = this.mObjDatabase.insert("upload_db",null,values);
            }
        }
    }

    public synchronized void insertEducation(ArrayList<EducationalDataHolder.Education> pArray)
    {
        // Replaces education_db with three values per element. The position-by value is later used
        // both as a key and as a result, by getEducationNameFromPositionBy and
        // getEducationPositionBy.
        if(pArray != null)
        {
            if(existsTable("education_db"))
            {
                this.mObjDatabase.delete("education_db",null,null);
            }
            for(EducationalDataHolder.Education object: pArray)
            {
                ContentValues values = new ContentValues();
                values.put("education_id", object.getId());
                values.put("education_type", object.getEducationType());
                values.put("education_position_by", object.getPositionBy());
                long isDone = this.mObjDatabase.insert("education_db",null,values);

                // Logs the row id that insert returned, so a -1 in the log marks a row SQLite
                // refused.
                Log.d(TAG,"insertEducation "+isDone);
            }
        }
    }

    public synchronized void insertJobType(ArrayList<JobTypeDataHolder.JobType> pArray)
    {
        // Replaces job_type_db, storing id, description and active status exactly as given. Every
        // element is written whatever its status.
        if(pArray != null)
        {
            if(existsTable("job_type_db"))
            {
                this.mObjDatabase.delete("job_type_db",null,null);
            }
            for(JobTypeDataHolder.JobType object: pArray)
            {
                ContentValues values = new ContentValues();
                values.put("job_type_id", object.getId());
                values.put("job_type_description", object.getDescription());
                values.put("job_type_actv_status", object.getActiveStatus());
                long isDone = this.mObjDatabase.insert("job_type_db",null,values);
            }
        }
    }

    public synchronized void insertJobCategory(ArrayList<JobCategoryDataHolder.JobCategory> pArray)
    {
        // Replaces job_category_db with one id and name row per element.
        if(pArray != null)
        {
            if(existsTable("job_category_db"))
            {
                this.mObjDatabase.delete("job_category_db",null,null);
            }
            for(JobCategoryDataHolder.JobCategory object: pArray)
            {
                ContentValues values = new ContentValues();
                values.put("job_category_id", object.getId());
                values.put("job_category_name", object.getName());
                Long isDone = this.mObjDatabase.insert("job_category_db",null,values);

                Log.d(TAG,"insertJobCategory ");
            }
        }
    }
    /*------------------------- INSERT QUERY END ------------------------------------------------------------*/


    /*------------------------- GET QUERY START ------------------------------------------------------------*/
    public ArrayList<CountryNameDataHolder.Country> getCountry()
    {
        // Because open() runs on every call, this getter can be the first call made on the class,
        // and it sets the handle that the insert methods rely on.
        open();
        // Created before the try so the caller always gets a list, never null. The list is empty
        // when the table is missing or the first read fails.
        ArrayList<CountryNameDataHolder.Country> lObjCountryDataHolder = new ArrayList<CountryNameDataHolder.Country>();

        try
        {

            String lSQL = "SELECT  * from country_tb";
            // A missing table throws here. The catch blocks below swallow the error and the empty
            // list is returned.
            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, null);
            if (dbcursor != null)
            {
                // For an empty result moveToFirst returns false and the cursor counts as
                // after-last, so the loop's first check exits before any row is read.
                dbcursor.moveToFirst();
                do
                {


                    // This check is the loop's only exit. With three stored countries it passes
                    // three times, each pass reading one row, and breaks on the fourth pass once
                    // the cursor has moved beyond the last row.
                    if (dbcursor.isAfterLast())
                    {
                        break;
                    }

                    CountryNameDataHolder.Country lObjCountryData = new CountryNameDataHolder.Country();
                    // Columns are looked up by name on every row. getColumnIndexOrThrow throws
                    // IllegalArgumentException for an unknown name, which ends the read with only
                    // the rows gathered so far.
                    lObjCountryData.setId(dbcursor.getString(dbcursor.getColumnIndexOrThrow("countryID")));
                    lObjCountryData.setCountryName(dbcursor.getString(dbcursor.getColumnIndexOrThrow("countryName")));

                    lObjCountryDataHolder.add(lObjCountryData);

                    // Advancing at the end of the body means the next pass's isAfterLast check
                    // sees the new position before anything is read from it.
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        // Any Exception, and even an Error, thrown while reading is caught and dropped. The
        // returned list may therefore hold only part of the table, and the caller cannot tell.
        return lObjCountryDataHolder;
    }

    public ArrayList<IndustryDataHolder.Industry> getIndustryType()
    {
        // Builds one Industry per row of industry_type_tb using the same open, read and swallow
        // pattern as getCountry. A missing table or failed read yields an empty or partial list.
        open();
        ArrayList<IndustryDataHolder.Industry> lObjDataHolder = new ArrayList<IndustryDataHolder.Industry>();

        try
        {
            String lSQL = "SELECT  * from industry_type_tb";
            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, null);
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do
                {
                    if (dbcursor.isAfterLast())
                    {
                        break;
                    }
                    IndustryDataHolder.Industry lObjData = new IndustryDataHolder.Industry();
                    lObjData.setId(dbcursor.getString(dbcursor.getColumnIndexOrThrow("industry_type_id")));
                    lObjData.setName(dbcursor.getString(dbcursor.getColumnIndexOrThrow("industry_type_name")));

                    lObjDataHolder.add(lObjData);

                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }
        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return lObjDataHolder;
    }

    public ArrayList<LanguageDataHolder.LangCategory> getLanguage()
    {
        // Reads lang_db into LangCategory objects, id and language name, and returns an empty list
        // on any failure.
        open();
        ArrayList<LanguageDataHolder.LangCategory> lObjDataHolder = new ArrayList<LanguageDataHolder.LangCategory>();

        try
        {
            String lSQL = "SELECT  * from lang_db";
            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, null);
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do
                {
                    if (dbcursor.isAfterLast())
                    {
                        break;
                    }
                    LanguageDataHolder.LangCategory lObjData = new LanguageDataHolder.LangCategory();
                    lObjData.setId(dbcursor.getString(dbcursor.getColumnIndexOrThrow("lang_id")));
                    lObjData.setLanguageName(dbcursor.getString(dbcursor.getColumnIndexOrThrow("lang_name")));

                    lObjDataHolder.add(lObjData);

                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }
        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }


        return lObjDataHolder;
    }

    public ArrayList<ProviderCategoryDataHolder.ProviderCategory> getProviderCategory()
    {
        // Reads provider_db and copies provider_name back through setProviderCategory, the reverse
        // of insertProviderCategory.
        open();
        ArrayList<ProviderCategoryDataHolder.ProviderCategory> lObjDataHolder = new ArrayList<ProviderCategoryDataHolder.ProviderCategory>();

        try
        {

            String lSQL = "SELECT  * from provider_db";
            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, null);
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do
                {
                    if (dbcursor.isAfterLast())
                    {
                        break;
                    }
                    ProviderCategoryDataHolder.ProviderCategory lObjData = new ProviderCategoryDataHolder.ProviderCategory();
                    lObjData.setId(dbcursor.getString(dbcursor.getColumnIndexOrThrow("provider_id")));
                    lObjData.setProviderCategory(dbcursor.getString(dbcursor.getColumnIndexOrThrow("provider_name")));

                    lObjDataHolder.add(lObjData);

                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }
        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }


        return lObjDataHolder;
    }

    public ArrayList<UploadDataHolder.UploadType> getUploadType()
    {
        // Reads upload_db into UploadType objects; upload_type becomes the upload type name.
        open();
        ArrayList<UploadDataHolder.UploadType> lObjDataHolder = new ArrayList<UploadDataHolder.UploadType>();

        try
        {
            String lSQL = "SELECT  * from upload_db";
            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, null);
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do
                {
                    if (dbcursor.isAfterLast())
                    {
                        break;
                    }
                    UploadDataHolder.UploadType lObjData = new UploadDataHolder.UploadType();
                    lObjData.setId(dbcursor.getString(dbcursor.getColumnIndexOrThrow("upload_id")));
                    lObjData.setUploadTypeName(dbcursor.getString(dbcursor.getColumnIndexOrThrow("upload_type")));

                    lObjDataHolder.add(lObjData);

                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }
        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return lObjDataHolder;
    }

    public ArrayList<EducationalDataHolder.Education> getEducation()
    {
        // Reads three columns per row, matching the three that insertEducation writes.
        open();
        ArrayList<EducationalDataHolder.Education> lObjDataHolder = new ArrayList<EducationalDataHolder.Education>();

        try
        {
            String lSQL = "SELECT  * from education_db";
            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, null);
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do
                {
                    if (dbcursor.isAfterLast())
                    {
                        break;
                    }
                    EducationalDataHolder.Education lObjData = new EducationalDataHolder.Education();
                    lObjData.setId(dbcursor.getString(dbcursor.getColumnIndexOrThrow("education_id")));
                    lObjData.setEducationType(dbcursor.getString(dbcursor.getColumnIndexOrThrow("education_type")));
                    lObjData.setPositionBy(dbcursor.getString(dbcursor.getColumnIndexOrThrow("education_position_by")));

                    lObjDataHolder.add(lObjData);

                    dbcursor.moveToNext();
                }while (true);

                dbcursor.close();
            }
        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }


        return lObjDataHolder;
    }

    public ArrayList<JobTypeDataHolder.JobType> getJobType()
    {
        // Returns every stored job type with its active status as stored text. No filtering is
        // done on that status.
        open();
        ArrayList<JobTypeDataHolder.JobType> lObjDataHolder = new ArrayList<JobTypeDataHolder.JobType>();

        try
        {
            String lSQL = "SELECT  * from job_type_db";
            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, null);
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do
                {
                    if (dbcursor.isAfterLast())
                    {
                        break;
                    }
                    JobTypeDataHolder.JobType lObjData = new JobTypeDataHolder.JobType();
                    lObjData.setId(dbcursor.getString(dbcursor.getColumnIndexOrThrow("job_type_id")));
                    lObjData.setDescription(dbcursor.getString(dbcursor.getColumnIndexOrThrow("job_type_description")));
                    lObjData.setActiveStatus(dbcursor.getString(dbcursor.getColumnIndexOrThrow("job_type_actv_status")));

                    lObjDataHolder.add(lObjData);

                    dbcursor.moveToNext();
                }while (true);

                dbcursor.close();
            }
        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return lObjDataHolder;
    }

    public ArrayList<JobCategoryDataHolder.JobCategory> getJobCategory()
    {
        // Reads job_category_db into JobCategory objects, id and name, with an empty list on
        // failure.
        open();

        ArrayList<JobCategoryDataHolder.JobCategory> lObjDataHolder = new ArrayList<JobCategoryDataHolder.JobCategory>();

        try
        {

            String lSQL = "SELECT  * from job_category_db";
            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, null);
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do
                {
                    if (dbcursor.isAfterLast())
                    {
                        break;
                    }

                    JobCategoryDataHolder.JobCategory lObjData = new JobCategoryDataHolder.JobCategory();
                    lObjData.setId(dbcursor.getString(dbcursor.getColumnIndexOrThrow("job_category_id")));
                    lObjData.setName(dbcursor.getString(dbcursor.getColumnIndexOrThrow("job_category_name")));

                    lObjDataHolder.add(lObjData);

                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }
        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }


        return lObjDataHolder;
    }

    public String getCountryName(String pStrCountryId)
    {
        // Maps a country id to its name. When no row matches, the initial null is returned. When
        // several rows share the id, each one overwrites the result, so the last row the cursor
        // visits wins.
        open();
        String countryName  = null;
        try
        {

            String lSQL = "SELECT countryName from country_tb WHERE countryID = ?";

            // String.valueOf turns a null id into the text "null" instead of passing null, which
            // rawQuery rejects as a bind argument. A null id therefore finds no row unless one is
            // stored with that exact text.
            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrCountryId) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do
                {
                    if (dbcursor.isAfterLast())
                    {
                        break;
                    }
                    // The value is overwritten on every matching row instead of being returned at
                    // once, which is what makes the last match win.
                    countryName = dbcursor.getString(dbcursor.getColumnIndexOrThrow("countryName"));



                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }
        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        // null covers three cases: no match, a missing table or a read failure. Callers cannot
        // tell them apart.
        return countryName;
    }

    public String getCountryId(String pStrCountryName)
    {
        // The reverse of getCountryName: it finds the id stored for an exact country name, with
        // the same last-match-wins and null-on-miss behaviour.
        open();
        String countryId = null;

        try
        {

            String lSQL = "SELECT countryID from country_tb WHERE countryName = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrCountryName) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do
                {
                    if (dbcursor.isAfterLast())
                    {
                        break;
                    }
                  countryId = dbcursor.getString(dbcursor.getColumnIndexOrThrow("countryID"));

                    // At this point the cursor holds at least one row, so getCount() is above zero
                    // and the cursor always advances. The loop still ends only through the
                    // isAfterLast check.
                    if(dbcursor != null && dbcursor.getCount() > 0)
                    {
                        dbcursor.moveToNext();
                    }
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return countryId;
    }

    public String getIndustryTypeName(String pStrIndusTypeId)
    {
        // Maps an industry type id to its name, following the same null-on-miss and
        // last-match-wins rules as the country lookups.
        open();
        ArrayList<IndustryDataHolder.Industry> lObjDataHolder = new ArrayList<IndustryDataHolder.Industry>();
        String industryType  = null;
        try
        {

            String lSQL = "SELECT industry_type_name from industry_type_tb WHERE industry_type_id = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrIndusTypeId) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;

                    industryType = dbcursor.getString(dbcursor.getColumnIndexOrThrow("industry_type_name"));

                    // Once the isAfterLast check has passed, the cursor holds a row, so this
                    // condition does not stop the loop. The loop ends when the cursor moves past
                    // the last match.
                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                     break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return industryType;
    }

    public String getIndustryTypeID(String pStrIndusTypeName)
    {
        // Name-to-id lookup for industry types. The name must match the stored text exactly,
        // because SQLite's default text comparison is case-sensitive.
        open();
        ArrayList<IndustryDataHolder.Industry> lObjDataHolder = new ArrayList<IndustryDataHolder.Industry>();
        String industryTypeId = null;
        try
        {

            String lSQL = "SELECT industry_type_id from industry_type_tb WHERE industry_type_name = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrIndusTypeName) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;

                    industryTypeId = dbcursor.getString(dbcursor.getColumnIndexOrThrow("industry_type_id"));

                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {


        }
        catch(Throwable e)
        {

        }

        return industryTypeId;
    }

    public String getLanguageID(String pStrLangName)
    {
        // Finds the id of a language by exact name. If lang_db holds (1, Hindi) and (7, Hindi),
        // the result is whichever of 1 or 7 the cursor visits last.
        open();
        ArrayList<LanguageDataHolder.LangCategory> lObjDataHolder = new ArrayList<LanguageDataHolder.LangCategory>();
        String langId = null;

        try
        {

            String lSQL = "SELECT lang_id from lang_db WHERE lang_name = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrLangName) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;

                    langId = dbcursor.getString(dbcursor.getColumnIndexOrThrow("lang_id"));

                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }


        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return langId;
    }

    public String getLanguageName(String pStrLangId)
    {
        // Maps a language id to its stored name, returning null when no row has that id.
        open();
        ArrayList<LanguageDataHolder.LangCategory> lObjDataHolder = new ArrayList<LanguageDataHolder.LangCategory>();
        String langName = null;

        try
        {

            String lSQL = "SELECT lang_name from lang_db WHERE lang_id = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrLangId) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;

                    langName = dbcursor.getString(dbcursor.getColumnIndexOrThrow("lang_name"));

                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }




        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return langName;
    }

    public String getProviderCategoryID(String pStrProviderName)
    {
        // Maps a provider name, as stored in provider_name, back to its provider_id, or returns
        // null when nothing matches.
        open();
        ArrayList<ProviderCategoryDataHolder.ProviderCategory> lObjDataHolder = new ArrayList<ProviderCategoryDataHolder.ProviderCategory>();
        String providerId = null;
        try
        {

            String lSQL = "SELECT provider_id from provider_db WHERE provider_name = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrProviderName) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;
                    providerId = dbcursor.getString(dbcursor.getColumnIndexOrThrow("provider_id"));

                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return  providerId;
    }

    public String getProviderCategoryName(String pStrProviderId)
    {
        // Maps a provider id to its stored provider_name, following the same last-match-wins rule.
        open();
        ArrayList<ProviderCategoryDataHolder.ProviderCategory> lObjDataHolder = new ArrayList<ProviderCategoryDataHolder.ProviderCategory>();
        String providerName = null;

        try
        {

            String lSQL = "SELECT provider_name from provider_db WHERE provider_id = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrProviderId) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;
                    providerName = dbcursor.getString(dbcursor.getColumnIndexOrThrow("provider_name"));
                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return  providerName;
    }

    public String getUploadTypeID(String pStrUploadTypeName)
    {
        // Matches the argument against the upload_type column and returns that row's upload_id, or
        // null.
        open();
        ArrayList<UploadDataHolder.UploadType> lObjDataHolder = new ArrayList<UploadDataHolder.UploadType>();
        String uploadTypeId = null;

        try
        {

            String lSQL = "SELECT upload_id from upload_db WHERE upload_type = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrUploadTypeName) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;
                    uploadTypeId = dbcursor.getString(dbcursor.getColumnIndexOrThrow("upload_id"));

                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }


                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return  uploadTypeId;
    }

    public String getUploadTypeName(String pStrUploadTypeId)
    {
        // Maps an upload id to its upload_type text, returning null when the id is absent.
        open();
        ArrayList<UploadDataHolder.UploadType> lObjDataHolder = new ArrayList<UploadDataHolder.UploadType>();
        String uploadTypeName = null;

        try
        {

            String lSQL = "SELECT upload_type from upload_db WHERE upload_id = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrUploadTypeId) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;
                    uploadTypeName = dbcursor.getString(dbcursor.getColumnIndexOrThrow("upload_type"));

                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }



        return  uploadTypeName;
    }

    public String getEducationID(String pStrEducationName)
    {
        // Matches the argument against education_type and returns the education_id of the last
        // matching row, or null.
        open();
        ArrayList<EducationalDataHolder.Education> lObjDataHolder = new ArrayList<EducationalDataHolder.Education>();
        String educationId = null;

        try
        {

            String lSQL = "SELECT education_id from education_db WHERE education_type = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrEducationName) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;
                    educationId = dbcursor.getString(dbcursor.getColumnIndexOrThrow("education_id"));
                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return  educationId;
    }

    public String getEducationPositionBy(String pStrEducationName)
    {
        // Matches the argument against education_type, like getEducationID, but returns that row's
        // education_position_by text instead of its id.
        open();
        ArrayList<EducationalDataHolder.Education> lObjDataHolder = new ArrayList<EducationalDataHolder.Education>();
        String educationPositionType = null;

        try
        {

            String lSQL = "SELECT education_position_by from education_db WHERE education_type = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrEducationName) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;
                    educationPositionType = dbcursor.getString(dbcursor.getColumnIndexOrThrow("education_position_by"));
                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }


        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return  educationPositionType;
    }

    public String getEducationNameFromID(String pStrEducationId)
    {
        // Maps an education id to its education_type, the reverse of getEducationID.
        open();
        ArrayList<EducationalDataHolder.Education> lObjDataHolder = new ArrayList<EducationalDataHolder.Education>();
        String educationType = null;
        try
        {

            String lSQL = "SELECT education_type from education_db WHERE education_id = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrEducationId) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;

                    educationType = dbcursor.getString(dbcursor.getColumnIndexOrThrow("education_type"));
                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }


        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return  educationType;
    }

    public String getEducationNameFromPositionBy(String pStrEducationPositionBy)
    {
        // Uses education_position_by as a second key into education_db and returns the
        // education_type stored with it. If several types share one position-by value, the last
        // row visited wins.
        open();
        ArrayList<EducationalDataHolder.Education> lObjDataHolder = new ArrayList<EducationalDataHolder.Education>();
        String educationType = null;
        try
        {

            String lSQL = "SELECT education_type from education_db WHERE education_position_by = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrEducationPositionBy) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;

                    educationType = dbcursor.getString(dbcursor.getColumnIndexOrThrow("education_type"));
                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }


        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return  educationType;
    }

    public String getJobCategoryID(String pStrJobCategoryName)
    {
        // Maps a job category name to its id by exact match, returning null on a miss or on any
        // failure.
        open();
        ArrayList<JobCategoryDataHolder.JobCategory> lObjDataHolder = new ArrayList<JobCategoryDataHolder.JobCategory>();
        String jobCategoryId = null;

        try
        {

            String lSQL = "SELECT job_category_id from job_category_db WHERE job_category_name = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrJobCategoryName) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;
                    jobCategoryId = dbcursor.getString(dbcursor.getColumnIndexOrThrow("job_category_id"));
                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }

        return  jobCategoryId;
    }

    public String getJobCategoryName(String pStrJobCategoryID)
    {
        // Maps a job category id to its name, the reverse of getJobCategoryID.
        open();
        ArrayList<JobCategoryDataHolder.JobCategory> lObjDataHolder = new ArrayList<JobCategoryDataHolder.JobCategory>();
        String jobCategoryName = null;

        try
        {

            String lSQL = "SELECT job_category_name from job_category_db WHERE job_category_id = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrJobCategoryID) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;
                    jobCategoryName = dbcursor.getString(dbcursor.getColumnIndexOrThrow("job_category_name"));
                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }


        return  jobCategoryName;
    }

    public String getJobTypeDescription(String pStrJobTypeID)
    {
        // Looks up only the description for a job type id; the active status column is not read
        // here.
        open();
        ArrayList<JobTypeDataHolder.JobType> lObjDataHolder = new ArrayList<JobTypeDataHolder.JobType>();
        String jobTypeDesc = null;

        try
        {

            String lSQL = "SELECT job_type_description from job_type_db WHERE job_type_id = ?";

            final Cursor dbcursor = this.mObjDatabase.rawQuery(lSQL, new String[]{ String.valueOf(pStrJobTypeID) });
            if (dbcursor != null)
            {
                dbcursor.moveToFirst();
                do    {
                    if (dbcursor.isAfterLast())
                        break;
                    jobTypeDesc = dbcursor.getString(dbcursor.getColumnIndexOrThrow("job_type_description"));
                    if(dbcursor == null || dbcursor.getCount() <= 0)
                    {
                        break;
                    }
                    dbcursor.moveToNext();
                } while (true);

                dbcursor.close();
            }



        }
        catch(Exception e)
        {

        }
        catch(Throwable e)
        {

        }


        return jobTypeDesc;
    }

    /*------------------------- GET QUERY END ------------------------------------------------------------*/
}
