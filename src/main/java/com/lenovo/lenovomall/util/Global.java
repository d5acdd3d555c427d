/*
 * Holds the app's shared constants: Handler message codes for the update and download flow, update
 * service settings, the local APK location, and page and web API addresses built by concatenating
 * onto a few host prefixes. Every field is a compile-time constant, so its value is inlined into
 * the classes that read it.
 */
package com.lenovo.lenovomall.util;

/**
 * 常量类
 */
public class Global {
	/*************************Update Values***********************/
	public static final int GET_VETSION_SUCESS = 0x00000001;
	public static final int GET_VERSION_FAIL = 0x00000002;
	/**
	 * DownLoadFile sends this after every chunk it writes, not just at completion, with the
	 * running byte count in msg.obj.
	 */
	public static final int DOWN_LOAD_SUCESS = 0x00000003;
	/**
	 * DownLoadFile sends this with no payload when the URL is malformed or any I/O step fails.
	 */
	public static final int DOWN_LOAD_FAIL = 0x00000004;
	/*************************Update Webservice Values***********************/
	public static final String UPGRADE_MED = "GetLenovoMallAPKInfoByKey";
	public static final String NAME_SPACE = "http://tempuri.org/";
	public static final String BaseURL = "http://mobile.example/ConAppService/Portal/APPWSPortal.asmx";
	/**
	 * DownLoadFile appends this to PATH, so the file lands at the storage root plus
	 * "/lenovo/mall/lenovomall.apk".
	 */
	public static final String APKNAME = "lenovomall.apk";
	/**
	 * The leading and trailing slashes matter. The trailing one separates the folder from APKNAME,
	 * and the string is also used on its own to create the folder.
	 */
	public static final String PATH = "/lenovo/mall/";
	
	/****************************** 商铺外观展示URL ****************************/
	public static final String SID = "10101";
	
	/**
	 * This ends with a slash, so the page constants below append relative paths directly. Changing
	 * it moves every one of them.
	 */
	public static final String SERVER_HOST = "http://m.shop.example/android/";
	
	public static final String HOME_URL = SERVER_HOST + "appstart.html";   //应用启动页地址
	public static final String HOME_PAGE = SERVER_HOST + "homepage.html";   //首页地址
	public static final String MENU_CLASSIFY = SERVER_HOST + "category.html"; //导航栏分类地址
	public static final String MENU_SHOP_CART = SERVER_HOST + "buy/mycart.html"; //导航栏购物车地址
	public static final String COMMUNITY_URL = SERVER_HOST + "community.html"; //Mall Space 地址
	public static final String ACTIVITY_URL = SERVER_HOST + "activity.html"; //Mall Activity 地址
	public static final String SERVICE_URL = SERVER_HOST + "service.html";  //客户服务
	/**
	 * Unlike the pages above, the customer service addresses use their own hosts and do not build
	 * on SERVER_HOST.
	 */
	public static final String SERVICE_LOCATION_URL = "http://service.example/admin_weixin/api/searcheservicestation.php";  //客户服务-网点查询接口
	public static final String SERVICE_REPAIR_SERACH = "http://service.example/weixin/index.php/Product/guarantee"; //客户服务-维修查询
	public static final String SERVICE_ANSWER_AND_SKILL = "http://service.example/weixin/index.php/faq/faqindex";//客户服务-问答与技巧
	public static final String SERVICE_CONFIGURATION = "http://m.care.example/";//客户服务-配件查询在线客服地址
	/**
	 * Same value as SERVICE_CONFIGURATION.
	 */
	public static final String SERVICE_LE_SERVER = "http://m.care.example/";
	
	
	/***************************** 客户服务web api url **************************/
	public static final String SERVICE_GET_STORES = "http://m.shop.example/srv/getshops.do";  //客户服务-获取网点
	
	/** 公共URL */
	public static final String SERVER = "http://m.shop.example/";
	
	/************************************** 个人中心Web API ************************************/
	public static final String CHECK_NEWS = SERVER + "srv/getappsaleslist.do"; //APP推送消息
	/**
	 * This is only a folder prefix under SERVER with no endpoint, so a name has to be appended
	 * before it can be requested.
	 */
	public static final String CHECK_NEWS_FOLDER = SERVER +"srv/";
	public final static String PUSH = SERVER + "srv/ptnumber.do";  //推送消息

	/************************************** 个人中心URL ************************************/
	
	public static final String PERSONAL_HOME = SERVER_HOST + "my/";   //个人中心我的乐信首页
	public static final String PERSONAL_LOGIN = SERVER_HOST + "redirectmy.html"; //个人中心登录
	public static final String HOME_MAILL = SERVER_HOST + "index.html";   //我的乐信-我的积分
	
	/**
	 * The order list pages share one path and differ only by the status query value; this one
	 * sends no status.
	 */
	public static final String PERSONAL_ALL_PAY = SERVER_HOST + "my/listorders.html";   //我的乐信-我的乐信我的订单全部订单
	/**
	 * The status codes are not in menu order: 0 is to pay, 1 to ship, 2 to receive, 3 to evaluate
	 * and 4 is returns.
	 */
	public static final String PERSONAL_WAIT_PAY = SERVER_HOST + "my/listorders.html?status=0";   //我的乐信-我的乐信我的订单待支付
	public static final String PERSONAL_WAIT_SHIPMENTS = SERVER_HOST + "my/listorders.html?status=1";   //我的乐信-我的乐信我的订单待发货
	public static final String PERSONAL_WAIT_RETURNS = SERVER_HOST + "my/listorders.html?status=4";   //我的乐信-我的乐信我的订单退货中
	public static final String PERSONAL_WAIT_RECEIVE = SERVER_HOST + "my/listorders.html?status=2";   //我的乐信-我的乐信我的订单待收货
	public static final String PERSONAL_WAIT_EVALUATE = SERVER_HOST + "my/listorders.html?status=3";   //我的乐信-我的乐信我的订单待评价
	
	public static final String PERSONAL_COLLECTION = SERVER_HOST + "my/collection.html";   //我的乐信-我的收藏夹
	public static final String PERSONAL_COUPON = SERVER_HOST + "my/coupon.html";   //我的乐信-我的优惠券
	public static final String PERSONAL_EVALUATE = SERVER_HOST + "my/evaluation.html";   //我的乐信-我的评价
	
	public static final String PERSONAL_CONSIGNERINFO = SERVER_HOST + "/buy/consignerinfo.html?from=myindex";   //我的乐信-我的乐信个人信息
	
	public static final String PERSONAL_ACCOUNTSAFE = SERVER_HOST + "my/accountsafe.html";  //我的乐信-我的乐信账户安全
	public static final String PERSONAL_PRIVACY = SERVER_HOST + "my/privacy.html";   //我的乐信-隐私声明
	public static final String PERSONAL_LICENSETOUSE = SERVER_HOST + "my/licensetouse.html";   //我的乐信-个人规则
	
	public static final String PERSONAL_INSTRUCTIONS = SERVER_HOST + "my/instructions.html";   //我的乐信-日常问题
	public static final String PERSONAL_SUGGESTAPPLY = SERVER_HOST + "my/suggestapply.html";   //我的乐信-意见反馈
	
	public static final String USER_NAME = "lenovocurrentusername";
	public static final String USER_POINT = "lenovocurrentuserpoint";
		
	/** String field */
	public static final String RESULT = "capture";
		
	/** Request code */
	public static final int REQUEST_CODE = 100;
}
