/*
 * Keeps magnet lists in one shared map keyed by int, with put, get and clear operations. It also
 * merges per-magnet clickable and visible flags from a cached list into a freshly loaded one,
 * matched by item id.
 */
package com.xf.personalEF.oramirror.tools;

import com.xf.personalEF.oramirror.transfer.Magnet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagnetTools {

	public Map<Integer, List<Magnet>> mData = new HashMap<Integer, List<Magnet>>();

	public static MagnetTools magnetTools;

	public List<Magnet> mFinanceMagnet;

	public static MagnetTools getInstance() {

		if (magnetTools == null) {
			magnetTools = new MagnetTools();
			return magnetTools;
		}
		return magnetTools;
	}

	/**
	 * 更新Magnet数据
	 * 
	 * @param idx
	 * @param lists
	 */
	public void putMagnetList(int idx, List<Magnet> lists) {

		mData.put(idx, lists);
	}

	/**
	 * 获取数据
	 * 
	 * @param uid
	 * @return
	 */
	public List<Magnet> getmagnet(int uid) {
		// Returns null when no list was stored under the key.
		return mData.get(uid);
	}

	// 把内存中磁铁的可点击、可显示属性复制到同 id 的新磁铁上
	public List<Magnet> ChangeMagnet(List<Magnet> magnets_in_memory,
			List<Magnet> magnets_from_web) {

		// For each new magnet, every cached one is scanned, so the cost is the product of the two
		// list sizes. If two cached magnets share an id, the later one's flags win, and new
		// magnets with no match keep their own flags. The web list is changed in place and
		// returned.
		for (int i = 0; i < magnets_from_web.size(); i++) {
			int id = magnets_from_web.get(i).getItem_id();
			for (int j = 0; j < magnets_in_memory.size(); j++) {
				int old_id = magnets_in_memory.get(j).getItem_id();
				if (old_id == id) {
					Magnet oldMagnet = magnets_in_memory.get(j);
					Magnet newMagnet = magnets_from_web.get(i);
					// 更改磁铁的内置属性
					newMagnet.setClickable(oldMagnet.isClickable());// 是否可以点击
					newMagnet.setVisible(oldMagnet.isVisible());// 是否显示
				}
			}
		}
		return magnets_from_web;
	}

	public void clean() {

		// Only the map is emptied; mFinanceMagnet is left as it was.
		if (mData != null)
			mData.clear();

	}
}
