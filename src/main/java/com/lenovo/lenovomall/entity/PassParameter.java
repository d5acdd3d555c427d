/*
 * Records app usage and shopping events as rows in a local database and uploads them one row per
 * timer tick. Static record methods each build an AllData row with a numeric type code and a
 * timestamp, then insert it through the shared SqlImpl. exectue is the TimerImp callback: it reads
 * the stored rows and passes the first one to isHttp, which switches on the type code to the
 * matching HttpRequestUtil call, and httpSendData then deletes that row. The endpoint, website and
 * tick period come either from a JSON document fetched from linkurl or from local configuration
 * via NSNumberUtil, and hanlder rebuilds the timer once they are set. The constructor, normally
 * reached through getInstance, must run before any static record method because it assigns the
 * static context, nsNumberUtil and sqlImpl that those methods use.
 */
package com.lenovo.lenovomall.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.lenovo.lenovomall.dbhelper.SqlImpl;
import com.lenovo.lenovomall.http.HttpRequestUtil;
import com.lenovo.lenovomall.sharedpreference.BaseInfoModel;
import com.lenovo.lenovomall.sharedpreference.SharePre;
import com.lenovo.lenovomall.util.FinalContent;
import com.lenovo.lenovomall.util.MyLog;
import com.lenovo.lenovomall.util.NSNumberUtil;
import com.lenovo.lenovomall.util.NetStatus;
import com.lenovo.lenovomall.util.TimerImp;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TimerImp.ITimerCallBack; exectue is the callback method a TimerImp built with this
 * instance is given.
 */
public class PassParameter implements TimerImp.ITimerCallBack{
	
	/**
	 * Instance handed out by getInstance; the constructor is public, so getInstance only guards
	 * its own callers.
	 */
	private static PassParameter instance;
	/**
	 * Only read by getDataDemo, which inserts this same object on every call.
	 */
	private AllData allData;
	/**
	 * Static but assigned in the constructor; every static record method and the upload path share
	 * this one database helper.
	 */
	private static   SqlImpl sqlImpl;
	private String uniqueCode;
	private String returnCount;
	private String version;
	private String channel;
	private BaseInfoModel baseInfoModel;
	/**
	 * String form of the long stored under LastTime, or of appFirstTime when LastTime is missing;
	 * both are sent with start and close uploads.
	 */
	private String appLastTime;
	private String appFirstTime;
	/**
	 * Endpoint passed as the first argument to every HttpRequestUtil call; set either from the
	 * remote JSON or from local config.
	 */
	private static String appurl;
  
    private static Context context;
	private static NSNumberUtil nsNumberUtil;
	private static String webSite;
	private static TimerImp timerImp;
	/**
	 * Period from the remote JSON, kept as text; when non-empty the handler parses it into
	 * periodtime, so it takes precedence over the local value.
	 */
	private static String time;
	/**
	 * Tick period in seconds; 0 makes the handler fall back to TimerImp's constructor without a
	 * period.
	 */
	private static int periodtime;
	/**
	 * Remote config URL set by setlinkurl; the constructor checks it to choose the remote path,
	 * and getbase requests it.
	 */
	private static String linkurl;
	/**
	 * True while the remote config is still wanted; exectue retries getbase on each online tick
	 * while it stays true.
	 */
	private boolean getlinkurl=false;
	/**
	 * Result of NetStatus.getAPNType; this class treats -1 as having no network.
	 */
	private int intNetType;
	private String models;
	private String systems;
	private String screenSize;
	private String operators;
	/**
	 * Filled from the SharePre key "type", not "MobileType".
	 */
	private String MobileType;
	private boolean logflag; 
	protected ExecutorService taskPool;  

