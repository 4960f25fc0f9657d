/*
 * Opens the app's SQLite database through ORMLite and hands out cached DAOs for the ChartData and
 * NoticeVO tables. onCreate builds both tables. onUpgrade drops and rebuilds them, so raising
 * DATABASE_VERSION discards every stored row. Each getter builds its DAO on the first call and
 * reuses it until close clears the cache.
 */
package com.obronia.cp.util.dbutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obronia.cp.lotterychart.data.ChartData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{

	private static final String DATABASE_NAME = "obronia_db2";

	/**
	 * Changing this number makes the next open run onUpgrade.
	 */
	private static final int DATABASE_VERSION = 2;

	private Dao chartDao = null;

	private RuntimeExceptionDao chartRuntimeDao = null;

	private Dao noticeDao = null;

	private RuntimeExceptionDao noticeRuntimeDao = null;

	public DatabaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void close()
	{
		// Clearing the cached DAOs after closing makes the next getter fetch fresh ones.
		super.close();
		chartDao = null;
		chartRuntimeDao = null;
		noticeDao = null;
		noticeRuntimeDao = null;

	}

	public Dao getChartDao() throws SQLException
	{

		if (chartDao == null)
		{
			chartDao = getDao(ChartData.class);
		}
		return chartDao;

	}

	/**
	 * Unlike getChartDao, the returned DAO wraps SQLException in a RuntimeException, so callers
	 * need no throws clause.
	 */
	public RuntimeExceptionDao getChartDataDao()
	{
		if (chartRuntimeDao == null)
		{
			chartRuntimeDao = getRuntimeExceptionDao(ChartData.class);
		}
		return chartRuntimeDao;
	}

	public Dao getNoticeDao() throws SQLException
	{

		if (noticeDao == null)
		{
			noticeDao = getDao(NoticeVO.class);
		}
		return noticeDao;

	}

	public RuntimeExceptionDao getNoticeDataDao()
	{
		if (noticeRuntimeDao == null)
		{
			noticeRuntimeDao = getRuntimeExceptionDao(NoticeVO.class);
		}
		return noticeRuntimeDao;
	}

	@Override
	public void onCreate(SQLiteDatabase database , ConnectionSource connectionSource)
	{

		try
		{
			Log.i(DatabaseHelper.class.getName() , "onCreate");
			TableUtils.createTable(connectionSource , ChartData.class);
			TableUtils.createTable(connectionSource , NoticeVO.class);
		}
		catch (SQLException e)
		{
			Log.e(DatabaseHelper.class.getName() , "Can't create database" , e);
			// Rethrowing unchecked aborts the open, because this overridden method cannot declare
			// SQLException.
			throw new RuntimeException(e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase database , ConnectionSource connectionSource , int oldVersion , int newVersion)
	{

		try
		{
			Log.i(DatabaseHelper.class.getName() , "onUpgrade");
			// The true flag ignores errors, so a missing table does not stop the rebuild.
			TableUtils.dropTable(connectionSource , ChartData.class , true);
			TableUtils.dropTable(connectionSource , NoticeVO.class , true);
			onCreate(database , connectionSource);
		}
		catch (SQLException e)
		{
			Log.e(DatabaseHelper.class.getName() , "Can't drop databases" , e);
			throw new RuntimeException(e);
		}

	}

}
