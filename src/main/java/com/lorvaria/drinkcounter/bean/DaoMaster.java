/*
 * Registers the two DAO classes under schema version 1, creates or drops both tables, and hands
 * out sessions built from the same database and config map. OpenHelper creates both tables when
 * the database is first made. DevOpenHelper handles any version change by dropping both tables and
 * recreating them, so stored rows are lost on upgrade.
 */
package com.lorvaria.drinkcounter.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The schema version here must equal the one OpenHelper passes, or the open helper will
        // see a version change and run onUpgrade.
        super(db, 1);
        registerDaoClass(DrinkBeanDao.class);
        registerDaoClass(DrinkSummaryDao.class);
    }

    public DrinkDaoSession newSession() {
        // Each session clones the registered configs, so identity caches are not shared between
        // sessions.
        return new DrinkDaoSession(db, IdentityScopeType.Session,
                daoConfigMap);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        DrinkBeanDao.createTable(db, ifNotExists);

        DrinkSummaryDao.createTable(db, ifNotExists);
    }


    public static void dropAllTables(Database db, boolean ifExists) {
        DrinkBeanDao.dropTable(db, ifExists);

        DrinkSummaryDao.dropTable(db, ifExists);
    }


    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            DaoMaster.createAllTables(db, false);
        }

    }


    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int
                newVersion) {
            String log = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";

            // Dropping with ifExists true avoids failing on a table that is already gone. onCreate
            // then recreates with ifNotExists false, which is fine because both tables were just
            // dropped.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
