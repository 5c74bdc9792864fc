/*
 * Gives a new account three meals of the first food: two for today and one dated a month back,
 * saved through OraService with p.work letting each background save finish. The first test reads
 * the expandable day book, with a year group and a group for each month, today's two records under
 * one day, and deletes one from its detail. The second opens the fish-bone chart, switches to its
 * day list, opens a record's detail and deletes the record after confirming. Both end with two of
 * the three meals left in DietService.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.xf.personalEF.oramirror.activity.CalDayBookActivity;
import com.xf.personalEF.oramirror.activity.CalDayBookDetailAcitivity;
import com.xf.personalEF.oramirror.activity.CalExpandedDayBookActivity;
import com.xf.personalEF.oramirror.activity.FishBoneCalDayBookActivity;
import com.xf.personalEF.oramirror.customView.ExpanceListview;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.health.service.DietService;
import com.xf.personalEF.oramirror.service.OraService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * The calorie day book by year, month and day (health tab), and the calorie screens:
 * the fish-bone chart (which nothing in the app opens: the host starts it), its day list and a
 * record's detail; in each a meal can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CalorieDayBookTest {
	private final Phone p = new Phone();

	/** A new account that ate the first food of the list twice today and once a month ago. */
	private FoodHeat meals() {
		p.newAccount();
		FoodHeat food = OraService.getInstance().findFoodHeat().get(0);
		Calendar monthAgo = Calendar.getInstance();
		monthAgo.add(Calendar.MONTH, -1);
		// The two null dates stand for today's meals, as the checks on today's list show; the
		// third is a month earlier, formatted yyyy-MM-dd.
		String[] days = { null, null, new SimpleDateFormat("yyyy-MM-dd").format(monthAgo.getTime()) };
		for (String day : days) {
			Diet meal = new Diet();
			meal.setFoodName(food);
			meal.setExecDate(day);
			meal.setRecordDate(day);
			meal.setType("1");
			meal.setQty(2);
			meal.setUnit(food.getUnit());
			OraService.getInstance().saveDietList(new Handler(), Collections.singletonList(meal));
			// Lets the save posted by saveDietList finish before the next meal is saved.
			p.work();
		}
		return food;
	}

	/** The first list of a day's records in the view tree. */
	private static ListView dayList(View v) {
		// Depth-first search in child order, so the first ExpanceListview found is the one of the
		// first expanded day.
		if (v instanceof ExpanceListview) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = dayList(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void dayBookShowsTheYearAndBothMonthsAndDeletesAMeal() throws Exception {
		FoodHeat food = meals();
		p.tap(R.id.tv_tab_groups);
		assertEquals(CalExpandedDayBookActivity.class, p.tap(R.id.layoutHDaybook).getClass());
		ExpandableListView book = (ExpandableListView) p.current().findViewById(R.id.cal_daybook_List);
		// a year and its two months; in January a month ago falls in the year before
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY ? 4 : 3, book.getExpandableListAdapter().getGroupCount());
		ListView today = dayList(book);
		// today's two meals stand under one day, labelled with its day of the month
		assertEquals(1, book.getExpandableListAdapter().getChildrenCount(1));
		assertEquals(2, today.getCount());
		// The day row that holds the list carries the day label, such as 05日.
		assertEquals(new SimpleDateFormat("dd日").format(new Date()), p.text(((View) today.getParent()).findViewById(R.id.child_day)));
		p.tapItem(today, 0);
		assertEquals(food.getFoodName(), p.text(R.id.caltype_name));
		p.tap(R.id.delete);
		// The list is searched again because the delete rebuilds the rows.
		assertEquals(1, dayList(book).getCount());
		assertEquals(2, new DietService().findAllDiet().size());
	}

	/** The fish-bone chart's day list opens a record, whose detail deletes it. */
	@Test
	public void calorieDetailDeletesTheRecord() throws Exception {
		meals();
		p.open(new Intent(p.current(), FishBoneCalDayBookActivity.class));
		assertTrue(((ListView) p.current().findViewById(R.id.fishbone_callist)).getCount() > 0);
		assertEquals(CalDayBookActivity.class, p.tap(R.id.switch_calbtn).getClass());
		ListView days = (ListView) p.current().findViewById(R.id.list_caldaybook);
		// today's summary row, then its record
		View record = days.getChildAt(1).findViewById(R.id.layout_daybook);
		assertEquals(CalDayBookDetailAcitivity.class, p.tap(record).getClass());
		p.tap(R.id.caldelete);
		// button1 is the positive button of the confirmation dialog.
		p.tap(android.R.id.button1);
		assertEquals(2, new DietService().findAllDiet().size());
	}
}
