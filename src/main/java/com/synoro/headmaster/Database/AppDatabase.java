package com.synoro.headmaster.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.synoro.headmaster.Model.Score;

/**
 * The app's local database, which keeps the best score of each category.
 */
@Database(entities = {Score.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    public abstract ScoreDao scoreDao();

    /**
     * Lazy singleton, like SharedPref. Queries run on the calling thread: the screens read and
     * write scores from the main thread.
     */
    public static AppDatabase getAppDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "headmaster-database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
