/*
 * Builds the province/city and industry/job option trees by parsing two XML files under a fixed
 * SD-card path with the JDK DOM parser. Static helpers then prepend a catch-all entry (全部 or 不限)
 * to those lists in place. The query methods return fresh lists, while each GET helper call
 * inserts another head entry and, for some helpers, another child entry. The helpers catch and
 * print any exception, so a failure partway through the loop leaves the list partly modified.
 */
package com.xf.personalEF.oramirror.index.service;

import android.test.AndroidTestCase;

import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.index.domain.Industry;
import com.xf.personalEF.oramirror.index.domain.Job;
import com.xf.personalEF.oramirror.index.domain.Profession;
import com.xf.personalEF.oramirror.index.domain.Province;
import com.xf.personalEF.oramirror.index.domain.SecondProfession;
import com.xf.personalEF.oramirror.tools.Naming;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CityService extends AndroidTestCase {

	/**
	 * 从xml文件中读取并解析province信息。
	 * 
	 * @return List<Province> 返回所有的省份。
	 */
	public List<Province> queryProvinces() throws Exception {
		Province province = null;
		List<City> citys = null;
		City city = null;
		int i = 0;
		int j = 0;

		// A missing file or malformed XML surfaces as an exception from parse, which is thrown out
		// of this method.
		File file = new File(Naming.SD_CARD_PATH + "/sdcard/Oramirror/xmlupdate/city.xml");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();// 创建工厂
		DocumentBuilder db = dbf.newDocumentBuilder();// 创建document构建器
		Document doc = db.parse(file);// 加载相应的xml文件，并形成Document对象

		Element root = doc.getDocumentElement();

		// Matches every province element below the root, at any depth, in document order.
		NodeList bookNodes = root.getElementsByTagName("province");

		List<Province> provinces = new ArrayList<Province>();
		for (i = 0; i < bookNodes.getLength(); i++) {
			Element bookElement = (Element) bookNodes.item(i);

			province = new Province();
			citys = new ArrayList<City>();
			province.setName(bookElement.getAttribute("name"));
			// A non-numeric id attribute makes parseInt throw, which aborts the whole query
			// instead of skipping the entry.
			province.setId(Integer.parseInt(bookElement.getAttribute("id")));
			// Searches only this province's subtree, so each city lands under the province that
			// contains it.
			NodeList bookNodess = bookElement.getElementsByTagName("city");
			for (j = 0; j < bookNodess.getLength(); j++) {
				city = new City();
				Element child = (Element) bookNodess.item(j);
				city.setName(child.getAttribute("name"));
				city.setId(Integer.parseInt(child.getAttribute("id")));
				citys.add(city);

			}
			province.setCitys(citys);
			provinces.add(province);
		}

		return provinces;
	}
	
	public static void GETPROVINCE(List<Province> list)
	{	
		Province p = null;
		if(list != null)
		{
			try
			{
				// Inserting at index 0 when i is 0 grows the list, so the loop then visits every
				// original province at i from 1 to size-1. Example: [A, B] becomes [全部, A, B],
				// then A and B each get a 全部 city at the front. An empty list is left unchanged.
				for(int i = 0; i < list.size(); i++)
				{
					if(i == 0)
					{
						p = new Province();
						p.setId(0);
						p.setName("全部");
						List<City> list_0 = new ArrayList<City>();
						list_0.add(new City(0, "全部"));
						p.setCitys(list_0);
						list.add(0, p);	
					}
					else
					{
						List<City> list_child = list.get(i).getCitys();
						list_child.add(0, new City(0, "全部"));
					}					
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}		
	}
	
	public static void GETPROVINCES(List<Province> list)
	{	
		Province p = null;
		if(list != null)
		{
			try 
			{
				// Same index shift as GETPROVINCE, with 不限 as the label for both the new province
				// and each prepended city.
				for(int i = 0; i < list.size(); i++)
				{
					if(i == 0)
					{
						p = new Province();
						p.setId(0);
						p.setName("不限");
						List<City> list_0 = new ArrayList<City>();
						list_0.add(new City(0, "不限"));
						p.setCitys(list_0);
						list.add(0, p);	
					}
					else
					{
						List<City> list_child = list.get(i).getCitys();
						list_child.add(0, new City(0, "不限"));
					}					
				}
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}			
		}		
	}	
	
	public static void GETFROFESSION(List<Profession> list)
	{
		Profession p = null;
		if(list != null)
		{
			try 
			{
				// Only the i == 0 step acts here: a 全部 head entry is added, and the sub-lists of
				// the existing professions are left untouched.
				for(int i = 0; i < list.size(); i++)
				{
					if(i == 0)
					{
						p = new Profession();
						p.setId(0);
						p.setName("全部");
						List<SecondProfession> list_0 = new ArrayList<SecondProfession>();
						list_0.add(new SecondProfession(0, "全部"));
						p.setProfessions(list_0);
						list.add(0, p);
					}					
				}
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			
		}		
	}
	
	public static void GETFROFESSIONS(List<Profession> list)
	{
		Profession p = null;
		if(list != null)
		{
			try
			{
				// Unlike GETFROFESSION, every original profession also gets a 不限 SecondProfession
				// at the front of its list.
				for(int i = 0; i < list.size(); i++)
				{
					if(i == 0)
					{
						p = new Profession();
						p.setId(0);
						p.setName("不限");
						List<SecondProfession> list_0 = new ArrayList<SecondProfession>();
						list_0.add(new SecondProfession(0, "不限"));
						p.setProfessions(list_0);
						list.add(0, p);	
					}
					else
					{
						List<SecondProfession> list_child = list.get(i).getProfessions();
						list_child.add(0, new SecondProfession(0, "不限"));
					}					
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}		
	}		
	
	/**
	 * 从xml文件中读取并解析行业信息。
	 * 
	 * @return List<Industry> 返回所有的行业。
	 */
	public List<Industry> queryIndustry() throws Exception {
		Industry industry = null;
		List<Job> jobs = null;
		Job job = null;
		int i = 0;
		int j = 0;

		// Industry and job names come from the value attribute, not from name as in the city file.
		File file = new File(Naming.SD_CARD_PATH + "/sdcard/Oramirror/xmlupdate/job.xml");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();// 创建工厂
		DocumentBuilder db = dbf.newDocumentBuilder();// 创建document构建器
		Document doc = db.parse(file);// 加载相应的xml文件，并形成Document对象

		Element root = doc.getDocumentElement();

		NodeList bookNodes = root.getElementsByTagName("industry");

		List<Industry> industrys = new ArrayList<Industry>();
		for (i = 0; i < bookNodes.getLength(); i++) {
			Element bookElement = (Element) bookNodes.item(i);

			industry = new Industry();
			jobs = new ArrayList<Job>();
			industry.setName(bookElement.getAttribute("value"));
			industry.setId(Integer.parseInt(bookElement.getAttribute("id")));
			NodeList bookNodess = bookElement
					.getElementsByTagName("job");
			for (j = 0; j < bookNodess.getLength(); j++) {
				job = new Job();
				Element child = (Element) bookNodess.item(j);
				job.setName(child.getAttribute("value"));
				job.setId(Integer.parseInt(child.getAttribute("id")));				
				jobs.add(job);

			}
			industry.setJob(jobs);
			industrys.add(industry);
		}

		return industrys;
	}
	
	public static void GETINDUSTRY(List<Industry> list)
	{
		Industry p = null;
		if(list != null)
		{
			try
			{
				// As in GETFROFESSION, only the 全部 head industry is inserted, and the job lists of
				// existing industries stay as they are.
				for(int i = 0; i < list.size(); i++)
				{
					if(i == 0)
					{
						p = new Industry();
						p.setId(0);
						p.setName("全部");
						List<Job> list_0 = new ArrayList<Job>();
						list_0.add(new Job(0, "全部"));
						p.setJob(list_0);
						list.add(0, p);	
					}					
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
		}		
	}	
}
