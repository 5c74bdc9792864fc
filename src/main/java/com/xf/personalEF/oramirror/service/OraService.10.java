package com.xf.personalEF.oramirror.service;

import android.app.Service;
import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.enums.StatusEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.domain.Budget;
import com.xf.personalEF.oramirror.finance.domain.TemporaryData;
import com.xf.personalEF.oramirror.finance.domain.UserOrder;
import com.xf.personalEF.oramirror.finance.domain.UserSuggest;
import com.xf.personalEF.oramirror.finance.transfer.AddOrUpdateBudget;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryBudget;
import com.xf.personalEF.oramirror.finance.transfer.Response;
import com.xf.personalEF.oramirror.health.service.DietService;
import com.xf.personalEF.oramirror.pi.domain.YearReport;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.CreateData;
import com.xf.personalEF.oramirror.tools.Flag;
import com.xf.personalEF.oramirror.tools.StringTool;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.PiCondition;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedPiReport;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedUser;
import com.xf.personalEF.oramirrordevice.domail.DeviceImgData;
import com.xf.personalEF.oramirrordevice.domail.SleepDevice;
import com.xf.personalEF.oramirrordevice.domail.WalkDevice;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OraService extends Service {

    private SychronizedUser userWarm;
    private static double longitude = 0;
    private static double latitude = 0;
    private SychronizedPiReport piReportSync;
    private DietService dietService;

    public JSONObject budgetToJson(Budget budget) {
        JSONObject json = new JSONObject();
        try {
            json.put("year", budget.getYear());
            json.put("id", budget.getId());
            json.put("amount", budget.getAmount());
            json.put("month", budget.getMonth());
            json.put("category_id", budget.getOutlayCategory_id());
            json.put("userInfo_id", budget.getUserinfo_id());
            json.put("mark", budget.getMark());
            json.put("note", budget.getNote());
            json.put("budgetType", budget.getBudgetType());
            json.put("strExecDate", CalendarTool.StringToTimeDate(budget.getExecDate()).getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("oraservice budgettoJson", json + "");
        return json;
    }

    public List<OutlayCategoryBudget> queryBudgetOutlayCategorys(String year, String month) {
        if (month != null && month.length() == 1) {
            month = 0 + month + "";
        }
        return getBudgetService().queryBudgetOutlayCategorys(year, month);
    }

    public void addOrUpdateBudget(final Handler handler, final AddOrUpdateBudget addOrUpdateBudget) {

        final double value = getBudgetService().SumBudgetByMonth(addOrUpdateBudget.getYear(), addOrUpdateBudget.getMonth());
        final List<Budget> budgets = new ArrayList<Budget>();
        Budget budget = new Budget();
        String strExecDate = CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
        for (OutlayCategoryBudget outlayCategoryBudget : addOrUpdateBudget.getBudgets()) {
            budget = new Budget();
            budget.setAmount(outlayCategoryBudget.getOutlay_category_sum());
            budget.setExecDate(strExecDate);
            budget.setMark(addOrUpdateBudget.getNote());
            budget.setNote(addOrUpdateBudget.getNote());
            budget.setOutlayCategory_id(outlayCategoryBudget.getOutlay_category_id());
            budget.setYear(addOrUpdateBudget.getYear());
            budget.setMonth(addOrUpdateBudget.getMonth());
            budgets.add(budget);
        }

        Message message = handler.obtainMessage();
        message.what = 0;
        String new_month;
        if (addOrUpdateBudget.getMonth() + "" != null && (addOrUpdateBudget.getMonth() + "").length() == 1) {
            new_month = "0" + addOrUpdateBudget.getMonth();
        } else {
            new_month = addOrUpdateBudget.getMonth() + "";
        }
        int type = getBudgetService().addOrUpdateBudget(addOrUpdateBudget.getYear() + "", new_month, budgets);
        if (type != 0) {
            message.what = type;
            message.obj = ExceptionEnum.getValue(message.what);
            handler.sendMessage(message);
        } else {
            LogUtil.d("ajlajlkwkl", "ccc");
            message.what = type;
            message.obj = ExceptionEnum.NOMAIL;
            message.arg2 = 0;
            handler.sendMessage(message);
            final String new_month2 = new_month;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Response response = null;
                    try {
                        Message message = new Message();
                        LogUtil.i("oraservice addorupdatebudge type", value + "");
                        int type = 0;
                        if (value > 0) {
                            type = 1;
                        }
                        LogUtil.i("oraservice addorupdatebudge type", type + "");
                        switch (type) {
                            case 0:
                                response = getFinance().addBudgets(addOrUpdateBudget.getYear() + "", new_month2, budgets);
                                if (compare(Integer.parseInt(response.getValue()))) {
                                    getDataService().deleteByTableName("budget");
                                    for (Budget bt : budgets) {
                                        TemporaryData data = new TemporaryData();
                                        data.setId(bt.getId());
                                        data.setStatus(StatusEnum.ADD.getType());
                                        data.setTableName("budget");
                                        data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                                        getDataService().save(data);
                                    }
                                }
                                message.what = 0;
                                message.obj = response.getScore();
                                message.arg2 = 1;
                                LogUtil.d("OraService.saveBudget", message.what + "");
                                LogUtil.d("OraService.saveBudget", message.obj.toString());
                                handler.sendMessage(message);
                                break;
                            case 1:
                                response = getFinance().updateBudgets(addOrUpdateBudget.getYear() + "", new_month2, budgets);
                                if (compare(Integer.parseInt(response.getValue()))) {
                                    getDataService().deleteByTableName("budget");
                                    for (Budget bt : budgets) {
                                        TemporaryData data = new TemporaryData();
                                        data.setId(bt.getId());
                                        data.setStatus(StatusEnum.UPDATE.getType());
                                        data.setTableName("budget");
                                        data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                                        getDataService().save(data);
                                    }
                                }
                                message.what = 0;
                                message.obj = response.getScore();
                                message.arg2 = 1;
                                LogUtil.d("OraService.saveBudget", message.what + "");
                                LogUtil.d("OraService.saveBudget", message.obj.toString());
                                handler.sendMessage(message);
                                break;
                        }
                    } catch (Exception e) {
                        Message message = new Message();
                        if (response == null) {
                            message.obj = 0;
                        } else {
                            message.obj = response.getScore();
                        }
                        message.what = 0;
                        message.arg2 = 1;
                        handler.sendMessage(message);
                        e.printStackTrace();
                    }

                }
            }).start();
        }


    }

    public boolean baseData() {
        UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
        return dietService.dayPersonalCalorie(detail) == 0.0 ? false : true;
    }

    public boolean completeDetail() {
        UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
        if (detail.getCity().getId() == 0 ||
                detail.getSec().getId() == 0 ||
                detail.getBorn_day() == null ||
                detail.getBorn_day().equals("")) {
            return false;
        }
        return true;
    }

    public void uploadAndDown(final Context context, final Handler handler) {
        new Thread(new Runnable() {
            Message message = handler.obtainMessage();

            public void run() {
                ExceptionEnum enums = userWarm.uploadAndDown(context);
                message.obj = enums == null ? ExceptionEnum.JSON_EXCEPTION : enums;
                handler.sendMessage(message);
            }
        }).start();
    }

    public void saveUserOrder(final UserOrder order, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ExceptionEnum eu = null;
                    LogUtil.d("OraService.saveUserOrder", "###");
                    if (order != null) {
                        String date = CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
                        order.setExecDate(date);
                        order.setId(CalendarTool.StringToUtil(date).getTime());
                        int num = getUsOrderSerivce().saveUserOrderDao(order);
                        if (num == 0) {
                            getSyUserOrder().save_order_user(order);
                            eu = ExceptionEnum.WARM_DATA_EXCEPTION;
                            LogUtil.d("OraService.saveUserOrder", eu.getType() + "###");
                            eu.getType();
                        }
                        if (eu != null && compare(eu.getType())) {
                            TemporaryData data = new TemporaryData();
                            data.setId(order.getId());
                            data.setStatus(StatusEnum.ADD.getType());
                            data.setTableName("userOrder");
                            data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                            getDataService().save(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    public List<UserOrder> getSevenDayUserOrder() {
        return getUsOrderSerivce().queryLastSevenDayData();
    }


    /* logins  */
    public boolean noWarmLogin(String name, String password, Context context, boolean status) {
        CommonTools.downFileToSDK();
        CreateData.DATABASE_NAME = name + ".db";
        CreateData.data = null;
        BaseDaoTool.sqlite = null;
        BaseDaoTool.getDatabase(context);
        boolean flag = false;
        UserInfo userInfo = UserService.GET_USERINFO();
        if (userInfo != null && !status) {
            if (password != null) {
                try {
                    password = StringTool.Md5Encode(password);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        if (userInfo != null && userInfo.getEmail().equals(name) && userInfo.getPassword().equals(password)) {
            UserInfo userInfo2 = new UserInfo(name, password);
            CommonTools.SAVEUSERINFO(context, userInfo2, 0);
            flag = true;
        }
        return flag;
    }

    public JSONObject userOrderToJson(UserOrder order) {
        JSONObject json = new JSONObject();
        try {
            json.put("numerator", order.getNumerator());
            json.put("id", order.getId());
            json.put("note", order.getNote());
            json.put("execDate", CalendarTool.StringToUtil(order.getExecDate()).getTime());
            json.put("denominator", order.getDenominator());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void neetTest(final Flag flag) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Flag f = getsychronizedPoint().needTest();
                    flag.setFlag(f.isFlag());
                } catch (MyConnectionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void shareOrder(final Handler handler, final FinanceAmountTop amountTop) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    String url = getSyUserOrder().shareOrder(amountTop);
                    message.obj = url;
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (MyConnectionException e) {
                    message.what = Integer.parseInt(e.getValue().toString());
                    handler.sendMessage(message);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void userSuggest(final UserSuggest suggest, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    ExceptionEnum url = getUserWarm().reportUserSuggest(suggest);
                    message.obj = url;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = ExceptionEnum.RUNTIME_EXCEPTION;
                    handler.sendMessage(message);
                }

            }
        }).start();
    }

    public void getCityNameByLongitudeLatitude(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String longitud = longitude + "";
                String latitud = latitude + "";
                Message message = handler.obtainMessage();
                String cityName = "";
                try {
                    cityName = getWeatherReport().getCityNameByLongitudeLatitude(longitud, latitud);
                    message.what = 0;
                    message.obj = cityName;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.obj = cityName;
                    message.what = ExceptionEnum.JSON_EXCEPTION.getType();
                    handler.sendMessage(message);
                } catch (MyConnectionException e) {
                    message.obj = cityName;
                    message.what = ExceptionEnum.CONNECTION_EXCEPTION.getType();
                    handler.sendMessage(message);
                }


            }
        }).start();


    }

    public void unlockPI(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    LogUtil.i("oraservice unlockPI", "ssssssssssssssssssss");
                    PiCondition condition = getUserWarm().unlockPI();
                    LogUtil.i("oraservice unlockPI", condition + "");
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = condition;
                    handler.sendMessage(message);
                } catch (MyConnectionException e) {
                    Message message = handler.obtainMessage();
                    message.obj = "";
                    message.what = ExceptionEnum.CONNECTION_EXCEPTION.getType();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    private SychronizedPiReport getPiReportSync() {
        if (piReportSync == null) {
            piReportSync = new SychronizedPiReport();
        }
        return piReportSync;
    }

    public void historyReport(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    List<YearReport> yearReport = getPiReportSync().queryPiHistoryList();
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = yearReport;
                    handler.sendMessage(message);
                } catch (MyConnectionException e) {
                    Message message = handler.obtainMessage();
                    message.obj = "";
                    message.what = Integer.parseInt((String) e.getValue());
                    handler.sendMessage(message);
                }
            }
        }).start();
    }


    public void thirdDeviceLogin(final Handler handler, final UserInfo info) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                ExceptionEnum enums = null;
                try {
                    enums = getUserWarm().loginThird(info.getEmail(), info.getPassword());
                    LogUtil.i("ora thirdDeviceLogin", enums.getType() + "");
                    message.obj = enums;
                    message.what = enums.getType();
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = enums;
                    if (enums != null) {
                        message.what = enums.getType();
                    } else {
                        message.what = ExceptionEnum.RUNTIME_EXCEPTION.getType();
                    }
                } finally {
                    Log.i("third device finish", "========");
                    handler.sendMessage(message);
                }


            }
        }).start();
    }

    public void jawBonesDeviceSleep(final Handler handler, final UserInfo userInfo) {
        new Thread(new Runnable() {


            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    List<SleepDevice> devices = getUserWarm().jawboneSleep(userInfo);
                    message.obj = devices;
                    message.what = ExceptionEnum.NOMAIL.getType();
                } catch (MyConnectionException e) {
                    message.obj = null;
                    message.what = ((ExceptionEnum) e.getValue()).getType();
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(message);
                }


            }
        }).start();
    }

    public void jawBonesDeviceWalk(final Handler handler, final UserInfo userInfo) {
        new Thread(new Runnable() {


            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    List<WalkDevice> devices = getUserWarm().walkDeviceJson(userInfo);
                    LogUtil.d("jawBonesDeviceWalk", devices.toString());
                    message.obj = devices;
                    message.what = ExceptionEnum.NOMAIL.getType();
                } catch (MyConnectionException e) {
                    message.obj = null;
                    message.what = ((ExceptionEnum) e.getValue()).getType();
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(message);
                }


            }
        }).start();
    }

    public void updevice(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {

                    String fileName = XMLRead.querySDCardPath() + "/oramirror/device.txt";
                    File file = new File(fileName);
                    List<DeviceImgData> datas = new ArrayList<DeviceImgData>();
                    JSONArray array = new JSONArray();
                    if (file.isFile()) {
                        String fileContent = "";
                        try {
                            FileReader fr = new FileReader(file);
                            while (fr.ready()) {
                                fileContent += ((char) fr.read());
                            }
                            fr.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // entries are separated by "_", each entry is "id-name-img_path"
                        String strs[] = fileContent.split("_");
                        for (String str : strs) {
                            String deviceStirng[] = str.split("-");
                            if (deviceStirng.length == 3) {
                                DeviceImgData ddatas = new DeviceImgData();
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("id", Integer.parseInt(deviceStirng[0]));
                                    json.put("name", deviceStirng[1]);
                                    json.put("img_path", deviceStirng[2]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                array.put(json);
                            }
                        }
                    }
                    datas = getUserWarm().updevice(array);
                    message.obj = datas;
                    message.what = ExceptionEnum.NOMAIL.getType();
                } catch (MyConnectionException e) {
                    message.obj = null;
                    message.what = ((ExceptionEnum) e.getValue()).getType();
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(message);
                }
            }
        }).start();
    }


    public class MyBinder extends Binder {
        public OraService getService() {
            return OraService.this;
        }
    }

}
