/*
 * Passes asset and debt requests to a single AssetsDao that it creates on first use. Methods
 * taking a date string turn it into a begin and end pair through CalendarTool before querying, and
 * assetsGrowthRate builds on sumAssets to compare two periods. Overloads taking an SQLiteDatabase
 * hand the caller's database handle on to the DAO.
 */
package com.xf.personalEF.oramirror.finance.service;

import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.finance.dao.AssetsDao;
import com.xf.personalEF.oramirror.finance.domain.Assets;
import com.xf.personalEF.oramirror.finance.domain.Debt;
import com.xf.personalEF.oramirror.tools.CalendarTool;

public class AssetsService {
	private AssetsDao assetsDao = null;

	/**
	 * Creates the DAO lazily; the instance is then reused for each later call on this service.
	 */
	private AssetsDao getAssetsDao() {
		if (assetsDao == null) {
			assetsDao = new AssetsDao();
		}
		return assetsDao;
	}

	public int delete(SQLiteDatabase sql) {
		return getAssetsDao().delete(sql);
	}

	public int delete() {
		return getAssetsDao().delete();
	}

	/**
	 * begin is CalendarTool.getYearMonth(date) and end is CalendarTool.getNextYear(begin);
	 * findAssetsByDate, sumAssets, sumNetAssets and sumAssetsDebt build the same pair.
	 */
	public int findByDate(String date) {
		String begin = CalendarTool.getYearMonth(date);
		String end = CalendarTool.getNextYear(begin);
		return getAssetsDao().findByDate(begin, end);
	}

	public long save(Assets assets) {
		return getAssetsDao().save(assets);
	}

	public int downSave(Assets assets) {
		return getAssetsDao().downSave(assets);
	}

	public int downSave(Assets assets, SQLiteDatabase base) {
		return getAssetsDao().downSave(assets, base);
	}

	public int update(Assets assets) {
		return getAssetsDao().update(assets);
	}

	public int updateDebt(Debt debt) {
		return getAssetsDao().updateDebt(debt);
	}

	public Assets findAssetsById(long id) {
		return getAssetsDao().findAssetsById(id);
	}

	public Assets findAssetsByDate(String date) {
		String begin = CalendarTool.getYearMonth(date);
		String end = CalendarTool.getNextYear(begin);
		return getAssetsDao().findAssetsByDate(begin, end);
	}

	public double sumAssets(String date) {
		String begin = CalendarTool.getYearMonth(date);
		String end = CalendarTool.getNextYear(begin);
		return getAssetsDao().sumAssets(begin, end);
	}

	public double sumNetAssets(String date) {
		String begin = CalendarTool.getYearMonth(date);
		String end = CalendarTool.getNextYear(begin);
		return getAssetsDao().sumNetAssets(begin, end);
	}

	public double sumAssetsDebt(String date) {
		String begin = CalendarTool.getYearMonth(date);
		String end = CalendarTool.getNextYear(begin);
		return getAssetsDao().sumAssetsDebt(begin, end);
	}

	/**
	 * date must be an integer string, else Integer.valueOf throws NumberFormatException; the
	 * comparison period is date plus one. Example: current 120 and history 100 give (120 - 100) /
	 * 100 * 100 = 20, and a history of 0 gives 0 instead of dividing.
	 */
	public double assetsGrowthRate(String date) {
		double current = sumAssets(date);
		Integer d = Integer.valueOf(date);
		d++;
		double history = sumAssets(d + "");
		double rate = 0;
		if (history != 0) {
			rate = (current - history) / history * 100;

		}
		return rate;
	}

	public int saveDebt(Debt debt) {
		return getAssetsDao().saveDebt(debt);
	}

	public int downSaveDebt(Debt debt) {
		return getAssetsDao().downSaveDebt(debt);
	}

	public int downSaveDebt(Debt debt, SQLiteDatabase base) {
		return getAssetsDao().downSaveDebt(debt, base);
	}

	public int deleteDebt() {
		return getAssetsDao().deleteDebt();
	}

	public int deleteDebt(SQLiteDatabase base) {
		return getAssetsDao().deleteDebt(base);
	}

	/**
	 * Deletes the debt returned by getGross_debt before the assets row, and returns only the
	 * assets delete result.
	 */
	public int deleteAssets(Assets assets) {
		getAssetsDao().deleteDebt(assets.getGross_debt());
		return getAssetsDao().deleteAssets(assets);
	}
}
