package com.xf.personalEF.oramirror.service;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.effective.domain.PersonalRole;
import com.xf.personalEF.oramirror.effective.domain.PersonalTask;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import com.xf.personalEF.oramirror.index.domain.Province;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.Share;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;
import com.xf.personalEF.oramirror.weather.domain.CityWeatherRepost;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public operation below starts its own worker thread and reports back through the caller's
 * Handler. Message.what carries an ExceptionEnum type code, and obj carries the result or the
 * ExceptionEnum.
 */
public class OraService extends Service {
	// 经纬度
	private static double latitude = 0.0;
	private static double longitude = 0.0;

	
	/**
	 * The local save returns the new id. Only an id above 0 is copied into the role and synced.
	 * Otherwise the caller gets RUNTIME_EXCEPTION with a null obj.
	 */
	public void savePersonalRole(final Handler handler, final PersonalRole role) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					int num = getPersonalEffectiveService()
							.saveRoleBackId(role);
					if (num > 0) {
						role.setId(num);
						ExceptionEnum exception = getSychronized_effective().saveRole(role);
						Log.i("exception_saveRole", exception.toString()+"");
						message.obj = exception;
						message.what = exception.getType();
						handler.sendMessage(message);
					} else {
						message.what = ExceptionEnum.RUNTIME_EXCEPTION
								.getType();
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = ExceptionEnum.RUNTIME_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public void savePersonalTask(final Handler handler, final PersonalTask task) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					int num = getPersonalEffectiveService()
							.savePersonalTaskAndRollBackId(task);
					if (num > 0) {
						task.setId(num);
						ExceptionEnum exception = getSychronized_effective().add_task(task);
						Log.i("exception_saveRole", exception.toString()+"");
						message.obj = exception;
						message.what = exception.getType();
						handler.sendMessage(message);
					} else {
						message.what = ExceptionEnum.RUNTIME_EXCEPTION
								.getType();
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = ExceptionEnum.RUNTIME_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * Unlike the save methods, a local result of 0 means success here. Only then is the remote
	 * update attempted; any other value reports RUNTIME_EXCEPTION.
	 */
	public void updatePersonalRole(final Handler handler, final PersonalRole role) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					int num = getPersonalEffectiveService()
							.updatePersonalRole(role);
					if (num == 0) {
						ExceptionEnum exception = getSychronized_effective().updateRole(role);
						message.obj = exception;
						message.what = exception.getType();
						handler.sendMessage(message);
					} else {
						message.what = ExceptionEnum.RUNTIME_EXCEPTION
								.getType();
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = ExceptionEnum.RUNTIME_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	/**
	 * Same rule as the update: the local delete must return 0 before the remote delete runs.
	 */
	public void deletePersonalRole(final Handler handler, final PersonalRole role) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					int num = getPersonalEffectiveService()
							.deletePersonalRole(role);
					if (num == 0) {
						ExceptionEnum exception = getSychronized_effective().deleteRole(role);
						message.obj = exception;
						message.what = exception.getType();
						handler.sendMessage(message);
					} else {
						message.what = ExceptionEnum.RUNTIME_EXCEPTION
								.getType();
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = ExceptionEnum.RUNTIME_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public UserInfoDetail queryUserDetail() {
		return XMLRead.queryUserDetail();
	}

	public String share(Share share, String jsp) {
		String path = CommonTools.readProperty("config.properties",
				"tomcat_path");
		String name = CommonTools.readProperty("config.properties",
				"project_name");
		String url = path + name + "/Share/" + jsp + "?" + "id=" + 1;
		if (share.getCount() != null) {
			url += "&count=" + share.getCount();
		}
		if (share.getAge() != null) {
			url += "&age=" + share.getAge();
		}
		if (share.getArea() != null) {
			url += "&area=" + share.getArea();
		}
		if (share.getProfession() != null) {
			url += "&profession=" + share.getProfession();
		}
		if (share.getJob() != null) {
			url += "&job=" + share.getJob();
		}
		if (share.getOrderFatRate() != null) {
			url += "&orderFatRate=" + share.getOrderFatRate();
		}
		return url;
	}

	public String shareOutlay(Share share) {
		return share(share, "outlayTop.jsp");
	}

	public String shareFatRate(Share share) {
		return share(share, "fatRate.jsp");
	}


	/**
	 * Keeps one picture per user folder. Every name containing ".jpg" is deleted before the new
	 * file is copied in, so the fresh "<millis>.jpg" survives. Failures are only printed, and the
	 * caller is never notified.
	 */
	public void savePic(final String path, final Context conn) {
		new Thread(new Thread() {
			public void run() {
				try {
					String localPath = new XMLRead().querySDCardPath()
							+ "/oramirror/"
							+ UserService.GET_USERINFO().getEmail()
							+ "/";
					File saveFile = new File(localPath);
					if (!saveFile.exists()) {
						saveFile.mkdirs();
					}
					String filename = System.currentTimeMillis() + ".jpg";
					localPath += filename;
					File[] files = saveFile.listFiles();
					for (File f : files) {
						if (f.isFile()) {
							// This is a substring match, so a name like "a.jpg.bak" is also
							// deleted.
							if (f.getName().indexOf(".jpg") != -1) {
								f.delete();
							}
						}
					}
					FileInputStream inputStream = new FileInputStream(path);
					FileOutputStream outputStream = new FileOutputStream(
							localPath);
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, count);
					}
					outputStream.flush();
					outputStream.close();
					inputStream.close();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// The copy is decoded and re-encoded as JPEG at quality 100 before upload. The
					// server therefore receives re-compressed bytes rather than the original file.
					Bitmap bitmap = BitmapFactory.decodeFile(localPath);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
					byte[] imgBytes = out.toByteArray();
					// Base64.DEFAULT inserts line breaks into the encoded text.
					String base64 = Base64.encodeToString(imgBytes,
							Base64.DEFAULT);
					LogUtil.i("oraservice savepic", base64);
					getUserWarm().savePic(base64, filename);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	/**
	 * The file name sent to the server is the last ".jpg" entry in listing order, or "" when the
	 * folder has none. The app's files dir then has all ".jpg" files removed so that index.jpg is
	 * the only copy.
	 */
	public void downloadPic(final Context context) {
		new Thread(new Thread() {
			public void run() {
				try {
					String localPath = new XMLRead().querySDCardPath()
							+ "/oramirror/"
							+ UserService.GET_USERINFO().getEmail()
							+ "/";
					String homePath = context.getFilesDir().getAbsolutePath()
							+ "/";
					LogUtil.i("oraservice downLoadpic", localPath);
					File saveFile = new File(localPath);
					if (!saveFile.exists()) {
						saveFile.mkdirs();
					}
					File[] files = saveFile.listFiles();
					String filename = "";
					for (File f : files) {
						if (f.isFile()) {
							if (f.getName().indexOf(".jpg") != -1) {
								filename = f.getName();
							}
						}
					}
					getUserWarm().downloadPic(localPath, filename);
					File homeFile = new File(homePath);
					if (!homeFile.exists()) {
						homeFile.mkdirs();
					}
					File[] homeFiles = homeFile.listFiles();
					for (File f : homeFiles) {
						if (f.getName().indexOf(".jpg") != -1) {
							f.delete();
						}
					}
					// copy the first picture of the SD card folder to the app's home folder
					if (files.length > 0) {
						FileInputStream inputStream = new FileInputStream(
								files[0]);
						FileOutputStream outputStream = new FileOutputStream(
								homePath + "index.jpg");
						byte[] buffer = new byte[1024];
						int count = 0;
						while ((count = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, count);
						}
						outputStream.flush();
						outputStream.close();
						inputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Returns true only for connection, network, warm-data, not-logged-in and logged-in-elsewhere
	 * codes. All other codes return false.
	 */
	public boolean compare(int i) {
		if (i == ExceptionEnum.CONNECTION_EXCEPTION.getType()
				|| i == ExceptionEnum.NET_EXCEPTION.getType()
				|| i == ExceptionEnum.WARM_DATA_EXCEPTION.getType()
				|| i == ExceptionEnum.NO_LOGIN.getType()
				|| i == ExceptionEnum.OTHER_LOGIN.getType()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Dates are sent as epoch milliseconds even though the keys say "str". A JSONException yields
	 * null, and "sportsName" is left out when there is no SportsHeat.
	 */
	public JSONObject sportToJson(Sports p) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", p.getId());
			json.put("qty", p.getQty());
			json.put("strExecDate", CalendarTool.StringToTimeDate(
					p.getExecDate()).getTime());
			json.put("strRecordDate", CalendarTool.StringToTimeDate(
					p.getRecordDate()).getTime());
			json.put("unit", p.getUnit());
			if (p.getSportsHeat() != null) {
				json.put("sportsName", sportHeatToJson(p.getSportsHeat()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * Unlike the other converters, a JSONException here returns the partly filled object instead
	 * of null.
	 */
	public JSONObject sportHeatToJson(SportsHeat p) {
		JSONObject json = new JSONObject();
		try {
			json.put("unitValue", p.getUnitValue());
			json.put("unit", p.getUnit());
			json.put("sportName", p.getSportName());
			json.put("value", p.getValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public JSONObject dietToJson(Diet d) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", d.getId());
			json.put("strExecDate", CalendarTool.StringToTimeDate(
					d.getExecDate()).getTime());
			json.put("strRecordDate", CalendarTool.StringToTimeDate(
					d.getRecordDate()).getTime());
			json.put("qty", d.getQty());
			json.put("unit", d.getUnit());
			json.put("type", d.getType());
			// If foodHeatToJson returns null, org.json's put removes the "foodName" key rather
			// than storing null.
			json.put("foodName", foodHeatToJson(d.getFoodName()));
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	public JSONObject foodHeatToJson(FoodHeat f) {
		JSONObject json = new JSONObject();
		try {
			json.put("unitValue", f.getUnitValue());
			json.put("value", f.getValue());
			json.put("foodName", f.getFoodName());
			json.put("unit", f.getUnit());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/* 获取经纬度 */
	public void loadingLatitudeAndLongitude() throws Exception {
		Log.d("OraService", "loadingLatitudeAndLongitude E");
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		// 判断GPS是否正常启动
		if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			searchLBSByGPS(locationManager);
		} else {
			String msg = "GPS is not opened!!";
			Log.d("Latitude and longitude", msg);
		}

		boolean needToUseLBS = latitude == 0 || longitude == 0;
		Log.d("OraService", "needToUseLBS = " + needToUseLBS);
		if (needToUseLBS) {
			searchLBSByNetwork(locationManager);
		}
		
		Log.d("OraService", "loadingLatitudeAndLongitude latitude=" + latitude
				+ ",longitude="+ longitude);
	}
	
	private void searchLBSByGPS(LocationManager locationManager) {
		
		Location location = locationManager
		.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			latitude = location.getLatitude(); // 纬度
			longitude = location.getLongitude(); // 经度
		}
	}

	private void searchLBSByNetwork(LocationManager locationManager) {
		LocationListener locationListener = new LocationListener() {
			// Provider状态变化时调用此函数，比如viible、away、out of service等
			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			// Provicer被enable时触发此函数，比如GPS被打开
			public void onProviderEnabled(String provider) {
				Log.e("Latitude and longitude", "Provider被disable时触发此函数，比如GPS被关闭");
			}

			// Provider被disable时触发此函数，比如GPS被关闭
			public void onProviderDisabled(String provider) {
				Log.e("Latitude and longitude", "Provider被disable时触发此函数，比如GPS被关闭");
			}

			// 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
			public void onLocationChanged(Location location) {
				if (location != null) {
					Log.e("Map", "Location changed : Lat: "
							+ location.getLatitude() + " Lng: "
							+ location.getLongitude());

					latitude = location.getLatitude();
					longitude = location.getLongitude();
				}
			}
		};
		// Updates arrive every 1000 ms with no minimum distance. The listener keeps overwriting
		// the static coordinates after this method returns.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
		// The last-known network fix gives a value right away, because requestLocationUpdates
		// delivers nothing synchronously.
		Location location = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			latitude = location.getLatitude(); // 纬度
			longitude = location.getLongitude(); // 经度
		}
	}

	/**
	 * The coordinates are captured as strings on the calling thread. A location update arriving
	 * while the request runs does not change it. On success what stays at its default of 0.
	 */
	public void getWeatherReport(final Handler handler) {

		final String str_longitude = longitude + "";// 当前经度
		final String str_latitude = latitude + "";// 当前纬度
		Log.e("Weather Latitude and longitude", "Latitude ：" + str_latitude
				+ "longitude：" + str_longitude);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					Log.i("longitude", str_longitude);
					Log.i("latitude", str_latitude);
					CityWeatherRepost repost = getWeatherReport()
							.getWeather_Report(str_longitude, str_latitude);
					message.obj = repost;
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
					// Error replies still carry an empty report, so receivers get a non-null obj
					// in these branches.
					message.obj = new CityWeatherRepost();
					message.what = ExceptionEnum.JSON_EXCEPTION.getType();
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					message.obj = new CityWeatherRepost();
					message.what = ExceptionEnum.CONNECTION_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * Fewer than 4 reports, or none, triggers a retry using the city's province name. Those
	 * reports are renamed to the requested city so the caller sees the name it asked for. If no
	 * province is found, the short or null list is sent as is.
	 */
	public void catchweatherreportbycityname(final Handler handler, final String cityname) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					List<CityWeatherRepost> reporst = getWeatherReport()
							.catchweatherreportbycityname(cityname);
					if (reporst == null || reporst.size() < 4) {
						Province p = XMLRead.queryProvinceByCity(cityname);
						if (p != null) {
							reporst = getWeatherReport()
							.catchweatherreportbycityname(p.getName());
							if(reporst != null){
								for(CityWeatherRepost city : reporst){
									city.setName(cityname);
								}
							}
						}
					}
					message.obj = reporst;
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
					message.what = ExceptionEnum.JSON_EXCEPTION.getType();
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					message.what = ExceptionEnum.CONNECTION_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public void getWeatherReports(final Handler handler) {
		final String str_longitude = longitude + "";// 当前经度（东经）
		final String str_latitude = latitude + "";// 当前纬度(北纬)
		Log.e("Latitude and longitude", "Latitude ：" + str_latitude
				+ "  longitude：" + str_longitude);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					List<CityWeatherRepost> reporst = getWeatherReport()
							.getWeather_Reports(str_longitude, str_latitude);
					message.obj = reporst;
					LogUtil.d("OraService.getweatherReports", reporst.toString());
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
					message.what = ExceptionEnum.JSON_EXCEPTION.getType();
					LogUtil.d("OraService.getweatherReports", "wd");
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					message.what = ExceptionEnum.CONNECTION_EXCEPTION.getType();
					LogUtil.d("OraService.getweatherReports", e.getValue().toString());
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * The handler is not used; the result is not reported. Connection failures are only printed.
	 */
	public void financeDataBankScore(final String url_name, final FinanceAmountTop up, final Handler handler){
		new Thread(new Thread(){
			public void run(){
				JSONObject json = getFinance().objToJson(up);
				try {
					getSychronized_bankScore().queryDataBankScore(url_name, json,1);
				} catch (MyConnectionException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * On success obj holds the score as a boxed Double with what 0. A connection failure is
	 * reported with what = -4 and no obj.
	 */
	public void queryDataBankScore(final String url_name, final Handler handler){
		new Thread(new Runnable(){
			public void run(){
				try {
					double score = getSychronized_bankScore().queryDataBankScoreNew(url_name);
					Message message = handler.obtainMessage();
					message.obj = score;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = -4;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * 删除收入，并加入支出
	 * @param handler
	 * @param income
	 * @param outlay
	 */
	public void incomeToOutlay(final Handler handler, final Income income, final Outlay outlay){
		new Thread(new Runnable(){
			public void run(){
				int status = getIncomeService().delete(income);
				if(status == 0){
					if(outlay.getExecDate() == null){
						outlay.setExecDate(CalendarTool.queryToday(CalendarEnum. year_month_date_hour_min_sec));
					}
					outlay.setRecordDate(CalendarTool.queryToday(CalendarEnum. year_month_date_hour_min_sec));
					// The local id must be set on the outlay before the remote transfer, which
					// receives both objects.
					long id = getOutlayService().save(outlay);
					outlay.setId(id);
					UserInfo user = UserService.GET_USERINFO();
					ExceptionEnum ex = getFinance().incomeToOutlay(income, outlay, user);
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = ex;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * 删除支出，并加入收入
	 * @param handler
	 * @param income
	 * @param outlay
	 */
	public void outlayToIncome(final Handler handler, final Income income, final Outlay outlay){
		new Thread(new Runnable(){
			public void run(){
				int status = getOutlayService().delete(outlay);
				if(status ==0){
					if(income.getExecDate() == null){
						income.setExecDate(CalendarTool.queryToday(CalendarEnum. year_month_date_hour_min_sec));
					}
					income.setRecordDate(CalendarTool.queryToday(CalendarEnum. year_month_date_hour_min_sec));
					long id = getIncomeService().save(income);
					income.setId(id);
					UserInfo user = UserService.GET_USERINFO();
					ExceptionEnum ex = getFinance().outlayToIncome(income, outlay, user);
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = ex;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
}
