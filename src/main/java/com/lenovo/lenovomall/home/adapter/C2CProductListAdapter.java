/*
 * Binds C2C product rows for a list: each row shows an image, name, price, cashback and score
 * taken from a C2CListBean, and one click listener per row serves both the image and the share
 * button. Tapping the image opens the item's link URL in CommonWebClientActivity. Tapping share
 * reads the app cookie; with no lenovoId in it the C2CPersonalLogin screen opens, otherwise an
 * asynchronous GET to checkC2CUrl, sent with that cookie, decides whether sharing goes ahead. The
 * lenovoId field is shared state: the constructor sets it, convert copies it into every bean it
 * binds, and a share click replaces it with the cookie value.
 */
package com.lenovo.lenovomall.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.adapter.CommonAdapter;
import com.lenovo.lenovomall.common.adapter.ViewHolder;
import com.lenovo.lenovomall.common.util.CookieUtil;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.Util;
import com.lenovo.lenovomall.home.activity.C2CPersonalLogin;
import com.lenovo.lenovomall.home.activity.C2CShareProductActivity;
import com.lenovo.lenovomall.home.bean.C2CListBean;
import com.lenovo.lenovomall.home.manager.ShareContentManager;
import com.lenovo.sharesdk.ShareSDKTool;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅联销售 商业列表Adapter
 *
 */

public class C2CProductListAdapter extends CommonAdapter {

    /**
     * User id written into each bound bean so that its share URL carries it; a share click
     * overwrites it, so rows bound after that click get the cookie value.
     */
    private String lenovoId;

    /**
     * Endpoint asked before sharing; only the two-argument constructor sets it, so after the
     * one-argument constructor it stays null.
     */
    private String checkC2CUrl;

    /**
     * 初始化适配器
     *
     * @param context 上下文
     */
    public C2CProductListAdapter(Context context) {
        // Leaves lenovoId and checkC2CUrl unset.
        super(context, R.layout.item_c2c_productlist);
    }

    public C2CProductListAdapter(Context context, String lenovoId) {
        super(context, R.layout.item_c2c_productlist);
        this.lenovoId = lenovoId;

        // A configured URL wins; the fixed address below is used only when the lookup returns
        // null.
        checkC2CUrl = Util.getUrlForType("checkC2CUrl");

        if (checkC2CUrl == null)
            checkC2CUrl = "https://m.mall.example/api/products/autologon";
    }

    @Override
    public void convert(ViewHolder holder, Object bean) {
        // Every item given to this adapter must be a C2CListBean, or this cast throws
        // ClassCastException.
        C2CListBean item = (C2CListBean) bean;

        // Stamped here so getShareURL on this bean can add the current id as its sharecode.
        item.setLenovoId(lenovoId);

        // A new listener is made on each bind, so a reused row view always acts on the bean bound
        // last.
        C2CClickShareListener tListener = new C2CClickShareListener(item);

        //图片
        ImageView image = (ImageView) holder.getView(R.id.c2c_product_image);
        image.setOnClickListener(tListener);
        ImageUtil.DisplayImage(item.getPicURL(), image);

        //名称
        TextView name = (TextView) holder.getView(R.id.c2c_product_name);
        name.setText(item.getProductName());

        //价格
        TextView price = (TextView) holder.getView(R.id.c2c_product_price);
        // Price is a string and is shown after the yuan sign exactly as received.
        price.setText("¥" + item.getPrice());

        //返现
        TextView favourdata = (TextView) holder.getView(R.id.c2c_tv_product_favourdata);
        // Couponamount is a double, so String.valueOf keeps its decimal part: 5 becomes "¥5.0".
        favourdata.setText("¥" + String.valueOf(item.getCouponamount()));

        //返积分
        TextView awarddata = (TextView) holder.getView(R.id.c2c_tv_product_awarddata);
        awarddata.setText(String.valueOf(item.getScore()));

       //点击一键分享
        LinearLayout shareBtn = (LinearLayout) holder.getView(R.id.c2c_llbtn_onekeyshare);
        shareBtn.setOnClickListener(tListener);
    }


    /**
     * Holds the bean of one row and picks the action from the id of the clicked view.
     */
    private class C2CClickShareListener implements View.OnClickListener {

        private C2CListBean item;

        public C2CClickShareListener(C2CListBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.c2c_product_image:
                    Intent intent = new Intent(mContext, CommonWebClientActivity.class);
                    intent.putExtra("detailUrl", item.getLinkURL());
                    mContext.startActivity(intent);
                    break;
                case R.id.c2c_llbtn_onekeyshare:
                    // Builds a key/value map from the app cookie; a null or empty map means no
                    // logged-in user, so the login screen opens instead of sharing.
                    ArrayMap arrayMap = CookieUtil.getCerpCookieMap(CookieUtil.getAPPCookie(mContext));
                    if (arrayMap == null || arrayMap.isEmpty()) {
                        //  不存在LenovoId值
                        Intent intent1 = new Intent(mContext, C2CPersonalLogin.class);
                        mContext.startActivity(intent1);
                    } else {
                        //  存在LenovoId值
                        String tmpLenovoId = arrayMap.get("lenovoId").toString();
                        // Writes the adapter field, not only this row's bean, so later calls to
                        // convert use the same id.
                        lenovoId = tmpLenovoId;
                        if (TextUtils.isEmpty(lenovoId)) {
                            Intent intent2 = new Intent(mContext, C2CPersonalLogin.class);
                            mContext.startActivity(intent2);
                        } else {
                            //  构建分享数据
                            //  checkC2CShare

                            // 请求数据
                            OkHttpUtils
                                    .get()
                                    .url(checkC2CUrl)
                                    .addHeader("cookie", CookieUtil.getAPPCookie(mContext))
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                int rc = jsonObject.getInt("rc");
                                                // Only return codes 0 and 1001 lead to sharing; any
                                                // other code, or a failed request, leaves the screen
                                                // unchanged.
                                                if (rc == 0 || rc == 1001) {
                                                    // Set again because the id may have changed since
                                                    // this row was bound.
                                                    item.setLenovoId(lenovoId);

                                                    // With no shared content loaded, the ShareSDK dialog
                                                    // opens at once with a fixed recommendation title
                                                    // and the item's name, picture and share URL;
                                                    // otherwise C2CShareProductActivity receives the
                                                    // whole bean.
                                                    if (ShareContentManager.getInstance().isEmpty()) {
                                                        //  使用默认规则分享
                                                        ShareSDKTool.doShare(mContext,
                                                                "有好东西推荐,来看看吧!",
                                                                item.getProductName(),
                                                                item.getPicURL(),
                                                                item.getShareURL()
                                                        );

                                                    } else {
                                                        //  启动分享界面
                                                        Intent intent2 = new Intent(mContext, C2CShareProductActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        // Passing the bean through a Bundle works because
                                                        // C2CListBean implements Serializable.
                                                        bundle.putSerializable("bean", item);
                                                        intent2.putExtras(bundle);
                                                        mContext.startActivity(intent2);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                // A body that is not valid JSON or lacks an integer
                                                // rc is only logged; no screen opens.
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
