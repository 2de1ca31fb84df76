/*
 * Keeps album rows in one SQLite table and answers lookups and listings from it. All AlbumStore
 * instances share one static SQLiteOpenHelper that the first constructor creates; the database
 * file is opened lazily by the first read or write. Inserts replace by albumId, so writing an
 * album again updates its row rather than adding one.
 */
package com.zensatra.wallpaper.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zensatra.wallpaper.bean.model.VideoAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's own albums, mirrored in a local SQLite table by MyAlbumFragment. It tells
 * whether an album is the user's, and lists them for collecting a video.
 */
public class AlbumStore {

    private static final String DB_NAME = "albums.db";
    private static final String TABLE = "my_album";

    /**
     * One helper for the whole process, so every store shares one open database.
     */
    private static SQLiteOpenHelper dbHelper;

    public AlbumStore(Context context) {
        // The class lock makes concurrent constructors create one helper; the application context
        // keeps the helper from holding an activity.
        synchronized (AlbumStore.class) {
            if (dbHelper == null) {
                // Version 1, so onCreate below runs only when the database file is new.
                dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        db.execSQL("CREATE TABLE " + TABLE + " (albumId INTEGER PRIMARY KEY, albumName TEXT, albumDesc TEXT,"
                                + " coverImg TEXT, thumbUrl TEXT, videoNums INTEGER, userid TEXT)");
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
        }
    }

    public void insert(VideoAlbum album) {
        ContentValues values = new ContentValues();
        // A null albumId is stored as NULL, and SQLite then gives the INTEGER PRIMARY KEY a new
        // row id.
        values.put("albumId", album.getAlbumId());
        values.put("albumName", album.getAlbumName());
        values.put("albumDesc", album.getAlbumDesc());
        values.put("coverImg", album.getCoverImg());
        values.put("thumbUrl", album.getThumbUrl());
        values.put("videoNums", album.getVideoNums());
        values.put("userid", album.getUserid());
        // CONFLICT_REPLACE turns a second insert of, say, album 7 into a replacement of its row.
        // hasCollect and itemType are not written, so getAll returns them as false and 0.
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearAll() {
        dbHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    public boolean isMyAlbum(Long albumId) {
        // A null id answers false without a query.
        if (albumId == null) {
            return false;
        }
        // The id is bound as text, such as 42 as "42"; the column's integer affinity converts it
        // back before comparing.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"albumId"}, "albumId = ?",
                new String[]{String.valueOf(albumId)}, null, null, null);
        try {
            // The primary key allows at most one match, so any first row means the album is
            // present; finally closes the cursor on every path.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public List<VideoAlbum> getAll() {
        List<VideoAlbum> albums = new ArrayList<>();
        // All columns in the table's default order; an empty table gives an empty list.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                VideoAlbum album = new VideoAlbum();
                // albumId is never NULL in a stored row, so getLong yields the real id; text
                // columns may come back null.
                album.setAlbumId(cursor.getLong(cursor.getColumnIndexOrThrow("albumId")));
                album.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("albumName")));
                album.setAlbumDesc(cursor.getString(cursor.getColumnIndexOrThrow("albumDesc")));
                album.setCoverImg(cursor.getString(cursor.getColumnIndexOrThrow("coverImg")));
                album.setThumbUrl(cursor.getString(cursor.getColumnIndexOrThrow("thumbUrl")));
                album.setVideoNums(cursor.getInt(cursor.getColumnIndexOrThrow("videoNums")));
                album.setUserid(cursor.getString(cursor.getColumnIndexOrThrow("userid")));
                albums.add(album);
            }
        } finally {
            cursor.close();
        }
        return albums;
    }
}
