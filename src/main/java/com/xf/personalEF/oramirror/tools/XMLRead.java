/*
 * Loads reference data from XML files in an xmlupdate folder under Naming.SD_CARD_PATH and parses
 * each one with DOM into the app's domain objects. The data covers provinces and cities,
 * industries and jobs, life figures, wages, income and outlay categories, and building items.
 * Every reader parses its file again on each call, and most return null, an empty list or an empty
 * string when the file can't be parsed. xml_update keeps the folder current: it downloads any
 * missing file, reads each file's version number, sends the name/version list to SychronizedUser,
 * and downloads again every file named in the reply before notifying the listener. queryUserDetail
 * and the id lookups chain the province and industry readers to map stored user choices back to
 * list positions and full records.
 */
package com.xf.personalEF.oramirror.tools;

import android.test.AndroidTestCase;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.finance.transfer.UsedetailIndex;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.index.domain.CityWages;
import com.xf.personalEF.oramirror.index.domain.Life;
import com.xf.personalEF.oramirror.index.domain.Profession;
import com.xf.personalEF.oramirror.index.domain.Province;
import com.xf.personalEF.oramirror.index.domain.SecondProfession;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.transfer.Item;
import com.xf.personalEF.oramirror.transfer.Magnet;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.domain.XmlUpdate;
import com.xf.personalEF.oramirror.user.service.UserService;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedUser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The static query methods can be called without an instance; readLife, readWages, the category
 * and building readers and the update routine are instance methods and need one.
 */
public class XMLRead extends AndroidTestCase{
	
	/**
	 * Builds a new DocumentBuilderFactory on every call, so reads share no parser state; any I/O
	 * or parse failure surfaces as an exception, which each caller turns into its own fallback
	 * value.
	 */
	private static Document getDocument(String path) throws Exception{
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		File file = new File(path);
		return factory.newDocumentBuilder().parse(file);
	}
	
	/**
	 * Performs the same parse as getDocument and is used only by versionByXml.
	 */
	private static Document getDocumentUpdateXml(String path) throws Exception{
		File file = new File(path);
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}
	
