/*
 * Fetches JSON for the personal-center screens, turns each response into a list, count, flag,
 * string or bean, and reports it by sending a Message to the handler given at construction, where
 * message.what tells the receiver which result arrived. getJsonDateByNetWork sends a Volley
 * request and picks the parser from the caller's tag, while PingJiaReust does a similar fetch with
 * OkHttp on its own thread. Product and asset JSON are also kept in SharedPreferences. For
 * updates, wifiIsAvald requests version info, dealSuccessResult compares it with the installed
 * version and downloads the package on a background thread, and installApk or uplodApkDialog then
 * hand the saved file to the system installer.
 */
package com.lenovo.lenovomall.personal.bean;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.NetRequestUtil;
import com.lenovo.lenovomall.common.util.NetworkUtil;
import com.lenovo.lenovomall.common.util.PackageInfoUtil;
import com.lenovo.lenovomall.common.util.PhoneInfoUtil;
import com.lenovo.lenovomall.common.util.RequestUtil;
import com.lenovo.lenovomall.welcome.bean.PackageInfoBean;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkForJson {
	private Context context;
	/**
	 * Filled by ParseJson from one product array, split by position into three slices.
	 */
	List<RecommendProduct> RProductList, MProductList, LProductList;
	/**
	 * dealSuccessResult sets this to 1 just before testing it, so it takes the branch that starts
	 * the download.
	 */
	private int updateType;// 更新类型(0为不更新 1为更新)
	private Thread downLoadThread;
	/**
	 * Read by mdownApkRunnable, so it must be set before downloadApk starts the thread.
	 */
	private String downloadPath;
	PackageInfoBean mPackageInfoBean;
	private Gson gson;
	List<List<RecommendProduct>> list;
	List<AssetBean.Orderdetail> ordelist = null;
	List<AssetBean.Assetdetail> assetlist = null;
	List<AssetBean.Myfeature> operlist = null;
	/**
	 * Last parsed asset bean; ParseAssetJson sends it even when it skips parsing, so a null
	 * response resends the previous value, or null if none was parsed.
	 */
	AssetBean bean = null;
	/**
	 * Set to true in dealSuccessResult once a download path has been chosen.
	 */
	private boolean isLoadApk = false;

	/**
	 * Every parse method calls handler.sendMessage without a null check, so a null handler fails
	 * as soon as a result is reported.
	 */
	public NetworkForJson(Handler handler, Context context) {
		this.context = context;
		this.handler = handler;
		// The stored value only leads to a log line here; nothing else in the constructor depends
		// on it.
		SharedPreferences preference = context.getSharedPreferences("wifi", -1);
		int key = preference.getInt("key", -1);
		if (key == 1 && handler != null) {
			Log.e("tag", "下载跟新走吗");
		}
	}

	/**
	 * Tags map to parsers: 0 products, 1 assets, 2 coupons, 5 order counts, 6 forum, 7 avatar, 8
	 * login, -1 update info; tags 3 and 4 have no success branch here.
	 */
	public void getJsonDateByNetWork(String phoneUri, final int tag) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("", "");
		RequestUtil request = new RequestUtil(context);

		request.setMethod(0);

		// Uses the request queue held by the NetRequestUtil singleton rather than creating a new
		// one per call.
		RequestQueue mQueue = NetRequestUtil.getInstance(context).getRequestQueue();

		StringRequest stringRequest = request.getData(phoneUri, params,
				new RequestUtil.VolleyResponseListener() {

					@Override
					public void onResponse(String response, int selectType) {
						if (tag == 0) {
							ParseJson(response);
							Log.e("tag", "0");
						} else if (tag == 1 && !response.startsWith("<")) {
							Log.e("tag", "1");
							ParseAssetJson(response);
						} else if (tag == 2) {
							Log.e("tag", "2 " + response);
							ParseCouponJson(response);
						} else if (tag == 5) {
							Log.e("tag", "5" + response);
							parseAllNamberJson(response);
						} else if (tag == 6) {
							Log.e("tag", "6" + response);
							parseBBSJson(response);
						} else if (tag == 7) {
							parseHeadPortraitJson(response);
						} else if (tag == -1) {
							dealSuccessResult(response);
						} else if (tag == 8) {
							parseLoginJson(response);
						}

					}

					@Override
					public void onError(VolleyError error, int selectType) {
						if (tag == 1) {
							Log.e("tag", "1_error");
							ParseAssetJson(null);
						}
						if (tag == 2) {
							Log.e("tag", "2_error" + error);
							ParseCouponJson("");

						}
						if (tag == 3) {
							Log.e("tag", "3_error" + error);
							ParseBeandJson("");
						}
						if (tag == 5) {
							Log.e("tag", "5_error" + error);
							parseAllNamberJson("");
						}
						if (tag == 6) {
							Log.e("tag", "6_error" + error);
							parseBBSJson("");

						}
						if (tag == 7) {
							Log.e("tag", "7_error" + error);
						}

						// what -1 with false is the same message the download runnable sends when
						// it fails.
						if (tag == -1) {
							Message message = new Message();
							message.what = -1;
							message.obj = false;
							handler.sendMessage(message);
						}
					}
				}, false);
		mQueue.add(stringRequest);
	}

	public void ParseJson(String json) {
		// The raw text is stored before parsing, so even JSON that fails to parse replaces the
		// saved copy.
		String rProductString = json;
		keepSharePrductJson(rProductString, null, context);
		try {
			RProductList = new ArrayList<RecommendProduct>();
			MProductList = new ArrayList<RecommendProduct>();
			LProductList = new ArrayList<RecommendProduct>();
			list = new ArrayList<List<RecommendProduct>>();
			JSONArray jsonArray = new JSONArray(rProductString);
			// Indexes 0–5 go to RProductList, 6–11 to MProductList, 12 and up to LProductList; for
			// example 14 items give slices of 6, 6 and 2.
			for (int i = 0; i < jsonArray.length(); i++) {
				RecommendProduct product = new RecommendProduct();

				JSONObject object = jsonArray.getJSONObject(i);
				// Any missing or mistyped field throws JSONException, which ends parsing and sends
				// no message at all.
				product.setCode(object.getInt("code"));
				product.setFlag(object.getString("flag"));
				product.setName(object.getString("name"));
				product.setPath(object.getString("path"));
				product.setPrice(object.getInt("price"));

				if (i < 6) {
					RProductList.add(product);
				}
				if (i < 12 && i > 5) {
					MProductList.add(product);
				}
				if (i > 11) {
					LProductList.add(product);
				}
			}

			list.add(RProductList);
			list.add(MProductList);
			list.add(LProductList);

			// Sends what 0 with the three slices in order R, M, L; this may run on PingJiaReust's
			// worker thread, and sendMessage delivers on the handler's own looper.
			Message message = new Message();
			message.what = 0;
			message.obj = list;
			handler.sendMessage(message);

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("tag", "猜你喜欢解析异常  " + e);
		}
	}

	/** 解析我的资产 */
	public void ParseAssetJson(String AssetProductjson) {
		String assetdetail = AssetProductjson;
		// Passing null for the product key saves only the asset JSON and leaves the stored product
		// JSON untouched.
		keepSharePrductJson(null, assetdetail, context);
		if(assetdetail!=null){
			Gson gson = new Gson();
			try {
				bean = gson.fromJson(assetdetail, AssetBean.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				// A malformed body sends a null bean instead of a stale one.
				bean = null;
			}
		}
		
		Message message = new Message();
		message.what = 1;
		message.obj = bean;
		handler.sendMessage(message);
	}

	/** 优惠券查询数量 */
	public void ParseCouponJson(String couponjson) {
		// Sends what 2 with the count in arg1, or 0 when the body is empty or has no integer
		// "data".
		int couponCount = 0;
		Message message = new Message();
		try {
			String cou = couponjson;
			JSONObject coupJson = new JSONObject(cou);
			couponCount = coupJson.getInt("data");
			message.what = 2;
			message.arg1 = couponCount;
			handler.sendMessage(message);

		} catch (JSONException e) {
			e.printStackTrace();
			message.what = 2;
			message.arg1 = 0;
			handler.sendMessage(message);
		}
	}

	/** 个人中心查询“乐豆” */
	public void ParseBeandJson(String beandjson) {
		// Sends what 3 with the amount in arg1, falling back to 0 on any parse failure.
		try {
			JSONObject beandJson = new JSONObject(beandjson);
			int leAmount = beandJson.getInt("ledou_user_amount");
			Message message = new Message();
			message.what = 3;
			message.arg1 = leAmount;
			handler.sendMessage(message);

		} catch (JSONException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 3;
			message.arg1 = 0;
			handler.sendMessage(message);

		}

	}

	/** 查询评价数量 */
	public void parseEvaluateJson(String evaluatejson) {
		// The count sits at data.countNum; sends what 4 with it in arg1, or 0 on failure.
		try {
			JSONObject data = new JSONObject(evaluatejson);
			JSONObject evaluate = data.getJSONObject("data");
			int evaluateCount = evaluate.getInt("countNum");
			Message message = new Message();
			message.what = 4;
			message.arg1 = evaluateCount;
			handler.sendMessage(message);

		} catch (JSONException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 4;
			message.arg1 = 0;
			handler.sendMessage(message);
		}
	}

	/** 查询全部的订单 */
	public void parseAllNamberJson(String allNamberJson) {
		// All four counts are read before any is stored, so one missing field sends all four as 0
		// rather than a partial map.
		Map<String, Object> mapNamber = null;
		try {
			mapNamber = new HashMap<String, Object>();

			JSONObject result = new JSONObject(allNamberJson);
			JSONObject result1 = result.getJSONObject("result");

			int returnCount = result1.getInt("returnCount");
			int unShipCount = result1.getInt("unShipCount");
			int unConfirmCount = result1.getInt("unConfirmCount");
			int unPayCount = result1.getInt("unPayCount");
			Log.e("tag", "returnCount= " + returnCount + "  unShipCount= "
					+ unShipCount + "  unConfirmCount = " + unConfirmCount
					+ " unPayCount = " + unPayCount);
			mapNamber.put("returnCount", returnCount);
			mapNamber.put("unShipCount", unShipCount);
			mapNamber.put("unConfirmCount", unConfirmCount);
			mapNamber.put("unPayCount", unPayCount);
			Message message = new Message();
			message.what = 5;
			message.obj = mapNamber;
			handler.sendMessage(message);

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("tag", "erro " + e);
			mapNamber = new HashMap<String, Object>();
			mapNamber.put("returnCount", 0);
			mapNamber.put("unShipCount", 0);
			mapNamber.put("unConfirmCount", 0);
			mapNamber.put("unPayCount", 0);
			Message message = new Message();
			message.what = 5;
			message.obj = mapNamber;
			handler.sendMessage(message);
		}
	}

	/** 判断论坛是否有信息 */
	public void parseBBSJson(String bbsjson) {
		// Sends what 6 with true only when "num" is above 0; a zero, negative or unreadable value
		// sends false.
		try {
			JSONObject bbsNamberjson = new JSONObject(bbsjson);
			int bbsNamber = bbsNamberjson.getInt("num");
			Message message = new Message();
			message.what = 6;
			if (bbsNamber > 0) {
				message.obj = true;
			} else {
				message.obj = false;
			}
			handler.sendMessage(message);

		} catch (JSONException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 6;
			message.obj = false;
			handler.sendMessage(message);
		}
	}

	/** 查询头像 */
	public void parseHeadPortraitJson(String portraitJson) {
		// A null body and a parse failure both send nothing, so the receiver never gets what 7 in
		// those cases.
		if (portraitJson == null) {
		} else {
			try {
				JSONObject headPortraitJosn = new JSONObject(portraitJson);
				JSONObject result = headPortraitJosn.getJSONObject("result");
				JSONObject photo = result
						.getJSONObject("lenovo_user_obtainimg_response");
				// Path is result.lenovo_user_obtainimg_response.smallimg; that string becomes
				// message.obj.
				String smallimg = photo.getString("smallimg");

				Message message = new Message();
				message.what = 7;
				message.obj = smallimg;

				handler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("tag", "头像解析异常" + e);
			}
		}
	}

	/** 登陆后保存参数 */
	public void parseLoginJson(String loginJson) {
		try {
			// Replacing null with an empty string sends it into the JSONException path, which is
			// swallowed, so nothing is saved.
			if (loginJson == null) {
				loginJson = "";
			}
			JSONObject object = new JSONObject(loginJson);
			String cookiemes = object.getString("cerpreg-passport");
			Log.e("tag", "取出值  " + cookiemes);
			String ret = object.getString("ret");
			// The cookie is saved only when "ret" is the string "0"; this method never sends a
			// message.
			if (ret.equals("0")) {
				Log.e("tag", "go to save");
				CookieUtil.saveAPPCookie(context, cookiemes);
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 保存商品和资产的json数据
	 * 
	 * @param prductkey
	 *            商品json，为null时不保存
	 * @param assetkey
	 *            资产json，为null时不保存
	 */

	public void keepSharePrductJson(String prductkey, String assetkey,
			Context context) {
		// Mode 0 is a private preferences file; commit writes synchronously, so this blocks the
		// calling thread until the write finishes.
		SharedPreferences PrdcutJson = context.getSharedPreferences(
				"PRDCUTJSON", 0);

		SharedPreferences.Editor editor = PrdcutJson.edit();

		if (prductkey != null) {
			editor.putString("json", prductkey);
		}
		if (assetkey != null) {
			editor.putString("assetjson", assetkey);
		}

		editor.commit();

	}

	/** 开启线程根据 购买json数据, 查询评论数量 */
	public void PingJiaReust(final String BuyOrPriduct, final int selcet) {

		// The network call runs off the calling thread because OkHttp's execute blocks until the
		// response arrives.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				String cerpCookie = CookieUtil.getAPPCookie(context);
				if (cerpCookie == null) {
					cerpCookie = "";
				}
				// Mode 0 is the product fetch: it adds an LA_C_Id cookie built from the device
				// IMEI and sends the body to ParseJson; any other mode goes to parseEvaluateJson.
				if (selcet == 0) {
					StringBuffer buff = new StringBuffer();
					buff.append(cerpCookie).append(";")
							.append("LA_C_Id=" + PhoneInfoUtil.getImei(context));
					cerpCookie = buff.toString();
				}
				OkHttpClient okHttpClient = new OkHttpClient();
				Request request = new Request.Builder()
						.addHeader("cookie", cerpCookie).url(BuyOrPriduct)

						.build();
				Response response;
				try {
					response = okHttpClient.newCall(request).execute();
					// A non-200 response sends no message.
					if (response.code() == 200) {
						String pingjiajson = new String(response.body().bytes());
						if (pingjiajson == null) {
							parseEvaluateJson("");
						} else if (selcet == 0) {
							ParseJson(pingjiajson);
						} else {
							parseEvaluateJson(pingjiajson);
						}

					}
				} catch (IOException e) {
					// Failure always reports as what 4 with 0, even when the request was for
					// products.
					e.printStackTrace();
					Message message = new Message();
					message.what = 4;
					message.arg1 = 0;
					handler.sendMessage(message);
				}

			}
		}).start();

	}

	private Handler handler;

	/**
	 * Runs the update check only when NetworkUtil.getNetWorkType returns true; the reply goes
	 * through tag -1 to dealSuccessResult.
	 */
	public void wifiIsAvald() {
		boolean iswifi = NetworkUtil.getNetWorkType(context);
		if (iswifi) {
			getJsonDateByNetWork(
					"https://update.example/release/mall/getphoneversion.json",
					-1);
		}
	}

	private void dealSuccessResult(String msg) {

		try {
			String result = msg;
			gson = new Gson();
			// Only the first element of the returned array is used; if the array is empty, a bean
			// kept from an earlier call is reused.
			List<PackageInfoBean> beans = gson.fromJson(result,
					new TypeToken<List<PackageInfoBean>>() {
					}.getType());
			if (beans != null && beans.size() > 0) {
				mPackageInfoBean = beans.get(0);
			}
			if (mPackageInfoBean != null) {
				updateType = 1;
				mPackageInfoBean.getRemark();

				// 如果Vercode获取不到也不更新
				if (mPackageInfoBean.getVerb() == null
						|| mPackageInfoBean.getVerb().equals("")) {
					return;
				}
				// Any difference from the installed version string starts the update, not only a
				// higher one.
				if (!mPackageInfoBean.getVerb().equals(
						PackageInfoUtil.getVersion(context))) {
					String verb = mPackageInfoBean.getVerb();
					if (updateType == 1) {
						// Status "0" selects the padpath URL, and any other status selects path; a
						// null status throws, and the catch below swallows it.
						if (mPackageInfoBean.getStatus().equals("0")) {
							downloadPath = mPackageInfoBean.getPadpath();
						} else {
							downloadPath = mPackageInfoBean.getPath();
						}
						isLoadApk = true;
						downloadApk();

					} else {
						if (verb != null
								&& verb.compareTo(PackageInfoUtil
										.getVersion(context)) > 0) {
							if (mPackageInfoBean.getStatus().equals("0")) {
								downloadPath = mPackageInfoBean.getPadpath();
							} else {
								downloadPath = mPackageInfoBean.getPath();
							}
							isLoadApk = true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void downloadApk() {
		// A new thread is started on each call and all of them share one runnable.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(downloadPath);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoInput(true);
				conn.setUseCaches(true);
				// The 6000 ms limit covers only connecting; reads have no timeout set here.
				conn.setConnectTimeout(6000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept-Encoding", "UTF-8");// 设置压缩格式
				// getContentLength returns -1 when the server sends no length, and then the size
				// check below never deletes the file.
				long totalLenth = conn.getContentLength();
				String ptah = Environment.getExternalStorageDirectory()
						.toString();
				// Fixed location on external storage; installApk reads the same path.
				File fileApk = new File(ptah + "/lenovo/mall/",
						"lenovomall.apk");
				if (!fileApk.exists()) {
					try {
						fileApk.getParentFile().mkdirs();
					} catch (Exception e) {
					}
				}
				// 本地文件比服务器上的小时重新创建
				if (fileApk != null
						&& fileApk.length() < totalLenth) {
					fileApk.delete();
					fileApk.createNewFile();
				}
				// Only a 200 response writes the file; any other code ends the thread without a
				// message.
				if (conn.getResponseCode() == 200) {
					InputStream in = conn.getInputStream();
					FileOutputStream fileOut = new FileOutputStream(fileApk);
					byte[] buffer = new byte[1024];
					int length;
					try {
						// Copies in 1 KB chunks until read returns -1, then reports success as
						// what -1 with true.
						while ((length = in.read(buffer)) != -1) {
							fileOut.write(buffer, 0, length);
						}
						fileOut.flush();
						Message message = new Message();
						message.what = -1;
						message.obj = true;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();

						Message message = new Message();
						message.what = -1;
						message.obj = false;
						handler.sendMessage(message);
					}
					finally {
						if (in != null) {
							in.close();
						}
						if (conn != null) {
							conn.disconnect();
						}
						if (fileOut != null) {
							fileOut.flush();
							fileOut.close();
						}
					}

				}
			} catch (Exception e) {
				// Any failure to connect or open the file reports what -1 with false.
				Message message = new Message();
				message.what = -1;
				message.obj = false;
				handler.sendMessage(message);
			}
		}
	};

	public void installApk() {
		File apkfile = new File(Environment
				.getExternalStorageDirectory().getAbsolutePath(),
				"/lenovo/mall/lenovomall.apk");
		// If no file has been downloaded, this returns silently with no message or dialog.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is needed when the stored context is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/** 耗电对话框 */
	public void showDiplay() {
		// Shows a plain dialog whose content is the power_layout resource.
		Dialog dia = new Dialog(context);
		dia.getWindow().setContentView(R.layout.power_layout);
		dia.show();
	}

	/** 是否升级对话框 */
	public void uplodApkDialog() {
		// The dialog cannot be dismissed by back or outside taps; the confirm label sits on the
		// negative button and calls installApk, while the neutral button only logs.
		new AlertDialog.Builder(
				context).setTitle("app有新版本了").setMessage("您确定要升级吗")
				.setCancelable(false)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.e("tag", "点击了确定");
						installApk();
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.e("tag", "点击了取消");
					}
				}).show();
	}
}
