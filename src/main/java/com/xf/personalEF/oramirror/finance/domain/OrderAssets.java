package com.xf.personalEF.oramirror.finance.domain;

/**
 * Result holder for a fortune ranking: the assets amount, level with its description, a share URL
 * and a list of OrderFinance entries that also carry their values; the fields of OrderIncome.
 */
public class OrderAssets extends OrderIncome {

}
