/*
 * Holds one province's id, name and city list, and also acts as a Comparator that orders Province
 * or City objects by name with the default-locale Collator. Four municipality names are lifted
 * ahead of all others, and the rest fall back to collation-key order, so any Province instance can
 * sort a list of provinces or of cities.
 */
package com.xf.personalEF.oramirror.index.domain;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The Comparator is raw, so compare takes Object and the runtime type of the first argument picks
 * the branch.
 */
public class Province implements Comparator{

    // 省份的id
	private int id;
	// 省份的名字
	private String name = "";
	// 省份下所有的城市
	private List<City> citys = new ArrayList<City>();
	// 排序比较器。
	private Collator collator = Collator.getInstance();

	/**
	 * 获取省份的名字。
	 * @return name 省份的名字。
	 */
	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getCitys() {
		return citys;
	}

	public void setCitys(List<City> citys) {
		this.citys = citys;
	}

	@Override
	public String toString() {
		return "Province [id=" + id + ", name=" + name + ", citys=" + citys
				+ "]";
	}
	
	@Override
	public int compare(Object obj1, Object obj2) {
		// Null arguments, or a null name on either side, compare as equal (0).
		int res = 0;
		if(obj1 == null || obj2 == null)
			return res;

        CollationKey key1 = null;
        CollationKey key2 = null;
        String key_a = null;
        String key_b = null;
        
        if(obj1 instanceof Province)
        {
        	Province compare_a = (Province)obj1;
        	Province compare_b = (Province)obj2;
        	key_a = compare_a.getName();
        	key_b = compare_b.getName();
        	if(key_a == null || key_b == null)
        		return res;

            // These four names sort before every other name; among themselves they follow the
            // Collator order.
            boolean special_a = key_a.equals("北京市") || key_a.equals("重庆市")
                	|| key_a.equals("天津市") || key_a.equals("上海市");
            boolean special_b = key_b.equals("北京市") || key_b.equals("重庆市")
                	|| key_b.equals("天津市") || key_b.equals("上海市");
            // Example: 北京市 against 广东省 gives special_a true and special_b false, so the result is
            // -1 and the municipality comes first; two municipalities or two ordinary names fall
            // through to the collation keys.
            if(special_a != special_b)
            	return special_a ? -1 : 1;
        }
        
        if(obj1 instanceof City)
        {
        	City compare_a = (City)obj1;
        	City compare_b = (City)obj2;
        	key_a = compare_a.getName();
        	key_b = compare_b.getName();
        	if(key_a == null || key_b == null)
        		return res;        	
        }

        // CollationKey comparison follows the locale's collation rules rather than raw char order.
        key1 = collator.getCollationKey(key_a);
        key2 = collator.getCollationKey(key_b);
        res = key1.compareTo(key2);
		return res;
	}	
	
}
