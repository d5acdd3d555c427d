/*
 * Holds the app's shared constants: the addresses of web pages and JSON data, key names, integer
 * type and result codes, and two mutable static fields. Many URLs are built by joining a path onto
 * SERVER or SERVER_HOST, so changing those roots moves every address derived from them. Absolute
 * URLs on other hosts are written out in full and do not follow the roots. The static final String
 * and int fields are compile-time constants, so Java copies their values into the classes that use
 * them, and those classes must be recompiled after a change. isC2CLogIn and PlugJson are not
 * final, so they act as process-wide state that any code reading Global sees.
 */
package com.lenovo.lenovomall.common.config;

/**
 * Every member is static, so callers read values as Global.NAME without creating an instance.
 */
public class Global {
    public final static String SERVER = "http://m.mall.example/";
    /**
     * Written out in full instead of being built as SERVER + "android/", so editing SERVER does
     * not change this root or anything built from it.
     */
    public final static String SERVER_HOST = "http://m.mall.example/android/";
    public final static String COMMUNITY_URL = SERVER_HOST + "community.html";
    public final static String HOME_URL = SERVER_HOST + "appstart.html";
    public final static String HOME_MAILL = SERVER_HOST + "index.html";
    public final static String HOME_PAGE = SERVER_HOST + "homepage.html";
    public final static String MENU_CLASSIFY = SERVER_HOST + "category.html";
    /**
     * Points to a separate host, so changing SERVER or SERVER_HOST leaves it alone.
     */
    public final static String MENU_SHOP_CART = "http://cart.mall.example/getcart.jhtml?&backkey=1";

    /**
     * These three prefixes end with a slash so that a relative path can be joined directly onto
     * them.
     */
    public final static String SERVER_API = SERVER + "api/";
    public final static String SERVER_PRODUCTS = SERVER + "android/api/products/";
    public final static String SERVER_SRV = SERVER + "srv/";
    /** 手机C2C商品列表 */
    public final static String URL_C2CHome = SERVER + "api/products/getc2cproducts.do?plat=3";
    /** 商品分享API */
    public final static String URL_C2C_Share_Product = SERVER + "srv/sharedby.do";
    /** 手机C2C商品链接 */
    public final static String URL_C2C_Product_Link = SERVER_HOST + "product/";
    /** C2C商品链接APP的跳转地址 **/
    public final static String URL_C2C_Wap_Product_Link = SERVER + "product/";
    /** 商家登录API */
    public final static String URL_C2C_LoginCheck = SERVER + "api/products/autologon";
    /** 商家统计数据API */
    public final static String URL_C2C_PartnerData = SERVER_HOST + "api/products/getStatistics";
    /** 商家入驻条件页面 */
    public final static String URL_C2CPartnerApplyWeb = SERVER_HOST + "c2c/application.html";
    /** 商家入驻状态验证 */
    public final static String URL_C2CPartnerType = SERVER + "srv/getc2cusertype.do?plat=3";
    /** 商家入驻提交的API */
    public final static String URL_C2CPartnerApply = SERVER + "srv/applyc2csalesmanapp.do";
    /** 商家积分兑换规则 */

    public final static String URL_C2C_ExchangeRule = SERVER_HOST + "data/scoreuserule.json";
    /**
     * These JSON data files sit under SERVER_HOST + "data/1/", while the other data files in this
     * class sit directly under "data/".
     */
    public final static String URL_Home = SERVER_HOST + "data/1/appcontent.json";
    public final static String URL_Home_New = SERVER_HOST + "data/1/appcontentnew.json";
    public final static String URL_Classify = SERVER_HOST + "data/1/classification.json";
    public final static String URL_Search_Tag = SERVER_HOST + "data/searchtag.json";
    /**
     * Ends in "key=", so the search term is joined straight onto the end and becomes the key
     * parameter. URL_Search_Key_Null is the same page without the key parameter.
     */
    public final static String URL_Search_Key = "http://s.mall.example/m/index.html?platform=app&key=";
    public final static String URL_Search_Key_Null = "http://s.mall.example/m/index.html?platform=app";
    public final static String URL_PluginCheck = SERVER_HOST + "data/appplugin.json";
    public final static String CHECK_NEWS_FOLDER = SERVER + "srv/";
    public final static String URL_C2CIsC1 = SERVER + "srv/isc1.do";
    /**
     * Resolves to exactly the same address as URL_C2CHome, including plat=3.
     */
    public final static String URL_C2C_Productlist = SERVER + "api/products/getc2cproducts.do?plat=3";
    public final static String URL_C2COrderDetail = SERVER_HOST + "api/products/payedOrderList";
    public final static String URL_C2CAutoLogin = SERVER + "srv/autologin.do";

