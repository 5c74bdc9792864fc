/*
 * Thin service for exercise plans. Every method forwards to one ExercisePlanDao that is created on
 * first use. Some operations also take a caller-supplied SQLiteDatabase.
 */
package com.xf.personalEF.oramirror.health.service;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xf.personalEF.oramirror.health.dao.ExercisePlanDao;
import com.xf.personalEF.oramirror.health.domain.ExercisePlan;

/**
 * service for ExercisePlan
 */
public class ExercisePlanService {

    /**
     * Created on first use by getPlanDao; all methods share it.
     */
    private ExercisePlanDao planDao;
    
    private ExercisePlanDao getPlanDao(){
        if(planDao == null)
            planDao = new ExercisePlanDao();
        return planDao;
    }
    
    public int savePlan(ExercisePlan plan){
        // The plan is logged through string concatenation, so a null plan logs "null" before the
        // DAO is called.
        Log.i("planservice", plan+"");
        return getPlanDao().savePlan(plan);
    }
    
    public int downSave(ExercisePlan plan) {
        return getPlanDao().downSave(plan);
    }
    
    /**
     * Uses the caller's database handle instead of the DAO's own, so the write can run on a
     * connection the caller already holds.
     */
    public int downSave(ExercisePlan plan, SQLiteDatabase base) {
        return getPlanDao().downSave(plan, base);
    }
    
    public int updatePlan(ExercisePlan plan){
        return getPlanDao().updatePlan(plan);
    }
    
    public int deletePlan(ExercisePlan plan){
        return getPlanDao().deletePlan(plan);
    }
    
    public int deleteAll(){
        return getPlanDao().deleteAll();
    }
    
    public int deleteAll(SQLiteDatabase base) {
        return getPlanDao().deleteAll(base);
    }
    
    /**
     * The date string is passed unchanged; its format must match what the DAO expects.
     */
    public ExercisePlan findPlanByDate(String date){
        return getPlanDao().findPlanByDate(date);
    }
}