	/**
	 * Loads preferences and the database helper, then either fetches the remote config
	 * asynchronously or applies the local config at once. On both paths message 1 reaches hanlder,
	 * which starts the timer. hanlder is a field initializer, so it already exists when this body
	 * runs.
	 */
	public PassParameter(Context context){
		this.context=context;
		nsNumberUtil=new NSNumberUtil(context);
		// Mirrors the log flag into the static FinalContent.logflag so code outside this instance
		// reads the same setting.
		logflag=nsNumberUtil.getLogFlag(context); 
		FinalContent.logflag=logflag;
		this.baseInfoModel = new BaseInfoModel(context);
		SharedPreferences shPreferences = context.getSharedPreferences("returnCountData",
							+ Context.MODE_PRIVATE);
		// getLong returns 0 for a missing key, which gives the string "0" tested below. LastTime
		// is read before baseInfoModel.saveInfo runs, and appFirstTime after it.
		this.appLastTime = String.valueOf(shPreferences.getLong("LastTime", 0));
		this.baseInfoModel.saveInfo(context);
		this.appFirstTime = String.valueOf(shPreferences.getLong(
				"appFirstTime", 0));
		// A missing LastTime falls back to the first-launch value; for example, LastTime absent
		// and appFirstTime 5000 gives appLastTime "5000".
		if (this.appLastTime.equals("0")) {
			this.appLastTime = this.appFirstTime;
		}
		this.sqlImpl=new SqlImpl(context);
		this.allData=new AllData();
		this.intNetType=NetStatus.getAPNType(context);
		// linkurl is static, so only a value set through setlinkurl before construction selects
		// the remote path; null or empty uses local config only.
		if(linkurl!=null&&!linkurl.equals("")){
			this.getlinkurl=true; 
			getbase();
    	}else{
    		// Local config is read synchronously, so the timer can be started right away; the
    		// message is queued and handled on hanlder's looper.
    		getmybase();
    		hanlder.sendEmptyMessage(1);
    	} 
	}
	/**
	 * 获取动态参数，如果获取不到就从配置文件中获取
	 */
	public void getbase(){
		
		// Performs the HTTP fetch off the main thread. Both the success path and every fallback
		// path set appurl and webSite before onPostExecute asks hanlder to rebuild the timer.
		new AsyncTask<String, Void, String>(){
			
			@Override
			protected String doInBackground(String... arg0) {
				 // A null or empty response is handled the same way as a parse failure.
				 String base= HttpRequestUtil.httpRequert(linkurl);
				 if(base!=null&&!base.equals("")){
					 try{
        				 JSONObject jo=new JSONObject(base);
        				 // getString throws JSONException when a key is missing, so one absent key
        				 // sends control to the fallback, which overwrites appurl and webSite.
        				 appurl=jo.getString("android_appurl");
        				 time=jo.getString("android_periodtime");
        				 webSite=jo.getString("android_website");
        				 // Success clears the pending flag, so exectue stops retrying.
        				 getlinkurl=false;
        				 }catch(JSONException e){
        					 getmybase(); 
        					// The flag is cleared only if intNetType, captured at construction or
        					// at the last tick, shows a network. An offline failure leaves it set
        					// so a later online tick tries again.
        					if(intNetType!=-1){
        	    				getlinkurl=false;
        	    			}
            			 }
				 }else{ 
					 getmybase(); 
					if(intNetType!=-1){
	    				getlinkurl=false;
	    			}
				 }
				 return null;
			}
			
			// Runs on the main thread after the fetch finishes; message 1 makes hanlder rebuild
			// the timer with whichever period is now set.
			protected void onPostExecute(String result){
				super.onPostExecute(result);
				hanlder.sendEmptyMessage(1);
			}
		}.execute();
	}
	/**
	 * 提供动态参数
	 * @param mylinkurl
	 */
	public static void setlinkurl(String mylinkurl){
		// Affects only instances constructed after this call, because linkurl is checked in the
		// constructor.
		linkurl=mylinkurl;
		
	}
	/**
	 * 获取配置参数，从配置文件中获取
	 */
	public static void getmybase(){
		
		 // Static, yet it depends on nsNumberUtil and context assigned in the constructor. It does
		 // not reset time, so a non-empty time left from an earlier remote fetch still overrides
		 // this periodtime in the handler.
		 periodtime=nsNumberUtil.getPeriodtime(context);  
		 // Appending an empty string turns the result into a String, giving "null" for a null
		 // reference.
		 webSite=nsNumberUtil.getWebSite(context)+"";
		 appurl=nsNumberUtil.getUrl(context);
	}
	
	
	

	/**
	 * Lazily creates the instance; synchronized so that concurrent first calls build only one.
	 * Later calls ignore their context argument.
	 */
	public static synchronized PassParameter getInstance(Context context) {
		if (instance == null) {
			instance = new PassParameter(context);
		}
		return instance;
	}
	
