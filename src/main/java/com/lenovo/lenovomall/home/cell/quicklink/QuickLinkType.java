/*
 * Shows a home-page cell of quick-link icons in a four-column grid with an optional background
 * image. A tap opens the in-app web page, except the item named "合伙人", which launches a plugin
 * app. Data comes from the inherited mCellBean: onActivityCreated builds the adapter from its data
 * list and config, or hides the whole cell when the list is empty. onViewCreated registers the
 * cell broadcast receiver and onDestroyView unregisters it and clears the injected views, so the
 * two must stay paired. Taps arrive through the adapter's item-click callback, which indexes back
 * into the same data list.
 */
package com.lenovo.lenovomall.home.cell.quicklink;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lenovo.lenovomall.MainApplication;
import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.config.Global;
import com.lenovo.lenovomall.common.util.ImageUtil;
import com.lenovo.lenovomall.common.util.JsonUtil;
import com.lenovo.lenovomall.entity.PassParameter;
import com.lenovo.lenovomall.home.activity.C2CProductListActivity;
import com.lenovo.lenovomall.home.bean.ConfigBean;
import com.lenovo.lenovomall.home.bean.DataBean;
import com.lenovo.lenovomall.home.cell.CellBroadcast;
import com.lenovo.lenovomall.home.cell.CellFragment;
import com.lenovo.lenovomall.home.cell.zhuanxiang.FullyGridLayoutManager;
import com.lenovo.lenovomall.remote.bean.PlugBean;
import com.morgoo.droidplugin.pm.PluginManager;

import java.util.List;

/**
 * @title QuickLinkType
 * @describe 快捷链接
 */
public class QuickLinkType extends CellFragment implements CellBroadcast.ICellStateListener, BaseRecyclerAdapter.OnItemClickListener {
    @InjectView(R.id.id_menu_rv)
    RecyclerView idMenuRv;
    private QuickLinkAdapter menuAdapter;
    @InjectView(R.id.menu_bg)
    ImageView menuBg;
    private CellBroadcast receiver = new CellBroadcast(); // 楼层状态广播，监听通知刷新
    /**
     * Analytics label filled with the cell's sort number, the item name and its link; for sort 3,
     * name "A" and link "u" it yields "首页-楼层3-快捷通道-A-u".
     */
    private final String dataFormat = "首页-楼层%d-快捷通道-%s-%s";
    /**
     * Label for the "合伙人" item, which carries only the sort number.
     */
    private final String hehuorenFormat = "首页-楼层%d-快捷通道-合伙人";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cell_quicklink, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        receiver.registerReceiver(mContext, this);
        parameter = PassParameter.getInstance(getContext());//点击合伙人
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        idMenuRv.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
        // The adapter starts with no data and is filled through setData only when the list is
        // non-empty. The config may be null, in which case rows keep their default text colour.
        menuAdapter = new QuickLinkAdapter(idMenuRv, null, mCellBean != null ? mCellBean.getConfig() : null);
        if (mCellBean != null && mCellBean.getDatalist() != null && mCellBean.getDatalist().size() > 0) {
            menuAdapter.setData(mCellBean.getDatalist());
            ConfigBean configBean = mCellBean.getConfig();
            if (configBean != null && !TextUtils.isEmpty(configBean.getBgimage()))
                ImageUtil.DisplayImage(configBean.getBgimage(), menuBg);
            idMenuRv.setAdapter(menuAdapter);
            // The click listener is attached only in this branch, so an empty cell never receives
            // item clicks.
            menuAdapter.setOnItemClickListener(this);
        } else {
            // mView is the inherited root view; hiding it removes the cell from the page instead
            // of leaving an empty grid.
            mView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // 点击跳转
        Intent intent = new Intent(mContext, CommonWebClientActivity.class);
        Intent C2Cintent = new Intent(mContext, C2CProductListActivity.class);//C2C
        // position is used directly as an index into mCellBean's list, which is the same list
        // handed to the adapter, so the two must not diverge.
        DataBean mQuickLink = mCellBean.getDatalist().get(position);
        String detailUrl = mQuickLink.getLinkurl();//点击链接
        String name = mQuickLink.getName();//点击名称
        String collectData = String.format(dataFormat, mCellBean.getSort(), name, detailUrl);
        collectData = TextUtils.isEmpty(collectData) ? "" : collectData;
        intent.putExtra("collectData", collectData);
        // Only an exact name match takes the plugin path; every other item opens the web page with
        // its link as detailUrl.
        if (name.equals("合伙人")) {
            collectData = String.format(hehuorenFormat, mCellBean.getSort(), name);
            PassParameter.eventAnalysisParameter("CommonWebClientActivity", TextUtils.isEmpty(collectData) ? "" : collectData);
            String plug_pkg = null;
            if (Global.PlugJson != null) {
                SharedPreferences mPref = getActivity().getSharedPreferences("plug", Context.MODE_PRIVATE);
                // Global.PlugJson is parsed on every tap. For each plugin whose key equals the
                // tapped name, its package is read from the "plug" preferences under the plugin's
                // app package key, and a later match overwrites an earlier one.
                List<PlugBean.PluginInof> list = JsonUtil.json2Bean(Global.PlugJson, PlugBean.class).getPluginList();
                for (PlugBean.PluginInof ii : list) {
                    if (ii.getPlugKey() != null) {
                        if (ii.getPlugKey().equals(name)) {
                            plug_pkg = mPref.getString(ii.getAppPackage(), null);
                            Log.e("tag", "plug package is " + plug_pkg);
                        }
                    }
                }
                try {
                    // The plugin manager must report the package as present and
                    // MainApplication.isInstalling must be false before launching; otherwise the
                    // user is told to wait.
                    PackageInfo pi = PluginManager.getInstance().getPackageInfo(plug_pkg, 0);
                    if (pi != null && MainApplication.isInstalling == false) {
                        PackageManager pm = getActivity().getPackageManager();
                        Intent intent2 = pm.getLaunchIntentForPackage(plug_pkg);
                        if (intent2 != null) {
                            // NEW_TASK lets the plugin's launch intent start in its own task.
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent2);
                        }
                    } else {
                        Toast.makeText(getActivity(), "正在初始化，请稍等", Toast.LENGTH_LONG).show();
                    }
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }

            } else {
                // The plugin configuration has not been loaded yet, so nothing is launched and
                // only a message is shown.
                Toast.makeText(getActivity(), "合伙人数据还在初始化中", Toast.LENGTH_LONG).show();
            }

        } else {
            // The collectData extra was already attached above, so the web page receives both the
            // label and the link.
            intent.putExtra("detailUrl", mQuickLink.getLinkurl());
            startActivity(intent);
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void hidden() {

    }

    @Override
    public void show() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this reset idMenuRv and menuBg are null and must not be used until the view is
        // created again.
        ButterKnife.reset(this);
        receiver.unregisterReceiver(mContext);
    }

    private PassParameter parameter;
}
