/*
 * Builds the database helper for one table, market_items, whose only column is the text primary
 * key marketItemId. The anonymous callback creates, drops and checks that table, and passes
 * create, open and destructive-migration events on to each entry in mCallbacks. That callback and
 * two values from configuration go into a builder, and the built config goes to the
 * configuration's factory to make the helper. The invalidation tracker watches only market_items,
 * clearAllTables empties it, and marketDao lazily creates one shared DAO.
 */
package com.elvalia.magiclib.magiclibdata.data.local.market;

import d.x.f_2;
import d.x.j_2;
import d.x.r.g_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import shared.modules.magic.data.local.market.dao.MarketItemDao;
import shared.modules.magic.data.local.market.dao.MarketItemDaoImpl;

public final class MarketDatabase_Impl extends MarketDatabase {
  /**
   * Volatile so that a thread taking the unlocked read in marketDao sees an instance that another
   * thread has fully built and assigned.
   */
  public volatile MarketItemDao _marketItemDao;

  @Override
  public d.z.a.c_2 createOpenHelper(d.x.a configuration) {
    final j_2 _openCallback = new j_2(configuration, new j_2.a(1) {
      @Override
      public void createAllTables(d.z.a.b _db) {
        // A single non-null column that is also the primary key; onValidateSchema expects exactly
        // this shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `market_items` (`marketItemId` TEXT NOT NULL, PRIMARY KEY(`marketItemId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same as the first identity hash passed to the callback
        // below, so the two must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '35e5ab647a0dd605768e352d116c570a')");
      }

      @Override
      public void dropAllTables(d.z.a.b _db) {
        // Only the data table is dropped; each registered callback is then told that a destructive
        // migration took place.
        _db.execSQL("DROP TABLE IF EXISTS `market_items`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(d.z.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(d.z.a.b _db) {
        // The database is stored before the invalidation tracker is set up and before any callback
        // runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(d.z.a.b _db) {
        d.x.r.c_2.a(_db);
      }

      @Override
      public j_2.b onValidateSchema(d.z.a.b _db) {
        // The expected description matches the CREATE statement, with no foreign keys and no
        // indices, and is compared with the one read back from the open database.
        final HashMap<String, g_2.a> _columnsMarketItems = new HashMap<String, g_2.a>(1);
        _columnsMarketItems.put("marketItemId", new g_2.a("marketItemId", "TEXT", true, 1, null, 1));
        final HashSet<g_2.b> _foreignKeysMarketItems = new HashSet<g_2.b>(0);
        final HashSet<g_2.d_2> _indicesMarketItems = new HashSet<g_2.d_2>(0);
        final g_2 _infoMarketItems = new g_2("market_items", _columnsMarketItems, _foreignKeysMarketItems, _indicesMarketItems);
        final g_2 _existingMarketItems = g_2.a(_db, "market_items");
        // Any mismatch gives a failed result whose message prints the expected and the found
        // descriptions; a match gives success with no message.
        if (! _infoMarketItems.equals(_existingMarketItems)) {
          return new j_2.b(false, "market_items(com.elvalia.magiclib.magiclibdata.data.local.market.MarketEntity).\n"
                  + " Expected:\n" + _infoMarketItems + "\n"
                  + " Found:\n" + _existingMarketItems);
        }
        return new j_2.b(true, null);
      }

      @Override
      public void onPostMigrate(d.z.a.b _db) {
      }
    }, "35e5ab647a0dd605768e352d116c570a", "432b7e3ad688f7231c358507b2bab052");
    final d.z.a.c_2.b.a _sqliteConfigBuilder = d.z.a.c_2.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final d.z.a.c_2.b _sqliteConfig = _sqliteConfigBuilder.a();
    final d.z.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public f_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables and no views, so market_items is the only table tracked.
    return new f_2(this, _shadowTablesMap, _viewTables, "market_items");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final d.z.a.b _db = super.getOpenHelper().b();
    try {
      // endTransaction sits in finally, so it runs even if the delete throws. The checkpoint and
      // VACUUM come only after the transaction has ended, because SQLite cannot VACUUM inside a
      // transaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `market_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs a full WAL checkpoint and closes its result cursor at once; VACUUM is then skipped
      // when O8 returns true.
      _db.W5("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.O8()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MarketItemDao marketDao() {
    // The fast path returns an existing DAO without locking. The second null check under the lock
    // stops two racing threads from each creating one.
    if (_marketItemDao != null) {
      return _marketItemDao;
    } else {
      synchronized(this) {
        if(_marketItemDao == null) {
          _marketItemDao = new MarketItemDaoImpl(this);
        }
        return _marketItemDao;
      }
    }
  }
}
