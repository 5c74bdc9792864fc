/*
 * Carries one dated bill summary: the income and outlay totals as text, a numeric total, and the
 * IncomeOutlay rows behind it. It has only accessors and toString.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.util.List;

public class Bill {

    private String date;

    private String sumIncome;

    private String sumOutlay;

    /**
     * Kept as a number, unlike the two sums, so callers can compute with it directly.
     */
    private double total;

    private List<IncomeOutlay> list;


    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSumIncome() {
        return this.sumIncome;
    }

    public void setSumIncome(String sumIncome) {
        this.sumIncome = sumIncome;
    }

    public String getSumOutlay() {
        return this.sumOutlay;
    }

    public void setSumOutlay(String sumOutlay) {
        this.sumOutlay = sumOutlay;
    }

    public double getTotal() {
        return this.total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public List<IncomeOutlay> getList() {
        return this.list;
    }

    public void setList(List<IncomeOutlay> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints at most the first 10 rows through a subList view, so a long list stays short in
        // logs; a null list prints as null.
        return "Bill [date=" + this.date + ", sumIncome=" + this.sumIncome + ", sumOutlay="
                + this.sumOutlay + ", total=" + this.total + ", list="
                + (this.list != null ? this.list.subList(0, Math.min(this.list.size(), 10)) : null)
                + "]";
    }


}
