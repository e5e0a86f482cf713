/*
 * Keeps a second process-wide Room database, stored in the file sa_database, and exposes its
 * SaCommonDao, with the same lazy double-checked construction and destructive fallback as
 * EntRoomDb. Each time the database is opened, the registered callback queues PopulateDbAsync.
 * That task clears the data through deleteAllSaCustomers, deleteAllSars and deleteAllAlarms on a
 * background thread.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ericsson.engs.mobile.engsapp.architecture.components.room.dao.SaCommonDao;

public abstract class SaRoomDb extends RoomDatabase {
    public abstract SaCommonDao saCommonDao();

    /**
     * Private, so getDatabase is the only way to reach the instance. Volatile for the unlocked
     * first check.
     */
    private static volatile SaRoomDb INSTANCE;

    public static SaRoomDb getDatabase(final Context context) {

        if (INSTANCE == null) {
            synchronized (SaRoomDb.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            SaRoomDb.class, "sa_database")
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
            // INSTANCE is already set here, because Room opens the file lazily on first use, after
            // build() has returned and the field has been assigned.
            new PopulateDbAsync(INSTANCE).execute();
        }
    };

    /**
     * Clears all tables in the background.
     */
    private static class PopulateDbAsync extends AsyncTask<Void, Void, Void> {

        private final SaCommonDao saCommonDao;

        PopulateDbAsync(SaRoomDb db) {
            // The DAO is fetched in the constructor on the calling thread; only the three deletes
            // run in the background.
            saCommonDao = db.saCommonDao();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Start the app with a clean database every time.
            saCommonDao.deleteAllSaCustomers();
            saCommonDao.deleteAllSars();
            saCommonDao.deleteAllAlarms();

            return null;
        }
    }
}