	/**
	 * Refreshes the cached app and device attributes attached to uploads; exectue calls it at the
	 * start of every tick.
	 */
	private void getBaseData(){
		SharePre.openReadSharePre(context, null);
		this.uniqueCode = SharePre.readData("uniqueCode");
		this.returnCount =SharePre.readData("returnCount");
		this.version =  SharePre.readData("version");
		this.channel =  SharePre.readData("channel");
		this.models = SharePre.readData("models");
		this.systems = SharePre.readData("systems");
		this.screenSize = SharePre.readData("screenSize");
		this.operators = SharePre.readData("operators");
		this.MobileType = SharePre.readData("type");
	}
	/**
	 * 开始应用进入数据
	 */
	public static void startAppParameter( ){
		// doInBackground does nothing. The start record is built and inserted in onPostExecute, on
		// the main thread after the empty task finishes, so the row appears later than this call
		// returns.
		new AsyncTask<String, Void, String>(){

			@Override
			protected String doInBackground(String... arg0) {
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				AllData allData=new AllData();
				// The IP address is stored empty; exectue also turns a null address into "" before
				// upload.
				allData.setStartAppIPAddress("");
				allData.setStartAppTime(getTime()+""); 
				allData.setStartAppNetType(nsNumberUtil.getNetType(context));
			      // Type 1 routes this row to HttpRequestUtil.startApp in isHttp.
			      allData.setType(1);   //类型标识符
			      sqlImpl.insert(allData);
			}
			
		}.execute();
		
	}
	/**
	 * 退出应用数据
	 */
	public static void closeAppParameter(){
		// Type 2 routes to HttpRequestUtil.closeApp, which also receives the cached attributes and
		// the first and last launch times.
		AllData allData=new AllData();
		allData.setCloseAppTime(getTime()+"");
	      allData.setType(2); 
	      sqlImpl.insert(allData);
	}
	/**
	 * 进入页面参数数据
	 * @param activityName
	 * @param pageName
	 */
	public static void entryPageParameter(String activityName,String pageName){
		// Page entry and exit rows (types 3 and 4) store the names as given; this class keeps no
		// pairing between them.
		AllData allData=new AllData();
		allData.setPageEntryActivityname(activityName);
		allData.setPageEntryName(pageName);
		allData.setPageStartTime(getTime()+"");
	      allData.setType(3);
	      sqlImpl.insert(allData);
	}
	/**
	 * 退出页面参数
	 * @param activityName
	 * @param pageName
	 */
	public static void exitPageParameter(String activityName,String pageName){
		AllData allData=new AllData();
		allData.setPageLeaveActivityName(activityName);
		allData.setPageLeaveName(pageName);
		allData.setPageEndTime(getTime()+"");
	      allData.setType(4);		
	      sqlImpl.insert(allData);
	}
	/**
	 * 触发事件参数
	 * @param activityName
	 * @param eventName
	 */
	public static void eventAnalysisParameter(String activityName,String eventName){
		// Type 5; the event name goes into the touch page-name field and is sent as the pageName
		// argument of entryEventAnalysis.
		AllData allData=new AllData();
		allData.setTouchActivityName(activityName);
		allData.setTouchPageName(eventName);
		allData.setTouchTime(getTime()+"");
		allData.setType(5);
	      sqlImpl.insert(allData);
	}
	/**
	 * 持续事件进入参数
	 * @param activityName
	 * @param eventName
	 */
	public static void persistEntryParameter(String activityName,String eventName){
		// Types 6 and 7 mark the start and end of a sustained event, each stored as its own
		// independent row.
		AllData allData=new AllData();
		allData.setSustainEntryActiityName(activityName);
		allData.setSustainEntryPageName(eventName);
		allData.setSustainStartTime(getTime()+"");
	      allData.setType(6);
	      sqlImpl.insert(allData);
	}
	/**
	 * 持续事件退出参数
	 * @param activityName
	 * @param eventName
	 */
	public static void persistExitParameter(String activityName,String eventName){
		AllData allData=new AllData();
		allData.setSustainLeaveActivtiyName(activityName);
		allData.setSustainLeavePageName(eventName);
		allData.setSustainEndTime(getTime()+"");
	      allData.setType(7);
	      sqlImpl.insert(allData);
	}
	
	/**
	 * Type 8; the name is uploaded through HttpRequestUtil.getUserName.
	 */
	public static void loginAccount(String userName){
		AllData allData=new AllData();
		allData.setUserName(userName);
	      allData.setType(8);	
	      sqlImpl.insert(allData);
	}
	
	/**
	 * All nine values are stored unchanged, plus the timestamp; type 9 maps to
	 * HttpRequestUtil.viewGoods with the same argument order.
	 */
	public static void appViewgoods(String goodsid, String goodsname, String goodscode, String goodscate, String goodssubcate, String goodsthreecate, String goodsbrand, String username, String referfer)
	{
		AllData allData=new AllData();
		allData.setViewGoodsId( goodsid);
		allData.setViewGoodsName(goodsname);
		allData.setViewGoodsCode(goodscode);
		allData.setViewGoodsCate(goodscate);
		allData.setViewGoodsSubcate(goodssubcate);
		allData.setViewGoodsThreecate(goodsthreecate);
		allData.setViewGoodsBrand(goodsbrand);
		allData.setViewUserFlag(username);
		allData.setViewReferfer(referfer);
		allData.setViewTime(getTime()+"");
	      allData.setType(9);
	      sqlImpl.insert(allData);   
	}
	
	/**
	 * Type 10; price and quantity stay as strings and are passed on without parsing.
	 */
	public static void appAddcartitem(String goodsid,String goodsprice,String goodsnum,String goodsusername)
	{
		AllData allData=new AllData();
		allData.setAddGoodsId(goodsid);
		allData.setAddGoodsPrice(goodsprice);
		allData.setAddGoodsNum(goodsnum);
		allData.setAddUserName(goodsusername);
		allData.setAddTime(getTime()+"");
	      allData.setType(10);  
	      sqlImpl.insert(allData);
	}
	
