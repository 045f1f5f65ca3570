/*
 * Initializes the settings store, toast helper and file helper with the application context, then
 * opens the writable database and wraps it in one DaoSession that screens fetch through
 * getDaoSession. OpenHelper owns the schema of the three entity tables. One DaoConfig per DAO
 * class is built on that same Database, so all DAOs in the session share one connection.
 */
package com.sc.qianlian.hanfumen;

import android.app.Application;
import android.content.Context;

import com.sc.qianlian.hanfumen.db.DaoSession;
import com.sc.qianlian.hanfumen.db.InfoBeanDao;
import com.sc.qianlian.hanfumen.db.UserInfoBeanDao;
import com.sc.qianlian.hanfumen.db.WelComeAdBeanDao;
import com.sc.qianlian.hanfumen.util.FileUtils;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app: sets up the settings store, toasts and files, and holds the database session.
 */
public class HanFuMenApplication extends Application {

    private static final String DB_NAME = "hanfumen.db";
    /** Raise when a table changes; the tables are then made anew (cached data only). */
    private static final int DB_VERSION = 1;

    /**
     * Set once in onCreate; Android runs Application.onCreate before any activity starts, so
     * screens see a non-null session.
     */
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtil.init(this);
        NToast.init(this);
        FileUtils.init(this);
        // On first open getWritableDb runs OpenHelper.onCreate, and when DB_VERSION is above the
        // stored version it runs onUpgrade, so the tables exist before the session is built.
        Database db = new OpenHelper(this).getWritableDb();
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(InfoBeanDao.class, new DaoConfig(db, InfoBeanDao.class));
        configs.put(UserInfoBeanDao.class, new DaoConfig(db, UserInfoBeanDao.class));
        configs.put(WelComeAdBeanDao.class, new DaoConfig(db, WelComeAdBeanDao.class));
        // IdentityScopeType.Session keeps one entity object per row key within this session, so
        // repeated loads of a row return the same instance.
        daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Creates the three tables; on a version change drops and re-creates them. */
    private static class OpenHelper extends DatabaseOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, DB_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false omits IF NOT EXISTS, which is fine because onCreate only runs on an empty
            // database.
            InfoBeanDao.createTable(db, false);
            UserInfoBeanDao.createTable(db, false);
            WelComeAdBeanDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // true adds IF EXISTS, so a table missing from the old schema does not fail the
            // upgrade; rows in all three tables are lost.
            InfoBeanDao.dropTable(db, true);
            UserInfoBeanDao.dropTable(db, true);
            WelComeAdBeanDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
