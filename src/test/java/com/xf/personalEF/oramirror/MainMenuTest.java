package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import com.xf.personalEF.oramirror.activity.RegistLoginActivity;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.StringTool;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedParents;
import com.xf.personalEF.oramirror.user.service.UserService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The main screen's menu: A7 its header, A10 sync history data, A11 log out. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void headerShowsLevelAndDataBank() {
		Phone p = registered("h");
		p.tap(R.id.ib_balance_exit);
		assertEquals("新手", ((TextView) p.find(R.id.level_name)).getText().toString());
		assertEquals(1f, ((RatingBar) p.find(R.id.level)).getRating(), 0f);
		assertEquals("0.0", ((TextView) p.find(R.id.bank)).getText().toString());
		OramirrorApplication app = (OramirrorApplication) p.current().getApplication();
		assertEquals("银行：0.0", app.getBank());
		assertEquals("成就：lv.1.新手", app.getChengjiu());
	}

	/** An income the phone lost comes back from the server. */
	@Test
	public void syncBringsBackTheHistory() {
		Phone p = registered("s");
		Income income = new Income();
		income.setAmount(1234);
		income.setNote("sync");
		income.setIncomeCategory_id(1);
		OraService.getInstance().saveIncome(new Handler(Looper.getMainLooper()), income, UserService.GET_USERINFO());
		p.settle();
		new IncomeService().deleteAll();
		p.menu(R.id.data_account);
		p.tap(R.id.delete);
		assertEquals("同步数据成功!", ShadowToast.getTextOfLatestToast());
		List<Income> back = new IncomeService().findAllIncomes();
		assertEquals(1, back.size());
		assertEquals(1234, back.get(0).getAmount(), 0);
		assertEquals("sync", back.get(0).getNote());
	}

	/** The account logged in on another phone since: the sync is refused, and the user is told. */
	@Test
	public void syncReportsAFailure() throws Exception {
		Phone p = registered("f");
		HttpURLConnection other = (HttpURLConnection) new URL(SychronizedParents.TOMCAT_PATH + SychronizedParents.PROJECT_NAME
				+ "/userLogin.do").openConnection();
		other.setDoOutput(true);
		other.setRequestProperty("Content-Type", "application/json");
		other.getOutputStream().write(new JSONObject().put("email", CommonTools.DOWNUSERINFO(p.current()).getEmail())
				.put("password", StringTool.Md5Encode("secret1")).toString().getBytes(StandardCharsets.UTF_8));
		assertEquals('[', other.getInputStream().read());
		p.menu(R.id.data_account);
		p.tap(R.id.delete);
		assertEquals("同步数据失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOutForgetsTheSavedPassword() {
		Phone p = registered("o");
		String email = CommonTools.DOWNUSERINFO(p.current()).getEmail();
		p.menu(R.id.id_outside);
		assertEquals("确认注销:\n" + email + "?", ((TextView) p.find(R.id.type)).getText().toString());
		assertTrue(p.tap(R.id.delete) instanceof RegistLoginActivity);
		assertEquals("", CommonTools.DOWNUSERINFO(p.current()).getPassword());
		assertEquals(email, ((TextView) p.find(R.id.et_input_email_login)).getText().toString());
		Phone again = new Phone();
		again.start();
		assertTrue(again.settle() instanceof RegistLoginActivity);
	}

	private static Phone registered(String prefix) {
		Phone p = new Phone();
		p.start();
		p.settle();
		p.register(prefix + System.nanoTime() + "@test.cn", "secret1");
		return p;
	}
}
