/*
 * Keeps one process-wide Room database, stored in the file ent_database, and exposes its
 * EntCommonDao. getDatabase builds the instance on first call with double-checked locking on the
 * class. The builder adds a callback whose onOpen queues PopulateEntDbAsync, which deletes the
 * data through the DAO on a background thread, so the tables are emptied each time the database is
 * opened.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ericsson.engs.mobile.engsapp.architecture.components.room.dao.EntCommonDao;

public abstract class EntRoomDb extends RoomDatabase {
    public abstract EntCommonDao entCommonDao();

    /**
     * Volatile, so a thread that passes the unlocked null check sees a fully built instance. The
     * open callback also reads this field to reach the DAO.
     */
    public static volatile EntRoomDb INSTANCE;

    public static EntRoomDb getDatabase(final Context context) {

        if (INSTANCE == null) {
            synchronized (EntRoomDb.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding on to an Activity.
                    // When the stored schema version differs and no migration exists, Room drops
                    // and recreates the tables instead of throwing.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            EntRoomDb.class, "ent_database")
                            .fallbackToDestructiveMigration()
                            .addCallback(sRoomDatabaseCallback)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    private static RoomDatabase.Callback sRoomDatabaseCallback = new RoomDatabase.Callback(){

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            super.onOpen(db);
            // Start with empty tables every time the database is opened.
            new PopulateEntDbAsync(INSTANCE).execute();
        }
    };

    /**
     * Clears all tables in the background.
     */
    private static class PopulateEntDbAsync extends AsyncTask<Void, Void, Void> {

        private final EntCommonDao entCommonDao;

        PopulateEntDbAsync(EntRoomDb db) {
            entCommonDao = db.entCommonDao();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            entCommonDao.deleteAllEntCustomers();
            entCommonDao.deleteAllIncidents();
            entCommonDao.deleteAllNotifications();
            entCommonDao.deleteAllIncidentsWithNotifications();
            return null;
        }
    }
}
