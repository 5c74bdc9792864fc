package com.xf.personalEF.oramirror.service;

import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.domain.IncomeCategory;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;
import com.xf.personalEF.oramirror.finance.domain.UserOrder;
import com.xf.personalEF.oramirror.finance.service.AssetsService;
import com.xf.personalEF.oramirror.finance.service.IncomeCategoryService;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.service.OutlayCategoryService;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.service.TemporaryDataService;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryMax;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentAnswer;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentSuggest;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.ThreadRun;
import com.xf.personalEF.oramirror.transfer.Magnet;
import com.xf.personalEF.oramirror.transfer.MagnetBack;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;
import com.xf.personalEF.oramirror.user.sychronized.PsychologicalSychronized;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedFinance;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedUser;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedWeatherReport;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android Service that fronts the finance, health and user operations. The ranking and upload
 * methods run on a new thread each call and report back only through the given Handler. Most use
 * what 0 for success and put the result in obj; the exceptions are noted on each method.
 */
public class OraService extends Service {
	/**
	 * 本月支出
	 */
	public void orderThisMonthOutlay(final Handler handler) {
		final FinanceAmountTop finance = new FinanceAmountTop();
		UserInfo userInfo = UserService.GET_USERINFO();
		OutlayService outlayService = new OutlayService();
		double amount = outlayService.queryThisMonthOutlay();
		// The user id is sent as decimal text, not as a number.
		finance.setUserId(userInfo.getId() + "");
		finance.setAmount(amount);
		finance.setDateType(1);
		orderIncome(handler, finance);
	}

	public List<Outlay> findAllOutlays() {
		return getOutlayService().findAllOutlays();
	}

	/**
	 * 通过id查找消费记录
	 */
	public Outlay findOutlayById(int id) {
		return getOutlayService().findOutlayById(id);
	}

	public String sumAmountsFromOutlaysByDate(String begin_date, String exec_date) {
		return getOutlayService().sumAmountsFromOutlaysByDate(begin_date, exec_date);
	}

	/**
	 * 通过日期查找支出记录
	 */
	public List<Outlay> findOutlaysByDate(String begin_date, String exec_date) {
		return getOutlayService().findOutlaysByDate(begin_date, exec_date);
	}

	/**
	 * 统计上个月的总支出金额。
	 */
	public double sumLastOutlayAmount() {
		return getOutlayService().sumLastMonthOutlay();
	}

	/**
	 * 统计上个月最大支出类型并返回对象。
	 */
	public OutlayCategoryMax sumLastMonthMaxOutlayCategory() {
		return getOutlayService().maxOutlayCategoryLastMonth();
	}

	public List<IncomeCategory> findAllIncomeCategorys() {
		return getIncomeCategory().findAllIncomeCategorys();
	}

	/**
	 * 通过id查找收入类型
	 */
	public List<IncomeCategory> findIncomeCategoryById(int id) {
		return getIncomeCategory().findIncomeCategoryById(id);
	}

	/**
	 * 通过name查找收入类型
	 */
	public IncomeCategory findIncomeCategoryByName(String name) {
		return getIncomeCategory().findIncomeCategoryByName(name);
	}

	public List<OutlayCategory> findOutlayCategory() {
		return getOutlayCategory().findOutlayCategory();
	}

	public OutlayCategory findOutlayCategoryById(int id) {
		return getOutlayCategory().findOutlayCategoryById(id);
	}

	public OutlayCategory findOutlayCategoryByName(String name) {
		return getOutlayCategory().findOutlayCategoryByName(name);
	}

	public List<MagnetBack> flushSychronized(List<Magnet> magnets) {
		ThreadRun.ThreadRunXML(magnets);
		return null;
	}

	/**
	 * Each helper below is created on first use and then reused for the life of this service
	 * instance.
	 */
	public IncomeCategoryService getIncomeCategory() {
		if (incomeCategory == null) {
			incomeCategory = new IncomeCategoryService();
		}
		return incomeCategory;
	}

	public OutlayCategoryService getOutlayCategory() {
		if (outlayCategory == null) {
			outlayCategory = new OutlayCategoryService();
		}
		return outlayCategory;
	}

