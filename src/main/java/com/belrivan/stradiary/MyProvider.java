/*
 * Exposes one SQLite table of diary entries through a content provider, addressed by a collection
 * URI and by a per-row URI that ends in a numeric id. onCreate only builds the open helper; the
 * table itself is created the first time query, insert, delete or update opens the database. For a
 * per-row URI, query, delete and update limit the rows with an id condition taken from the second
 * path segment. delete and update then notify observers of the given URI, and insert notifies with
 * the new row's URI only when a row was added.
 */
package com.belrivan.stradiary;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class MyProvider extends ContentProvider {
    final static String TAG = "STRA_DIARY";

    /**
     * Column names; ID_ITEM must match the primary key column in the CREATE TABLE statement,
     * because the per-row conditions are built from it.
     */
    final static String CONTENT_ITEM = "content";
    final static String DATE_ITEM = "date";
    final static String ID_ITEM = "id";
    final static String WEEK_ITEM = "week";
    final static String WEATHER_ITEM = "weather";
    final static String TITLE_ITEM = "title";

    final static String DATABASE_NAME = "diary.db";
    final static String TABLE_NAME = "diary";

    /**
     * The authority and "diary" path match the UriMatcher entries, so ids that insert appends to
     * this URI route to ONE_ITEM.
     */
    final static Uri CONTENT_URI = Uri.parse("content://com.belrivan.contentprovider/diary");

    final static String[] WEEK_STR={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
    /**
     * Raising this value makes onUpgrade drop and recreate the table, which discards all stored
     * entries.
     */
    final static int VERSION_CODE = 1;
    final static int ALL_ITEMS = 1;
    final static int ONE_ITEM = 2;

    //注册 Uri
    static final UriMatcher uriMatcher;
    static{
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.belrivan.contentprovider", "diary", ALL_ITEMS);
        // "#" matches only a numeric segment; for example, diary/12 gives ONE_ITEM, and
        // getPathSegments().get(1) is "12".
        uriMatcher.addURI("com.belrivan.contentprovider", "diary/#", ONE_ITEM);
    }

    private class DBasehelper extends SQLiteOpenHelper{
        public DBasehelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public DBasehelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
            super(context, name, factory, version, errorHandler);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // The id is assigned by AUTOINCREMENT. SQLite treats the char and varchar lengths as
            // type affinity only and does not enforce them.
            String sql = "CREATE TABLE "+TABLE_NAME+"(id integer primary key AUTOINCREMENT, date char(11), week char(7), weather varchar(10), title varchar(64), content varchar(4096));";
            sqLiteDatabase.execSQL(sql);

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " +TABLE_NAME);
            this.onCreate(sqLiteDatabase);
        }
    }

    private DBasehelper dBasehelper = null;

    @Override
    public boolean onCreate() {
        //初始化数据库
        dBasehelper = new DBasehelper(getContext(),DATABASE_NAME, null, VERSION_CODE);
        return true;
    }
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The first call opens the file and runs the helper's onCreate if the database does not
        // exist yet.
        SQLiteDatabase db = dBasehelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(TABLE_NAME);

        switch(uriMatcher.match(uri)){
            case ALL_ITEMS:
                break;
            case ONE_ITEM:
                // SQLiteQueryBuilder combines this clause with the caller's selection using AND.
                queryBuilder.appendWhere(ID_ITEM+"=" + uri.getPathSegments().get(1));
                break;
            default:
                // The query still runs after this, over the whole table with only the caller's
                // selection applied.
                Log.w(TAG, "Unknow uri "+uri);
                break;
        }
        return queryBuilder.query(db, projection,selection, selectionArgs,null,null,sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        switch(uriMatcher.match(uri)){
            case ALL_ITEMS:
                return "vnd.android.cursor.dir/vnd.diary.login";
            case ONE_ITEM:
                return "vnd.android.cursor.item/vnd.diary.login";
        }
        Log.w(TAG, "Unknow uri "+uri);
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dBasehelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, so only a positive id yields a URI and a
        // notification; otherwise null is returned.
        long rowId = db.insert(TABLE_NAME, null, values);

        if(rowId > 0){
            Uri newUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(newUri, null);
            return newUri;
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dBasehelper.getWritableDatabase();
        int count = 0;

        switch(uriMatcher.match(uri)){
            case ALL_ITEMS:break;
            case ONE_ITEM:
                String id = uri.getPathSegments().get(1);
                where = ID_ITEM + "=" + id + (TextUtils.isEmpty(where) ? "" : (" AND (" + where + ")"));
                break;
            default:break;
        }

        // A null where is replaced with "1", so every row is deleted and the number of removed
        // rows is returned.
        count = db.delete(TABLE_NAME, (where == null ? "1" : where), whereArgs);
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        switch(uriMatcher.match(uri)){
            case ONE_ITEM:
                String id = uri.getPathSegments().get(1);
                where = ID_ITEM + "=" + id + (TextUtils.isEmpty(where) ? "" : (" AND (" + where + ")"));
                break;
            default:break;
        }

        SQLiteDatabase db = dBasehelper.getWritableDatabase();
        // For the collection URI, where is passed through unchanged, so a null where updates every
        // row.
        int count = db.update(TABLE_NAME, values, where, whereArgs);
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }
}
