/*
 * Exercises the health tab and the screens reached from it, each test starting from a new account
 * through healthTab or intake. The helpers share one Phone. profile fills in the body data with a
 * chosen waist row, tile taps the health grid, and food searches for a food and picks it. share
 * taps a share target and returns WeChat's last request, and popup returns the latest popup
 * window. Kcal values and ranks follow from the food and sport data and the profile's 170 cm and
 * 60 kg. The tests check screen text, toasts, local table rows through Phone.count and the rows
 * the server received.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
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
import com.xf.personalEF.oramirror.fragment.HealthFragment;
import com.xf.personalEF.oramirror.popview.BrowDateView;
import com.xf.personalEF.oramirror.popview.YindaoPopView;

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

/**
 * The health tab (today's kcal, the tiles, pull to refresh, the guide), recording
 * meals with the food search, recording exercise with the quick sports and their "more" pop-up,
 * the BMI, body-fat and sleep ranks, the rank lists by age and by sport, and the combined diet,
 * sport and plan screen, which nothing in the app opens (its host does, from the main screen).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
	/**
	 * JUnit creates an instance for each test, so each test has its own Phone.
	 */
	private final Phone p = new Phone();

	@Test
	public void healthTabShowsTodaysKcalTilesAndTheGuideOnce() {
		healthTab();
		PopupWindow guide = popup();
		// The guide pop-up shows on the first visit to the tab, and tapping it dismisses it.
		assertTrue(guide instanceof YindaoPopView && guide.isShowing());
		p.tap(guide.getContentView().findViewById(R.id.yindao));
		assertFalse(guide.isShowing());
		assertEquals("0 kcal", p.text(R.id.txtHInput));
		assertEquals("0 kcal", p.text(R.id.txtHOutput));
		// Before any profile, each rank tile shows no data.
		assertTrue(p.texts().containsAll(Arrays.asList("BMI", "体脂率", "睡眠", "|0|暂无数据")));

		// without height, weight and birthday a tile sends the user to the profile
		tile(0);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(p.current().getString(R.string.no_basedata_notice), p.text(notice.findViewById(R.id.type)));
		// The notice's delete button leads to the profile; body(10) fills it in with waist row 10
		// and returns to the main screen.
		assertTrue(p.tap(notice.findViewById(R.id.delete)) instanceof UserInfomeationActivity);
		assertTrue(p.body(10) instanceof MainActivity);

		p.pull(p.page(HealthFragment.class));
		assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
		// the BMI tile now shows the user's value (170 cm, 60 kg) among the peers counted
		assertTrue(p.texts().toString().matches(".*BMI, \\d+, \\|\\d+\\|20.76,.*"));
		// the guide shows once: leaving the tab and coming back brings none
		PopupWindow last = popup();
		p.tap(R.id.tv_tab_activity);
		p.tap(R.id.tv_tab_groups);
		// The same popup instance means no new guide was created.
		assertSame(last, popup());
	}

	@Test
	public void mealsAreRecordedPerMealAndSavedOnce() throws Exception {
		intake();
		p.tap(R.id.btn_lunch);
		// food asserts a single match for 面, namely 面包.
		food("面", "面包");
		// a food weighed in grams: no unit button, 50 g to start
		assertEquals(View.GONE, p.current().findViewById(R.id.btn_number).getVisibility());
		assertEquals("50", p.text(R.id.et_number_in));
		// Every MediaPlayer created from now on is collected, so the sound that computing plays is
		// captured.
		final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				sounds.add(shadow);
			}
		});
		p.tap(R.id.computeBtn);
		// 50 g of bread gives 156.0 kcal on the button.
		assertEquals("156.0 KCal", p.text(R.id.computeBtn));
		assertEquals(R.raw.downapple, sounds.get(0).getSourceResId());
		// The downapple sound plays to completion.
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, sounds.get(0).getState());
		food("米", "米饭");
		// Rice is counted in bowls, starting at one.
		assertEquals("碗", p.text(R.id.btn_number));
		assertEquals("1", p.text(R.id.et_number_in));
		p.tap(R.id.computeBtn);
		// One bowl adds 388 - 156 = 232 kcal to lunch's 156.
		assertEquals("388.0 kcal", p.text(R.id.noonCal));
		// Each computed food becomes a row of the meal list.
		assertEquals(2, ((ListView) p.current().findViewById(R.id.meal_list)).getAdapter().getCount());
		p.tap(R.id.ib_diet_finish);
		assertTrue(ShadowToast.showedToast("保存成功"));
		assertTrue(p.current() instanceof MainActivity);
		// The main screen shows the total without decimals.
		assertEquals("388 kcal", p.text(R.id.txtHInput));

		// the lunch subtotal holds both rows; nothing is left over from the saved meal
		p.tap(R.id.LayoutHIO);
		assertEquals("388.0 kcal", p.text(R.id.noonCal));
		// The reopened screen loads the saved lunch, and the alarm stays hidden at 388 kcal.
		assertEquals(View.INVISIBLE, p.current().findViewById(R.id.alarm_img_layout).getVisibility());
		// this one was yesterday's
		food("鸡", "鸡蛋");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		p.tap(R.id.dateWheel);
		BrowDateView date = (BrowDateView) popup();
		// The year wheel counts from 1900, the month wheel is 0-based like Calendar, and day wheel
		// item 0 is the 1st.
		date.getyearWheel().setCurrentItem(yesterday.get(Calendar.YEAR) - 1900);
		date.getMonthWheel().setCurrentItem(yesterday.get(Calendar.MONTH));
		date.getDayWheel().setCurrentItem(yesterday.get(Calendar.DATE) - 1);
		p.tap(date.getContentView().findViewById(R.id.submit));
		// Yesterday has no intake yet.
		assertEquals("0kcal", p.text(R.id.sumIntake));
		p.tap(R.id.computeBtn);
		p.tap(R.id.ib_diet_finish);
		// Today's total is unchanged because the egg is dated yesterday.
		assertEquals("388 kcal", p.text(R.id.txtHInput));
		assertEquals(1, Phone.count("select count(*) from diet where FoodName=? and exec_Date like ?", "鸡蛋",
				new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()) + " %"));
		// Three rows in all (bread, rice, egg), so saving twice did not duplicate the lunch; the
		// server holds the same three.
		assertEquals(3, Phone.count("select count(*) from diet"));
		assertEquals(3, p.server("diet").length());
	}

	@Test
	public void mealNeedsAFoodAndAnAmount() {
		intake();
		p.tap(R.id.ib_diet_finish);
		assertEquals("请选择食物", ShadowToast.getTextOfLatestToast());
		food("鸡", "鸡蛋");
		// An empty amount is refused by compute and adds no row.
		p.type(R.id.et_number_in, "");
		p.tap(R.id.computeBtn);
		assertEquals("请输入正确的食物数量", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) p.current().findViewById(R.id.meal_list)).getCount());
	}

	@Test
	public void eatingMoreThanTheDayNeedsRaisesTheAlarm() {
		intake();
		food("米", "米饭");
		// Ten bowls at 232 kcal each make 2320 kcal.
		p.type(R.id.et_number_in, "10");
		p.tap(R.id.computeBtn);
		p.tap(R.id.ib_diet_finish);
		p.tap(R.id.LayoutHIO);
		assertEquals("2320kcal", p.text(R.id.sumIntake));
		// Above the day's need, the alarm image shows, its animation runs and the notice turns
		// red.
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
		// calOutput switches the intake screen to exercise.
		p.tap(R.id.calOutput);
		assertEquals("篮球", p.text(R.id.btn_sport_one));
		p.tap(R.id.btn_sport_more);
		PopupWindow more = popup();
		ListView sports = (ListView) more.getContentView().findViewById(R.id.lv_sport_more_popwindow);
		// Ticking rows 0 and 5 makes 足球 and 游泳 quick sports next to 慢跑; the choice is stored once
		// the pop-up closes.
		p.tap(sports.getChildAt(0).findViewById(R.id.ll_sport_more_selected));
		p.tap(sports.getChildAt(5).findViewById(R.id.ll_sport_more_selected));
		p.tap(more.getContentView().findViewById(R.id.img_sport_more_popwindow_close));
		assertFalse(more.isShowing());
		assertEquals("足球", p.text(R.id.btn_sport_one));
		assertEquals("游泳", p.text(R.id.btn_sport_three));
		// The choice is one row whose sport_id joins the three names with hyphens, both here and
		// on the server.
		assertEquals(1, Phone.count("select count(*) from prioritySportHeat where sport_id=?", "足球-慢跑-游泳"));
		assertEquals("足球-慢跑-游泳", p.server("prioritySportHeat").getJSONObject(0).getString("sport_id"));

		p.tap(R.id.btn_sport_three);
		// The time is left as shown; the swim gives 250 kcal and is stored with qty 30.
		p.tap(R.id.computeUsedBtn);
		assertEquals("250 kcal", p.text(R.id.sportThreeCal));
		p.tap(R.id.ib_diet_finish);
		assertTrue(p.current() instanceof MainActivity);
		assertEquals("250 kcal", p.text(R.id.txtHOutput));
		assertEquals(1, Phone.count("select count(*) from sports where SportsName=? and qty=30", "游泳"));
		assertEquals("游泳", p.server("sports").getJSONObject(0).getJSONObject("sportsName").getString("sportName"));
	}

	@Test
	public void closingTheMoreSportsWithBackKeepsTheQuickSports() {
		intake();
		p.tap(R.id.calOutput);
		// 慢跑 unticked and saved leaves two quick sports; then the list is opened and left with Back
		p.tap(R.id.btn_sport_more);
		ListView sports = (ListView) popup().getContentView().findViewById(R.id.lv_sport_more_popwindow);
		p.tap(sports.getChildAt(2).findViewById(R.id.ll_sport_more_selected));
		p.tap(popup().getContentView().findViewById(R.id.img_sport_more_popwindow_close));
		p.tap(R.id.btn_sport_more);
		View more = popup().getContentView().getRootView();
		// Back is sent as a key down and a key up to the pop-up's root view, then settle lets it
		// close.
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		p.settle();
		assertFalse(popup().isShowing());
		// the third quick button has no sport now: computing asks for one
		p.tap(R.id.btn_sport_three);
		p.tap(R.id.computeUsedBtn);
		assertEquals("请选择运动", ShadowToast.getTextOfLatestToast());
		p.tap(R.id.btn_sport_two);
		p.tap(R.id.computeUsedBtn);
		// The second quick sport still computes, giving 270 kcal.
		assertEquals("270 kcal", p.text(R.id.sportTwoCal));
	}

	@Test
	public void exerciseNeedsASportAndATime() {
		intake();
		p.tap(R.id.calOutput);
		p.tap(R.id.computeUsedBtn);
		assertEquals("请选择运动", ShadowToast.getTextOfLatestToast());
		p.tap(R.id.btn_sport_one);
		// A blank time counts as missing.
		p.type(R.id.tv_sport_time, " ");
		p.tap(R.id.computeUsedBtn);
		assertEquals("请输入运动时长", ShadowToast.getTextOfLatestToast());
		// Clearing the toasts makes the next assertion see a new toast, not the old one.
		ShadowToast.reset();
		p.tap(R.id.ib_diet_finish);
		assertEquals("请选择运动", ShadowToast.getTextOfLatestToast());
		// Nothing was computed, so finish refuses and the intake screen stays.
		assertTrue(p.current() instanceof HealthInTakeConsumeActivity);
	}

	@Test
	public void bmiAndBodyFatRanksAreShownAndShared() {
		healthTab();
		// Waist row 16 gives 86.67 cm, which yields a plausible body fat.
		profile(16);
		tile(0);
		assertTrue(p.current() instanceof HealthRankDetailItemBMIActivity);
		// The BMI rank shows the same 20.76 as the tile and rates it normal.
		assertEquals("20.76", p.text(R.id.tv_item_rank_num));
		assertEquals("正常", p.text(R.id.tv_item_rank_level));
		String assess = p.text(R.id.tv_item_rank_description);
		assertTrue(assess.startsWith("在以下公众人物中"));
		// the three star pictures, downloaded into the starImage folder, load
		for (int img : new int[] { R.id.left_img, R.id.mid_img, R.id.right_img }) {
			assertTrue(((ImageView) p.find(img)).getDrawable() != null);
		}
		SendMessageToWX.Req chat = (SendMessageToWX.Req) share(R.id.weixin);
		// The weixin target shares to a chat, with the assessment text as the description.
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
		// Weibo's request is read from WeiboShareSDK; the WeChat request that share returns is
		// ignored here.
		share(R.id.weibo);
		assertTrue(WeiboShareSDK.getLastRequest().multiMessage.mediaObject.actionUrl.contains("/Share/order.jsp?title="));
	}

	@Test
	public void sleepRankWaitsForTheSleepTestAndAnImplausibleBodyFatAsksForTheProfile() throws Exception {
		healthTab();
		// Waist row 10 gives 66.67 cm.
		profile(10);
		// 66.67 cm round the waist at 60 kg gives no plausible body fat
		tile(1);
		// (0.74 × 66.67 - 0.082 × 60 - 44.74) / 60 ≈ -0.54%, below zero, so the tile shows the
		// second notice instead of a rank.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(p.current().getString(R.string.no_basedata_notice2), p.text(notice.findViewById(R.id.type)));
		p.tap(notice.findViewById(R.id.cancel));

		// no sleep test yet: the tile opens the test
		tile(2);
		assertTrue(p.current() instanceof ViewpointActivity);
		// The test page is loaded from the server's getPoint.do with id 1.
		assertEquals(Phone.SERVER + "/getPoint.do?id=1", p.loaded());
		p.answer("C");
		p.back();

		// the worst answers score 16, which the app reads as very poor sleep
		tile(2);
		assertTrue(p.current() instanceof HealthRankDetailItemActivity);
		assertEquals("睡眠", p.text(R.id.cal_title));
		assertEquals("很差", p.text(R.id.types));
		SendMessageToWX.Req chat = (SendMessageToWX.Req) share(R.id.weixin);
		assertTrue(((WXWebpageObject) chat.message.mediaObject).webpageUrl.contains("/Share/order.jsp?title="));
	}

	@Test
	public void healthRanksByAgeAndBySportAreListedAndShared() {
		healthTab();
		profile(16);
		// Tile 5 opens the ranks by age.
		ranks(true);
		assertEquals("同龄人健康排名", p.text(R.id.tv_age_rank_title));
		ListView list = (ListView) p.current().findViewById(R.id.lv_age_rank);
		// Three rows, the first being BMI, whose name becomes the share description.
		assertEquals(3, list.getCount());
		assertEquals("BMI", p.text(list.getChildAt(0).findViewById(R.id.tv_age_rank_name)));
		SendMessageToWX.Req chat = (SendMessageToWX.Req) share(R.id.weixin);
		assertEquals("BMI", chat.message.description);
		p.tap(R.id.ib_age_rank_exit);
		assertTrue(p.current() instanceof MainActivity);

		ranks(false);
		assertEquals("运动健康排名", p.text(R.id.tv_age_rank_title));
		list = (ListView) p.current().findViewById(R.id.lv_age_rank);
		assertEquals("同行业运动消耗", p.text(list.getChildAt(0).findViewById(R.id.tv_age_rank_name)));
	}

	@Test
	public void oneSportOneMealAndAPlanAreSavedOnTheCombinedScreen() throws Exception {
		healthTab();
		sportsAndDiet();
		p.tap(R.id.btn_sport_one);
		((SeekBar) p.current().findViewById(R.id.seekBar_sport_time)).setProgress(30);
		p.tap(R.id.btn_calimpi_used);
		assertEquals("250.0", p.text(R.id.tv_cal_used));
		p.tap(R.id.ib_diet_finish);
		assertTrue(p.current() instanceof MainActivity);
		assertEquals(1, Phone.count("select count(*) from sports where SportsName=? and qty=30 and unit='minutes'", "篮球"));
		assertEquals("篮球", p.server("sports").getJSONObject(0).getJSONObject("sportsName").getString("sportName"));

		sportsAndDiet();
		p.tap(R.id.btn_diet_tag);
		p.tap(R.id.btn_lunch);
		p.type(R.id.et_diet_in, "面");
		p.tap(R.id.btn_checkfoodname);
		ListView found = (ListView) p.current().findViewById(R.id.lv_more_foodname);
		p.tapItem(found, 0);
		assertEquals("面包", p.text(R.id.et_diet_in));
		((SeekBar) p.current().findViewById(R.id.seekBar_food_weight)).setProgress(100);
		p.tap(R.id.btn_calimpi_in);
		assertEquals("312.0", p.text(R.id.tv_diet_in));
		p.tap(R.id.ib_diet_finish);
		assertTrue(p.current() instanceof MainActivity);
		// a lunch, as the intake screen and the day book read the meal type
		assertEquals(1, Phone.count("select count(*) from diet where FoodName=? and type='2'", "面包"));
		assertEquals("2", p.server("diet").getJSONObject(0).getString("type"));

		sportsAndDiet();
		p.tap(R.id.btn_plane_tag);
		p.tap(R.id.btn_sportplane_down);
		((SeekBar) p.current().findViewById(R.id.seekBar_planetarget)).setProgress(9);
		assertEquals("0.1", p.text(R.id.tv_consume_cal_perday));
		p.tap(R.id.btn_startplane);
		assertTrue(p.current() instanceof MainActivity);
		// kept only once the server took it
		assertEquals(1, Phone.count("select count(*) from exercise_plan where type=1 and target=9"));
	}

	@Test
	public void eachRecordOfTheCombinedScreenNeedsItsChoice() {
		healthTab();
		sportsAndDiet();
		// The sport tab is showing, so finishing first asks for a sport; each tab then refuses its
		// save with its own toast, and the screen stays.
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
		p.newAccount();
		p.tap(R.id.tv_tab_groups);
	}

	/** From the health tab, the profile as its notice asks for it, with the waist at this row of its picker. */
	private void profile(int waist) {
		// Without body data the tile area opens the notice; its delete button leads to the
		// profile, and body saves the profile with this waist row.
		p.tap(R.id.LayoutHIO);
		p.tap(R.id.delete);
		assertTrue(p.body(waist) instanceof MainActivity);
	}

	/** The combined diet, sport and plan screen, which its host opens from the main screen. */
	private void sportsAndDiet() {
		assertTrue(p.open(new Intent(p.current(), SportsAndDietActivity.class)) instanceof SportsAndDietActivity);
	}

	/** A new account with its profile, on the intake screen. */
	private void intake() {
		healthTab();
		profile(10);
		// With the profile filled in, LayoutHIO opens the intake screen instead of the notice.
		assertTrue(p.tap(R.id.LayoutHIO) instanceof HealthInTakeConsumeActivity);
	}

	/** Searches the food by part of its name and takes the one match. */
	private void food(String part, String name) {
		assertTrue(p.tap(R.id.et_diet_in) instanceof SearchFoodActivity);
		p.type(R.id.foods, part);
		ListView found = (ListView) p.current().findViewById(R.id.food_listview);
		// The matches are counted only after pending work settles.
		p.settle();
		assertEquals(1, found.getCount());
		p.tapItem(found, 0);
		assertEquals(name, p.text(R.id.et_diet_in));
	}

	/** The rank list screen, as the health tab's tile of the ranks by age (or by sport) opens it. */
	private void ranks(boolean byAge) {
		// Tiles 5 and 6 open the same rank screen, by age or by sport.
		tile(byAge ? 5 : 6);
		assertTrue(p.current() instanceof HealthAgeRankActivity);
	}

	/** Shares the rank showing to the target chosen in the share pop-up; returns WeChat's request. */
	private BaseReq share(int target) {
		p.tap(R.id.share_layout);
		p.tap(target);
		// Only the WeChat targets set this request; for Weibo the caller reads WeiboShareSDK
		// instead.
		return WXAPIFactory.getLastReq();
	}

	/** Taps the health tab's tile at this position (the other tabs use the grid's id too). */
	private void tile(int position) {
		// The grid is looked up inside HealthFragment's page because the other tabs reuse the same
		// id.
		p.tapItem((GridView) p.page(HealthFragment.class).findViewById(R.id.healthy_gridview), position);
	}

	private PopupWindow popup() {
		// The application shadow keeps the popup shown last, even after it is dismissed.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
