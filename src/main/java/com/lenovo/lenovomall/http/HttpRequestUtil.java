package com.lenovo.lenovomall.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Static helpers that build analytics GET URLs by appending "AWS=..." directly to strUrl. The
 * caller must pass a base that already ends in '?' or '&'. Apart from the error text, every value
 * is appended unencoded, so a value containing '&', '=' or '#' changes which parameters the server
 * receives. A null argument appears as the literal text "null". Each request blocks the calling
 * thread until it completes or fails.
 */
public class HttpRequestUtil {

	/**
	 * Message推送统计（拼接请求链接，但不发送）
	 * 
	 * @param strUrl
	 *            请求的链接
	 * @param webSite
	 *            (String aWS)当前站点名称
	 * @param uniqueCode
	 *            (String aUC)当前用户唯一标示.MAC_IMIE_ANDROID_ID
	 * @param type
	 *            (String aTP)接口数据来源标识 默认传的参数:app
	 * @param atos
	 *            Message下发时间
	 * @param atvr
	 *            Message接收时间
	 * @param ast
	 *            Message点击时间
	 * @return 固定返回"ok"
	 */
	public static String sendMessage(String strUrl, String webSite,
			String uniqueCode, String type, String atos, String atvr,
			String ast) {
		String url = strUrl + "AWS=" + webSite + "&ATP=" + type + "AUC="
				+ uniqueCode + "&ATOS=" + atos + "&ATVR=" + atvr + "&AST="
				+ ast;
		return "ok";
	}

	/**
	 * 当前应用启动统计
	 * 
	 * @param strUrl
	 *            请求的链接
	 * @param webSite
	 *            (String aWS)当前站点名称
	 * @param uniqueCode
	 *            (String aUC)当前用户唯一标示.MAC_IMIE_ANDROID_ID
	 * @param ipAddress
	 *            (String aIP)当前用户的ip
	 * @param type
	 *            (String aTP)接口数据来源标识 默认传的参数:app
	 * @param startTime
	 *            (String aST)当前应用的启动时间（除打开App的时间以外都是此次应用的打开时间）
	 * @param retrunCount
	 *            (String aRC)当前回流用户被前端唤醒跳转的次数
	 * @param vison
	 *            (String aVR)当前应用的版本号,version_name + "\t\t\t" +
	 *            version_code
	 * @param channel
	 *            (String aCH)当前应用的渠道号
	 * @param mobileModel
	 *            (String aMD)当前应用的手机型号
	 * @param system
	 *            (String aSY)当前应用的手机系统版本
	 * @param screenSize
	 *            (String aSS)当前应用的手机屏幕尺寸
	 * @param operator
	 *            (String aOP)当前应用的运营商，如：中国移动、中国电信、中国联通
	 * @param internet
	 *            (String aNET)当前应用的网络环境 1为4G，2为3G，3为2G，4为wifi
	 * @param firstTime
	 *            (String aFST)应用首次启动时间戳 同一个用户的启动时间不能变
	 * @param lastTime
	 *            (String aLST)上次应用启动操作的时间时间戳,除打开App的时间以外都是上次应用的打开时间
	 * @return
	 */
	public static String startApp(String strUrl, String webSite,
			String uniqueCode, String type, String ipAddress,
			String startTime, String retrunCount, String vison,
			String channel, String mobileModel, String system,
			String screenSize, String operator, String internet,
			String firstTime, String lastTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&AIP="
				+ ipAddress + "&ATP=" + type + "&AST=" + startTime + "&ARC="
				+ retrunCount + "&AVR=" + vison + "&ACH=" + channel + "&AMD="
				+ mobileModel + "&ASY=" + system + "&ASS=" + screenSize
				+ "&AOP=" + operator + "&ANET=" + internet + "&AFST="
				+ firstTime + "&ALST=" + lastTime;
		return httpRequert(url);
	}

