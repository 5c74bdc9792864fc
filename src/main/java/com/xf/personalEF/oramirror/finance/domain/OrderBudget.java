package com.xf.personalEF.oramirror.finance.domain;

/**
 * Result holder for a budget ranking: amount, level with its description, a share URL and a list
 * of OrderFinance entries; the fields of OrderIncome.
 */
public class OrderBudget extends OrderIncome {

}
