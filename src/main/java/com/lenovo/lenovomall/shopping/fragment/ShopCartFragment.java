/*
 * Shows the shopping-cart web page in an AdvancedWebView and drives a native header bar from calls
 * the page makes through the JavaScript bridge. onCreateView inflates the layout, registers for
 * network changes and binds the header views. onActivityCreated creates the web view client and
 * does the first page load, and initWebView reloads the page whenever the fragment is shown again
 * or the network comes back. Bridge callbacks pick which of three headers (common, detail, search)
 * is visible and fill the "more" dropdown, and header clicks send JavaScript calls back to the
 * page. HeadMorViewIsVisib tracks whether that dropdown is open.
 */
package com.lenovo.lenovomall.shopping.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.MainActivityShop;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.adapter.HeadListViewAdptar;
import com.lenovo.lenovomall.common.bean.HeadBean;
import com.lenovo.lenovomall.common.handler.NetworkHandler;
import com.lenovo.lenovomall.common.interfaces.INetObserver;
import com.lenovo.lenovomall.common.javascript.JavaScriptInterface;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.MyWebChromeClient;
import com.lenovo.lenovomall.common.util.MyWebViewClient;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.common.view.AdvancedWebView;
import com.lenovo.lenovomall.common.view.ClearEditText;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.shopping.fragment.interfaces.ShoppUplodPicture;

