/*
 * Drives the app from a newly registered account to the forecast screen and checks what it shows
 * by view id, through Phone's tap, text and find calls. forecast() is the common start, so every
 * test opens on WeatherDetailAcitivity. A city change goes through the picker in a fixed order:
 * change_city, c_city, a province wheel turned by turnTo, submit_hometown, then ib_balance_finish
 * back to the forecast. The last test empties the city list file on external storage and writes
 * the kept bytes back in a finally block.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import antistatic.spinnerwheel.AbstractWheel;

import com.xf.personalEF.oramirror.activity.ChangeCityForWeather;
import com.xf.personalEF.oramirror.activity.WeatherDetailAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The weather forecast of the main screen's weather strip, changing its city (a picked
 * city, then back to the phone's place), and the city picker without its city list.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	@Test
	public void forecastShowsTodayAndThreeDaysAtThePhonesPlace() {
		Phone p = forecast();
		assertTrue(p.current() instanceof WeatherDetailAcitivity);
		// the stand-in's forecast for the phone's place, Guangzhou: today cloudy, 15-23°
		assertEquals("广州", p.text(R.id.city));
		assertEquals("多云", p.text(R.id.textView_weather_today));
		assertEquals("23/15", p.text(R.id.textView_temperature_today));
		assertEquals("雷阵雨", p.text(R.id.textView_weather_tomorrow));
		assertEquals("26/15", p.text(R.id.textView_temperature_4thday));
		assertEquals("PM2.5：50", p.text(R.id.textView_pm_today));
	}

	@Test
	public void changedCityIsKeptUntilTheUserGoesBackToThePhonesPlace() {
		Phone p = forecast();
		p.tap(R.id.change_city);
		p.tap(R.id.c_city);
		// turnTo steps the wheel from item 0 until the row reading 上海 is the current one, so the
		// submit below takes that province.
		turnTo(p, (AbstractWheel) p.find(R.id.province), "上海");
		p.tap(R.id.submit_hometown);
		assertEquals("上海", p.text(R.id.bron_dress));
		p.tap(R.id.ib_balance_finish);
		assertEquals("上海", p.text(R.id.city));
		assertEquals("小雨", p.text(R.id.textView_weather_today));

		// the city is kept for the next visit
		p.tap(R.id.exit);
		p.tap(R.id.weather1);
		assertEquals("上海", p.text(R.id.city));

		p.tap(R.id.change_city);
		p.tap(R.id.gps);
		// After gps the picker shows the place in bron_date, not in bron_dress.
		assertEquals("广州", p.text(R.id.bron_date));
		p.tap(R.id.ib_balance_finish);
		assertEquals("广州", p.text(R.id.city));
	}

	/** An interrupted download leaves the city list empty: the picker opens with nothing to pick. */
	@Test
	public void cityPickerWithoutCityListLeavesThePhonesPlace() throws Exception {
		Phone p = forecast();
		File list = new File(Environment.getExternalStorageDirectory(), "sdcard/Oramirror/xmlupdate/cityWeather.xml");
		// The bytes are read before the file is emptied, so the finally block can restore it even
		// when an assertion fails.
		byte[] kept = Files.readAllBytes(list.toPath());
		Files.write(list.toPath(), new byte[0]);
		try {
			p.tap(R.id.change_city);
			assertTrue(p.current() instanceof ChangeCityForWeather);
			p.tap(R.id.c_city);
			p.tap(R.id.submit_hometown);
			p.tap(R.id.ib_balance_finish);
			assertEquals("广州", p.text(R.id.city));
		} finally {
			Files.write(list.toPath(), kept);
		}
	}

	/** Registers a new account and opens the forecast from the main screen's weather strip. */
	private static Phone forecast() {
		Phone p = new Phone();
		p.newAccount();
		p.tap(R.id.weather1);
		return p;
	}

	/** Turns a picker wheel until its middle row reads name. */
	private static void turnTo(Phone p, AbstractWheel wheel, String name) {
		// Row i is found by its tag, which the wheel sets to each row's item index. After a miss,
		// item i + 1 becomes current, so the next pass reads the row that is then in the middle.
		for (int i = 0; !p.text(wheel.findViewWithTag(i)).equals(name); i++) {
			wheel.setCurrentItem(i + 1);
		}
	}
}