    public final static String SERVICE_URL = SERVER_HOST + "service.html";

    /**
     * A complete address on its own host, not built from SERVER.
     */
    public final static String EVALUATENMBER = "http://c.mall.example/comment/front/unvaluatedproduct/1.do";

    /**
     * Uses https, unlike most of the addresses on the main host.
     */
    public final static String GUIDE = "https://m.mall.example/cmsapi/guidepage/getUrl";
    /** 获取首页安卓的广告信息 */
    public final static String URL_ADHome_ANDROID = SERVER_HOST + "data/avd_home_android.json";
    /**C2C商品规则*/
    public final static String URL_C2CRule = SERVER_HOST + "c2c/rule-dsc.html";
    /**
     * 服务配置
     */
    public final static String SERVICE_CONFIGURATION = "http://m.care.example/";
    /**
     * 服务站查找
     */
    public final static String SERVICE_LOCATION_URL = "http://wx.mall.example/mall_admin_weixin/api/searcheservicestation.php";
    /**
     * 服务报告查找
     */
    public final static String SERVICE_LE_SERVER = "http://m.care.example/";
    /**
     * 保修查询
     */
    public final static String SERVICE_REPAIR_SERACH = "http://wx.mall.example/weixin/index.php/Product/guarantee";
    /**
     * 乐维问答和乐维技巧
     */
    public final static String SERVICE_ANSWER_AND_SKILL = "http://wx.mall.example/weixin/index.php/faq/faqindex";

    /**
     * 获取服务站点
     */
    public final static String SERVICE_GET_STORES = "http://shop.mall.example/srv/getshops.do";
    /**
     * 周年庆内部页面地址链接
     */
    public final static String URL_Extra_Celebrate = "http://app.files.example/1/celebrate.json";
    /**
     * 商家积分兑换通用链接
     */
    public final static String URL_COMMONURL = "http://app.files.example/commonUrl.json";

    /** 右上角分享弹出的分享内容链接 */
    public final static String URL_Share_Selection = SERVER_HOST + "data/sharecontent.json";
    /**猜你喜欢的接口*/
    public final static String GUESSYOULIKE = "http://www.mall.example/api/products/getinstantpersonalization?nums=18&platformCode=4&goodsCode=00000&position=1&pageIndex=2";


    /** 首页模块 start */
    /** 首页图片滚动 */
    public final static String URL_Home_ImageScroll = SERVER_HOST + "data/scroll.json";
    /** 首页快速链接 */
    public final static String URL_Home_QuickLink = SERVER_HOST + "data/quicklink.json";
    /** 首页广告 */
    public final static String URL_Home_advertise = SERVER_HOST + "data/advert.json";
    /** 首页中部信息 */
    public final static String URL_Home_Middle = SERVER_HOST + "data/middleinfo.json";
    /** 首页楼层商品 */
    public final static String URL_Home_FloorProduct = SERVER_HOST + "data/floorproduct.json";
    /** 首页明星商品 */
    public final static String URL_Home_starproduct = SERVER_HOST + "data/starproduct.json";
    /** 首页搜索 */
    public final static String URL_Home_search = SERVER_HOST + "search.html";
    /** 首页模块 end */

