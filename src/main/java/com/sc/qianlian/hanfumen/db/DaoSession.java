/*
 * Holds one greenDAO session over a Database, with a DAO for each of InfoBean, UserInfoBean and
 * WelComeAdBean. The constructor clones each DAO's config from the supplied map, sets up its
 * identity scope with the given type, builds the DAO bound to this session and registers it by
 * entity class. clear empties those identity scopes, and the getters return the DAOs built once
 * here.
 */
package com.sc.qianlian.hanfumen.db;

import com.sc.qianlian.hanfumen.bean.InfoBean;
import com.sc.qianlian.hanfumen.bean.UserInfoBean;
import com.sc.qianlian.hanfumen.bean.WelComeAdBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig infoBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig welComeAdBeanDaoConfig;

    private final InfoBeanDao infoBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final WelComeAdBeanDao welComeAdBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, leaving the map's entry
        // unchanged; each of the three DAO classes needs an entry, since a missing one makes get
        // return null and clone throw.
        infoBeanDaoConfig = daoConfigMap.get(InfoBeanDao.class).clone();
        infoBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        welComeAdBeanDaoConfig = daoConfigMap.get(WelComeAdBeanDao.class).clone();
        welComeAdBeanDaoConfig.initIdentityScope(type);

        infoBeanDao = new InfoBeanDao(infoBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        welComeAdBeanDao = new WelComeAdBeanDao(welComeAdBeanDaoConfig, this);

        // Registering by entity class lets the base session route generic calls for an entity
        // object to its DAO.
        registerDao(InfoBean.class, infoBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(WelComeAdBean.class, welComeAdBeanDao);
    }
    
    /**
     * Empties only the cached entities in each identity scope; table rows are untouched.
     */
    public void clear() {
        infoBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        welComeAdBeanDaoConfig.clearIdentityScope();
    }

    public InfoBeanDao getInfoBeanDao() {
        return infoBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public WelComeAdBeanDao getWelComeAdBeanDao() {
        return welComeAdBeanDao;
    }

}