	/**
	 * 当前应用关闭统计
	 * 
	 * @param strUrl
	 *            请求的链接
	 * @param webSite
	 *            (String aWS)当前站点名称
	 * @param uniqueCode
	 *            (String aUC)当前用户唯一标示.MAC_IMIE_ANDROID_ID
	 * @param type
	 *            (String aTP)接口数据来源标识 默认传的参数:app
	 * @param ipAddress
	 *            (String aIP)当前用户的ip
	 * @param retrunCount
	 *            (String aRC)当前回流用户被前端唤醒跳转的次数
	 * @param vison
	 *            (String aVR)当前应用的版本号,version_name + "\t\t\t" +
	 *            version_code
	 * @param endTime
	 *            (String aET)当前应用的关闭时间
	 * @param channel
	 *            (String aCH)当前应用的渠道号
	 * @param mobileModel
	 *            (String aMD)当前应用的手机型号
	 * @param system
	 *            (String aSY)当前应用的手机系统版本
	 * @param screenSize
	 *            (String aSS)当前应用的手机屏幕尺寸
	 * @param operator
	 *            (String aOP)当前应用的运营商，如：中国移动、中国电信、中国联通
	 * @param internet
	 *            (String aNET)当前应用的网络环境 1为4G，2为3G，3为2G，4为wifi
	 * @param firstTime
	 *            (String aFST)应用首次启动时间戳 同一个用户的启动时间不能变
	 * @param lastTime
	 *            (String aLST)上次应用启动操作的时间时间戳,除打开App的时间以外都是上次应用的打开时间
	 * @return
	 */
	public static String closeApp(String strUrl, String webSite,
			String uniqueCode, String type, String ipAddress,
			String retrunCount, String vison, String endTime, String channel,
			String mobileModel, String system, String screenSize,
			String operator, String internet, String firstTime, String lastTime) {
		// The parameter list differs from startApp: endTime replaces startTime, and the order
		// after ipAddress changes. Callers passing arguments by position must follow this
		// signature, not startApp's.
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AIP=" + ipAddress + "&AET=" + endTime + "&ARC="
				+ retrunCount + "&AVR=" + vison + "&ACH=" + channel + "&AMD="
				+ mobileModel + "&ASY=" + system + "&ASS=" + screenSize
				+ "&AOP=" + operator + "&ANET=" + internet + "&AFST="
				+ firstTime + "&ALST=" + lastTime;
		return httpRequert(url);
	}