    /** 下单 start */
    /** 获取价格 */
    public final static String URL_GetPrice = SERVER + "cache/query?m=hmget&k=product_price&f=";
    /** 下单 end */

    /** 个人中心 start */
    /** 登录 */
    public final static String URL_LoginPage = "https://reg.mall.example/auth/v1/login?";
    /** 获取消息通知 */
    public final static String URL_MessagePage =
            "http://i.mall.example/internal/msg/list.jhtml?sts=YOUR_STS_ID";
    /** 获取消息数量 */
    public final static String URL_Message = "http://msgadm.mall.example/notice/getNewNoticeCount";
    /** 获取优惠券数量 */
    public final static String URL_Youhuiquan = "http://coupon.front.mall.example/getSalescouponsWithLenovoId.jhtm";
    /**
     * 个人中心 end
     * */

    /** 底部导航模块 1个 start **/
    /** 底部导航 **/
    public final static String URL_NavUrl = SERVER_HOST + "data/1/appfoot.json";
    /** 底部导航模块 1个 end **/


    /** 版本升级信息、补丁升级信息 start **/
    /**
     * 获取版本
     */
    public final static String URL_GETVERSION = SERVER_HOST + "data/getpadversion.json";
    /**
     * Patch version data sits next to the pad version data under SERVER_HOST + "data/". The patch
     * file itself is downloaded from URL_PATCH.
     */
    public final static String URL_GETPATCHVERSION = SERVER_HOST + "data/patchversion.json";
    /**
     * 获取手机版
     */
    public final static String URL_GETPHONEVERSION = "http://app.files.example/release/shopapp/getphoneversion.json";
    public final static String URL_PATCH = SERVER_HOST + "download/app.apatch";
    /**
     * Lives on the separate files host, written out in full rather than built from LEFILE.
     */
    public final static String C2C_TITLE  = "http://app.files.example/1/c2ctitle.json";
    /** 版本升级信息、补丁升级信息 end **/

    /** 乐豆兑换（迁移）页面 start **/
    /** 乐豆规则页面 **/
    public final static String PERSONAL_LEDOUT_RULE = "http://m.mall.example/my/beanrule.html";
    /** 乐豆接口 */
    public final static String HAPPYBEAN = "http://beans.uat.example:80/ledou/api/read";
    /** 乐豆兑换（迁移）页面 end **/

    /** ********************************数据采集接口start************************************************* */
    /** 数据采集配置 */
    public final static String URL_COLLECT_DATA_PRE = SERVER_HOST + "data/collectdatapre.json";
    /** 手机数据采集配置 */
    public final static String URL_COLLECT_DATA_PHONE = SERVER_HOST + "data/collectdataphone.json";
    /** ********************************数据采集接口 end ********************************************* */

    /** 猜你喜欢的接口**/
    public final static String URL_GuessULike = SERVER
            + "/api/products/getinstantpersonalization?nums=18&salesPlat=3&goodsCode=00000&position=1&pageIndex=1";
    /**
     * A chat page under SERVER_HOST. KEFU_URL below is a separate absolute address on another
     * host.
     */
    public final static String CUSTOMER_SERVICE = SERVER_HOST + "chat.html";
    /**
     * All query parameters are fixed in the string, so callers use it as is.
     */
    public final static String KEFU_URL = "http://srv.shop.mall.example/live/p.do?c=1&g=1&t=1&p=1";
    /** 活动页面**/
    public static final String ACTIVITY_URL = SERVER_HOST +"activity.html";

