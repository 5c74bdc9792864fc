/*
 * Serves budget screens: it stores and deletes budgets, sums them by month or year, and compares
 * them with recorded outlays. BudgetDao and OutlayDao are created with the service, while
 * OutlayService and OutlayCategoryService are created on first use through their getters.
 * Per-category queries read rows from BudgetDao, then fill in each row's percentage of the month's
 * budget and the id of the category found by name. addOrUpdateBudget replaces a month's budgets by
 * deleting them first and adding the new list only if that step returned 0.
 */
package com.xf.personalEF.oramirror.finance.service;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xf.personalEF.oramirror.finance.dao.BudgetDao;
import com.xf.personalEF.oramirror.finance.dao.OutlayDao;
import com.xf.personalEF.oramirror.finance.domain.Budget;
import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;
import com.xf.personalEF.oramirror.finance.transfer.BudgetOulayCategoryCompare;
import com.xf.personalEF.oramirror.finance.transfer.BudgetTransefer;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryBudget;
import com.xf.personalEF.oramirror.finance.transfer.WasteBookSum;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class BudgetService {
	BudgetDao bgt = new BudgetDao();
	OutlayDao outlay = new OutlayDao();

	/**
	 * Lazily creates the category service used to look up category ids by name.
	 */
	public OutlayCategoryService getOc_service() {
		if (oc_service == null) {
			oc_service = new OutlayCategoryService();
		}
		return oc_service;
	}

	public double SumBudgetByMonth(int year, int month) {
		return bgt.SumBudgetByMonth(year, month);
	}

	private OutlayService outlayService;

	public OutlayService getOutlayService() {
		if(outlayService==null){
			outlayService = new OutlayService();
		}
		return outlayService;
	}

	OutlayCategoryService oc_service;

	public int deleteAll() {

		return bgt.deleteAll();
	}

	public int deleteAll(SQLiteDatabase base) {

		return bgt.deleteAll(base);
	}

	/**
	 * Overwrites any id already on the budget with CalendarTool.longTimeRightNow() before
	 * inserting it.
	 */
	public int addBudget(Budget budget) {
		long id = CalendarTool.longTimeRightNow();
		budget.setId(id);
		return bgt.addBudget(budget);
	}

	public int downAddBudget(Budget budget) {
		return bgt.downAddBudget(budget);
	}

	public int downAddBudget(Budget budget, SQLiteDatabase base) {
		return bgt.downAddBudget(budget, base);
	}

	public long addBudgetAndRoBackId(Budget budget) {
		return bgt.addBudgetAndRollBackID(budget);
	}

	public double getMonthBudget(int year, int month) {
		return bgt.SumBudgetByMonth(year, month);
	}

	public double getYearBudget(int year) {
		return bgt.SumBudgetByYear(year);
	}

	public int updateBudget(Budget budget) {
		return bgt.updateBudget(budget);

	}

	public List<Budget> findAllBudget(int year) {

		return bgt.findAllBudget(year);
	}

	public Budget findBudgetById(long budget_id) {
		return bgt.findBudgetById(budget_id);
	}

	public List<Budget> findBufgets() {

		return bgt.findBudgets();

	}

	/**
	 * Takes the first day of this month and of the next as 'yyyy-MM-dd', sums outlays between
	 * those dates and this month's budget, and returns them in a WasteBookSum with the budget in
	 * income and outlay as a percent of budget in surplus. Example: outlay 300 and budget 1200
	 * give 25; a zero budget gives 100.
	 */
	@SuppressLint("SimpleDateFormat")
	public WasteBookSum getThisMonthBudgetAndOutlayX() {

		Calendar cal = Calendar.getInstance();

		int this_year = cal.get(Calendar.YEAR);
		int this_month = cal.get(Calendar.MONTH) + 1;
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
		// cal is moved to day 1 before adding a month, so the end date is the first of next month
		// whatever today's day is.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		String begin_date = sim.format(cal.getTime());

		cal.add(Calendar.MONTH, 1);
		String end_date = sim.format(cal.getTime());
		double budgetSum = bgt.getThisMonthBudget(this_year, this_month);
		double outlaySum = outlay.sumOutlayByDate(begin_date, end_date);
		System.out.println(outlaySum);
		System.out.println(budgetSum);
		WasteBookSum waste = null;
		double scale;
		if (budgetSum == 0) {
			scale = 100;
		} else {
			scale = outlaySum / budgetSum * 100;
		}
		waste = new WasteBookSum();
		waste.setOutlay(outlaySum);
		waste.setIncome(budgetSum);
		waste.setSurplus(scale);

		return waste;

	}

	public double getMonthOrYearAndCategoryNameCatchAmount(int year, int month,
			String outlay_categoryName) {
		return bgt.getYearOrMonthTypeSum(year, month, outlay_categoryName);
	}

	public double getMonthOrYearAmount(int year, int month) {
		return bgt.getYearOrMonthTypeSumOthers(year, month);
	}

	public int deleteById(Budget budget) {

		return bgt.deleteBudget(budget);
	}

	/**
	 * Replaces the lists of the given object with the per-category comparison for the current year
	 * and month from OutlayService, and returns the same object.
	 */
	public BudgetTransefer queryBudgetTransfer(BudgetTransefer budgetTransefer) {
		// 1取日期，
		int year = CalendarTool.getYear();
		int month = CalendarTool.getMonth();
		// 查找本月1号和下月1号，
		Calendar first_day_of_month = CalendarTool.QUERY_DAYOFMONTH();
		String begin_date = CalendarTool.utilDateToString(first_day_of_month
				.getTime());
		Calendar first_day_of_next_month = CalendarTool.QUERY_NEXTDAYOFMONTH();
		String end_date = CalendarTool.utilDateToString(first_day_of_next_month
				.getTime());
		Log.i("begin", begin_date);
		Log.i("end", end_date);
		Log.i("year", year + "");
		Log.i("month", month + "");
		// 获取 记录中 各个支出种类 支出。
		List<BudgetOulayCategoryCompare> compare = getOutlayService()
				.BudgetOulayCategoryCompare(begin_date, end_date, year + "",
						month + "");
		// 拼装转让对象
		budgetTransefer.setLists(compare);

		return budgetTransefer;
	}

	/**
	 * For each row with a category name, looks up the category by that name and sets
	 * budget_percent to the row's sum over budget_sum times 100 passed through
	 * CommonTools.getTwoValue; 150 over 600 gives 25. Rows without a name keep their percent and
	 * id as read.
	 */
	public List<OutlayCategoryBudget> queryBudgetOutlayCategory(String year,
			String month, double budget_sum) {
		List<OutlayCategoryBudget> lists = bgt.queryBudgetOutlayCategory(year,
				month);
		OutlayCategory temp = null;
		for (OutlayCategoryBudget obj : lists) {
			temp = null;
			if (obj.getOutlay_category_name() != null) {
				temp = getOc_service().findOutlayCategoryByName(
						obj.getOutlay_category_name());
				if (budget_sum == 0) {// 如果违反0 除设定为0
					obj.setBudget_percent(0);

				} else {

					obj.setBudget_percent(CommonTools
							.getTwoValue((obj.getOutlay_category_sum() / budget_sum) * 100));
				}

			}
			// The id is only set when a category of that name is found; otherwise the row keeps
			// the id BudgetDao gave it.
			if (temp != null) {
				obj.setOutlay_category_id(temp.getId());
			}

		}

		return lists;
	}

	public List<OutlayCategoryBudget> queryBudgetOutlayCategory(String year,
			String month, double budget_sum, SQLiteDatabase base) {
		List<OutlayCategoryBudget> lists = bgt.queryBudgetOutlayCategory(year,
				month);
		OutlayCategory temp = null;
		for (OutlayCategoryBudget obj : lists) {
			temp = null;
			if (obj.getOutlay_category_name() != null) {
				temp = getOc_service().findOutlayCategoryByName(
						obj.getOutlay_category_name());
				if (budget_sum == 0) {// 如果违反0 除设定为0
					obj.setBudget_percent(0);

				} else {

					obj.setBudget_percent(CommonTools
							.getTwoValue((obj.getOutlay_category_sum() / budget_sum) * 100));
				}

			}
			if (temp != null) {
				obj.setOutlay_category_id(temp.getId());
			}

		}

		return lists;
	}

	/**
	 * A one-character month is padded by string concatenation, so "3" becomes "03" before the
	 * delete. Each new budget goes through addBudget and so gets a fresh time-based id; a non-zero
	 * delete result returns -1 and adds nothing.
	 */
	public int addOrUpdateBudget(String year, String month,
			List<Budget> budgets) {
		if (month != null && month.length() == 1) {
			month = 0 + month;

		}
		int status = bgt.deleteBudgetByYearMmonth(year, month);
		if (status == 0) {
			for (Budget obj : budgets) {
				addBudget(obj);
			}
			return 0;

		} else {
			return -1;

		}
	}

	/**
	 * year and month must parse as integers. The month's total budget is fetched first, then each
	 * row gets the year-month mark as its note, with null turned into an empty string, plus the
	 * same percent and category id steps as queryBudgetOutlayCategory.
	 */
	public List<OutlayCategoryBudget> queryBudgetOutlayCategorys(String year,
			String month) {
		double budget_sum = this.getMonthBudget(Integer.parseInt(year),
				Integer.parseInt(month));
		Log.i("BudgetService.queryBudgetOutlayCategorys", budget_sum + "!");
		List<OutlayCategoryBudget> lists = bgt.queryBudgetOutlayCategory(year,
				month);
		OutlayCategory temp = null;
		for (OutlayCategoryBudget obj : lists) {
			temp = null;
			String note = bgt.queryYearMonthMark(year, month);
			if (note == null) {
				note = "";
			}
			obj.setNote(note);
			if (obj.getOutlay_category_name() != null) {
				temp = getOc_service().findOutlayCategoryByName(
						obj.getOutlay_category_name());
				if (budget_sum == 0) {
					obj.setBudget_percent(0);

				} else {
					obj.setBudget_percent(CommonTools
							.getTwoValue((obj.getOutlay_category_sum() / budget_sum) * 100));
				}
			}
			if (temp != null) {
				obj.setOutlay_category_id(temp.getId());
			}
		}
		return lists;
	}
}
