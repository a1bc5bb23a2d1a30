package duia.com.shejijun.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The app's one xUtils database, shejijun.db, holding the tables of the beans (pictures, liked
 * pictures, users, lectures, play states).
 */
public class DB {
    private static final String DB_NAME = "shejijun.db";
    private static DbUtils db;
    private static Context dbContext;

    /** One handle per application context, opened on first use. */
    public static synchronized DbUtils getDB(Context context) {
        Context app = context.getApplicationContext();
        if (db == null || dbContext != app) {
            db = DbUtils.create(app, DB_NAME);
            dbContext = app;
        }
        return db;
    }
}