    /**
     * The redirect_uri value is percent-encoded so it stays a single query parameter inside the
     * authorize URL. The #wechat_redirect fragment comes after the whole query string.
     */
    public static final String MONEY_TREE_GUANZHU_JULEBU = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3a%2f%2fvmall.example%2fmoneytree%2fjump&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";
    /** 购物车页面 */
    public static final String MONEY_TREE_MID_MORE = "http://m.mall.example/android/buy/mycart.html";
    /** 购物车页面 */
    public static final String MONEY_TREE_ONE_MORE = "http://m.mall.example/android/buy/mycart.html";
    /** 摇钱树兑换金币*/
    public static final String MONEY_TREE_DUIHUANJINBI = "http://vmall.example/moneytree/login/shopUser";
    /**
     * Ends with a slash, so a record path or identifier is expected to be joined onto it.
     */
    public final static String PLUGIN_DATA = "http://plugin.mall.example/web/plugin/record/";
    /**
     * Uses the well-known default XML namespace of .NET web services. It is a namespace string in
     * URI form, not a page to load.
     */
    public static final String NAME_SPACE = "http://tempuri.org/";
    /**
     * These two are plain key names, not addresses.
     */
    public static final String USER_POINT = "lenovocurrentuserpoint";
    public static final String USER_NAME = "lenovocurrentusername";
    // APK名字
    public static final String APKNAME = "lenovomall.apk";
    /**
     * Begins and ends with a slash, so joining a file name gives a full path. For example, PATH +
     * APKNAME is "/lenovo/mall/lenovomall.apk".
     */
    public static final String PATH = "/lenovo/mall/";
    /**
     * Mutable shared flag that starts as false. Because it is a boxed Boolean, if it is ever set
     * to null, using it in a condition throws NullPointerException on unboxing.
     */
    public static Boolean isC2CLogIn = false;
    /**
     * A key name, not an address.
     */
    public static final String URL="url";

    public static final String COUPON = "http://10.120.140.88/getSalescouponsWithLenovoId.jhtm";
    /**轮播图的url地址*/
    public static final String PERSONAL = "http://app.files.example/1/personal.json";
    /**评价*/
    public static final String PERSONAL_EVALUATE = "http://m.mall.example/android/my/evaluation.html";
    /**优惠券*/
    public static final String PERSONAL_COUPON = "http://m.mall.example/android/my/coupon.html";
    /**全部订单*/
    public static final String PERSONAL_ALL_PAY = "http://m.mall.example/android/my/listorders.html";
    /**待付款*/
    public static final String PERSONAL_WAIT_PAY = "http://m.mall.example/android/my/listorders.html?status=0";
    /**待发货*/
    public static final String PERSONAL_WAIT_SHIPMENTS = "http://m.mall.example/android/my/listorders.html?status=1";
    /**待收货*/
    public static final String PERSONAL_WAIT_RECEIVE = "http://m.mall.example/android/my/listorders.html?status=2";
    /**待评价*/
    public static final String PERSONAL_WAIT_EVALUATE = "http://m.mall.example/android/my/listorders.html?status=3";
    /**退换货*/
    public static final String PERSONAL_WAIT_RETURNS = "http://m.mall.example/android/my/listorders.html?status=4";
    /**我的收藏*/
    public static final String PERSONAL_COLLECTION = "http://m.mall.example//collection/my-collection.html?plat=3";
    /**帐号安全*/
    public static final String PERSONAL_ACCOUNTSAFE = "http://m.mall.example/android/my/accountsafe.html";
    /**预约*/
    public static final String PERSONAL_YUYUE = "http://m.mall.example/android/my/bookinglist.html?plat=1";
    /**安装指导*/
    public static final String PERSONAL_INSTRUCTIONS = "http://m.mall.example/android/my/instructions.html";
    /**建议与申请*/
    public static final String PERSONAL_SUGGESTAPPLY = "http://m.mall.example/android/my/suggestapply.html";
    /**收货地址*/
    public static final String PERSONAL_CONSIGNERINFO = "http://m.mall.example/android//buy/consignerinfo.html?from=myindex";
    /**使用许可*/
    public static final String PERSONAL_LICENSETOUSE = "http://m.mall.example/android/my/licensetouse.html";
    /**隐私策略*/
    public static final String PERSONAL_PRIVACY = "http://m.mall.example/android/my/privacy.html";
    /**个人中心*/
    public static final String PERSONAL_HOME = "http://m.mall.example/android/my/";
    /**个人中心登录跳转*/
    public static final String PERSONAL_LOGIN = "http://m.mall.example/android/redirectmy.html";
    /** 微信登录起始地址**/
    public static final String WEIXINLOGINSTART = "https://reg.mall.example/auth/loginwechatapp";
    /** 微信登录结束跳转地址**/
    public static final String WEIXINLOGINEND = "http://m.mall.example/android/redirectmy.html";

