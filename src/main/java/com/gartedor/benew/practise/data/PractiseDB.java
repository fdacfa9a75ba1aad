/*
 * Local SQLite store "benew.db" for practice sessions. In practise_trade_table each row is one
 * session (a TrainingHistoryDTO) keyed by tradeid and usertoken. practise_trade_history_table
 * holds that session's individual trades (TradeDTO) under the same tradeid. Callers share one
 * instance through getInstance, and every public method gets its connection through checkOpen.
 * Every public method swallows its own exceptions, so a failure shows up only as null, 0 or a
 * missing row. "Latest" means the last row the query returns.
 */
package com.gartedor.benew.practise.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PractiseDB extends SQLiteOpenHelper {
	/**
	 * Built on the first call with that caller's context and then reused; contexts passed on later
	 * calls are ignored.
	 */
	private static PractiseDB mInstance = null;
	public static PractiseDB getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PractiseDB(context);
		}
		return mInstance;
	}
	/**
	 * Set only by insertTradeDTOList, so the transaction it begins can be ended in its finally
	 * block.
	 */
	private SQLiteDatabase db;
	public PractiseDB(Context context) {
		super(context, PRACTISE_DB, null, DB_version);
	}
	private static List<OnTableCreatedListener> mListeners = new ArrayList<OnTableCreatedListener>();
	private static final String PRACTISE_DB = "benew"+".db";
	/**
	 * Column list appended straight after the table name. Money, rate and price columns are TEXT,
	 * and the read methods turn them back into floats with getFloat.
	 */
	public static final String PRACTISE_TRADE_HISTORY_DB_ITEM = "(tradeid INTEGER,dateindex INTEGER," +
			"yieldrate TEXT," +
			"capital TEXT," +
			"stockindex TEXT," +
			"price TEXT," +
			"tradetype INTEGER," +
			"close TEXT)";
	/**
	 * The insert stores stockStartDate in tradedate and the similar stock's secode in simicode.
	 */
	public static final String PRACTISE_TRADE_DB_ITEM= "(usertoken TEXT," +
			"tradeid INTEGER," +
			"secode TEXT,simicode TEXT," +
			"exchange TEXT," +
			"tradedate TEXT," +
			"wintimes INTEGER," +
			"stockname TEXT," +
			"startdate TEXT," +
			"enddate TEXT," +
			"startclose TEXT," +
			"endclose TEXT,stockcode TEXT)";
	protected static final String SQL_Create_Table_TRADE_HISTORY = "CREATE TABLE "
			+ "practise_trade_history_table"
			+ PRACTISE_TRADE_HISTORY_DB_ITEM;
	protected static final String SQL_Create_Table_TRADE = "CREATE TABLE "
			+ "practise_trade_table"
			+ PRACTISE_TRADE_DB_ITEM;
	private static final int DB_version = 1;
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}
	private void createTables(SQLiteDatabase db) {
		db.execSQL(SQL_Create_Table_TRADE);
		db.execSQL(SQL_Create_Table_TRADE_HISTORY);
	}

	/**
	 * A null connection is turned into an SQLiteException, which the callers' catch blocks absorb.
	 */
	private SQLiteDatabase checkOpen(boolean isWrite) throws SQLiteException {
		SQLiteDatabase db;
		if (isWrite) {
			db = getWritableDatabase();
		} else {
			db = getReadableDatabase();
		}
		if (db == null)
			throw (new SQLiteException("database not opened!"));
		return db;
	}
	/**
	 * Values must stay in the same order as the column list in the SQL. A null DTO returns before
	 * any database access.
	 */
	public void insertTradeHistoryDTO(TrainingHistoryDTO tradeHistory,String usertoken){
		if(tradeHistory==null) return;
		String sql = null;
		Object[] objs = null;
		if (tradeHistory != null) {
			sql = "insert into practise_trade_table(usertoken,tradeid,secode,simicode,exchange,tradedate,wintimes,stockname,startdate,enddate,startclose,endclose,stockcode) "
					+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
			objs = new Object[]{usertoken,tradeHistory.tradeId,tradeHistory.secode,tradeHistory.similarStockSecode,tradeHistory.exchange,tradeHistory.stockStartDate,tradeHistory.tradeWinningTimes,tradeHistory.stockName,tradeHistory.tradeStockStartDate,tradeHistory.tradeStockEndDate,tradeHistory.tradeStockStartTclose,tradeHistory.tradeStockEndTclose,tradeHistory.stockCode};
		}
		try {
			checkOpen(true).execSQL(sql, objs);
		} catch (Exception e) {
		}
	}
	/**
	 * Moves session rows from id to new_id. A new_id of 0 is ignored. Pair this with
	 * updateTradeDTOById so the trade rows stay linked to the session.
	 */
	public void updateTradeHistoryDTOById(long id,long new_id){
		if(new_id==0) return;
		String sql = null;
		Object[] objs = null;

		sql ="update  practise_trade_table set tradeid=? where tradeid=?";
		objs = new Object[]{new_id,id};

		try {
			checkOpen(true).execSQL(sql, objs);
		} catch (Exception e) {
		}
	}
	/**
	 * Moves every session of old_usertoken to new_usertoken. An empty or null new token does
	 * nothing.
	 */
	public void updateTradeHistoryDTOByToken(String new_usertoken,String old_usertoken){
		if(TextUtils.isEmpty(new_usertoken)) return;
		String sql = null;
		Object[] objs = null;

		sql ="update  practise_trade_table set usertoken=? where usertoken=?";
		objs = new Object[]{new_usertoken,old_usertoken};

		try {
			checkOpen(true).execSQL(sql, objs);
		} catch (Exception e) {
		}
	}
	/**
	 * Returns the tradeid of the last row the unordered query yields for the token. It returns 0
	 * when there is no row or the query fails.
	 */
	public int getLastestTradeHistoryId(String usertoken){
		int lastId=0;
		try {
			String sql = "select * from practise_trade_table where usertoken=?";
			String[] selectionArgs = { usertoken };
			Cursor c = checkOpen(false).rawQuery(sql, selectionArgs);
			if (c.getCount() < 1) {
				c.close();
			} else {
				c.moveToLast();
				lastId = c.getInt(c.getColumnIndex("tradeid"));
				c.close();
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return lastId;
	}
	/**
	 * Same query as getLastestTradeHistoryId, but it builds the whole DTO and returns null when
	 * nothing matches.
	 */
	public TrainingHistoryDTO getLastestTradeHistoryDTO(String usertoken){
		TrainingHistoryDTO tradeHistory=null;
		try {
			String sql = "select * from practise_trade_table where usertoken=?";
			String[] selectionArgs = { usertoken };
			Cursor c = checkOpen(false).rawQuery(sql, selectionArgs);
			if (c.getCount() < 1) {
				c.close();
			} else {
				c.moveToLast();
				tradeHistory = this.getTradeHistoryDTOfromCusor(c);
				c.close();
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return tradeHistory;
	}
	/**
	 * Matches on both tradeid and token and takes the first row. Fields with no column, such as
	 * winningRate or tradeDTO, stay at their defaults.
	 */
	public TrainingHistoryDTO getTradeHistoryDTOById(int id,String usertoken){

		TrainingHistoryDTO tradeHistory=null;

		try {
			String sql = "select * from practise_trade_table where tradeid=? and usertoken=?";
			String[] selectionArgs = { String.valueOf(id),usertoken };
			Cursor c = checkOpen(false).rawQuery(sql, selectionArgs);

			if (c.getCount() < 1) {
				c.close();
			} else {
				c.moveToFirst();
				tradeHistory = this.getTradeHistoryDTOfromCusor(c);
				c.close();
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return tradeHistory;
	}
	/**
	 * The cursor must already sit on a row.
	 */
	private TrainingHistoryDTO getTradeHistoryDTOfromCusor(Cursor c) {
		TrainingHistoryDTO tradeHistory=new TrainingHistoryDTO();
		tradeHistory.tradeId=c.getInt(c.getColumnIndex("tradeid"));
		tradeHistory.secode=c.getString(c.getColumnIndex("secode"));
		tradeHistory.similarStockSecode=c.getString(c.getColumnIndex("simicode"));
		tradeHistory.exchange=c.getString(c.getColumnIndex("exchange"));
		tradeHistory.stockStartDate=c.getString(c.getColumnIndex("tradedate"));
		tradeHistory.tradeWinningTimes=c.getInt(c.getColumnIndex("wintimes"));
		tradeHistory.stockName=c.getString(c.getColumnIndex("stockname"));
		tradeHistory.tradeStockStartDate=c.getString(c.getColumnIndex("startdate"));
		tradeHistory.tradeStockEndDate=c.getString(c.getColumnIndex("enddate"));
		tradeHistory.tradeStockStartTclose=c.getFloat(c.getColumnIndex("startclose"));
		tradeHistory.tradeStockEndTclose=c.getFloat(c.getColumnIndex("endclose"));
		tradeHistory.stockCode=c.getString(c.getColumnIndex("stockcode"));
		return tradeHistory;
	}
	/**
	 * Inserts every trade inside one transaction. insertTradeDTO catches its own errors, so a row
	 * that fails is skipped and the others still commit.
	 */
	public void insertTradeDTOList(List<TradeDTO> trades){
		if(trades==null) return;
		try {
			db=checkOpen(true);
			db.beginTransaction();
			int size = trades.size();
			for (int i = 0; i < size; i++) {
				TradeDTO trade = trades.get(i);
				this.insertTradeDTO(trade);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
	}
	/**
	 * A null trade leaves sql null. execSQL then throws, the catch swallows it, and nothing is
	 * inserted.
	 */
	public void insertTradeDTO(TradeDTO trade){

		String sql = null;
		Object[] objs = null;
		if (trade != null) {
			sql = "insert into practise_trade_history_table(tradeid,dateindex,yieldrate,capital,stockindex,price,tradetype,close) "
					+ "values(?,?,?,?,?,?,?,?)";
			objs = new Object[]{trade.trainingHistoryId,trade.currentDay,trade.currentYieldRate,trade.currentAsset,trade.currentIndex,trade.tradePrice,trade.tradeType,trade.tclose};
		}
		try {
			checkOpen(true).execSQL(sql, objs);
		} catch (Exception e) {
		}
	}
	/**
	 * Relinks trades from one tradeid to another. A new_id of 0 is ignored.
	 */
	public void updateTradeDTOById(long id,long new_id){
		if(new_id==0) return;
		String sql = null;
		Object[] objs = null;

		sql ="update  practise_trade_history_table set tradeid=? where tradeid=?";
		objs = new Object[]{new_id,id};

		try {
			checkOpen(true).execSQL(sql, objs);
		} catch (Exception e) {
		}
	}
	/**
	 * Returns trades in the order the query yields them. It returns null rather than an empty list
	 * when none match. If reading fails partway, the rows read so far are still returned.
	 */
	public List<TradeDTO> getAllTradeDTOById(long id){
		List<TradeDTO> tradeHistory=null;
		try {
			String sql = "select * from practise_trade_history_table where tradeid=?";
			String[] selectionArgs = { String.valueOf(id) };
			Cursor c = checkOpen(false).rawQuery(sql, selectionArgs);
			if (c.getCount() < 1) {
				c.close();
				return null;
			} else {
				c.moveToFirst();
				int count = c.getCount();
				tradeHistory = new ArrayList<TradeDTO>();
				try {
					for (int i = 0; i < count; i++) {
						// Stops early if the cursor runs out before count rows.
						if (c.isAfterLast()) break;
						TradeDTO trade = this.getTradeDTOfromCusor(c);
						tradeHistory.add(trade);
						c.moveToNext();
					}
					c.close();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return tradeHistory;
	}
	/**
	 * Takes an int although tradeid values come from long fields, and returns the last matching
	 * trade or null.
	 */
	public TradeDTO getLastestTradeDTO(int id){
		TradeDTO tradeHistory=null;
		try {
			String sql = "select * from practise_trade_history_table where tradeid=?";
			String[] selectionArgs = { String.valueOf(id) };
			Cursor c = checkOpen(false).rawQuery(sql, selectionArgs);

			if (c.getCount() < 1) {
				c.close();
			} else {
				c.moveToLast();
				tradeHistory = this.getTradeDTOfromCusor(c);
				c.close();
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return tradeHistory;
	}

	private TradeDTO getTradeDTOfromCusor(Cursor c) {
		TradeDTO tradeHistory=new TradeDTO();
		tradeHistory.trainingHistoryId=c.getInt(c.getColumnIndex("tradeid"));
		tradeHistory.currentDay=c.getInt(c.getColumnIndex("dateindex"));
		tradeHistory.currentYieldRate=c.getFloat(c.getColumnIndex("yieldrate"));
		tradeHistory.currentAsset=c.getFloat(c.getColumnIndex("capital"));
		tradeHistory.currentIndex=c.getFloat(c.getColumnIndex("stockindex"));
		tradeHistory.tradePrice=c.getFloat(c.getColumnIndex("price"));
		tradeHistory.tradeType=c.getInt(c.getColumnIndex("tradetype"));
		tradeHistory.tclose=c.getFloat(c.getColumnIndex("close"));
		return tradeHistory;
	}
	/**
	 * Clears both tables for every user, not just one token.
	 */
	public void deleteAll(){
		try {
			String sql = "delete from practise_trade_table";
			checkOpen(true).execSQL(sql);
			sql = "delete from practise_trade_history_table";
			checkOpen(true).execSQL(sql);

		} catch (Exception e) {
			e.toString();
		}
	}
	public interface OnTableCreatedListener {
		public void onTableCreatedAction();
	}
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// Runs the same CREATE TABLE statements as onCreate, without dropping or changing existing
		// tables.
		createTables(sqLiteDatabase);
	}

	public static void registerTableCreatedListener(OnTableCreatedListener lis) {
		mListeners.add(lis);
	}

	public static void unregisterTableCreatedListener(Context ctx) {
		mListeners.remove(ctx);
	}
}
