/*
 * Thin service for the food calorie table. Every method forwards to one FoodHeatDao that is
 * created on first use. It covers saving, updating and deleting entries, looking them up by exact
 * or partial name, and computing calories for a quantity.
 */
package com.xf.personalEF.oramirror.health.service;

import com.xf.personalEF.oramirror.health.dao.FoodHeatDao;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;

import java.util.List;

public class FoodHeatService {

    /**
     * Created on first use by getHeatDao; all methods share it.
     */
    private FoodHeatDao heatDao = null;

    private FoodHeatDao getHeatDao() {
        if (heatDao == null) {
            heatDao = new FoodHeatDao();
        }
        return heatDao;
    }

    public int save(FoodHeat foodHeat) {
        return getHeatDao().save(foodHeat);
    }
    
    public int update(FoodHeat foodHeat) {
        return getHeatDao().update(foodHeat);
    }

    public int delete(FoodHeat foodHeat) {
        // Maps onto the DAO's capitalised Delete and DeleteAll methods.
        return getHeatDao().Delete(foodHeat);
    }
    
    public int deleteAll() {
        return getHeatDao().DeleteAll();
    }

    public List<FoodHeat> findAllFoodHeat() {
        // The no-argument findFoodHeat returns the whole list; the overload with a name returns a
        // single entry.
        return getHeatDao().findFoodHeat();
    }
    
    public List<FoodHeat> findFoodHeatLike(String foodName) {
        // Partial-name matching is done in the DAO; this passes the text through unchanged.
        return getHeatDao().findFoodHeatLike(foodName);
    }

    public FoodHeat findFoodHeatByName(String foodName){
        return getHeatDao().findFoodHeat(foodName);
    }
    
    /**
     * 根据食物名与数量来计算热量值
     * @param foodName
     * @param value
     * @return
     */
    public double getFoodNameAndCalCalorie(String foodName, double value){
        // The calorie figure comes entirely from the DAO, from the food name and the quantity
        // value.
        return getHeatDao().getFoodNameAndNumCatchValue(foodName, value);
    }

    public String getMaxDate() {
        // Returns the DAO's latest stored date as a string.
        return getHeatDao().getMaxDate();
    }

}