    /**
     * A key name whose value is "capture".
     */
    public static final String RESULT = "capture";
    /**
     * These nine type codes all have different values: 1000, 1001, 1003, 1004 and 1006 to 1009,
     * plus 102 for StarProductType. The values must stay distinct, because duplicate switch case
     * labels do not compile.
     */
    public static final int AutoLoginType = 1004;
    public static final int FloatAdvertiseType = 1009;
    public static final int MiddleInfoType = 1007;
    public static final int SpecialProductType = 1008;
    public static final int ScrollPictureType = 1000;
    public static final int QuickLinkType = 1001;
    public static final int FloorProductType = 1003;
    public static final int AdvertiseType = 1006;
    public static final int StarProductType = 102;

    /**
     * A plain key name. The LOGIN* strings that follow are names too, not URLs.
     */
    public static final String LOGINSTATUS ="loginstatus";
    /**C2C规则页面*/
    public static final String C2C_RULE ="http://m.mall.example/android/c2c/rule-dsc.html";
    /**登录cookie*/
    public static final String LOGINCOOKIE = "cookie";
    /**登陆后用户名*/
    public static final String LOGINUSERNAME = "userName";
    /**登陆后RealmId*/
    public static final String LOGINREALMID = "fm365.com";
    /**登陆后用户ID*/
    public static final String LOGINUSERID = "userid";
    /**登陆后token*/
    public static final String LOGINTOKEN = "logintoken";

    /**
     * Mutable shared state that starts as null, so any reader must handle null until something
     * assigns it.
     */
    public static  String PlugJson = null;


    /**
     * The version result codes are 1 and 2, and the download codes at DOWN_LOAD_SUCESS and
     * DOWN_LOAD_FAIL are 3 and 4, so all four version and download results differ.
     */
    public final static int GET_VETSION_SUCESS = 1;
    public final static int GET_VERSION_FAIL = 2;

    /**
     * Kept separate from 1 and 2 so that a handler receiving both version and download results can
     * tell them apart by value alone.
     */
    public final static int DOWN_LOAD_SUCESS = 3;
    public final static int DOWN_LOAD_FAIL = 4;


    /**
     * Reuses the values 1 and 2, the same as GET_VETSION_SUCESS and GET_VERSION_FAIL. If both
     * kinds of result reach one handler, the value alone cannot tell them apart.
     */
    public final static int SEND_PLUGIN_INFO_SUCCESS = 1;
    public final static int SEND_PLUGIN_INFO_FAIL = 2;
    public final static String CHECK_NEWS = SERVER + "srv/getappsaleslist.do";
    public final static String PUSH = SERVER + "srv/ptnumber.do";
    /**
     * Root of the files host, ending with a slash. The other files-host addresses in this class
     * are written out in full, so editing this one does not change them.
     */
    public final static String LEFILE = "http://app.files.example/";
    /**
     * A complete address on a separate host, independent of every root above.
     */
    public static final String CLUB_PROBE = "http://api.club.example/common/probe";


    /**
     * A method name string, not a URL.
     */
    public final static String UPGRADE_MED = "GetLenovoMallAPKInfoByKey";

    // 二维码扫描跳转请求码
    public static final int REQUEST_CODE = 100;

    // 平台SID
    public static final String SID = "10101";

    /**我的乐豆订单跳转url**/
    public static final String ORDERLIST = "https://mbuy.mall.example/center/wap/orderlist.jhtm?merchantId=1";
}
