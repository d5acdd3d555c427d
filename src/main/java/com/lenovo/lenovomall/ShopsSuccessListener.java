package com.lenovo.lenovomall;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lenovo.lenovomall.bean.Locations;
import com.lenovo.lenovomall.view.LoadingDialog;

import org.json.JSONObject;

/**
 * 附近网点请求成功：填充列表并在地图上标出网点
 */
public class ShopsSuccessListener implements Response.Listener<JSONObject> {
	private final ServeActivityBak activity;
	private final LoadingDialog loadingDialog;

	public ShopsSuccessListener(ServeActivityBak activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onResponse(JSONObject response) {
		loadingDialog.dismiss();
		Locations locations = new Gson().fromJson(response.toString(), Locations.class);
		if (locations != null && locations.getShoplist() != null) {
			activity.shops = locations.getShoplist();
			activity.shopAdapter.notifyDataSetChanged();
			activity.addShopMarkers(activity.shops);
		}
	}
}
