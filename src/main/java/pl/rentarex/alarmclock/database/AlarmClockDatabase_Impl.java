/*
 * Concrete database that wires both DAO accessors and the callbacks that d0_2 and e0_2 drive.
 * d(configuration) builds an e0_2 helper around an anonymous callback that creates, drops, opens
 * and checks the AlarmEntity and WidgetDataEntity tables, then hands the helper to
 * configuration.a. The CREATE statements in a(db) and the expected columns in g(db) describe the
 * same tables and must change together, because g reports failure when what it reads from the
 * database differs from what it expects. Each DAO is built once per database instance and cached
 * in a volatile field. The remaining overrides list the DAO classes and table names and return
 * empty t4 collections.
 */
package pl.rentarex.alarmclock.database;

import android.content.Context;

import dao.AlarmDao;
import dao.AlarmDao_Impl;
import dao.WidgetDataDao;
import dao.WidgetDataDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import s4.d0_2;
import s4.e0_2;
import s4.m_2;
import s4.s_2;

public final class AlarmClockDatabase_Impl extends AlarmClockDatabase {
    /**
     * Set lazily by the accessors below. It is volatile so the unlocked null check there never
     * sees a half-built object.
     */
    public volatile AlarmDao _alarmDao;
    public volatile WidgetDataDao _widgetDataDao;