	/**
	 * Scans city.xml one province at a time and returns the first province holding a city element
	 * whose name attribute equals cityname exactly. The returned Province carries only its name
	 * and id; its city list is never set. A null cityname never matches, so it yields null, as do
	 * an unreadable file and an unknown city.
	 */
	public static Province queryProvinceByCity(String cityname){
		Document document=null;
		try{
			document = getDocument(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/city.xml");
		}catch(Exception e){
			return null;
		}
		NodeList bookNodes = document.getDocumentElement().getElementsByTagName("province");
		Province provinces=null;
		for(int j=0;j<bookNodes.getLength();j++){			
			provinces = new Province();
			Element bookElement = (Element) bookNodes.item(j);
			List<City> citys = new ArrayList<City>();
			provinces.setName(bookElement.getAttribute("name"));
			// A province whose id attribute is missing or non-numeric throws NumberFormatException
			// out of the method; only the file parse is guarded.
			provinces.setId(Integer.parseInt(bookElement.getAttribute("id")));
			NodeList bookNodess = bookElement.getElementsByTagName("city");
			for(int k = 0; k < bookNodess.getLength(); k++){
				City city = new City();
				Element s = (Element) bookNodess.item(k);
				String cityname_compare = s.getAttribute("name");
				if(cityname_compare != null && cityname_compare.equals(cityname)){
					return provinces;
				}
			}
		}
		return null;
	}
	
	/**
	 * Reads the same province/city structure as queryProvinces but from cityWeather.xml. It
	 * returns an empty list rather than null when the file can't be parsed, so callers can iterate
	 * without a null check.
	 */
	public static List<Province> queryProvincesCityWeather(){
		Document document;
		try{
			document = getDocument(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/cityWeather.xml");
		}catch(Exception e){
			return new ArrayList<Province>();
		}
		Element element = document.getDocumentElement();		
		NodeList bookNodes = element.getElementsByTagName("province");
		List<Province> provinces = new ArrayList<Province>();			
		for(int j=0;j<bookNodes.getLength();j++){
			Element bookElement = (Element) bookNodes.item(j);
			Province province = new Province();
			List<City> citys = new ArrayList<City>();
			province.setName(bookElement.getAttribute("name"));
			province.setId(Integer.parseInt(bookElement.getAttribute("id")));
			NodeList bookNodess = bookElement.getElementsByTagName("city");			
			for(int k=0;k<bookNodess.getLength();k++){
				City city = new City();
				Element s = (Element) bookNodess.item(k);		
				city.setName(s.getAttribute("name"));
				city.setId(Integer.parseInt(s.getAttribute("id")));
				citys.add(city);
			}
			province.setCitys(citys);
			provinces.add(province);
		}
		// A bare Province acts as the comparator for both the city lists and the province list, so
		// the order comes from Province's compare logic; cities are sorted inside each province
		// before the provinces themselves are sorted.
		Province compare = new Province();
		for(Province p:provinces){
			Collections.sort(p.getCitys(), compare);
		}
		Collections.sort(provinces, compare);
		return provinces;
	}
	
	/**
	 * Parses city.xml into provinces, each holding its cities, both keyed by the numeric id
	 * attribute, and returns null if the file can't be parsed. The result is in sorted order, not
	 * file order, which matters to queryUserDetail because it stores positions in these lists.
	 */
	public static List<Province> queryProvinces(){
		Document document;
		try{
			document = getDocument(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/city.xml");
		}catch(Exception e){
			return null;
		}
		
		Element element = document.getDocumentElement();		
		NodeList bookNodes = element.getElementsByTagName("province");
		
		List<Province> provinces = new ArrayList<Province>();
		
		for(int j=0;j<bookNodes.getLength();j++){
			Element bookElement = (Element) bookNodes.item(j);
			
			Province province = new Province();
			List<City> citys = new ArrayList<City>();
			
			province.setName(bookElement.getAttribute("name"));
			province.setId(Integer.parseInt(bookElement.getAttribute("id")));
			
			NodeList bookNodess = bookElement.getElementsByTagName("city");
			
			for(int k = 0; k < bookNodess.getLength(); k++){
				City city = new City();
				Element s = (Element) bookNodess.item(k);		
				city.setName(s.getAttribute("name"));
				city.setId(Integer.parseInt(s.getAttribute("id")));
			
				citys.add(city);
			}
			province.setCitys(citys);
			provinces.add(province);
		}
		Province compare = new Province();
		for(Province p:provinces){
			Collections.sort(p.getCitys(), compare);
		}
		Collections.sort(provinces, compare);
		return provinces;
	}
	
	/**
	 * Attaches to the stored user detail the list positions of the user's current city, birth city
	 * and second-level profession. A caller holding the lists from queryProvinces and ReadIndustry
	 * can then select these entries. Province and city positions refer to the sorted list;
	 * profession positions follow job.xml's file order.
	 */
	public static UserInfoDetail queryUserDetail(){
		UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
		UsedetailIndex index = new UsedetailIndex();
		List<Province> pro = queryProvinces();
		// Example: if the user's city has id 12 and sits third in the second sorted province,
		// index_province_in becomes 1 and index_city_in becomes 2. When no city matches, the
		// setters are never called and the index keeps UsedetailIndex's own defaults. A duplicate
		// id elsewhere is overwritten by the later position.
		for(int i = 0; pro != null && i < pro.size(); i++){
			Province p = pro.get(i);
			List<City> sec = p.getCitys();
			for(int k = 0; k < sec.size(); k++){
				City city = sec.get(k);
				if(detail.getCity() != null && detail.getCity().getId() == city.getId()){
					index.setIndex_city_in(k);
					index.setIndex_province_in(i);
				}
				if(detail.getBorn_city() != null && detail.getBorn_city().getId() == city.getId()){
					index.setIndex_city_born(k);
					index.setIndex_province_born(i);
				}
			}
		}
		// ReadIndustry returns null when job.xml can't be parsed; the loop condition then skips
		// the profession indexes entirely.
		List<Profession> pros = XMLRead.ReadIndustry();
		for(int i = 0; pros != null && i < pros.size(); i++){
			Profession p = pros.get(i);
			List<SecondProfession> secs = p.getProfessions();
			for(int k = 0; k < secs.size(); k++){
				SecondProfession pp = secs.get(k);
				if(detail.getSec() != null && detail.getSec().getId()==pp.getId()){
					index.setProfession(i);
					index.setSec_profession(k);
				}
			}
		}
		// The detail object from UserService is changed in place and returned, so that same
		// instance carries the index afterwards.
		detail.setIndex(index);
		return detail;
	}
	
	/**
	 * Parses job.xml: each industry element becomes a Profession from its value and id attributes,
	 * and its job elements become SecondProfession entries. Unlike the city readers, the lists
	 * stay in file order. Returns null when the file can't be parsed.
	 */
	public static List<Profession> ReadIndustry(){
	
		Document document=null;
		try {
			document = getDocument(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/job.xml");
		} catch (Exception e) {			
			return null;
		}
		NodeList bookNodes = document.getDocumentElement().getElementsByTagName("industry");
		List<Profession> professions = new ArrayList<Profession>();
		
		for(int j=0;j<bookNodes.getLength();j++){
			Element bookElement = (Element) bookNodes.item(j);
			Profession profession = new Profession();
			List<City> citys = new ArrayList<City>();
			profession.setName(bookElement.getAttribute("value"));
			profession.setId(Integer.parseInt(bookElement.getAttribute("id")));
			NodeList bookNodess = bookElement.getElementsByTagName("job");
			List<SecondProfession> secound_professions = new ArrayList<SecondProfession>();
			for(int k=0;k<bookNodess.getLength();k++){
				SecondProfession sec = new SecondProfession();
				Element s1 = (Element) bookNodess.item(k);		
				sec.setName(s1.getAttribute("value"));
				sec.setId(Integer.parseInt(s1.getAttribute("id")));
				secound_professions.add(sec);
			}
			profession.setProfessions(secound_professions);

			professions.add(profession);
			
		}
		return professions;
	}
	
	/**
	 * Finds the first city element in life.xml whose value attribute equals cityName, then reads
	 * the value attributes of its first male and female children as doubles. Returns null for an
	 * unparsable file, an unknown name or a null cityName, because equals(null) is false.
	 */
	public Life readLife(String cityName){
		Document document=null;
		try {
			document = getDocument(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/life.xml");
		} catch (Exception e) {			
			return null;
		}
		NodeList bookNodes = document.getDocumentElement().getElementsByTagName("city");
		Life life=null;
		for(int j=0;j<bookNodes.getLength();j++){
			Element e = (Element) bookNodes.item(j);
			String strName= e.getAttribute("value");
			if(strName.equals(cityName)){
				life= new Life();
				// A matching city with no male or female child gives a null element here, and the
				// getAttribute call that follows throws.
				Element e1 = (Element) e.getElementsByTagName("male").item(0);
				Element e2 = (Element) e.getElementsByTagName("female").item(0);
				life.setCityName(strName);
				life.setMale(Double.parseDouble(e1.getAttribute("value")));
				life.setFemale(Double.parseDouble(e2.getAttribute("value")));
				Log.i("cityName", e.getAttribute("value"));
				break;
			}
		}
		
		return life;
	}
	
	/**
	 * Joins the value attributes of the wages elements in income_category.xml into a quoted,
	 * comma-separated string. Flag "0" or "1" keeps only elements whose flag attribute is the
	 * same; null keeps all of them; any other flag gives an empty string. Example: A (flag 0), B
	 * (flag 1) and C (flag 0) with flag "0" give 'A','C'.
	 */
	public String readIncomeCategory(String flag){
		Document document=null;
		try {
			document = getDocument(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/income_category.xml");
		} catch (Exception e) {
			return null;
		}
		NodeList bookNodes = document.getDocumentElement().getElementsByTagName("wages");
		String result = "";	
		for(int j=0;j<bookNodes.getLength();j++){
			Element bookElement = (Element) bookNodes.item(j);
			String id = bookElement.getAttribute("id");
			String name  = bookElement.getAttribute("value");
			String f = bookElement.getAttribute("flag");
			if(flag!=null){
				if(flag.equals("0")&&flag.equals(f)){
					// The separator is written only once result already holds a name, so skipping
					// the first element never leaves a leading comma.
					if(j!=0 && !result.equals("")){
						result+=",";
					}
					result += "'"+name+"'";
				}
				else if(flag.equals("1")&&flag.equals(f)){
					if(j!=0 && !result.equals("")){
						result+=",";
					}
					result += "'"+name+"'";
				}
				
			}
			else{
				if(j!=0 && !result.equals("")){
					result+=",";
				}
				result += "'"+name+"'";
			}
			
		}
		return result;
		
	}
	
	/**
	 * Applies the same selection and joining as readIncomeCategory to the basic elements of
	 * outlay_category.xml. A null result means the file could not be parsed; an empty string means
	 * nothing matched.
	 */
	public String readOutlayCategory(String flag){
		Document document=null;
		try {
			document = getDocument(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/outlay_category.xml");
		} catch (Exception e) {
			return null;
		}
		NodeList bookNodes = document.getDocumentElement().getElementsByTagName("basic");
		String result = "";	
		for(int j=0;j<bookNodes.getLength();j++){
			Element bookElement = (Element) bookNodes.item(j);
			String id = bookElement.getAttribute("id");
			String name  = bookElement.getAttribute("value");
			String f = bookElement.getAttribute("flag");
			if(flag!=null){
				if(flag.equals("0")&&flag.equals(f)){
					if(j!=0 && !result.equals("")){
						result+=",";
					}
					result += "'"+name+"'";
				}
				else if(flag.equals("1")&&flag.equals(f)){
					if(j!=0 && !result.equals("")){
						result+=",";
					}
					result += "'"+name+"'";
				}
				
			}
			else{
				if(j!=0 && !result.equals("")){
					result+=",";
				}
				result += "'"+name+"'";
			}
			
		}
		return result;
		
	}
	
	/**
	 * Works like readLife on wages.xml: the first city whose value equals cityName supplies the
	 * value attributes of its first wages and money children, parsed as doubles. Returns null when
	 * nothing matches or the file can't be parsed.
	 */
	public CityWages readWages(String cityName){
		Document document=null;
		try {
			document = getDocument(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/wages.xml");
		} catch (Exception e) {			
			return null;
		}
		NodeList bookNodes = document.getDocumentElement().getElementsByTagName("city");
		CityWages cityWages=null;
		for(int j=0;j<bookNodes.getLength();j++){
			Element e = (Element) bookNodes.item(j);
			String strName= e.getAttribute("value");
			if(strName.equals(cityName)){
				cityWages= new CityWages();
				Element e1 = (Element) e.getElementsByTagName("wages").item(0);
				Element e2 = (Element) e.getElementsByTagName("money").item(0);
				cityWages.setCityName(strName);
				cityWages.setWages(Double.parseDouble(e1.getAttribute("value")));
				cityWages.setMoney(Double.parseDouble(e2.getAttribute("value")));
				Log.i("cityWages", ""+cityWages);
				break;
			}
		}
		
		return cityWages;
	}
	/**
	 * 读取临时数据的xml文件
	 */
	public Object readTempData(String name,long id){
		// Runs a chain of reflective calls described by the child of temporaryData.xml's root that
		// is tagged name. The service child names a no-argument method declared on OraService, and
		// that method returns a service object. The method child names a method on that object,
		// called with id when its parameter attribute is 1 and with no arguments otherwise. Its
		// result goes to the OraService method named by jsonData, whose single parameter type is
		// the class named by the class child.
		Document document=null;
		try {
			document = getDocument(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/temporaryData.xml");
		} catch (Exception e) {			
			return null;
		}
		Element element = document.getDocumentElement();
		Element el = (Element) element.getElementsByTagName(name).item(0);
		Element classEl=(Element) el.getElementsByTagName("class").item(0);
		Element json =(Element) el.getElementsByTagName("jsonData").item(0);
		Element service =(Element) el.getElementsByTagName("service").item(0);
		Element method =(Element) el.getElementsByTagName("method").item(0);
		
		OraService oraService = new OraService();
		Object reObject=null;
		try {
			// Class.forName must resolve the full class name stored in the file, because that
			// class fixes the exact parameter type used to look up the jsonData method below.
			Class<?> unknownCla = Class.forName(classEl.getAttribute("value"));
			Class<? extends OraService> cla = oraService.getClass();
			String value =method.getAttribute("parameter");
			Integer i = Integer.valueOf(value);
			// getDeclaredMethod matches only methods declared on that exact class with exactly
			// these parameter types, so an inherited method, or one taking int instead of long, is
			// not found.
			Method getService = cla.getDeclaredMethod(service.getAttribute("value"));
			Object serviceObj = getService.invoke(oraService);
			Class<? extends Object> serviceCla=serviceObj.getClass();
			Object object;
			if(i==1){
				LogUtil.i("xmlread readtemp", id+"");
				Method getObj = serviceCla.getDeclaredMethod(method.getAttribute("value"),long.class);
				object =getObj.invoke(serviceObj,id);
			}else{
				Method getObj = serviceCla.getDeclaredMethod(method.getAttribute("value"));
				object =getObj.invoke(serviceObj);
			}
			Method meth =cla.getDeclaredMethod(json.getAttribute("value"), unknownCla);
			reObject = meth.invoke(oraService, object);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		return reObject;
	}
	
	/**
	 * Reads the file whose path is the building_xml property of config.properties. Each
	 * item_function element gives an Item from its name and id attributes, and each nested
	 * item_function_child gives a Magnet from the text of its child elements. Returns null only
	 * when the file can't be read; a failure partway through ends the loop and returns the items
	 * completed so far.
	 */
	public List<Item> testreadBulidingXml(){
		List<Item> items = new ArrayList<Item>();
		Document document=null;
		try {
			String url_xml_download_string = CommonTools.readProperty("config.properties", "building_xml");
			document = getDocument(url_xml_download_string);
		} catch (Exception e) {			
			return null;
		}
		NodeList bookNodes=null;
		Element element=null;
		
		try{
			element=document.getDocumentElement();
			bookNodes=element.getElementsByTagName("item_function");
			Log.i("wwjwjwjw","!!!");
			for(int i1=0;i1<bookNodes.getLength();i1++){
				NodeList bookNodessd= ((Element)bookNodes.item(i1)).getElementsByTagName("item_function_child");				
				Item item =   new Item();
				String name=getNodeVlaue(bookNodes.item(i1),"name");
				item.setName(name);
				int item_function=Integer.parseInt(getNodeVlaue(bookNodes.item(i1),"id"));
				item.setId(item_function);
				List<Magnet> mags = new ArrayList<Magnet>();
				for(int k=0;k<bookNodessd.getLength();k++){
					Magnet mag=new Magnet();
					Element childEl=(Element) bookNodessd.item(k);
					int item_id =Integer.parseInt(getElementFirstChildValue(childEl, "item_id"));
					String item_name =getElementFirstChildValue(childEl,"item_name");
					int item_ui_type=Integer.parseInt(getElementFirstChildValue(childEl, "item_ui_type"));
					String className =getElementFirstChildValue(childEl, "item_class_name");
					String mainName=getElementFirstChildValue(childEl, "item_class_main");
					int movice_type=Integer.parseInt(getElementFirstChildValue(childEl, "item_movie_type"));
					int position_type=Integer.parseInt(getElementFirstChildValue(childEl, "item_position_type"));
					String position_set=getElementFirstChildValue(childEl, "item_position_set");
					long refresh_interval =Long.parseLong(getElementFirstChildValue(childEl, "refresh_interval"));
					double  data =Double.valueOf(getElementFirstChildValue(childEl, "item_data"));
					double   achievement=Double.valueOf(getElementFirstChildValue(childEl, "item_achievement"));				
					// Replaces the Magnet created at the top of the loop: the constructor takes
					// the id, name and ui type, and the remaining fields are set through setters.
					mag = new Magnet(item_id,item_name,item_ui_type);
					mag.setWarmClassName(className);
					mag.setWarmMainName(mainName);
					mag.setMovice_type(movice_type);
					mag.setPosition_type(position_type);
					mag.setPosition_set(position_set);	
					mag.setData(data);
					mag.setAchievement(achievement);
					mags.add(mag);
				}
				item.setMagnets(mags);				
				items.add(item);				
			}
			
			return items;			
		}catch(Exception e){
		}
		return items;
	}
	
	/**
	 * Reads the item_another_function elements of the same building file. Name, id and
	 * refresh_interval come from attributes and the other fields from child element text. Returns
	 * null when the file can't be read or any element fails to parse, so a single bad entry
	 * discards the whole list.
	 */
	public List<Magnet> testreadBulidingXmLItem_another(){
		List<Magnet> mags = null;		
		Document document=null;
		try {
			String url_xml_download_string = CommonTools.readProperty("config.properties", "building_xml");
			document = getDocument(url_xml_download_string);
		} catch (Exception e) {			
			return mags;
		}
		NodeList bookNodes=null;
		Element element=null;
		try{
			element=document.getDocumentElement();
			bookNodes=element.getElementsByTagName("item_another_function");
			mags = new ArrayList<Magnet>();
			for(int i=0;i<bookNodes.getLength();i++){
				String name=getNodeVlaue(bookNodes.item(i),"name");
				Integer id=Integer.parseInt(getNodeVlaue(bookNodes.item(i),"id"));
				long refresh_interval =Long.parseLong(getNodeVlaue(bookNodes.item(i),"refresh_interval"));
				Element childEl=(Element) bookNodes.item(i);
				int item_id =Integer.parseInt(getElementFirstChildValue(childEl, "item_id"));
				String item_name =getElementFirstChildValue(childEl,"item_name");
				String className =getElementFirstChildValue(childEl, "item_class_name");
				String mainName=getElementFirstChildValue(childEl, "item_class_main");
				String jsonReadClass=getElementFirstChildValue(childEl, "item_json_class");
				String jsonReadMain =getElementFirstChildValue(childEl, "item_json_main");
				double  data =Double.valueOf(getElementFirstChildValue(childEl, "item_data"));
				double   achievement=Double.valueOf(getElementFirstChildValue(childEl, "item_achievement"));
				Magnet mag =new Magnet();
				mag.setItem_name(item_name);
				mag.setItem_name(item_name);
				mag.setRefresh_interval(refresh_interval);
				mag.setWarmClassName(className);
				mag.setWarmMainName(mainName);
				mag.setJson_class_main(jsonReadMain);
				mag.setData(data);
				mag.setAchievement(achievement);
				mag.setJson_class_name(jsonReadClass);
				Log.i("wwjwjwjw", mag.toString());
				mags.add(mag);
			}		
			
			return 	mags;
		}catch(Exception e){
		}
		return null;
	}
	
	
	/**
	 * Returns the value of the named attribute. A missing attribute makes getNamedItem return
	 * null, so the call throws NullPointerException, which the building readers catch with their
	 * broad handlers.
	 */
	public String getNodeVlaue(Node node,String key){
		if(node!=null)
		return node.getAttributes().getNamedItem(key).getNodeValue();	
		else{
			return null;
		}
	}
	
	/**
	 * Returns the text of the first descendant element with the given tag. It throws if no such
	 * element exists or the element is empty, because item(0) or getFirstChild then yields null.
	 */
	public String getElementFirstChildValue(Element el,String key){
		if(el!=null)
		   return el.getElementsByTagName(key).item(0).getFirstChild().getNodeValue();
		else{
		    return null;
	    }	
	}
	
	/**
	 * 根据城市id查找城市的具体信息
	 * @param id
	 * @return
	 */
	public static City queryCityByID(int id){
		// Looks up a city by id in queryProvinces' result and sets the full parsed Province, city
		// list included, as its province. Id 0 returns null at once, as do an unreadable city.xml
		// and an unknown id. The objects come from a fresh parse, so each call returns new
		// instances.
		if(id==0)return null;
		List<Province> ps = queryProvinces();
		if(ps == null)return null;
		City city_rec = null;
		for(Province p:ps){
			List<City> cs = p.getCitys();
			for(City city:cs){
				if(city.getId()==id){
					city_rec = city;
					Province p_rec = new Province();
					p_rec.setId(p.getId());
					p_rec.setName(p.getName());
					city_rec.setProvince(p);
					return city_rec;
				}
			}
		}
		return city_rec;
	}
	
	
	/**
	 * 根据id查找详细的信息
	 * @param id
	 * @return
	 */
	public static SecondProfession queryJobIdForDetail(String id){
		// Finds the SecondProfession whose id, written as a decimal string, equals id, and
		// attaches a new Profession holding only the parent's id and name, without its job list.
		// Example: "305" matches a job whose numeric id is 305; " 305" or "0305" does not. Returns
		// null when job.xml can't be parsed or nothing matches.
		List<Profession> pro = XMLRead.ReadIndustry();
		if(pro == null)return null;
		SecondProfession s_rec = null;
		for(Profession p:pro){
			List<SecondProfession> ss = p.getProfessions();
			for(SecondProfession s:ss){
				if((s.getId()+"").equals(id)){
					s_rec = s;
					Profession p_rec = new Profession();
					p_rec.setId(p.getId());
					p_rec.setName(p.getName());
					s_rec.setProfession(p_rec);
					return s_rec;
				}
			}
		}
		return s_rec;
	}
	
	/**
	 * POSTs to inpath with no request body and writes the response into file one line at a time,
	 * ending each line with \n and decoding with the platform's default charset. Every failure is
	 * swallowed. If the connection fails before the FileWriter opens, the file is left untouched;
	 * otherwise it holds whatever had been written.
	 */
	public void httpConnectionUpdateXml(String inpath,File file){
		try {	
			Log.i("httpConnectionUpdateXml", inpath);		
			URL url = new URL(inpath);			
			URLConnection rulConnection=url.openConnection();
			HttpURLConnection httpUrlConnection=(HttpURLConnection)rulConnection;			
			httpUrlConnection.setDoOutput(true);			
			httpUrlConnection.setDoInput(true);		
			httpUrlConnection.setUseCaches(false);		
			httpUrlConnection.setRequestProperty("Content-type", "application/x-java-serialized-object");		
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.connect();
			InputStream inputStream = httpUrlConnection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			// FileWriter truncates the target, so an existing file is replaced rather than
			// appended to.
			Writer out = new FileWriter(file);
			BufferedWriter wr = new BufferedWriter(out);
			String line=null;
			while((line=reader.readLine())!=null){
				wr.write(line);
				wr.write("\n");
			}
			wr.flush();
			out.flush();
			wr.close();
			out.close();
			reader.close();
			inputStream.close();
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Runs on the calling thread. The isIn* calls first make sure every file exists, downloading
	 * any that is missing; then GETXMLVERSION reads each file's version and the name/version pairs
	 * go to SychronizedUser.xml_update. StringTool.splitArea splits the reply into file names, and
	 * each of those files is downloaded again from Naming.WARM_PATH and overwritten in place. The
	 * listener is called once at the end whether or not anything was updated.
	 */
	public void xml_update(XmlFinishedListen listen){	
		this.isInWages();
		this.isInTemp();
		this.isInBuildIng();
		this.isInCityWeather();
		this.isInJob();
		this.isInLife();
		this.isInCity();
		this.isInIncomeCategory();
		this.isInOutlayCategory();
		List<XmlUpdate> xmls = new ArrayList<XmlUpdate>();
		/**
		 * 查询出来的 是一个xml的版本
		 */
		String job_version = GETXMLVERSION(querySDCardPath()+"/sdcard/Oramirror/xmlupdate/"+"job.xml");
		String job_name = "job.xml";	
		XmlUpdate job_xml = new XmlUpdate();
		job_xml.setName(job_name);
		job_xml.setVersion(job_version);
		LogUtil.d("XMLRead.xmlread", "job_xml");
		xmls.add(job_xml);
		
		String wage_version = GETXMLVERSION(querySDCardPath()+"/sdcard/Oramirror/xmlupdate/"+"wages.xml");
		String wage_name = "wages.xml";
		XmlUpdate wage_xml = new XmlUpdate();
		wage_xml.setName(wage_name);
		wage_xml.setVersion(wage_version);
		xmls.add(wage_xml);
		
		String cityWeather_version = GETXMLVERSION(querySDCardPath()+"/sdcard/Oramirror/xmlupdate/"+"cityWeather.xml");
		String cityWeather_name = "cityWeather.xml";
		XmlUpdate cityWeather_xml = new XmlUpdate();
		cityWeather_xml.setName(cityWeather_name);
		cityWeather_xml.setVersion(cityWeather_version);
		xmls.add(cityWeather_xml);
		
		String life_version = GETXMLVERSION(querySDCardPath()+"/sdcard/Oramirror/xmlupdate/"+"life.xml");
		String life_name = "life.xml";
		XmlUpdate life_xml = new XmlUpdate();
		life_xml.setName(life_name);
		life_xml.setVersion(life_version);
		xmls.add(life_xml);
		
		String build_version = GETXMLVERSION(querySDCardPath()+"/sdcard/Oramirror/xmlupdate/"+"building.xml");
		String build_name = "building.xml";
		XmlUpdate build_xml = new XmlUpdate();
		build_xml.setName(build_name);
		build_xml.setVersion(build_version);
		xmls.add(build_xml);
		
		String tem_version = GETXMLVERSION(querySDCardPath()+"/sdcard/Oramirror/xmlupdate/"+"temporaryData.xml");
		String tem_name = "temporaryData.xml";
		XmlUpdate tem_xml = new XmlUpdate();
		tem_xml.setName(tem_name);
		tem_xml.setVersion(tem_version);
		xmls.add(tem_xml);
		
		String city_version = GETXMLVERSION(querySDCardPath()+"/sdcard/Oramirror/xmlupdate/"+"city.xml");
		String city_name = "city.xml";
		XmlUpdate xml_city = new XmlUpdate();
		xml_city.setName(city_name);
		xml_city.setVersion(city_version);
		xmls.add(xml_city);
		
		String outlay_category_version = GETXMLVERSION(querySDCardPath()+"/sdcard/Oramirror/xmlupdate/"+"outlay_category.xml");
		String outlay_name = "outlay_category.xml";
		XmlUpdate out_xml = new XmlUpdate();
		out_xml.setName(outlay_name);
		out_xml.setVersion(outlay_category_version);
		xmls.add(out_xml);
		
		String income_category_version = GETXMLVERSION(querySDCardPath()+"/sdcard/Oramirror/xmlupdate/"+"income_category.xml");
		String income_name = "income_category.xml";
		XmlUpdate in_xml = new XmlUpdate();
		in_xml.setName(income_name);
		in_xml.setVersion(income_category_version);
		Log.i("in_xml", in_xml.toString());
		xmls.add(in_xml);
		
		SychronizedUser sc = new SychronizedUser();
		String version_str = sc.xml_update(xmls);
		// A null or empty reply means nothing is downloaded; the listener below is still notified.
		if(version_str!=null&&!version_str.equals("")){
			Log.i("version_str", version_str);
			String[] names = StringTool.splitArea(version_str);
			if(names!=null){
				for(int index = 0;index<names.length;index++){
					String XMLNAME = names[index];
					if(XMLNAME != null && !XMLNAME.equals("")){
						File xml_folder = new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/");
						File xml_file = new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/"+XMLNAME);
						// Names from the reply are joined onto the folder path, so a name that
						// resolves outside the folder, such as one starting with ../, is skipped
						// instead of written.
						if(!isInsideFolder(xml_folder, xml_file)){
							continue;
						}
						httpConnectionUpdateXml(Naming.WARM_PATH+"/"+XMLNAME, xml_file);
						// Logs the first line of the refreshed file; the content itself is not
						// used any further here.
						stringReadFile(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/"+XMLNAME);
					}
				}
			}
		}
		listen.xmlFinishedListen();
	}
	
	
	/**
	 * Compares canonical paths, which resolves .. segments and symbolic links. Example: folder
	 * /x/xmlupdate with name ../a.xml gives /x/a.xml, which does not start with /x/xmlupdate/, so
	 * the result is false. The added separator also rejects a sibling such as /x/xmlupdate2/a.xml,
	 * and the folder itself. A path that can't be resolved counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File file){
		try {
			String base = folder.getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * getXmlVersion returns the version in the XML declaration, usually 1.0, not the number
	 * GETXMLVERSION extracts; 0 is returned when parsing fails.
	 */
	public String versionByXml(String path){	
		String version = null;
		Document doc = null;
		try {
			doc = getDocumentUpdateXml(path);
			if(doc != null){
				version = doc.getXmlVersion();
			}	
		} catch (Exception e) {			
			version = "0";
		}	
		return version;
	}
	
	/**
	 * Creates the folder if needed and downloads city.xml only when it is absent; an existing file
	 * is left for xml_update's version check. The empty file is created before the download, so if
	 * the download fails the file stays empty, this method never fetches it again, and it reports
	 * version 0.
	 */
	public void isInCity(){
		String city_xml_name = "city.xml";
		File file_main = new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/");
		if(!file_main.exists()){
			file_main.mkdirs();
		}		
		File file_city = new File(file_main+"/"+city_xml_name);
		Log.i("file_city",file_city.getAbsolutePath());
		if(!file_city.exists()){
			try {
				file_city.createNewFile();				
				httpConnectionUpdateXml(Naming.CITY_XML_PATH, file_city);				
			} catch (IOException e) {
			}
		}
	}
	/**
	 * Performs the same create-then-download step as isInCity for building.xml, from
	 * Naming.BULID_XML_PATH.
	 */
	public void isInBuildIng(){
		String build_xml_name = "building.xml";
		File file_main = new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/");
		if(!file_main.exists()){
			file_main.mkdirs();
		}		
		File file_bulid = new File(file_main+"/"+build_xml_name);
		Log.i("file_bulid",file_bulid.getAbsolutePath());
		if(!file_bulid.exists()){
			try {
				file_bulid.createNewFile();		
				httpConnectionUpdateXml(Naming.BULID_XML_PATH, file_bulid);
			} catch (IOException e) {
			}
		}
	}
	/**
	 * Performs the same create-then-download step for cityWeather.xml, from
	 * Naming.CITY_WEATHER_XML_PATH.
	 */
	public void isInCityWeather(){
		String job_xml_name = "cityWeather.xml";
		File file_main = new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/");
		if(!file_main.exists()){
			file_main.mkdirs();
		}		
		File file_job = new File(file_main+"/"+job_xml_name);
		Log.i("file_bulid",file_job.getAbsolutePath());
		if(!file_job.exists()){
			try {
				file_job.createNewFile();		
				httpConnectionUpdateXml(Naming.CITY_WEATHER_XML_PATH, file_job);
			} catch (IOException e) {
			}
		}
	}
	/**
	 * Performs the same create-then-download step for job.xml, from Naming.JOB_XML_PATH.
	 */
	public void isInJob(){
		String job_xml_name = "job.xml";
		File file_main = new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/");
		if(!file_main.exists()){
			file_main.mkdirs();
		}		
		File file_job = new File(file_main+"/"+job_xml_name);
		Log.i("file_bulid",file_job.getAbsolutePath());
		if(!file_job.exists()){
			try {
				file_job.createNewFile();		
				httpConnectionUpdateXml(Naming.JOB_XML_PATH, file_job);
			} catch (IOException e) {
			}
		}
	}
	/**
	 * Performs the same create-then-download step for temporaryData.xml, from Naming.TEP_XML_PATH.
	 */
	public void isInTemp(){
		String temp_xml_name = "temporaryData.xml";
		File file_main = new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/");
		if(!file_main.exists()){
			file_main.mkdirs();
		}		
		File file_temp = new File(file_main+"/"+temp_xml_name);
		Log.i("file_bulid",file_temp.getAbsolutePath());
		if(!file_temp.exists()){
			try {
				file_temp.createNewFile();		
				httpConnectionUpdateXml(Naming.TEP_XML_PATH, file_temp);
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Performs the same create-then-download step for life.xml, from Naming.LIFE_XML_PATH.
	 */
	public void isInLife(){
		String life_xml_name = "life.xml";
		File file_main = new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/");
		if(!file_main.exists()){
			file_main.mkdirs();
		}		
		File file_life = new File(file_main+"/"+life_xml_name);
		Log.i("file_bulid",file_life.getAbsolutePath());
		if(!file_life.exists()){
			try {
				file_life.createNewFile();		
				httpConnectionUpdateXml(Naming.LIFE_XML_PATH, file_life);
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Performs the same step for income_category.xml, but gets the folder through
	 * returnExistSDFile instead of creating it inline.
	 */
	public void isInIncomeCategory(){
		String income_category_path = "income_category.xml";
		File main_file = returnExistSDFile(); 
		File in_path = new File(main_file+"/"+income_category_path);
		if(!in_path.exists()){
			try {
				in_path.createNewFile();
				httpConnectionUpdateXml(Naming.INCOME_CATEGORY_XML_PATH, in_path);
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Performs the same step for outlay_category.xml, from Naming.OUTLAY_CATEGORY_XML_PATH.
	 */
	public void isInOutlayCategory(){
		String ou_outlay_category_path = "outlay_category.xml";
		File main_file = returnExistSDFile(); 
		File out = new File(main_file+"/"+ou_outlay_category_path);
		if(!out.exists()){
			try {
				out.createNewFile();
				httpConnectionUpdateXml(Naming.OUTLAY_CATEGORY_XML_PATH, out);
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Performs the same step for wages.xml, from Naming.WAGES_XML_PATH.
	 */
	public void isInWages(){
		String wage_path = "wages.xml";
		File main_file = returnExistSDFile(); 
		File wage = new File(main_file+"/"+wage_path);
		if(!wage.exists()){
			try {
				wage.createNewFile();
				httpConnectionUpdateXml(Naming.WAGES_XML_PATH, wage);
			} catch (IOException e) {
			}
		}
		
	}
	

	
	/**
	 * Returns the xmlupdate folder, creating it and any missing parents first. The mkdirs result
	 * is not checked, so the folder may still be absent if creation failed.
	 */
	public File returnExistSDFile(){
		File file = new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/");
		if(file==null){
			return null;
		}
		else{
			if(!file.exists()){
				file.mkdirs();
			}
		}
		return file;
	}
	
	
	/**
	 * Naming.SD_CARD_PATH is a File. Other methods concatenate it directly, which uses its path
	 * string, while the version lookups in xml_update go through this absolute path.
	 */
	public static String querySDCardPath(){   
		File file = Naming.SD_CARD_PATH;
		return file.getAbsolutePath();
	}
	
	/**
	 * 读取xml文件
	 * @param path
	 */
	public void stringReadFile(String path){
		// Reads and logs only the first line of the file; a missing file or a read error is
		// ignored, and nothing is returned.
		File file =new File(path);
		try {
			InputStream inputStream = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			try {
				line = reader.readLine();
				Log.i("XMLRead stringReadFile", "xmlContent:"+line);
			} catch (IOException e) {
			}
			try {
				reader.close();
				inputStream.close();
			} catch (IOException e) {			
			}
		} catch (FileNotFoundException e) {			
		}
	}
	
	public static String GETXMLVERSION(String path){
		InputStream inputStream = null;
		File file = new File(path);
		BufferedReader reader = null;
		String line;
		String version = null;
		try {
			inputStream = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(inputStream));
			while (((line = reader.readLine()) != null)&&(line.indexOf("document")==-1)) {   
			}
			if(line==null){
				return "0";
			}
			Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(line);
            version = m.replaceAll("");	
		
		} catch (Exception e) {
		     e.printStackTrace();
			 version = "0";
	    }finally {
	        if (reader != null){
	    	    try {
					reader.close();
				} catch (IOException e) {					
					e.printStackTrace();
				}
	       }
		
	   }
	  	return version;
	}
	
	/**
	 * Callback that xml_update calls once, after every download step has run.
	 */
	public interface XmlFinishedListen{
		void xmlFinishedListen();
	}
	
	
}
