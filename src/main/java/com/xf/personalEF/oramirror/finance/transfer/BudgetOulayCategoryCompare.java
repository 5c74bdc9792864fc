/*
 * Holds one category's budget against its outlay for a period.
 * OutlayDao.BudgetOulayCategoryCompare fills a list of these through OutlayService. The budget and
 * the outlay are numbers, while the comparison is kept as text.
 */
package com.xf.personalEF.oramirror.finance.transfer;

public class BudgetOulayCategoryCompare {

    private String category_name;

    private double budget;

    private double outlay;

    /**
     * Set by whoever fills the object; nothing here derives it from budget and outlay.
     */
    private String compare;

    public String getCategory_name() {
        return this.category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public double getBudget() {
        return this.budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public double getOutlay() {
        return this.outlay;
    }

    public void setOutlay(double outlay) {
        this.outlay = outlay;
    }

    public String getCompare() {
        return this.compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    @Override
    public String toString() {
        return "BudgetOulayCategoryCompare [category_name=" + this.category_name + ", budget="
                + this.budget + ", outlay=" + this.outlay + ", compare=" + this.compare + "]";
    }



}
