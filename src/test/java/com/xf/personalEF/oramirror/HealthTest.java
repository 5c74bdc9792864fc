package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xf.personalEF.oramirror.activity.HealthAgeRankActivity;
import com.xf.personalEF.oramirror.activity.HealthInTakeConsumeActivity;
import com.xf.personalEF.oramirror.activity.HealthRankBodyDetailItemActivity;
import com.xf.personalEF.oramirror.activity.HealthRankDetailItemActivity;
import com.xf.personalEF.oramirror.activity.HealthRankDetailItemBMIActivity;
import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.SearchFoodActivity;
import com.xf.personalEF.oramirror.activity.SportsAndDietActivity;
import com.xf.personalEF.oramirror.activity.UserInfomeationActivity;
import com.xf.personalEF.oramirror.activity.ViewpointActivity;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.fragment.HealthFragment;
import com.xf.personalEF.oramirror.popview.BrowDateView;
import com.xf.personalEF.oramirror.popview.TolPopView;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.popview.YindaoPopView;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * H1-H7, H12, H13: the health tab (today's kcal, the tiles, pull to refresh, the guide), recording
 * meals with the food search, recording exercise with the quick sports and their "more" pop-up,
 * the BMI, body-fat and sleep ranks, the rank lists by age and by sport, and the combined diet,
 * sport and plan screen, which nothing in the app opens (its host does, from the main screen).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
	private Phone p;

	@Test
	public void healthTabShowsTodaysKcalTilesAndTheGuideOnce() {
		healthTab();
		PopupWindow guide = popup();
		assertTrue(guide instanceof YindaoPopView && guide.isShowing());
		p.tap(guide.getContentView().findViewById(R.id.yindao));
		assertFalse(guide.isShowing());
		assertEquals("0 kcal", text(R.id.txtHInput));
		assertEquals("0 kcal", text(R.id.txtHOutput));
		assertTrue(p.texts().containsAll(Arrays.asList("BMI", "体脂率", "睡眠", "|0|暂无数据")));

		// without height, weight and birthday a tile sends the user to the profile
		tile(0);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(p.current().getString(R.string.no_basedata_notice), ((TextView) notice.findViewById(R.id.type)).getText());
		p.tap(notice.findViewById(R.id.delete));
		assertTrue(p.current() instanceof UserInfomeationActivity);
		fillProfile(10);

		p.pull(tab(R.id.id_swipe_ly));
		assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
		// the BMI tile now shows the user's value (170 cm, 60 kg) among the peers counted
		assertTrue(p.texts().toString().matches(".*BMI, \\d+, \\|\\d+\\|20.76,.*"));
		// the guide shows once: leaving the tab and coming back brings none
		PopupWindow last = popup();
		p.tap(R.id.tv_tab_activity);
		p.tap(R.id.tv_tab_groups);
		assertSame(last, popup());
	}

	@Test
	public void mealsAreRecordedPerMealAndSavedOnce() throws Exception {
		intake();
		p.tap(R.id.btn_lunch);
		food("面", "面包");
		// a food weighed in grams: no unit button, 50 g to start
		assertEquals(View.GONE, p.current().findViewById(R.id.btn_number).getVisibility());
		assertEquals("50", text(R.id.et_number_in));
		final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				sounds.add(shadow);
			}
		});
		p.tap(R.id.computeBtn);
		assertEquals("156.0 KCal", text(R.id.computeBtn));
		assertEquals(R.raw.downapple, sounds.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, sounds.get(0).getState());
		food("米", "米饭");
		assertEquals("碗", text(R.id.btn_number));
		assertEquals("1", text(R.id.et_number_in));
		p.tap(R.id.computeBtn);
		assertEquals("388.0 kcal", text(R.id.noonCal));
		assertEquals(2, ((ListView) p.current().findViewById(R.id.meal_list)).getAdapter().getCount());
		p.tap(R.id.ib_diet_finish);
		assertTrue(ShadowToast.showedToast("保存成功"));
		assertTrue(p.current() instanceof MainActivity);
		assertEquals("388 kcal", text(R.id.txtHInput));

		// the lunch subtotal holds both rows; nothing is left over from the saved meal
		p.tap(R.id.LayoutHIO);
		assertEquals("388.0 kcal", text(R.id.noonCal));
		assertEquals(View.INVISIBLE, p.current().findViewById(R.id.alarm_img_layout).getVisibility());
		// this one was yesterday's
		food("鸡", "鸡蛋");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		p.tap(R.id.dateWheel);
		BrowDateView date = (BrowDateView) popup();
		date.getyearWheel().setCurrentItem(yesterday.get(Calendar.YEAR) - 1900);
		date.getMonthWheel().setCurrentItem(yesterday.get(Calendar.MONTH));
		date.getDayWheel().setCurrentItem(yesterday.get(Calendar.DATE) - 1);
		p.tap(date.getContentView().findViewById(R.id.submit));
		assertEquals("0kcal", text(R.id.sumIntake));
		p.tap(R.id.computeBtn);
		p.tap(R.id.ib_diet_finish);
		assertEquals("388 kcal", text(R.id.txtHInput));
		assertEquals(1, count("select count(*) from diet where FoodName=? and exec_Date like ?", "鸡蛋",
				new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()) + " %"));
		assertEquals(3, count("select count(*) from diet"));
		assertEquals(3, server("getDietByUser.do").length());
	}

	@Test
	public void mealNeedsAFoodAndAnAmount() {
		intake();
		p.tap(R.id.ib_diet_finish);
		assertEquals("请选择食物", ShadowToast.getTextOfLatestToast());
		food("鸡", "鸡蛋");
		p.type(R.id.et_number_in, "");
		p.tap(R.id.computeBtn);
		assertEquals("请输入正确的食物数量", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) p.current().findViewById(R.id.meal_list)).getCount());
	}

	@Test
	public void eatingMoreThanTheDayNeedsRaisesTheAlarm() {
		intake();
		food("米", "米饭");
		p.type(R.id.et_number_in, "10");
		p.tap(R.id.computeBtn);
		p.tap(R.id.ib_diet_finish);
		p.tap(R.id.LayoutHIO);
		assertEquals("2320kcal", text(R.id.sumIntake));
		assertEquals(View.VISIBLE, p.current().findViewById(R.id.alarm_img_layout).getVisibility());
		ImageView alarm = (ImageView) p.current().findViewById(R.id.alarm_img);
		assertTrue(((AnimationDrawable) alarm.getDrawable()).isRunning());
		TextView notice = (TextView) p.current().findViewById(R.id.calNotices);
		assertTrue(notice.getText().toString().startsWith("你今天吃的有些多"));
		assertEquals(p.current().getResources().getColor(R.color.red), notice.getCurrentTextColor());
	}

	@Test
	public void exerciseIsRecordedWithTheChosenQuickSports() throws Exception {
		intake();
		p.tap(R.id.calOutput);
		assertEquals("篮球", text(R.id.btn_sport_one));
		p.tap(R.id.btn_sport_more);
		PopupWindow more = popup();
		ListView sports = (ListView) more.getContentView().findViewById(R.id.lv_sport_more_popwindow);
		p.tap(sports.getChildAt(0).findViewById(R.id.ll_sport_more_selected));
		p.tap(sports.getChildAt(5).findViewById(R.id.ll_sport_more_selected));
		p.tap(more.getContentView().findViewById(R.id.img_sport_more_popwindow_close));
		assertFalse(more.isShowing());
		assertEquals("足球", text(R.id.btn_sport_one));
		assertEquals("游泳", text(R.id.btn_sport_three));
		assertEquals(1, count("select count(*) from prioritySportHeat where sport_id=?", "足球-慢跑-游泳"));
		assertEquals("足球-慢跑-游泳", server("uploadAndDown.do").getJSONArray(6).getJSONObject(0).getString("sport_id"));

		p.tap(R.id.btn_sport_three);
		p.tap(R.id.computeUsedBtn);
		assertEquals("250 kcal", text(R.id.sportThreeCal));
		p.tap(R.id.ib_diet_finish);
		assertTrue(p.current() instanceof MainActivity);
		assertEquals("250 kcal", text(R.id.txtHOutput));
		assertEquals(1, count("select count(*) from sports where SportsName=? and qty=30", "游泳"));
		assertEquals("游泳", server("getSportsByUser.do").getJSONObject(0).getJSONObject("sportsName").getString("sportName"));
	}

	@Test
	public void exerciseNeedsASportAndATime() {
		intake();
		p.tap(R.id.calOutput);
		p.tap(R.id.computeUsedBtn);
		assertEquals("请选择运动", ShadowToast.getTextOfLatestToast());
		p.tap(R.id.btn_sport_one);
		p.type(R.id.tv_sport_time, " ");
		p.tap(R.id.computeUsedBtn);
		assertEquals("请输入运动时长", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		p.tap(R.id.ib_diet_finish);
		assertEquals("请选择运动", ShadowToast.getTextOfLatestToast());
		assertTrue(p.current() instanceof HealthInTakeConsumeActivity);
	}

	@Test
	public void bmiAndBodyFatRanksAreShownAndShared() {
		healthTab();
		profile(16);
		tile(0);
		assertTrue(p.current() instanceof HealthRankDetailItemBMIActivity);
		assertEquals("20.76", text(R.id.tv_item_rank_num));
		assertEquals("正常", text(R.id.tv_item_rank_level));
		String assess = text(R.id.tv_item_rank_description);
		assertTrue(assess.startsWith("在以下公众人物中"));
		SendMessageToWX.Req chat = (SendMessageToWX.Req) share(R.id.weixin);
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertTrue(((WXWebpageObject) chat.message.mediaObject).webpageUrl.contains("/Share/order.jsp?title=BMI"));
		assertEquals(assess, chat.message.description);
		p.back();
		assertTrue(p.current() instanceof MainActivity);

		// 86.67 cm round the waist: (0.74 * 86.67 - 0.082 * 60 - 44.74) / 60 = 24.13%
		tile(1);
		assertTrue(p.current() instanceof HealthRankBodyDetailItemActivity);
		assertTrue(p.texts().contains("24.13%"));
		SendMessageToWX.Req timeline = (SendMessageToWX.Req) share(R.id.weixin_ring);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
		share(R.id.weibo);
		assertTrue(WeiboShareSDK.getLastRequest().multiMessage.mediaObject.actionUrl.contains("/Share/order.jsp?title="));
	}

	@Test
	public void sleepRankWaitsForTheSleepTestAndAnImplausibleBodyFatAsksForTheProfile() throws Exception {
		healthTab();
		profile(10);
		// 66.67 cm round the waist at 60 kg gives no plausible body fat
		tile(1);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(p.current().getString(R.string.no_basedata_notice2), ((TextView) notice.findViewById(R.id.type)).getText());
		p.tap(notice.findViewById(R.id.cancel));

		// no sleep test yet: the tile opens the test
		tile(2);
		assertTrue(p.current() instanceof ViewpointActivity);
		String test = shadowOf((WebView) p.current().findViewById(R.id.webView1)).getLastLoadedUrl();
		// the page's own work: each question answered with its first choice, sent
		Matcher choice = Pattern.compile("name=\"(q\\d+)\" value=\"(\\d+)\">A\\.").matcher(SychronizedWarm.connectWarm(test, null, null));
		List<NameValuePair> answers = new ArrayList<NameValuePair>();
		while (choice.find()) {
			answers.add(new BasicNameValuePair(choice.group(1), choice.group(2)));
		}
		assertFalse(answers.isEmpty());
		SychronizedWarm.connectWarm(test.replace("getPoint.do", "getPointResult.do"), answers, null);
		p.back();

		tile(2);
		assertTrue(p.current() instanceof HealthRankDetailItemActivity);
		assertEquals("睡眠", text(R.id.cal_title));
		SendMessageToWX.Req chat = (SendMessageToWX.Req) share(R.id.weixin);
		assertTrue(((WXWebpageObject) chat.message.mediaObject).webpageUrl.contains("/Share/order.jsp?title="));
	}

	@Test
	public void healthRanksByAgeAndBySportAreListedAndShared() {
		healthTab();
		profile(16);
		ranks(true);
		assertEquals("同龄人健康排名", text(R.id.tv_age_rank_title));
		ListView list = (ListView) p.current().findViewById(R.id.lv_age_rank);
		assertEquals(3, list.getCount());
		assertEquals("BMI", ((TextView) list.getChildAt(0).findViewById(R.id.tv_age_rank_name)).getText().toString());
		SendMessageToWX.Req chat = (SendMessageToWX.Req) share(R.id.weixin);
		assertEquals("BMI", chat.message.description);
		p.tap(R.id.ib_age_rank_exit);
		assertTrue(p.current() instanceof MainActivity);

		ranks(false);
		assertEquals("运动健康排名", text(R.id.tv_age_rank_title));
		list = (ListView) p.current().findViewById(R.id.lv_age_rank);
		assertEquals("同行业运动消耗", ((TextView) list.getChildAt(0).findViewById(R.id.tv_age_rank_name)).getText().toString());
	}

	@Test
	public void oneSportOneMealAndAPlanAreSavedOnTheCombinedScreen() throws Exception {
		healthTab();
		sportsAndDiet();
		p.tap(R.id.btn_sport_one);
		((SeekBar) p.current().findViewById(R.id.seekBar_sport_time)).setProgress(30);
		p.tap(R.id.btn_calimpi_used);
		assertEquals("250.0", text(R.id.tv_cal_used));
		p.tap(R.id.ib_diet_finish);
		assertTrue(p.current() instanceof MainActivity);
		assertEquals(1, count("select count(*) from sports where SportsName=? and qty=30 and unit='minutes'", "篮球"));
		assertEquals("篮球", server("getSportsByUser.do").getJSONObject(0).getJSONObject("sportsName").getString("sportName"));

		sportsAndDiet();
		p.tap(R.id.btn_diet_tag);
		p.tap(R.id.btn_lunch);
		p.type(R.id.et_diet_in, "面");
		p.tap(R.id.btn_checkfoodname);
		ListView found = (ListView) p.current().findViewById(R.id.lv_more_foodname);
		found.performItemClick(found.getChildAt(0), 0, 0);
		assertEquals("面包", text(R.id.et_diet_in));
		((SeekBar) p.current().findViewById(R.id.seekBar_food_weight)).setProgress(100);
		p.tap(R.id.btn_calimpi_in);
		assertEquals("312.0", text(R.id.tv_diet_in));
		p.tap(R.id.ib_diet_finish);
		assertTrue(p.current() instanceof MainActivity);
		// a lunch, as the intake screen and the day book read the meal type
		assertEquals(1, count("select count(*) from diet where FoodName=? and type='2'", "面包"));
		assertEquals("2", server("getDietByUser.do").getJSONObject(0).getString("type"));

		sportsAndDiet();
		p.tap(R.id.btn_plane_tag);
		p.tap(R.id.btn_sportplane_down);
		((SeekBar) p.current().findViewById(R.id.seekBar_planetarget)).setProgress(9);
		assertEquals("0.1", text(R.id.tv_consume_cal_perday));
		p.tap(R.id.btn_startplane);
		assertTrue(p.current() instanceof MainActivity);
		// kept only once the server took it
		assertEquals(1, count("select count(*) from exercise_plan where type=1 and target=9"));
	}

	@Test
	public void eachRecordOfTheCombinedScreenNeedsItsChoice() {
		healthTab();
		sportsAndDiet();
		p.tap(R.id.ib_diet_finish);
		assertEquals("请选择运动", ShadowToast.getTextOfLatestToast());
		p.tap(R.id.btn_diet_tag);
		p.tap(R.id.ib_diet_finish);
		assertEquals("请选择用餐时间", ShadowToast.getTextOfLatestToast());
		p.tap(R.id.btn_breakfast);
		p.tap(R.id.ib_diet_finish);
		assertEquals("请选择食物", ShadowToast.getTextOfLatestToast());
		p.tap(R.id.btn_plane_tag);
		p.tap(R.id.btn_startplane);
		assertEquals("请选择运动计划类型", ShadowToast.getTextOfLatestToast());
		assertTrue(p.current() instanceof SportsAndDietActivity);
	}

	/** A new account on the health tab. */
	private void healthTab() {
		p = new Phone();
		p.start();
		p.settle();
		p.register("health" + System.nanoTime() + "@example.com", "secret1");
		p.tap(R.id.tv_tab_groups);
	}

	/** The profile as the user fills it: male, born 1990-01-01, 170 cm, 60 kg, the waist's wheel at waist. */
	private void fillProfile(int waist) {
		p.tap(R.id.rb_male);
		wheel(R.id.bron_date, R.id.submit);
		wheel(R.id.user_high, R.id.submit_height);
		wheel(R.id.user_weight, R.id.submit_weigh);
		p.tap(R.id.user_yaowei);
		((TolPopView) popup()).getProviceWheel().setCurrentItem(waist);
		p.tap(popup().getContentView().findViewById(R.id.submit_tol));
		p.tap(R.id.updata_userinfo);
		assertTrue(p.current() instanceof MainActivity);
	}

	/** Opens a wheel pop-up and takes what it shows. */
	private void wheel(int field, int submit) {
		p.tap(field);
		p.tap(popup().getContentView().findViewById(submit));
	}

	/** From the health tab, the profile as its notice asks for it. */
	private void profile(int waist) {
		p.tap(R.id.LayoutHIO);
		p.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delete));
		fillProfile(waist);
	}

	/** The combined diet, sport and plan screen, which its host opens from the main screen. */
	private void sportsAndDiet() {
		p.current().startActivity(new Intent(p.current(), SportsAndDietActivity.class));
		p.settle();
		assertTrue(p.current() instanceof SportsAndDietActivity);
	}

	/** A new account with its profile, on the intake screen. */
	private void intake() {
		healthTab();
		profile(10);
		p.tap(R.id.LayoutHIO);
		assertTrue(p.current() instanceof HealthInTakeConsumeActivity);
	}

	/** Searches the food by part of its name and takes the one match. */
	private void food(String part, String name) {
		p.tap(R.id.et_diet_in);
		assertTrue(p.current() instanceof SearchFoodActivity);
		p.type(R.id.foods, part);
		ListView found = (ListView) p.current().findViewById(R.id.food_listview);
		p.settle();
		assertEquals(1, found.getCount());
		found.performItemClick(found.getChildAt(0), 0, 0);
		p.settle();
		assertEquals(name, text(R.id.et_diet_in));
	}

	/**
	 * The rank list screen, as its host opens it: the list the app's ranking by age (or by sport)
	 * gives goes to the application, then the screen starts.
	 */
	private void ranks(final boolean byAge) {
		final OramirrorApplication app = (OramirrorApplication) p.current().getApplication();
		Handler ranked = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				app.setAlfu((ArrayList<FinanceUp>) msg.obj);
				app.setIsage(byAge);
				p.current().startActivity(new Intent(app, HealthAgeRankActivity.class));
			}
		};
		if (byAge) {
			OraService.getInstance().orderHealthByAge(ranked);
		} else {
			OraService.getInstance().orderHeathBySports(ranked);
		}
		p.settle();
		assertTrue(p.current() instanceof HealthAgeRankActivity);
	}

	/** Shares the rank showing to the target chosen in the share pop-up; returns WeChat's request. */
	private BaseReq share(int target) {
		p.tap(R.id.share_layout);
		p.tap(popup().getContentView().findViewById(target));
		return WXAPIFactory.getLastReq();
	}

	private void tile(int position) {
		GridView grid = (GridView) tab(R.id.healthy_gridview);
		grid.performItemClick(grid.getChildAt(position), position, position);
		p.settle();
	}

	/** A view of the health tab (the other tabs use some of its ids too). */
	private View tab(int id) {
		for (Fragment f : ((FragmentActivity) p.current()).getSupportFragmentManager().getFragments()) {
			if (f instanceof HealthFragment) {
				return f.getView().findViewById(id);
			}
		}
		return null;
	}

	private String text(int id) {
		return ((TextView) p.current().findViewById(id)).getText().toString();
	}

	private PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static int count(String sql, String... args) {
		Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, args);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** What the stand-in server holds for this user, asked in the app's session. */
	private static JSONArray server(String call) throws Exception {
		return new JSONArray(SychronizedWarm.connectWarm(CommonTools.readProperty("config.properties", "tomcat_path")
				+ CommonTools.readProperty("config.properties", "project_name") + "/" + call, null, null));
	}
}