	/**
	 * Stores only a timestamp, under type 11.
	 */
	public static void appCheckoutcart()
	{
		AllData allData=new AllData();
		allData.setCheckoutCarTime(getTime()+"");
	      allData.setType(11);
	      sqlImpl.insert(allData);
	}
	
	/**
	 * Type 12 sends every order field, plus the timestamp, to HttpRequestUtil.addOrder in this
	 * order.
	 */
	public static void appAddorder(String orderid, String ordertotal, String ordertax, String orderoffer, String ordernum, String username, String paymethod)
	{
		AllData allData=new AllData();
		allData.setAddorderOrderId(orderid);
		allData.setAddorderOrderATotal(ordertotal);
		allData.setAddorderOrderTax(ordertax);
		allData.setAddorderOrderOffer(orderoffer);
		allData.setAddorderOrderNum(ordernum);
		allData.setAddorderUserName(username);
		allData.setAddorderPayMethod(paymethod);
		allData.setAddorderTime(getTime()+"");
	      allData.setType(12);
	      sqlImpl.insert(allData);

	}
	
	/**
	 * Type 13 stores one order line; several lines of one order become separate rows, each
	 * uploaded on its own tick.
	 */
	public static void appAddorderitem(String orderid, String goodsid, String goodsprice, String goodsoffer, String goodsnum)
	{
		AllData allData=new AllData();
		allData.setOrderItemOrderId(orderid);
		allData.setOrderItemGoodsId(goodsid);
		allData.setOrderItemGoodsPrice(goodsprice);
		allData.setOrderItemGoodsOffer(goodsoffer);
		allData.setOrderItemGoodsNum(goodsnum);
		allData.setOrderItemTime(getTime()+"");
	      allData.setType(13);
		sqlImpl.insert(allData);
	}
    /**
     * 订单支付接口
     * @param orderid
     * @param paymethod
     */
	public static void appAddorderpay(String orderid,String paymethod){
		// Types 14 to 20 follow the same pattern: ids plus a timestamp, each with its own type
		// code and HttpRequestUtil call.
		AllData allData=new AllData();
		allData.setOrderPayOrderId(orderid);
		allData.setOrderPayMethod(paymethod);
		allData.setOrderPayTime(getTime()+"");
	      allData.setType(14);
		sqlImpl.insert(allData);	
	}
	/**
	 * 订单完成接口
	 * @param orderid
	 */
	public static void appAddordercomplate(String orderid){
		AllData allData=new AllData();
		allData.setOrderComplateOrderId(orderid);
		allData.setOrderComplateTime(getTime()+"");
	      allData.setType(15);
		sqlImpl.insert(allData);
	}
	/**
	 * 删除购物车中某一产品信息
	 * @param goodsid
	 */
	public static void appDelcartitem(String goodsid){
		AllData allData=new AllData();
		allData.setDelcarGoodsId(goodsid);
		allData.setDelcarTime(getTime()+"");
	      allData.setType(16); 
		sqlImpl.insert(allData);
	}
	/**
	 * 清空购物车
	 */
	public static void appEmptycart(){
		AllData allData=new AllData();
		allData.setEmptyCartTime(getTime()+"");
	      allData.setType(17);
		sqlImpl.insert(allData);
	}
	/**
	 * 删除订单商品
	 * @param orderid
	 * @param goodsid
	 */
	public static void appDelorderitem(String orderid,String goodsid){
		AllData allData=new AllData();
		allData.setDelcarItemOrderId(orderid);
		allData.setDelcarItemGoodsId(goodsid);
		allData.setDelcarItemTime(getTime()+"");
	      allData.setType(18);
		sqlImpl.insert(allData);
	}
	/**
	 * 取消订单
	 * @param orderid
	 */
	public static void appDelorderpay(String orderid){
		AllData allData=new AllData();
		allData.setDelorDerpayOrderId(orderid);
		allData.setDelorDerpayTime(getTime()+"");
	      allData.setType(19);
		sqlImpl.insert(allData);
	}
	/**
	 * 删除订单
	 * @param orderid
	 */
	public static void appDelorder(String orderid){
		AllData allData=new AllData();
		allData.setDelOrderId(orderid);
		allData.setDelOrderTime(getTime()+"");
	      allData.setType(20);
		sqlImpl.insert(allData);
	}
	/**
	 * 错误报告
	 * @param error
	 */
	public static void appReportError(String error){
		MyLog.e("", "发送错误报告");
		AllData allData=new AllData();
		// Type 21; the error text is uploaded unchanged through HttpRequestUtil.error.
		allData.setError(error);
	      allData.setType(21); 
	      allData.setErrorStartTime(getTime()+"");
		sqlImpl.insert(allData);	
	}
	/**
	 * 测试数据使用
	 */
	public void getDataDemo(){
		// Reuses the single allData field, so each call inserts the same object with type 22. The
		// type 22 upload builds its values live rather than from the row's fields.
		allData.setType(22); 
		 sqlImpl.insert(allData);
	}
	
	
	
	
	
	
	/**
	 * Source of every record timestamp; callers append an empty string to store it as text.
	 */
	private static  long getTime(){
		
		return nsNumberUtil.getTime();  
	}
	
	
	