	/**
	 * 页面进入时页面数据的收集
	 * 
	 * @param strUrl
	 *            请求的链接
	 * @param webSite
	 *            (String aWS)当前站点名称
	 * @param uniqueCode
	 *            (String aUC)当前用户唯一标示.MAC_IMIE_ANDROID_ID
	 * @param type
	 *            (String aTP)接口数据来源标识 默认传的参数:app
	 * @param retrunCount
	 *            (String aRC)当前回流用户被前端唤醒跳转的次数
	 * @param activityName
	 *            (String aACT)进入页面的名称(格式为包名+类名)
	 * @param pageName
	 *            (String aPU)当前页面的URL
	 * @param startTime
	 *            (String aST)当前acitity的打开时间
	 * @return
	 */
	public static String entryPage(String strUrl, String webSite,
			String uniqueCode, String type, String retrunCount,
			String activityName, String pageName, String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&ARC=" + retrunCount + "&AACT=" + activityName
				+ "&APU=" + pageName + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 页面退出时采集页面的数据
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param activityName
	 * @param pageName
	 * @param endTime
	 * @return
	 */
	public static String exitPage(String strUrl, String webSite,
			String uniqueCode, String type, String activityName,
			String pageName, String endTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AACT=" + activityName + "&APU=" + pageName + "&AET="
				+ endTime;
		return httpRequert(url);
	}

	/**
	 * 页面事件分析统计
	 * 
	 * @param strUrl
	 *            请求的链接
	 * @param webSite
	 *            (String aWS)当前站点名称
	 * @param uniqueCode
	 *            (String aUC)当前用户唯一标示.MAC_IMIE_ANDROID_ID
	 * @param type
	 *            (String aTP)接口数据来源标识 默认传的参数:app
	 * @param retrunCount
	 *            (String aRC)当前回流用户被前端唤醒跳转的次数
	 * @param activityName
	 *            (String aACT)进入页面的名称(格式为包名+类名)
	 * @param eventName
	 *            (String aEVT)当前页面的触发事件
	 * @param startTime
	 *            (String aST)当前acitity的打开时间
	 * @return
	 */
	public static String entryEventAnalysis(String strUrl, String webSite,
			String uniqueCode, String type, String retrunCount,
			String activityName, String eventName, String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&ARC=" + retrunCount + "&AACT=" + activityName
				+ "&AEVT=" + eventName + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 统计（点击事件+启动时间）
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param retrunCount
	 * @param activityName
	 * @param eventName
	 * @param startTime
	 * @return
	 */
	public static String entryPersistAnalysis(String strUrl, String webSite,
			String uniqueCode, String type, String retrunCount,
			String activityName, String eventName, String startTime) {
		// Sends the event under ACEVT, the same key exitPersistAnalysis uses. entryEventAnalysis
		// sends AEVT instead.
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&ARC=" + retrunCount + "&AACT=" + activityName
				+ "&ACEVT=" + eventName + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 持续事件分析统计
	 * 
	 * @param strUrl
	 *            请求的链接
	 * @param webSite
	 *            (String aWS)当前站点名称
	 * @param uniqueCode
	 *            (String aUC)当前用户唯一标示.MAC_IMIE_ANDROID_ID
	 * @param type
	 *            (String aTP)接口数据来源标识 默认传的参数:app
	 * @param activityName
	 *            (String aACT)进入页面的名称(格式为包名+类名)
	 * @param eventName
	 *            (String aCEVT)当前页面的触发事件
	 * @param endTime
	 *            (String aET)事件的用户离开时间
	 * 
	 * @return
	 */
	public static String exitPersistAnalysis(String strUrl, String webSite,
			String uniqueCode, String type, String activityName,
			String eventName, String endTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AACT=" + activityName + "&ACEVT=" + eventName
				+ "&AET=" + endTime;
		return httpRequert(url);
	}

	/**
	 * 用户登入时收集用户名
	 * 
	 * @param strUrl
	 *            请求的链接
	 * @param webSite
	 *            (String aWS)当前站点名称
	 * @param uniqueCode
	 *            (String aUC)当前用户唯一标示.MAC_IMIE_ANDROID_ID
	 * @param type
	 *            (String aTP)接口数据来源标识 默认传的参数:app
	 * @param userName
	 *            (String aUN)当前登录用户的用户名
	 * @return
	 */
	public static String getUserName(String strUrl, String webSite,
			String uniqueCode, String type, String userName) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AUN=" + userName;
		return httpRequert(url);
	}

	/**
	 * 查看商品
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param goodsid
	 * @param goodsname
	 * @param goodscode
	 * @param goodscate
	 * @param goodssubcate
	 * @param goodsthreecate
	 * @param goodsbrand
	 * @param username
	 * @param referfer
	 * @param startTime
	 * @return
	 */
	public static String viewGoods(String strUrl, String webSite,
			String uniqueCode, String type, String goodsid, String goodsname,
			String goodscode, String goodscate, String goodssubcate,
			String goodsthreecate, String goodsbrand, String username,
			String referfer, String startTime) {
		// AEBUY is one positional value, "event::field::field...". The server side relies on field
		// order, so keep it when editing. A field that itself contains "::" shifts every later
		// field. An empty field leaves "::::" in place.
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=viewgoods::" + goodsid + "::" + goodsname
				+ "::" + goodscode + "::" + goodscate + "::" + goodssubcate
				+ "::" + goodsthreecate + "::" + goodsbrand + "::" + username
				+ "::" + referfer + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 添加购物车详情
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param goodsid
	 * @param goodsprice
	 * @param goodsnum
	 * @param username
	 * @param startTime
	 * @return
	 */
	public static String addCartItem(String strUrl, String webSite,
			String uniqueCode, String type, String goodsid, String goodsprice,
			String goodsnum, String username, String startTime) {
		// Example: goodsid "1001", goodsprice "9.9", goodsnum "2", username "u" gives
		// AEBUY=addcartitem::1001::9.9::2::u.
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=addcartitem::" + goodsid + "::" + goodsprice
				+ "::" + goodsnum + "::" + username + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 交易购物车
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param startTime
	 * @return
	 */
	public static String checkoutCart(String strUrl, String webSite,
			String uniqueCode, String type, String startTime) {
		// The AEBUY event carries no fields here, so there is no trailing "::". emptyCart follows
		// the same form.
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=checkoutcart" + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 添加订单
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param orderid
	 * @param ordertotal
	 * @param ordertax
	 * @param orderoffer
	 * @param ordernum
	 * @param username
	 * @param paymethod
	 * @param startTime
	 * @return
	 */
	public static String addOrder(String strUrl, String webSite,
			String uniqueCode, String type, String orderid, String ordertotal,
			String ordertax, String orderoffer, String ordernum,
			String username, String paymethod, String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=addorder::" + orderid + "::" + ordertotal
				+ "::" + ordertax + "::" + orderoffer + "::" + ordernum + "::"
				+ username + "::" + paymethod + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 添加订单详情
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param orderid
	 * @param goodsid
	 * @param goodsprice
	 * @param goodsoffer
	 * @param goodsnum
	 * @param startTime
	 * @return
	 */
	public static String addOrderItem(String strUrl, String webSite,
			String uniqueCode, String type, String orderid, String goodsid,
			String goodsprice, String goodsoffer, String goodsnum,
			String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=addorderitem::" + orderid + "::" + goodsid
				+ "::" + goodsprice + "::" + goodsoffer + "::" + goodsnum
				+ "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 添加订单支付
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param orderid
	 * @param paymethod
	 * @param startTime
	 * @return
	 */
	public static String addOrderPay(String strUrl, String webSite,
			String uniqueCode, String type, String orderid, String paymethod,
			String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=addorderpay::" + orderid + "::" + paymethod
				+ "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 订单交易完成
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param orderid
	 * @param startTime
	 * @return
	 */
	public static String addOrderComplate(String strUrl, String webSite,
			String uniqueCode, String type, String orderid, String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=addordercomplate::" + orderid + "&AST="
				+ startTime;
		return httpRequert(url);
	}

	/**
	 * 删除购物车详情
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param goodsid
	 * @param startTime
	 * @return
	 */
	public static String delcartItem(String strUrl, String webSite,
			String uniqueCode, String type, String goodsid, String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=delcartitem::" + goodsid + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 清空购物车
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param startTime
	 * @return
	 */
	public static String emptyCart(String strUrl, String webSite,
			String uniqueCode, String type, String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=emptycart" + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 删除订单详情
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param orderid
	 * @param goodsid
	 * @param startTime
	 * @return
	 */
	public static String delorderItem(String strUrl, String webSite,
			String uniqueCode, String type, String orderid, String goodsid,
			String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=delorderitem::" + orderid + "::" + goodsid
				+ "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 删除订单支付信息
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param orderid
	 * @param startTime
	 * @return
	 */
	public static String delorDerPay(String strUrl, String webSite,
			String uniqueCode, String type, String orderid, String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=delorderpay::" + orderid + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 删除订单信息
	 * 
	 * @param strUrl
	 * @param webSite
	 * @param uniqueCode
	 * @param type
	 * @param orderid
	 * @param startTime
	 * @return
	 */
	public static String delorDer(String strUrl, String webSite,
			String uniqueCode, String type, String orderid, String startTime) {
		String url = strUrl + "AWS=" + webSite + "&AUC=" + uniqueCode + "&ATP="
				+ type + "&AEBUY=delorder::" + orderid + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * 错误日志统计
	 * 
	 * @param strUrl
	 *            请求的链接
	 * @param webSite
	 *            (String aWS)当前站点名称
	 * @param uniqueCode
	 *            (String aUC)当前用户唯一标示.MAC_IMIE_ANDROID_ID
	 * @param type
	 *            (String aTP)接口数据来源标识 默认传的参数:app
	 * @param error
	 *            错误日志内容
	 * @param startTime
	 *            时间戳
	 * @return
	 */
	public static String error(String strUrl, String webSite,
			String uniqueCode, String type, String error, String startTime) {
		// Unlike the other methods, ATP comes before AUC here. Only AERR is encoded.
		String url = strUrl + "AWS=" + webSite + "&ATP=" + type + "&AUC="
				+ uniqueCode + "&AERR=" + encodeParam(error) + "&AST=" + startTime;
		return httpRequert(url);
	}

	/**
	 * Only the error text goes through this. Log text routinely holds spaces, '&', '=' and line
	 * breaks that would split or break the query. For example, "a b&c" becomes "a+b%26c", so the
	 * rewrites in httpRequert find nothing left to change inside it.
	 */
	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null argument into the text "null" before encoding, so a null
			// error is sent as AERR=null rather than throwing.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this fallback is not
			// expected to run. If it does, the raw value is returned unencoded.
			return value;
		}
	}

	/**
	 * 在当前线程发送http GET请求
	 * 
	 * @param url
	 * @return 状态码为200时返回响应内容，否则返回null
	 */
	public static String httpRequert(final String url) {
		System.out.println("url" + url);
		String strResult = null;
		String murl = url;
		// HttpGet parses this string as a URI, which rejects a literal space or line break with
		// IllegalArgumentException. Raw values are concatenated unencoded, so they are rewritten
		// here first. The HttpGet is built before the try, so any other character the URI parser
		// rejects reaches the caller as an exception instead of a null result.
		murl = murl.replaceAll(" ", "%26");
		// Line breaks are dropped rather than replaced, so the two lines of a multi-line value are
		// joined with nothing between them.
		murl = murl.replace("\n", "");

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(murl);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// Only status 200 yields a body. Any other status, including other 2xx codes, falls
			// through to null, the same result as a network failure, so callers cannot tell the
			// two apart.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// UTF-8 is used only when the response does not declare its own charset in
				// Content-Type.
				strResult = EntityUtils.toString(httpResponse.getEntity(),
						"UTF-8");
				return strResult;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the whole response body of a GET on ipurl, or null on a non-200 status, a malformed
	 * URL or an I/O failure.
	 */
	public static String IpAddress(String ipurl) {
		try {
			URL infoUrl = new URL(ipurl);
			URLConnection connection = infoUrl.openConnection();
			// The cast assumes an http or https URL. Other schemes throw ClassCastException, which
			// neither catch block handles.
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream inStream = httpConnection.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inStream, "utf-8"));
				StringBuilder strber = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
					strber.append(line + "\n");
				inStream.close();
				return strber.toString();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
