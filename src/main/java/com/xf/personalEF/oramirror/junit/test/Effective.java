/*
 * Instrumentation test that builds a role, saves it through PersonalRoleDao, and then passes it to
 * SychronizedEffective.saveRole carrying the id the DAO returned.
 */
package com.xf.personalEF.oramirror.junit.test;

import android.test.AndroidTestCase;

import com.xf.personalEF.oramirror.effective.dao.PersonalRoleDao;
import com.xf.personalEF.oramirror.effective.domain.PersonalRole;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedEffective;

public class Effective extends AndroidTestCase {
	SychronizedEffective sychronized_effective=new SychronizedEffective();
	private PersonalRoleDao dao=new PersonalRoleDao();
	public void testAddPersonal_Role(){
		PersonalRole role=new PersonalRole();
		role.setId(1);
		role.setName("角色");
		//同步到本地数据库
		int num=dao.saveAndRollBackId(role);
		// The id 1 set above is overwritten by the value saveAndRollBackId returns, so saveRole
		// sees the id the DAO handed back.
		role.setId(num);
		sychronized_effective.saveRole(role);
	}
	public int deletePersonal_Role(){
		return 0;
	}
	public int updatePersonal_Role(){
		return 0;
	}
	public int addPersonal_Task(){
		return 0;
	}
	public int deletePersonal_Task(){
		return 0;
	}
	public int updatePersonal_Task(){
		return 0;
	}
}
