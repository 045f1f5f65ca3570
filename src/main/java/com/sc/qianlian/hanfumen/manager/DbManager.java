/*
 * Returns the DaoSession owned by the application object, reached through the activity's
 * getApplication cast to HanFuMenApplication.
 */
package com.sc.qianlian.hanfumen.manager;

import android.app.Activity;

import com.sc.qianlian.hanfumen.HanFuMenApplication;
import com.sc.qianlian.hanfumen.db.DaoSession;

public class DbManager {

    public static DaoSession getDaoSession(Activity context) {
        return ((HanFuMenApplication) context.getApplication()).getDaoSession();
    }
}