    @Override
    public w4.c_2 d(m_2 configuration) {
        e0_2 openHelper = new e0_2(configuration, new e0_2.a_2(7) {
            @Override
            public void a(w4.b_2 db) {
                // AlarmEntity has 21 columns. Only id autoincrements, and only ringtoneData may be
                // null. IF NOT EXISTS lets the statement run against a database that already has
                // the table.
                db.o("CREATE TABLE IF NOT EXISTS `AlarmEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `name` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `days` TEXT NOT NULL, `ringtoneEnabled` INTEGER NOT NULL, `ringtoneData` TEXT, `ringtoneVolume` INTEGER NOT NULL, `snoozeEnabled` INTEGER NOT NULL, `snoozeTime` INTEGER NOT NULL, `snoozeLimit` INTEGER NOT NULL, `snoozeVibrationConfirm` INTEGER NOT NULL, `vibrationEnabled` INTEGER NOT NULL, `vibrationStrength` INTEGER NOT NULL, `gentleEnabled` INTEGER NOT NULL, `gentleTime` INTEGER NOT NULL, `powerButton` TEXT NOT NULL, `volumeButton` TEXT NOT NULL, `shakeGesture` TEXT NOT NULL, `flipGesture` TEXT NOT NULL)");
                // Only widgetId is the key, and alarmId may be null, so a widget row can exist
                // with no alarm attached.
                db.o("CREATE TABLE IF NOT EXISTS `WidgetDataEntity` (`widgetId` INTEGER NOT NULL, `alarmId` INTEGER, PRIMARY KEY(`widgetId`))");
                db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row keyed 42 and overwrites its identity_hash
                // rather than failing when the row exists. The stored string is the same one
                // passed to e0_2 right after this callback.
                db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '47f8bc463549bc7d4ff5d33180e122df')");
            }

            @Override
            public void b(w4.b_2 db) {
                // Both tables are dropped together, so all alarms and widget rows are lost.
                db.o("DROP TABLE IF EXISTS `AlarmEntity`");
                db.o("DROP TABLE IF EXISTS `WidgetDataEntity`");
                // Each registered callback is only checked for null, which throws
                // NullPointerException on a null entry. None of the callbacks is called.
                List<? extends d0_2.b_2> list = AlarmClockDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AlarmClockDatabase_Impl.this.f.get(i));
                    }
                }
            }

            // Like b(db), it only null-checks each callback and does nothing with db.
            @Override
            public void c(w4.b_2 db) {
                List<? extends d0_2.b_2> list = AlarmClockDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AlarmClockDatabase_Impl.this.f.get(i));
                    }
                }
            }

            @Override
            public void d(w4.b_2 db) {
                // Assigned first, so field a already holds the open connection when k(db) and the
                // callbacks run.
                AlarmClockDatabase_Impl.this.a = db;
                AlarmClockDatabase_Impl.this.k(db);
                List<? extends d0_2.b_2> list = AlarmClockDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Unlike b and c, this loop calls a(db) on each callback, in list order.
                        AlarmClockDatabase_Impl.this.f.get(i).a(db);
                    }
                }
            }

            @Override
            public void e(w4.b_2 db) {
            }

            @Override
            public void f(w4.b_2 db) {
                u4.c_2.a(db);
            }

            @Override
            public e0_2.b_2 g(w4.b_2 db) {
                // One entry per column in the CREATE statement. The third argument is false only
                // for ringtoneData, the one nullable column, and the fourth is 1 only for the id
                // primary key.
                HashMap map = new HashMap(21);
                map.put("id", new u4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                map.put("enabled", new u4.d_2.a_2("enabled", "INTEGER", true, 0, null, 1));
                map.put("name", new u4.d_2.a_2("name", "TEXT", true, 0, null, 1));
                map.put("hour", new u4.d_2.a_2("hour", "INTEGER", true, 0, null, 1));
                map.put("minute", new u4.d_2.a_2("minute", "INTEGER", true, 0, null, 1));
                map.put("days", new u4.d_2.a_2("days", "TEXT", true, 0, null, 1));
                map.put("ringtoneEnabled", new u4.d_2.a_2("ringtoneEnabled", "INTEGER", true, 0, null, 1));
                map.put("ringtoneData", new u4.d_2.a_2("ringtoneData", "TEXT", false, 0, null, 1));
                map.put("ringtoneVolume", new u4.d_2.a_2("ringtoneVolume", "INTEGER", true, 0, null, 1));
                map.put("snoozeEnabled", new u4.d_2.a_2("snoozeEnabled", "INTEGER", true, 0, null, 1));
                map.put("snoozeTime", new u4.d_2.a_2("snoozeTime", "INTEGER", true, 0, null, 1));
                map.put("snoozeLimit", new u4.d_2.a_2("snoozeLimit", "INTEGER", true, 0, null, 1));
                map.put("snoozeVibrationConfirm", new u4.d_2.a_2("snoozeVibrationConfirm", "INTEGER", true, 0, null, 1));
                map.put("vibrationEnabled", new u4.d_2.a_2("vibrationEnabled", "INTEGER", true, 0, null, 1));
                map.put("vibrationStrength", new u4.d_2.a_2("vibrationStrength", "INTEGER", true, 0, null, 1));
                map.put("gentleEnabled", new u4.d_2.a_2("gentleEnabled", "INTEGER", true, 0, null, 1));
                map.put("gentleTime", new u4.d_2.a_2("gentleTime", "INTEGER", true, 0, null, 1));
                map.put("powerButton", new u4.d_2.a_2("powerButton", "TEXT", true, 0, null, 1));
                map.put("volumeButton", new u4.d_2.a_2("volumeButton", "TEXT", true, 0, null, 1));
                map.put("shakeGesture", new u4.d_2.a_2("shakeGesture", "TEXT", true, 0, null, 1));
                map.put("flipGesture", new u4.d_2.a_2("flipGesture", "TEXT", true, 0, null, 1));
                u4.d_2 expectedAlarmTable = new u4.d_2("AlarmEntity", map, new HashSet(0), new HashSet(0));
                // Read from the database itself, so a table that exists with a different layout
                // compares unequal.
                u4.d_2 existingAlarmTable = u4.d_2.a(db, "AlarmEntity");
                // The first mismatch returns at once with the expected and found descriptions, so
                // WidgetDataEntity is checked only when AlarmEntity matches.
                if (!expectedAlarmTable.equals(existingAlarmTable)) {
                    return new e0_2.b_2(false, "AlarmEntity(pl.rentarex.alarmclock.database.entity.AlarmEntity).\n Expected:\n" + expectedAlarmTable + "\n Found:\n" + existingAlarmTable);
                }
                HashMap map2 = new HashMap(2);
                // widgetId is the key and not null, and alarmId is nullable, as in its CREATE
                // statement.
                map2.put("widgetId", new u4.d_2.a_2("widgetId", "INTEGER", true, 1, null, 1));
                map2.put("alarmId", new u4.d_2.a_2("alarmId", "INTEGER", false, 0, null, 1));
                u4.d_2 expectedWidgetTable = new u4.d_2("WidgetDataEntity", map2, new HashSet(0), new HashSet(0));
                u4.d_2 existingWidgetTable = u4.d_2.a(db, "WidgetDataEntity");
                if (!expectedWidgetTable.equals(existingWidgetTable)) {
                    return new e0_2.b_2(false, "WidgetDataEntity(pl.rentarex.alarmclock.database.entity.WidgetDataEntity).\n Expected:\n" + expectedWidgetTable + "\n Found:\n" + existingWidgetTable);
                }
                // Reached only when both tables match.
                return new e0_2.b_2(true, null);
            }
        }, "47f8bc463549bc7d4ff5d33180e122df", "cf7454e3562fb44816c2f16e0d9097b6");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context fails here, after the helper has been built but before configuration.a is
        // asked for anything.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        w4.c_2.b_2 openHelperConfiguration = new w4.c_2.b_2(context, name, openHelper, false);
        return configuration.a.a(openHelperConfiguration);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        HashMap hashMap = new HashMap();
        hashMap.put(AlarmDao.class, Collections.emptyList());
        hashMap.put(WidgetDataDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public s_2 c() {
        HashMap map = new HashMap(0);
        return new s_2(this, new HashMap(0), map, "AlarmEntity", "WidgetDataEntity");
    }

    /**
     * Supplies no t4.b_2 instances.
     */
    @Override
    public List<t4.b_2> e(Map<Class<? extends t4.a_2>, t4.a_2> map) {
        return Arrays.asList();
    }

    /**
     * Declares no t4.a_2 classes.
     */
    @Override
    public Set<Class<? extends t4.a_2>> f() {
        return new HashSet();
    }

    /**
     * Double-checked creation. The unlocked check serves the cached instance, and the second check
     * under the lock stops two threads from each building an AlarmDao_Impl.
     */
    @Override
    public AlarmDao alarmDao() {
        AlarmDao alarmDao;
        if (this._alarmDao != null) {
            return this._alarmDao;
        }
        synchronized (this) {
            if (this._alarmDao == null) {
                this._alarmDao = new AlarmDao_Impl(this);
            }
            alarmDao = this._alarmDao;
        }
        return alarmDao;
    }

    /**
     * Same double-checked creation as alarmDao, guarding the single WidgetDataDao_Impl.
     */
    @Override
    public WidgetDataDao widgetDataDao() {
        WidgetDataDao widgetDataDao;
        if (this._widgetDataDao != null) {
            return this._widgetDataDao;
        }
        synchronized (this) {
            if (this._widgetDataDao == null) {
                this._widgetDataDao = new WidgetDataDao_Impl(this);
            }
            widgetDataDao = this._widgetDataDao;
        }
        return widgetDataDao;
    }
}
