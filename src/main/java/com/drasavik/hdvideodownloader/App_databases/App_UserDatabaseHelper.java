/*
 * Stores one row per downloaded item in a single SQLite table of text columns, keyed by an
 * auto-increment ID. SQLiteOpenHelper runs onCreate when the database file is first opened and
 * onUpgrade when DB_VERSION rises. Every other method opens the writable database itself, so any
 * of them can be the call that creates the table. Rows are added with insertData, read back as
 * cursors by getAllData or by POST_ID in SearchAllData, rewritten by ID in updateData, and removed
 * by file name in deleteData. Returned cursors belong to the caller, who must close them.
 */
package com.drasavik.hdvideodownloader.App_databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasavik.hdvideodownloader.App_Advertise.mApp;

public class App_UserDatabaseHelper extends SQLiteOpenHelper {
    /**
     * These strings are both the SQL column names and the ContentValues keys, and SearchAllData
     * and deleteData also spell "POST_ID" and "FILEPATH" directly in their where clauses, so
     * changing a value here means changing those strings too.
     */
    public static final String DATABASE_NAME = "owner.db";
    public static final String TABLE_NAME   = "owner_table";
    public static final String ID           = "ID";
    public static final String MEDIA_ID     = "MEDIA_ID";
    public static final String POST_ID      = "POST_ID";
    public static final String USER_NAME    = "USER_NAME";
    public static final String USER_FULL_NAME  = "USER_FULL_NAME";
    public static final String FILEPATH      = "FILEPATH";
    public static final String LOCATION_NAME = "LOCATION_NAME";
    public static final String CAPTION = "CAPTION";
    public static final String PROFILEPIC = "PROFILEPIC";

    /**
     * Raising this number makes onUpgrade run on the next open, which drops the table and every
     * stored row before recreating it empty.
     */
    private static final int DB_VERSION = 1;

    public App_UserDatabaseHelper(Context context){
        super(context,DATABASE_NAME,null,DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except ID is plain TEXT with no NOT NULL or UNIQUE constraint, so null
        // fields and repeated POST_ID or FILEPATH values are all accepted.
        db.execSQL("CREATE TABLE " +TABLE_NAME +"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+MEDIA_ID+" TEXT,"+POST_ID+" TEXT," +""+USER_NAME+" TEXT," + ""+USER_FULL_NAME+" TEXT," + FILEPATH+" TEXT," +LOCATION_NAME+" TEXT," +CAPTION+" TEXT," +PROFILEPIC+ " TEXT)"        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }


    //methode for inserting the data in the data base

    public boolean insertData(String MEDIA_ID,String POST_ID, String USER_NAME, String USER_FULL_NAME, String FILEPATH, String LOCATION_NAME,String CAPTION, String PROFILEPIC){

        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues contentfull =new ContentValues();
        contentfull.put(App_UserDatabaseHelper.MEDIA_ID,MEDIA_ID);
        contentfull.put(App_UserDatabaseHelper.POST_ID, POST_ID);
         contentfull.put(App_UserDatabaseHelper.USER_NAME, USER_NAME);
        contentfull.put(App_UserDatabaseHelper.USER_FULL_NAME, USER_FULL_NAME);
        contentfull.put(App_UserDatabaseHelper.FILEPATH, FILEPATH);
        contentfull.put(App_UserDatabaseHelper.LOCATION_NAME, LOCATION_NAME);
        contentfull.put(App_UserDatabaseHelper.CAPTION,CAPTION);
        contentfull.put(App_UserDatabaseHelper.PROFILEPIC,PROFILEPIC);
        // insert returns the new row's ID, or -1 when SQLite reports an error, which is the only
        // case that gives false.
        long result=  db.insert(TABLE_NAME,null,contentfull);
        if(result==-1){ return false;   }
        return true;
    }


    //methode for geting all data

    public Cursor getAllData(){
        SQLiteDatabase db= this.getWritableDatabase();
        // An empty table yields an empty cursor, not null, with columns in the order declared in
        // onCreate.
        return db.rawQuery("select * from "+TABLE_NAME,null);

    }


    //methode for getting the particular row based on Download POST_ID

    public Cursor SearchAllData(String POST_ID){
        SQLiteDatabase db= this.getWritableDatabase();
        // String.valueOf on a null POST_ID gives the text "null", so that value is searched for
        // rather than SQL NULL, and several rows come back when the same POST_ID was inserted more
        // than once.
        return db.rawQuery("select * from "+TABLE_NAME + " where POST_ID=?", new String[] {String.valueOf(POST_ID)});
    }
//methode for updating the row in the data base

    public boolean updateData(String ID,String MEDIA_ID,String POST_ID, String USER_NAME, String USER_FULL_NAME, String FILEPATH, String LOCATION_NAME,String CAPTION, String PROFILEPIC){

        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues contentfull =new ContentValues();
        contentfull.put(App_UserDatabaseHelper.ID,ID);
        contentfull.put(App_UserDatabaseHelper.MEDIA_ID,MEDIA_ID);
        contentfull.put(App_UserDatabaseHelper.POST_ID, POST_ID);
        contentfull.put(App_UserDatabaseHelper.USER_NAME, USER_NAME);
        contentfull.put(App_UserDatabaseHelper.USER_FULL_NAME, USER_FULL_NAME);
        contentfull.put(App_UserDatabaseHelper.FILEPATH, FILEPATH);
        contentfull.put(App_UserDatabaseHelper.LOCATION_NAME, LOCATION_NAME);
        contentfull.put(App_UserDatabaseHelper.CAPTION,CAPTION);
        contentfull.put(App_UserDatabaseHelper.PROFILEPIC,PROFILEPIC);
        // Matches on the ID column, so only the row with that ID changes, and ID is written back
        // unchanged. Returns false when no row has that ID.
        return db.update(TABLE_NAME,contentfull, "ID = ?", new String[] {ID}) > 0;
    }

    //methode for deleting the rows whose FILEPATH is the file name at the end of the given path
    public Integer deleteData(String DOWNLOADID){
        String useId;
        // For "/storage/emulated/0/Download/clip.mp4" the last slash gives "clip.mp4"; with no
        // slash lastIndexOf is -1, so the whole string is used. The returned count is 0 when no
        // FILEPATH matches.
        useId = DOWNLOADID.substring(DOWNLOADID.lastIndexOf("/") + 1);
        mApp.setLog("Delete File Name: "+useId);
        SQLiteDatabase db= this.getWritableDatabase();
        return db.delete(TABLE_NAME,"FILEPATH = ?", new String[] {useId});
    }

}