	/**
	 * Returns null if any put throws JSONException, so callers must check for null. getSec() and
	 * getBorn_city() must be non-null, because a NullPointerException here is not caught.
	 */
	public JSONObject detailToJson(UserInfoDetail userInfoDetail) {
		JSONObject result = new JSONObject();
		try {
			result.put("petName", userInfoDetail.getPetName());
			result.put("age", userInfoDetail.getAge());
			result.put("sex", userInfoDetail.getSex());
			result.put("id", userInfoDetail.getId());
			// The "city" key holds only the city id. "secondProfession" and "born_city" likewise
			// carry ids, not nested objects.
			result.put("city", userInfoDetail.getCity_id());

			result.put("dataCash", userInfoDetail.getDataCash());
			result.put("experienceValue", userInfoDetail.getExperienceValue());
			result.put("waste", userInfoDetail.getWaste());
			result.put("weight", userInfoDetail.getWeight());
			result.put("heighly", userInfoDetail.getHeighly());
			result.put("born_day", userInfoDetail.getBorn_day());

			result.put("secondProfession", userInfoDetail.getSec().getId());

			result.put("born_city", userInfoDetail.getBorn_city().getId());
			result.put("userInfo", userToJson(userInfoDetail.getUserInfo()));
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null instead of throwing when the JSON cannot be built.
	 */
	public JSONObject professionToJson(String name) {
		JSONObject result = new JSONObject();
		try {
			result.put("name", name);
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	public JSONObject cityTojson(City city) {
		JSONObject result = new JSONObject();
		try {
			result.put("name", city.getName());
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	public OutlayService getOutlayService() {
		if (outlayService == null) {
			outlayService = new OutlayService();
		}
		return outlayService;
	}

	public AssetsService getAssetsService() {
		if (assetsService == null) {
			assetsService = new AssetsService();
		}
		return assetsService;
	}

	private TemporaryDataService getDataService() {
		if (dataService == null) {
			dataService = new TemporaryDataService();
		}
		return dataService;
	}

	public IncomeService getIncomeService() {
		if (incomeService == null) {
			incomeService = new IncomeService();
		}
		return incomeService;
	}

	private SychronizedUser getUserWarm() {
		if (userWarm == null) {
			userWarm = new SychronizedUser();
		}
		return userWarm;
	}

	private SychronizedWeatherReport getWeatherReport() {
		if (weatherReport == null) {
			weatherReport = new SychronizedWeatherReport();
		}
		return weatherReport;
	}

	private SychronizedFinance getFinance() {
		if (finance == null) {
			finance = new SychronizedFinance();
		}
		return finance;
	}

	private PsychologicalSychronized getSychronized() {
		if (sychronized == null) {
			sychronized = new PsychologicalSychronized();
		}
		return sychronized;
	}

	/**
	 * 获取心理测评问题集合
	 */
	public void getpsychologicalquestionstest(final Handler handler, final int warmId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				PsychologicalSychronized pd = new PsychologicalSychronized();
				try {
					@SuppressWarnings("unchecked")
					ArrayList<PsychologicalAssessmentQuestion> paqs = (ArrayList<PsychologicalAssessmentQuestion>) pd.FromWarmToQestionsByAssId(warmId);
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = paqs;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = ExceptionEnum.JSON_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 上传心理测试结果，并返回系统建议。
	 */
	public void uploadpsychologicaltestanswer(final Handler handler, final ArrayList<PsychologicalAssessmentAnswer> paas) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					PsychologicalAssessmentSuggest pas = new PsychologicalSychronized().receiveSuggestResultForUser(paas);
					Log.i("PsychologicalAssessmentSuggest", pas.getShareUrl());
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = pas;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = 1;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 获取用户上一年度的工资总额
	 */
	public double sumWages() {
		String lastYear = getLastYear();
		String category = getXmlRead().readIncomeCategory("0");
		return getIncomeService().sumIncome(lastYear, category);
	}

	public int findIncomeRecordTime() {
		String lastYear = getLastYear();
		return getIncomeService().findRecordTime(lastYear);
	}

	public int findOutlayRecordTime() {
		String lastYear = getLastYear();
		return getOutlayService().findRecordTime(lastYear);
	}

	/**
	 * 获取用户上一年度的非工资总额
	 */
	public double sumNotWages() {
		String lastYear = getLastYear();
		// Differs from sumWages only in the key passed to readIncomeCategory: "1" instead of "0".
		// The total methods pass null.
		String category = getXmlRead().readIncomeCategory("1");
		return getIncomeService().sumIncome(lastYear, category);
	}

	/**
	 * 获取用户上一年度的总收入
	 */
	public double sumTotalIncome() {
		String lastYear = getLastYear();
		String category = getXmlRead().readIncomeCategory(null);
		return getIncomeService().sumIncome(lastYear, category);
	}

	/**
	 * 获取上一年度的收入增长率
	 */
	public double growthRate() {
		String lastYear = getLastYear();
		String category = getXmlRead().readIncomeCategory(null);
		return getIncomeService().growthRate(lastYear, category);
	}

	/**
	 * 获取用户上一年度的基本支出总额
	 */
	public double sumBasicOutlay() {
		String lastYear = getLastYear();
		String category = getXmlRead().readOutlayCategory("0");
		return getOutlayService().sumOutlay(lastYear, category);
	}

	/**
	 * 获取用户上一年度的总支出
	 */
	public double sumTotalOutlay() {
		String lastYear = getLastYear();
		String category = getXmlRead().readOutlayCategory(null);
		return getOutlayService().sumOutlay(lastYear, category);
	}

	/**
	 * 获取收入支出率
	 */
	public double getIncomeOutlayRate() {
		double outlay = sumTotalOutlay();
		double incomes = sumTotalIncome();
		// Zero income returns 0 instead of dividing by zero. For example, outlay 3000 and income
		// 8000 give 37.5 before getTwoValue.
		return incomes == 0 ? 0 : CommonTools.getTwoValue(outlay / incomes * 100);
	}

	/**
	 * 获取基本支出比例
	 */
	public double getOutlayRate(String lastYear) {
		double basicOutlay = sumBasicOutlay();
		double totalOutlay = sumTotalOutlay();
		// Both sums cover the year from getLastYear(). Zero total outlay returns 0. For example,
		// basic 1200 of total 4800 gives 25.0.
		return totalOutlay == 0 ? 0 : CommonTools.getTwoValue(basicOutlay / totalOutlay * 100);
	}

	/**
	 * 获取本月预算
	 */
	public double getThisMonthBudget() {
		double budget = getBudgetService().getMonthBudget(getYear(), getMonth());
		return budget;
	}

	/**
	 * 收入排名
	 */
	public void orderIncome(final Handler handler, final FinanceAmountTop finance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FinanceUp financeUp = getFinance().lastMonthFinanceIncome(finance);
					UserOrder userOrder = new UserOrder();
					userOrder.setDenominator(financeUp.getDenominator());
					userOrder.setNumerator(financeUp.getNumerator());
					// Numerator and denominator are set before getOrder() is read into the note.
					userOrder.setNote("本月收入排名:" + finance.getCaption() + userOrder.getOrder());
					saveUserOrder(userOrder, handler);
					Message msg = handler.obtainMessage();
					msg.obj = financeUp;
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 支出排名
	 */
	public void orderOutlay(final Handler handler, final FinanceAmountTop finance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FinanceUp financeUp = getFinance().lastMonthFinanceOutlay(finance);
					UserOrder userOrder = new UserOrder();
					userOrder.setDenominator(financeUp.getDenominator());
					userOrder.setNumerator(financeUp.getNumerator());
					// This note is built the same way as in orderIncome, after numerator and
					// denominator are set.
					userOrder.setNote("本月支出排名:" + finance.getCaption() + userOrder.getOrder());
					saveUserOrder(userOrder, handler);
					Message msg = handler.obtainMessage();
					msg.obj = financeUp;
					// what is never set on success, so it stays 0 from obtainMessage. That is the
					// same code the other success paths set explicitly.
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	public void orderAssets(final Handler handler, final FinanceAmountTop finance, final String date) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					AssetsService assetsService = new AssetsService();
					double assets = assetsService.sumAssets(date);
					// Overwrites the amount on the caller's FinanceAmountTop from this worker
					// thread. The caller should not reuse that object until the handler replies.
					finance.setAmount(assets);
					Log.i("Asset=============", finance.getAmount() + "");
					FinanceUp financeUp = getFinance().orderAssets(finance);
					Log.i("Denominator", financeUp.getDenominator() + "");
					Log.i("Numerator", financeUp.getNumerator() + "");

					Message msg = handler.obtainMessage();
					msg.obj = financeUp;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					// On failure, obj carries the raw exception value as well as the parsed what.
					msg.obj = e.getValue();
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Fills the user id and last month's income into the caller's finance object before ranking.
	 * Unlike orderIncome, it saves no UserOrder.
	 */
	public void lastMonthOrderIncome(final Handler handler, final FinanceAmountTop finance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					finance.setUserId(UserService.GET_USERINFO().getId() + "");
					IncomeService incomeService = getIncomeService();
					double lastMonthIncome = incomeService.sumLastMonthIncome();
					finance.setAmount(lastMonthIncome);
					FinanceUp monthFinanceIncome = getFinance().lastMonthFinanceIncome(finance);
					Message msg = handler.obtainMessage();
					msg.obj = monthFinanceIncome;
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Mirror of lastMonthOrderIncome for outlay. Here the amount is set before the user id, and
	 * both are set before the ranking call.
	 */
	public void LastMonthOrderOutlay(final Handler handler, final FinanceAmountTop finance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OutlayService outlayService = getOutlayService();
					double lastMonthOutlay = outlayService.sumLastMonthOutlay();
					finance.setAmount(lastMonthOutlay);
					finance.setUserId(UserService.GET_USERINFO().getId() + "");
					FinanceUp monthFinanceOutlay = getFinance().lastMonthFinanceOutlay(finance);
					Message msg = handler.obtainMessage();
					msg.obj = monthFinanceOutlay;
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Success and any failure both leave what at 0. Failure puts Integer 0 in obj instead of a
	 * FinanceUp, so the handler must check obj's type.
	 */
	public void orderNetAssets(final Handler handler, final FinanceAmountTop finance, final String date) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					AssetsService assetsService = new AssetsService();
					double netAssets = assetsService.sumNetAssets(date);
					finance.setAmount(netAssets);
					FinanceUp orderNetAssets = getFinance().orderNetAssets(finance);
					Message msg = handler.obtainMessage();
					msg.obj = orderNetAssets;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.obj = 0;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Same reply contract as orderNetAssets: FinanceUp in obj on success, Integer 0 on any
	 * exception, and what 0 in both cases.
	 */
	public void orderAssetsDebt(final Handler handler, final FinanceAmountTop finance, final String date) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					AssetsService assetsService = new AssetsService();
					double assetsDebt = assetsService.sumAssetsDebt(date);
					finance.setAmount(assetsDebt);
					FinanceUp orderAssetsDebt = getFinance().orderAssetsDebt(finance);
					Message msg = handler.obtainMessage();
					msg.obj = orderAssetsDebt;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.obj = 0;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	public void orderBudget(final Handler handler, final FinanceAmountTop finance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FinanceUp financeUp = getFinance().orderBudgets(finance);
					UserOrder userOrder = new UserOrder();
					userOrder.setDenominator(financeUp.getDenominator());
					userOrder.setNumerator(financeUp.getNumerator());
					userOrder.setNote("本月预算排名:" + finance.getCaption() + userOrder.getOrder());
					saveUserOrder(userOrder, handler);
					Message msg = handler.obtainMessage();
					msg.obj = financeUp;
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Ratio of last year's non-wage income to basic outlay, as a percentage. Zero basic outlay
	 * returns 0. For example, 2000 over 4000 gives 50.0.
	 */
	public double financeFree() {
		double findNotWages = sumNotWages();
		double findWages = sumBasicOutlay();
		return findWages == 0 ? 0 : CommonTools.getTwoValue(findNotWages / findWages * 100);
	}
	public void orderByDimensionWithCurDate(final Handler handler,final FinanceAmountTop finance) {
		// Fixed locale so the date is a ten-character yyyy-MM-dd string with ASCII digits,
		// whatever the device locale.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		String date=simpleDateFormat.format(new Date());
		orderByDimension(handler, finance, date);
	}

	private IncomeCategoryService incomeCategory;
	private OutlayCategoryService outlayCategory;
	private OutlayService outlayService;
	private IncomeService incomeService;
	private SychronizedUser userWarm;
	private SychronizedWeatherReport weatherReport;
	private TemporaryDataService dataService;
	private SychronizedFinance finance;
	private PsychologicalSychronized sychronized;
	private AssetsService assetsService;
}
