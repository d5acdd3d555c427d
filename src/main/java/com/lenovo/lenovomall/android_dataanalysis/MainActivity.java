/*
 * Test screen that lists analytics actions and fires one per tapped row. onCreate configures the
 * static PassParameter reporter, builds a list whose first row shows the device's unique code and
 * whose other rows name actions, and maps each row position to a PassParameter call with fixed
 * sample arguments. The last row logs a message and then throws a runtime exception.
 */
package com.lenovo.lenovomall.android_dataanalysis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.util.MyLog;
import com.lenovo.lenovomall.util.NSNumberUtil;

import phpstat.appdataanalysis.android_dataanalysis.R;

public class MainActivity extends Activity {
	
	private ListView lv;
	private String[] adapterData;
	/**
	 * Holds the instance returned by getInstance; the click handler below calls only static
	 * PassParameter methods.
	 */
	private PassParameter passParameter;
	private NSNumberUtil numberUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// The report URL is set statically before the instance is obtained and the start event is
		// sent.
		PassParameter.setlinkurl("http://www.analytics.example/test.php");
		passParameter = PassParameter.getInstance(this);
		PassParameter.startAppParameter();
		
		numberUtil = new NSNumberUtil(this);
		
		lv = (ListView) findViewById(R.id.listview);
		// Array indices match the position numbers tested in onItemClick; index 0 holds the
		// getUniqueCode value and has no branch there, so tapping it does nothing. Adding or
		// reordering labels requires renumbering those branches.
		adapterData = new String[] { numberUtil.getUniqueCode(this),"进入页面", "离开页面", "触发事件", 
				"持续事件进入", "持续事件离开", "退出程序", "当前用户登录名称",
				"商品浏览 ", "购物车详情", "购物车确认", "订单确认",
				"订单商品详情 ", "订单支付 ", "订单完成 ", "购物车删除商品",
				"购物车清空商品", "删除订单商品", "取消订单支付", "删除订单 ","用户发送错误信息","自动发送错误信息"};

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, adapterData);
		lv.setAdapter(arrayAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Each branch passes literal placeholder strings, for example row 8 sends nine
				// fixed field names to appViewgoods.
				if (position == 1) {
					PassParameter.entryPageParameter("hahahhaah", "enterpage");
				} else if (position == 2) {
					PassParameter.exitPageParameter("MainActivity", "页面分析");
				} else if (position == 3) {
					PassParameter.eventAnalysisParameter("MainActivity","触发事件分析");
				} else if (position == 4) {
					PassParameter.persistEntryParameter("MainActivity","持续事件分析");
				} else if (position == 5) {
					PassParameter.persistExitParameter("MainActivity","持续事件分析");
				} else if (position == 6) {
					PassParameter.closeAppParameter();
				} else if (position == 7) {
					PassParameter.loginAccount("userName");
				} else if (position == 8) {
					PassParameter.appViewgoods("goodsid", "goodsname", "goodscode", "goodscate", "goodssubcate", "goodsthreecate", "goodsbrand", "username", "referfer");
				} else if (position == 9) {
					PassParameter.appAddcartitem("goodsid", "goodsprice", "goodsnum", "username");
				} else if (position == 10) {
					PassParameter.appCheckoutcart();
				} else if (position == 11) {
					PassParameter.appAddorder("orderid", "ordertotal", "ordertax", "orderoffer", "ordernum", "username", "paymethod");
				} else if (position == 12) {
					PassParameter.appAddorderitem("orderid", "goodsid", "goodsprice", "goodsoffer", "goodsnum");
				} else if (position == 13) {
					PassParameter.appAddorderpay("orderid", "paymethod");
				} else if (position == 14) {
					PassParameter.appAddordercomplate("orderid");
				} else if (position == 15) {
					PassParameter.appDelcartitem("goodsid");
				} else if (position == 16) {
					PassParameter.appEmptycart();
				} else if (position == 17) {
					PassParameter.appDelorderitem("orderid", "goodsid");
				} else if (position == 18) {
					PassParameter.appDelorderpay("orderid");
				} else if (position == 19) {
					PassParameter.appDelorder("orderid");
				} else if (position == 20) {
					PassParameter.appReportError("error log");
				} else if (position == 21) {
					MyLog.e("", "自定义错误！");
					// 以下是自定义错误代码
					String s = "123";
					// "123" has length 3, so substring(10) throws StringIndexOutOfBoundsException;
					// nothing here catches it, so it propagates out of the click handler.
					s.substring(10);
				}
			}
		});
	}
}
