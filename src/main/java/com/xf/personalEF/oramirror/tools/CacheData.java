/*
 * Holds one static meal list that any screen can read or replace directly; it starts null until
 * something assigns it.
 */
package com.xf.personalEF.oramirror.tools;

import com.xf.personalEF.oramirror.health.domain.Diet;

import java.util.List;

/**
 * 缓存数据：the meal list that the intake screen keeps while the food search screen is open.
 */
public class CacheData {

	public static List<Diet> mData;
}