	/**
	 * 根据参数类型，生成统计数据并删除已处理的记录
	 */
	private void isHttp(int type,int id,List<AllData> list ){
		    // Assigned by each case; httpSendData receives it but does not read it.
		    String strJson="";
			// Only list.get(0) is read. Each case combines the fields its record type set with the
			// cached uniqueCode, MobileType, webSite and appurl, and ends in httpSendData, which
			// deletes that row after the HttpRequestUtil call returns.
			switch (type) {
			case 1: //应用开始进入
				MyLog.e("","app进入参数：url= "+appurl+"webSite = "+webSite+"  uniqueCode = "+uniqueCode+
						"     MobileType = "+MobileType+" ipAddress = "+list.get(0).getStartAppIPAddress()+"  time = "+
				list.get(0).getStartAppTime()+"  returnCount = "+returnCount+"  version = "+version+"  channel = "+channel +
				 "   models = "+models+"  systems = "+systems+"  screenSize = "+screenSize+"   operators = "+operators+"   internet = "+list.get(0).getStartAppNetType()+
				" appFirstTime = "+appFirstTime+"  appLastTime = "+appLastTime);   
				
				// Start uploads carry returnCount, version, channel and the device attributes from
				// getBaseData, plus appFirstTime and appLastTime from the constructor.
				strJson = HttpRequestUtil.startApp(appurl,webSite,uniqueCode, MobileType,
						list.get(0).getStartAppIPAddress(),list.get(0).getStartAppTime()  , 
						returnCount, version, channel,   
						models, systems, screenSize, operators,list.get(0).getStartAppNetType(),
						 appFirstTime, appLastTime);  
				httpSendData(strJson,id);
				break;
			case 2:
				MyLog.e("","app结束参数：  webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"  time = "+list.get(0).getCloseAppTime()+"   ipaddress: = "+
						list.get(0).getStartAppIPAddress()+"  AppNetType = "+list.get(0).getStartAppNetType()); 
				
				// closeApp takes returnCount and version before the close time, an argument order
				// that differs from startApp.
				strJson = HttpRequestUtil.closeApp(appurl,webSite, uniqueCode, MobileType,
						list.get(0).getStartAppIPAddress(),returnCount, version,
						list.get(0).getCloseAppTime(), channel,models, systems, screenSize, operators,
						list.get(0).getStartAppNetType(), appFirstTime, appLastTime); 
				 httpSendData(strJson,id);
				break;
			case 3:
				MyLog.e("", "页面分析进入参数： webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"  activityName = "+list.get(0).getPageEntryActivityname()+" pageName = "+
						list.get(0).getPageEntryName()+"  time = "+list.get(0).getPageStartTime()  );
				
				// Page entry sends returnCount; the page exit call in case 4 does not.
				strJson = HttpRequestUtil.entryPage(appurl,webSite,uniqueCode,
						MobileType,returnCount, list.get(0).getPageEntryActivityname(),list.get(0).getPageEntryName(), list.get(0).getPageStartTime()); 
				MyLog.e("","pageEntryJson参数为："+strJson);
				 httpSendData(strJson,id);
				break;
			case 4:
				MyLog.e("", "页面分析离开参数 ： webSite = "+webSite+"  uniqueCode = "+uniqueCode+
						"     MobileType = "+MobileType+"  activityName = "+list.get(0).getPageLeaveActivityName()+" pageName = "+
							list.get(0).getPageLeaveName()+"  time = "+list.get(0).getPageEndTime()  );
				
				strJson = HttpRequestUtil.exitPage(appurl,webSite, uniqueCode, MobileType, 
						 list.get(0).getPageLeaveActivityName(), list.get(0).getPageLeaveName(),
						list.get(0).getPageEndTime()); 
				httpSendData(strJson,id);
				break;
			case 5:
				MyLog.e("", "触发事件分析参数： webSite = "+webSite+" "+
						" uniqueCode = "+uniqueCode+"     MobileType = "+MobileType+
						"  activityName = "+list.get(0).getTouchActivityName()+" pageName = "+list.get(0).getTouchPageName()
						+"  time = "+list.get(0).getTouchTime());
				
				strJson = HttpRequestUtil.entryEventAnalysis(appurl,webSite, uniqueCode,
						MobileType, returnCount, list.get(0).getTouchActivityName(),list.get(0).getTouchPageName(),
						list.get(0).getTouchTime()); 
				 httpSendData(strJson,id);
				break;
			case 6:
				MyLog.e("", "持续事件分析\u9032入参数  ： webSite = "+webSite+"  uniqueCode = "+uniqueCode+
						"     MobileType = "+MobileType+"  activityName = "+list.get(0).getSustainEntryActiityName()+" pageName = "+
							list.get(0).getSustainEntryPageName()+"  time = "+list.get(0).getSustainStartTime());
				
				strJson = HttpRequestUtil.entryPersistAnalysis(appurl,webSite, uniqueCode,
						MobileType, returnCount, 
						list.get(0).getSustainEntryActiityName(), list.get(0).getSustainEntryPageName(), 
						list.get(0).getSustainStartTime());   
				 httpSendData(strJson,id);
				break;
			case 7:
				MyLog.e("", "持续事件分析离开参数 ： webSite = "+webSite+"  uniqueCode = "+uniqueCode+
						"     MobileType = "+MobileType+"  activityName = "+list.get(0).getSustainLeaveActivtiyName()+" pageName = "+
							list.get(0).getSustainLeavePageName()+"  time = "+list.get(0).getSustainEndTime());		
				
				strJson = HttpRequestUtil.exitPersistAnalysis(appurl,webSite,uniqueCode,MobileType,
						 list.get(0).getSustainLeaveActivtiyName(), list.get(0).getSustainLeavePageName(), 
						list.get(0).getSustainEndTime()); 
				httpSendData(strJson,id);
				break;
			case 8:
				MyLog.e("", "获取用户名  = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
						"     MobileType = "+MobileType+"userName = "+list.get(0).getUserName());   
				
				// Sends the login name with the cached identity fields only; no timestamp is
				// included.
				strJson = HttpRequestUtil.getUserName(appurl,webSite, uniqueCode,
						MobileType, list.get(0).getUserName());
				 httpSendData(strJson,id);
				break;
			case 9:
				MyLog.e("", "商品浏览 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"      goodsid = "+list.get(0).getViewGoodsId()+"  goodsname = "+ 
					list.get(0).getViewGoodsName()+"   goodscode = "+list.get(0).getViewGoodsCode()+"  goodscate = "+
					list.get(0).getViewGoodsCate()+"    goodssubcate = "+list.get(0).getViewGoodsSubcate()+"   goodsthreecate = "+list.get(0).getViewGoodsThreecate()+"   goodsbrand = "+list.get(0).getViewGoodsBrand()+
					"  username = "+list.get(0).getViewUserFlag()+   "   referfer = "+list.get(0).getViewReferfer()+"   time = "+list.get(0).getViewTime())   ; 
				
              // Argument order matches appViewgoods, ending with the referrer and the stored time.
              strJson = HttpRequestUtil.viewGoods(appurl,webSite,uniqueCode, MobileType,
            		list.get(0).getViewGoodsId(), list.get(0).getViewGoodsName(), list.get(0).getViewGoodsCode(), list.get(0).getViewGoodsCate(),
            		list.get(0).getViewGoodsSubcate(), list.get(0).getViewGoodsThreecate(), list.get(0).getViewGoodsBrand(), list.get(0).getViewUserFlag(),
            		list.get(0).getViewReferfer(), list.get(0).getViewTime());  
				httpSendData(strJson,id);
				break;
			case 10:
				MyLog.e("", "购物车详情 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"  goodsid = "+list.get(0).getAddGoodsId()+"   goodsprice =  "+list.get(0).getAddGoodsPrice()+"   goodsnum = "+ 
					list.get(0).getAddGoodsNum()+"   username = "+ list.get(0).getAddUserName()+"  startTime = "+list.get(0).getAddTime()); 
				
                strJson = HttpRequestUtil.addCartItem(appurl,webSite,uniqueCode,MobileType, 
                		list.get(0).getAddGoodsId(), list.get(0).getAddGoodsPrice(), list.get(0).getAddGoodsNum(), list.get(0).getAddUserName(),
                		list.get(0).getAddTime());   
				 httpSendData(strJson,id);
				break;
			case 11:
				MyLog.e("", "购物车确认 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"    startTime = "+list.get(0).getCheckoutCarTime() ) ; 
				
               strJson = HttpRequestUtil.checkoutCart( appurl,webSite,uniqueCode,MobileType,list.get(0).getCheckoutCarTime());  
				httpSendData(strJson,id); 
				break;
			case 12:
				MyLog.e("", "订单确认 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"  orderid = "+list.get(0).getAddorderOrderId()+"    ordertotal = "+list.get(0).getAddorderOrderATotal()+"   ordertax = "+ 
					list.get(0).getAddorderOrderTax()+"   orderoffer = "+list.get(0).getAddorderOrderOffer()+"    ordernum = "+list.get(0).getAddorderOrderNum()+
					"    username = "+list.get(0).getAddorderUserName()+"    paymethod = "+list.get(0).getAddorderPayMethod()+
					"    startTime = "+list.get(0).getAddorderTime())  ; 
				
		        strJson = HttpRequestUtil.addOrder(appurl,webSite,uniqueCode,  MobileType,
		        		list.get(0).getAddorderOrderId(), list.get(0).getAddorderOrderATotal(), list.get(0).getAddorderOrderTax(), list.get(0).getAddorderOrderOffer(),
		        		list.get(0).getAddorderOrderNum(), list.get(0).getAddorderUserName(), list.get(0).getAddorderPayMethod(), list.get(0).getAddorderTime());   
				 httpSendData(strJson,id); 
				break;
			case 13:
				MyLog.e("", "订单商品详情 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"    orderid = "+list.get(0).getOrderItemOrderId()+"    goodsid = "+list.get(0).getOrderItemGoodsId()+"  goodsprice =  "+list.get(0).getOrderItemGoodsPrice()+
					"     goodsoffer = "+list.get(0).getOrderItemGoodsOffer()+"    goodsnum = "+list.get(0).getOrderItemGoodsNum()+"      startTime = "+list.get(0).getOrderItemTime()); 
				
                strJson = HttpRequestUtil.addOrderItem(appurl,webSite,uniqueCode,MobileType,
                		list.get(0).getOrderItemOrderId(), list.get(0).getOrderItemGoodsId(), 
                		list.get(0).getOrderItemGoodsPrice(), list.get(0).getOrderItemGoodsOffer(),
                		list.get(0).getOrderItemGoodsNum(), list.get(0).getOrderItemTime());   
				httpSendData(strJson,id); 
				break;
			case 14:
				MyLog.e("", "订单支付 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"    orderid = "+list.get(0).getOrderPayOrderId()+"     paymethod = "+ 
					list.get(0).getOrderPayMethod()+"     startTime =  "+list.get(0).getOrderPayTime() ) ; 
				
                strJson = HttpRequestUtil.addOrderPay(appurl,webSite, uniqueCode, MobileType, 
                		list.get(0).getOrderPayOrderId(), list.get(0).getOrderPayMethod(),
                		list.get(0).getOrderPayTime());  
				 httpSendData(strJson,id);
				break;
			case 15:
				MyLog.e("", "订单完成 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"       orderid = "+list.get(0).getOrderComplateOrderId()+"     startTime = "+ 
					list.get(0).getOrderComplateTime()) ; 
				
               strJson = HttpRequestUtil.addOrderComplate(appurl,webSite, uniqueCode, MobileType,
            		   list.get(0).getOrderComplateOrderId(), list.get(0).getOrderComplateTime());  
				httpSendData(strJson,id); 
				break;
			case 16:
				MyLog.e("", "删除购物车商品 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"    goodsid = "+list.get(0).getDelcarGoodsId()+"   startTime = "+ 
					list.get(0).getDelcarTime());  
				
               strJson = HttpRequestUtil.delcartItem(appurl,webSite, uniqueCode, MobileType, 
            		   list.get(0).getDelcarGoodsId(), list.get(0).getDelcarTime());   
				httpSendData(strJson,id); 
				break;
			case 17:
				MyLog.e("", "购物车清空 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"    startTime = "+ list.get(0).getEmptyCartTime() ) ; 
				
               strJson = HttpRequestUtil.emptyCart(appurl,webSite, uniqueCode,MobileType,
            		   list.get(0).getEmptyCartTime());   
				 httpSendData(strJson,id);
				break;
			case 18:
				MyLog.e("", "删除订单商品 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"      orderid = "+list.get(0).getDelcarItemOrderId()+
					"       goodsid = "+list.get(0).getDelcarItemGoodsId()+"      startTime = "+ list.get(0).getDelcarItemTime() ) ; 
				
              strJson = HttpRequestUtil.delorderItem(appurl,webSite,uniqueCode,MobileType,
            		  list.get(0).getDelcarItemOrderId(), list.get(0).getDelcarItemGoodsId(),
            		  list.get(0).getDelcarItemTime());   
				 httpSendData(strJson,id);
				break;
			case 19:
				MyLog.e("", "取消订单商品 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"     orderid =  "+list.get(0).getDelorDerpayOrderId()+"  startTime = "+ list.get(0).getDelorDerpayTime() ) ; 
				
              strJson = HttpRequestUtil.delorDerPay(appurl,webSite,uniqueCode,MobileType, 
            		  list.get(0).getDelorDerpayOrderId(), list.get(0).getDelorDerpayTime());   
				httpSendData(strJson,id); 
				break;
			case 20:
				MyLog.e("", "删除订单 = webSite = "+webSite+"  uniqueCode = "+uniqueCode+
					"     MobileType = "+MobileType+"    orderid =  "+ list.get(0).getDelOrderId()+"     startTime = "+ 
					list.get(0).getDelOrderTime()) ; 
				
               strJson = HttpRequestUtil.delorDer(appurl,webSite,uniqueCode,MobileType,
            		   list.get(0).getDelOrderId(), list.get(0).getDelOrderTime());  
				 httpSendData(strJson,id); 
				break;
			case 21:
				MyLog.e("", "错误报告 = error  = "+list.get(0).getError()+"startTime ="+ list.get(0).getErrorStartTime() ) ; 
				
              strJson = HttpRequestUtil.error(appurl,webSite, uniqueCode ,MobileType,list.get(0).getError(),
            		  list.get(0).getErrorStartTime());   
				httpSendData(strJson,id);
				break;
			case 22:
				// Type 22 uses the row only for its id: the platform is the literal "android",
				// model and system come from nsNumberUtil now, and the time is the current
				// System.currentTimeMillis.
				strJson = HttpRequestUtil.sendMessage(appurl, webSite, uniqueCode, 
						"android", nsNumberUtil.getMobileType(), nsNumberUtil.getMobileSystem() , System.currentTimeMillis()+"");
				httpSendData(strJson,id);
				break;
			default:
				break;
			}
	}
	
	/**
	 * Deletes the handled row by id and logs the remaining count; the row is removed whatever the
	 * request returned.
	 */
	private void httpSendData(String strJson,int id){
		      
				sqlImpl.deleteById(AllData.class, id);
				MyLog.e("", "刪除成功"+id); 
				// Reloads every row only to count them for the log.
				MyLog.e("", "数据库中数据总条数： = "+sqlImpl.searchAllData(AllData.class).size());
	}

	/**
	 * Refreshes cached attributes and network state, retries the remote config while it is still
	 * pending, then handles at most one stored row: the first one searchAllData returns.
	 */
	@Override
	public void exectue() { 
		getBaseData(); 
		// Re-read on every tick; getbase's fallback checks this same field when deciding whether
		// to clear getlinkurl.
		intNetType=NetStatus.getAPNType(context);
        // Retries only when online and no earlier fetch has succeeded or failed while online.
        if(-1!=intNetType&&getlinkurl){
			getbase(); 
		}
		if(-1!=intNetType){
				 List<AllData> list=(List<AllData>)sqlImpl.searchAllData(AllData.class);
				 MyLog.e("","@@@@@数据总长度 = "+list.size());  
				 // An empty table means nothing is sent on this tick.
				 if(list.size()>0){
					 if(list.get(0).getType()==1){ 
						 // The "".equals check comes first so a null address does not throw; both
						 // empty and null leave the field as "".
						 if("".equals(list.get(0).getStartAppIPAddress())||list.get(0).getStartAppIPAddress()==null){
							 list.get(0).setStartAppIPAddress("");  
						 }
					 }
           		// The whole list is passed, but only element 0 is sent and deleted. For example,
           		// with rows id 7 and id 9, this tick handles 7 and the next tick handles 9.
           		isHttp(list.get(0).getType(),list.get(0).getId(),list);
           	}
       	}else{
			 
			 // Offline: rows stay in the table until a tick finds a network.
			 MyLog.e("","没有网络");
		 }
	}
       /**
        * Created in a field initializer, so it binds to the looper of the constructing thread and
        * exists before the constructor body sends message 1. Every message rebuilds the timer,
        * whatever its what value.
        */
       public Handler hanlder=new Handler(){ 

		@Override
		public void handleMessage( Message msg ) {
			// A non-empty remote period replaces the local one; for example, time "30" gives
			// periodtime 30.
			if(time!=null&&!time.equals("")){ 
			periodtime=Integer.parseInt(time);  
			}
			// Any existing timer is cancelled before it is replaced.
			if(timerImp!=null){
				timerImp.cancel();
				if(periodtime!=0){
					// Converts seconds to milliseconds: periodtime 30 gives period 30000.
					long period=periodtime*1000;
					timerImp=new TimerImp(period, PassParameter.this, context);
				}
				else{
				 // Period 0 uses the TimerImp constructor that takes no period.
				 timerImp=new TimerImp(PassParameter.this, context);
				}
				timerImp.start();
			}else{
				// First start: same choice of period as above, with no timer to cancel.
				if(periodtime!=0){
				long period=periodtime*1000;
				timerImp=new TimerImp(period, PassParameter.this, context);
				}
				else{
				timerImp=new TimerImp(PassParameter.this, context);
				}
				timerImp.start();
			}
		}
    	   
       };
}
