/*
 * Serves image queries in tests from an in-memory SQLite table. install writes small files to the
 * app cache, inserts one row per file, and registers this provider under the authority "media".
 * query passes the projection, selection, arguments and sort order straight to that table. The
 * database is static, so each install replaces the table for every instance, and install has to
 * run before any query. The write methods change nothing.
 */
package app.picker.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the device's MediaStore: a table of image files the test wrote. */
public class FakeMediaStore extends ContentProvider {
    private static SQLiteDatabase db;

    /** Writes count images, each newer than the one before, and registers the stand-in. */
    public static List<File> install(int count) throws IOException {
        // A null path creates an in-memory database, which holds the data only while this
        // reference is alive.
        db = SQLiteDatabase.create(null);
        // The columns use MediaStore names, so projections and sort orders written for MediaStore
        // work on this table unchanged.
        db.execSQL("CREATE TABLE images (_data TEXT, _display_name TEXT, width INT, height INT, date_added INT, _size INT)");
        List<File> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img" + i + ".png");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            ContentValues v = new ContentValues();
            v.put("_data", f.getAbsolutePath());
            v.put("_display_name", f.getName());
            v.put("width", 40);
            v.put("height", 30);
            // Each row's date_added is one more than the one before, so sorting by date_added
            // descending lists the last written file first.
            v.put("date_added", 1700000000 + i);
            v.put("_size", 3);
            db.insert("images", null, v);
            files.add(f);
        }
        // Registering under "media" makes content URIs with that authority resolve to this
        // provider.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        return files;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The table name is fixed, so the uri argument is not used and any path under the
        // authority reads images.
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
