/*
 * Builds the two DAOs for one session and registers each against the entity class it serves. Each
 * DaoConfig from the master's map is cloned first, so that this session gets its own identity
 * scope.
 */
package com.lorvaria.drinkcounter.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DrinkDaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final DaoConfig drinkBeanConfig;
    private final DaoConfig drinkSummaryConfig;

    private final DrinkBeanDao drinkBeanDao;
    private final DrinkSummaryDao drinkSummaryDao;

    public DrinkDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The class must already be registered in the map. Otherwise get returns null and clone
        // throws, so DaoMaster's registrations are a precondition.
        drinkBeanConfig = daoConfigMap.get(DrinkBeanDao.class).clone();
        drinkBeanConfig.initIdentityScope(type);

        drinkSummaryConfig = daoConfigMap.get(DrinkSummaryDao.class).clone();
        drinkSummaryConfig.initIdentityScope(type);

        drinkBeanDao = new DrinkBeanDao(drinkBeanConfig, this);
        drinkSummaryDao = new DrinkSummaryDao(drinkSummaryConfig, this);

        registerDao(DrinkBean.class, drinkBeanDao);
        // DrinkInfo is the entity registered for DrinkSummaryDao, so session lookups by DrinkInfo
        // reach that DAO.
        registerDao(DrinkInfo.class, drinkSummaryDao);
    }

    public DrinkBeanDao getDrinkBeanDao() {
        return drinkBeanDao;
    }

    public DrinkSummaryDao getDrinkSummaryDao() {
        return drinkSummaryDao;
    }
}