import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class ShopCartFragment extends Fragment implements INetObserver,ShoppUplodPicture,JavaScriptInterface.HeadInterFace,View.OnClickListener, MyWebViewClient.WebLoadSturt{

	public  AdvancedWebView web;
	/**
	 * Replaced on every initWebView call, so the click handlers always use the newest bridge.
	 */
	public JavaScriptInterface   scriptInterface=null;
	private MyWebViewClient myWebViewClient; //webViewClient
	private RelativeLayout sekRelativelayout;   //空白图片的布局
   	private PassParameter parameter; //埋点参数
	
    /**
	 * 顶部头部所需要的控件
	 */
	LinearLayout headCommon_layout,Head_Detail_layout,Head_Search_layout,Head_layout;
	ImageView Head_Common_back,Head_Common_more,Detail_back,Common_back,Search_back;
	TextView pruductColumn,detaiColumn,collocateColumn,evaluateColumn,Head_Common_text,Head_Search_text;
	View RedLine_layout;
	ClearEditText Head_Search_editText;
	ListView HeadListView=null;
	List<HeadBean.myTou>listTou;
	/**
	 * Mirrors the dropdown's visibility; every place that shows or hides HeadListView also updates
	 * this flag.
	 */
	Boolean HeadMorViewIsVisib=false;
	ImageView headMore_img;
	/**
	 * The last header data sent by the page; getWebSturt reads its navigation type to pick which
	 * back arrow to update.
	 */
	HeadBean bean=null;
   //生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Hands this fragment to a static method of the host activity before any view exists.
    	MainActivityShop.setResult(this);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.common_single_webview,container, false);
		/*--------监听网络广播---------*/
		NetworkHandler.getInstance().addNetObserver(this);
		/*------小图标布局----*/
		sekRelativelayout = (RelativeLayout) view.findViewById(R.id.float_relativelayout_id);
		sekRelativelayout.setVisibility(TextView.GONE);
		web = (AdvancedWebView) view.findViewById(R.id.id_common_webview);
		web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		Log.e("debug_test", "onCreateView");
		InitHeadModule(view);
		// During onCreateView no layout pass has run yet, so getX and getWidth in setT return 0
		// and the red line starts with zero width.
		setT(pruductColumn, 1);
		
		return view;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		System.out.println(hidden);
		// Reloads the cart each time the fragment becomes visible again, which picks up changes
		// made on other screens.
		if(!hidden){
			initWebView();
			Log.e("debug_test", "onHiddenChanged");
		}
	}
	
	@Override
	public void updateNetState(boolean isNetConnect) {
		// Only a reconnect triggers a reload; losing the network is ignored.
		if(isNetConnect){
			initWebView();
			Log.e("debug_test", "updateNetState");
		}
	}
	/*
	 * 初始化webView
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created once here and reused by every later initWebView call, which only attaches it to
		// the web view.
		myWebViewClient = new MyWebViewClient(getActivity()); 
		myWebViewClient.setWebLoadSturt(this);
		initWebView();
		
	}
	
	private void initWebView(){
		parameter = PassParameter.getInstance(getContext());
        // Each call builds a fresh bridge and registers it under the same name, replacing the
        // previous one.
        scriptInterface=new JavaScriptInterface(web,getActivity(),null,null,null);
        scriptInterface.setTouHaredFace(this);
		Util.setVewSettings(web.getSettings());
		web.setWebViewClient(myWebViewClient);
		web.setWebChromeClient(new MyWebChromeClient());
		web.getSettings().setJavaScriptEnabled(true);
		// The page reaches the bridge through this JavaScript name.
		web.addJavascriptInterface(scriptInterface, "HomeIntent");
		String Agent = web.getSettings().getUserAgentString();
		// Appends a fixed marker to the user agent string the web view reports to the server.
		web.getSettings().setUserAgentString(Agent + "/lenovomallapp/newversion");
		CookieSyncManager.createInstance(getContext()); 
		CookieManager cookieManager = CookieManager.getInstance(); 
		cookieManager.setAcceptCookie(true);
		String cookies = CookieUtil.getAPPCookie(getContext());
		if(null != cookies){
			Log.e("cookie", "app cookie loaded");
		}
		String validcookies = CookieUtil.getSpecificCookieValue("cerpreg-passport", cookies);
		// The passport cookie is copied into the web view only when the app cookie string holds a
		// non-empty value for it.
		if(validcookies != null && !validcookies.equals("") ){
			// Max-Age=3600 gives the copied cookie a one-hour lifetime, and the leading dot in
			// Domain covers subdomains.
			String validcookiesnew = "cerpreg-passport="+validcookies+";Max-Age=3600;Domain=.store.example;Path = /";
			 cookieManager.setCookie("store.example", validcookiesnew);
			 cookieManager.setCookie("mall.example", "cerpreg-passport="+validcookies+";Max-Age=3600;Domain=.mall.example;Path = /");
			 // Flushes the cookies just set so the page load below sends them.
			 CookieSyncManager.getInstance().sync();
		}
		String shopCartUrlUrl = Util.getUrlForType("shopcartUrl");
		// Falls back to the built-in cart address when the configured URL is null or empty.
		if(null == shopCartUrlUrl || shopCartUrlUrl.equals("")){
			shopCartUrlUrl = "https://basket.mall.example/getcart.jhtml?&backkey=1";
		}
		web.loadUrl(shopCartUrlUrl);
		// A finger touching the page closes the dropdown; returning false lets the web view still
		// handle the touch.
		web.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if(action==MotionEvent.ACTION_DOWN){
					HeadListView.setVisibility(HeadListView.GONE);
					HeadMorViewIsVisib=false;
				}
					return false;
			}
		});
	}
	public WebView getWeb() {
		return web;
	}
   @Override
	public void onDestroy() {
		super.onDestroy();
		NetworkHandler.getInstance().removeObserver(this);
	}
	@Override
	public void uplodPhoto(int requestCode, int resultCode, Intent intent) {
		// Passes an activity result on to the web view, which needs it to finish work the page
		// started.
		web.onActivityResult(requestCode, resultCode, intent);
		
	}
    
   //头部
	/*
	 * 头布局
	 */
	public void InitHeadModule(View V){
		 
		   // Head_Common_back and Common_back are looked up by the same id, so both fields refer
		   // to one view.
		   headCommon_layout=(LinearLayout) V.findViewById(R.id.Head_Common_layout_id);
		   Head_Common_back=(ImageView) V.findViewById(R.id.Head_Common_back_imag_id);
		   Head_Common_text=(TextView) V.findViewById(R.id.Head_Common_text_id);
		   Head_Common_more=(ImageView) V.findViewById(R.id.Head_Common_more_imag_id);
		   
		   Head_layout=(LinearLayout) V.findViewById(R.id.Head_layout_id);
		   
		   Head_Detail_layout=(LinearLayout) V.findViewById(R.id.Head_Detail_layout_id);
		   Head_Search_layout=(LinearLayout) V.findViewById(R.id.Head_Search_layout_id);
		   Head_Search_text=(TextView) V.findViewById(R.id.Head_Search_text_id);
		   Head_Search_editText=(ClearEditText) V.findViewById(R.id.Head_Search_conent_editext_id);
		   RedLine_layout=V.findViewById(R.id.Red_Line_layout_id);
		   pruductColumn=(TextView) V.findViewById(R.id.Head_pruduct_detail_pruductColumn_text_id);
		   detaiColumn=(TextView) V.findViewById(R.id.Head_pruduct_detail_detaiColumn_text_id);
		   collocateColumn=(TextView) V.findViewById(R.id.Head_pruduct_detail_collocateColumn_text_id);
		   evaluateColumn=(TextView) V.findViewById(R.id.Head_pruduct_detail_evaluateColumn_text_id);
		   HeadListView=(ListView) V.findViewById(R.id.Head_list_id);
		   headMore_img=(ImageView) V.findViewById(R.id.Head_pruduct_detail_more_imag_id);
		   Detail_back=(ImageView) V.findViewById(R.id.Head_Detail_back_imag_id);
		   Common_back=(ImageView) V.findViewById(R.id.Head_Common_back_imag_id);
		   Search_back=(ImageView) V.findViewById(R.id.Head_Search_back_imag_id);
		   
		   // The tab labels, the two "more" icons and the three back arrows are all handled in
		   // onClick.
		   pruductColumn.setOnClickListener(this);
		   detaiColumn.setOnClickListener(this);
		   collocateColumn.setOnClickListener(this);
		   evaluateColumn.setOnClickListener(this);
		   headMore_img.setOnClickListener(this);
		   Head_Common_more.setOnClickListener(this);
		   
		   Detail_back.setOnClickListener(this);
		   Common_back.setOnClickListener(this);
		   Search_back.setOnClickListener(this);
	}
	  /*
	   * 由JS传入头的数据  
	   */
	   @Override
		public void headStructureDate(final HeadBean tou) {
		  /*   
		  * 头部字段
		  */ 
			bean=tou;
			// The page sends the dropdown entries; the adapter and the click handler share this
			// list.
			listTou=tou.getNaviRightList();
			HeadListViewAdptar hdptar=new HeadListViewAdptar(getActivity(), listTou);
			HeadListView.setAdapter(hdptar);
			HeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
				   // For native entries (1), buttonType picks an action; for entries marked 0,
				   // action names a page function called with no arguments, so an action of
				   // "share" loads "javascript:share()". Any other value only closes the list.
				   if(listTou.get(position).getIsNative()==1){
					   String buttonType=listTou.get(position).getButtonType();
					   String action=listTou.get(position).getAction();
					   if(buttonType!=null&&buttonType.equals("First")){
						   scriptInterface.goHome();
					   }else if(buttonType!=null&&buttonType.equals("Mine")){
						   scriptInterface.goPersonal();
					   }else if(buttonType!=null&&buttonType.equals("Share")){
						   // Logs an analytics share event before calling the page's share
						   // function.
						   PassParameter.eventAnalysisParameter("ShopCartFragment", "latag_app_total_share");
							Log.i("Share", "ShopCartFragment Share ==>latag_app_total_share");
							web.loadUrl("javascript:"+action+"()");
					   }else if(buttonType!=null&&buttonType.equals("Search")){
						   scriptInterface.goSearch();
					   }
				   }else if(listTou.get(position).getIsNative()==0){
					   PassParameter.eventAnalysisParameter("ShopCartFragment", "latag_app_total_share");
						Log.i("Share", "ShopCartFragment Share ==>latag_app_total_share");

					   String functionName=listTou.get(position).getAction();
					   Log.e("tag", "h5  share "+functionName);
					   web.loadUrl("javascript:"+functionName+"()");
				   }
				   // Any item click, handled or not, closes the dropdown.
				   HeadListView.setVisibility(HeadListView.GONE);
				   HeadMorViewIsVisib=false;
				 }
			});
		}
		/*
		 * js 控制头部的滑动
		 */
		
		@Override
		public void headScorllByJs(int scorllIndex) {
			// Indexes 0 to 2 select the first three tabs; any other value, negative ones included,
			// selects the evaluation tab.
			if(scorllIndex==0){
				setT(pruductColumn, 1);
			}else if(scorllIndex==1){
				setT(detaiColumn, 2);
			}else if(scorllIndex==2){
				setT(collocateColumn, 3);
			}else{
				setT(evaluateColumn, 4);
			}
			
		}
		/*
		 * 普通页面带侧滑的布局
		 */
		
		@Override
		public void headKindCommon(HeadBean tou) {
			//头部字段  
			 headCommon_layout.setVisibility(LinearLayout.VISIBLE);
			 // The header title is taken from the current page title, not from the header data.
			 Head_Common_text.setText(web.getTitle());
			 Head_Detail_layout.setVisibility(LinearLayout.GONE);
			 Head_Search_layout.setVisibility(LinearLayout.GONE);
			 RedLine_layout.setVisibility(View.GONE);
			 // INVISIBLE rather than GONE keeps the arrow's space, so the title does not shift
			 // when there is no page history.
			 if(web.canGoBack()){
					Common_back.setVisibility(View.VISIBLE);
				}else{
					Common_back.setVisibility(View.INVISIBLE);
				}
		}
		/*
		 * 商品详情页
		 */
		
		@Override
		public void headKindDetail(HeadBean tou) {
			Head_Detail_layout.setVisibility(LinearLayout.VISIBLE);
			headCommon_layout.setVisibility(LinearLayout.GONE);
			Head_Search_layout.setVisibility(LinearLayout.GONE);
			// Each switch to the detail header resets the highlight to the first tab.
			setT(pruductColumn, 1);
			RedLine_layout.setVisibility(View.VISIBLE);
			if(web.canGoBack()){
				Detail_back.setVisibility(View.VISIBLE);
			}else{
				Detail_back.setVisibility(View.INVISIBLE);
			}
		}
		/*
		 * 搜索页面
		 */
		
		@Override
		public void headKindSearch(final HeadBean tou) {
			Head_Search_layout.setVisibility(LinearLayout.VISIBLE);
			Head_Detail_layout.setVisibility(LinearLayout.GONE);
			headCommon_layout.setVisibility(LinearLayout.GONE);
			 RedLine_layout.setVisibility(View.GONE);
			 // The listener is replaced on each call and reads the first dropdown entry's action
			 // as the search function, so that list must have at least one entry when the text is
			 // clicked.
			 Head_Search_text.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String Action=((HeadBean.myTou) tou.getNaviRightList().get(0)).getAction();
						String content=Head_Search_editText.getText().toString();
						// 转义后放入 JS 单引号字符串
						content=content.replace("\\", "\\\\").replace("'", "\\'");
						web.loadUrl("javascript:"+Action+"('"+content+"')");
					}
				});
				if(web.canGoBack()){
					Search_back.setVisibility(View.VISIBLE);
				}else{
					Search_back.setVisibility(View.INVISIBLE);
				}
		}
		/*
		 * 由js传过来的，评论的条数
		 */
		
		@Override
		public void evaluateColumnSum(int sum) {
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Head_Detail_back_imag_id:
				scriptInterface.goBack();
				break;
              // Each tab highlights itself and scrolls the page to its tab; the page index is one
              // less than the setT index, e.g. the detail tab is setT 2 and tab slide 1.
              case R.id.Head_pruduct_detail_pruductColumn_text_id:
            	  setT(pruductColumn, 1);
            	  web.loadUrl("javascript:detail_jumpToTabslide(0)");
				break;
              case R.id.Head_pruduct_detail_detaiColumn_text_id:
            	  setT(detaiColumn, 2);
            	  web.loadUrl("javascript:detail_jumpToTabslide(1)");
				break;
              case R.id.Head_pruduct_detail_collocateColumn_text_id:
            	  setT(collocateColumn, 3);
            	  web.loadUrl("javascript:detail_jumpToTabslide(2)");
				break;
              case R.id.Head_pruduct_detail_evaluateColumn_text_id:
            	  setT(evaluateColumn, 4);
            	  web.loadUrl("javascript:detail_jumpToTabslide(3)");
				break;
              case R.id.Head_pruduct_detail_more_imag_id:
            	  // Asks the page for its navigation info on every tap, then toggles the dropdown
            	  // using the flag.
            	  web.loadUrl("javascript:getNaviInfo()");
				if(HeadMorViewIsVisib){
					HeadListView.setVisibility(HeadListView.GONE);
					HeadMorViewIsVisib=false;
				}else{
					HeadListView.setVisibility(HeadListView.VISIBLE);
					HeadMorViewIsVisib=true;
				}
				break;
              // Also receives Head_Common_back clicks, since both fields hold the same view.
              case R.id.Head_Common_back_imag_id:
            	  scriptInterface.goBack();
				break;
              case R.id.Head_Common_more_imag_id:
            	  web.loadUrl("javascript:getNaviInfo()");
				if(HeadMorViewIsVisib){
					HeadListView.setVisibility(HeadListView.GONE);
					HeadMorViewIsVisib=false;
				}else{
					HeadListView.setVisibility(HeadListView.VISIBLE);
					HeadMorViewIsVisib=true;
				}
				break;
              case R.id.Head_Search_back_imag_id:
            	  scriptInterface.goBack();
				break;
			default:
				break;
			}
		}
		/*
		 * 设置详情界面头部的颜色，文字的导航
		 */
		public void setT(TextView te,int i){
			// Highlights te in red and blackens the other three tabs, which are found by their
			// child position 1 to 4 in the detail header, so te must be the child at position i.
			// An i outside 1 to 4 leaves the other tabs' colors unchanged.
			te.setTextColor(Color.RED);
			TextView pruct = (TextView) Head_Detail_layout.getChildAt(1);
			TextView detail= (TextView) Head_Detail_layout.getChildAt(2);
			TextView collocate= (TextView) Head_Detail_layout.getChildAt(3);
			TextView evaluate= (TextView) Head_Detail_layout.getChildAt(4);
			if(i==1){
				detail.setTextColor(Color.BLACK);
				collocate.setTextColor(Color.BLACK);
				evaluate.setTextColor(Color.BLACK);
			}else if(i==2){
				pruct.setTextColor(Color.BLACK);
				collocate.setTextColor(Color.BLACK);
				evaluate.setTextColor(Color.BLACK);
			}else if(i==3){
				pruct.setTextColor(Color.BLACK);
				detail.setTextColor(Color.BLACK);
				evaluate.setTextColor(Color.BLACK);
			}else if(i==4){
				pruct.setTextColor(Color.BLACK);
				detail.setTextColor(Color.BLACK);
				collocate.setTextColor(Color.BLACK);
			}
			
			// Moves the red underline beneath te: a tab at x=240 with width 120 gives a 240 left
			// margin and a 120 width.
			LinearLayout.LayoutParams par= (LinearLayout.LayoutParams) RedLine_layout.getLayoutParams();
			RedLine_layout.setBackgroundColor(Color.RED);
			int let=(int) te.getX();
			par.leftMargin=let;
			par.width=te.getWidth();
			// Sets the left margin again and zeroes the top, right and bottom margins.
			par.setMargins(let, 0, 0, 0);
			RedLine_layout.setLayoutParams(par);
			
		}
		@Override
		public void getWebSturt() {
			Log.e("tag", "getWebSturt");
			// All three arrows are shown first, then only the one for the current navigation type
			// is set from the page history; with no header data yet, or an unknown type, all three
			// stay visible.
			Common_back.setVisibility(View.VISIBLE);
			Detail_back.setVisibility(View.VISIBLE);
			Search_back.setVisibility(View.VISIBLE);
			if(bean!=null&&bean.getNaviType().equals("Common")){
			if(web.canGoBack()){
				  Log.e("tag", "getWebSturt_1");
				Common_back.setVisibility(View.VISIBLE);
			}else{
				Log.e("tag", "getWebSturt2");
				Common_back.setVisibility(View.INVISIBLE);
			}
			}else if(bean!=null&&bean.getNaviType().equals("Detail")){
				if(web.canGoBack()){
					Log.e("tag", "getWebSturt3");
					Detail_back.setVisibility(View.VISIBLE);
				}else{
					Log.e("tag", "getWebSturt4");
					Detail_back.setVisibility(View.INVISIBLE);
				}
			}else if(bean!=null&&bean.getNaviType().equals("Search")){
				if(web.canGoBack()){
					Log.e("tag", "getWebSturt5");
					Search_back.setVisibility(View.VISIBLE);
				}else{
					Log.e("tag", "getWebSturt6");
					Search_back.setVisibility(View.INVISIBLE);
				}
			}
		}
		/*
		 * 页面刷新后，弹出来的list消失
		 */
		
		@Override
		public void changeListViewSturt() {
			// Closes the dropdown after the page reloads and clears its flag so the next "more"
			// tap opens it again.
			HeadListView.setVisibility(HeadListView.GONE);
			HeadMorViewIsVisib=false;
		}
		@Override
		public void callJsDate() {
			// Asks the page to send its navigation info again when the host asks for it.
			web.loadUrl("javascript:getNaviInfo()");
		}
}
