/*
 * Adapter that shows HeadBean.myTou entries as rows with an icon, a label and a divider. Rows are
 * inflated once and reused through a Holed tag. An entry with an empty button type shows its own
 * name and remote icon, while a recognised button type picks a fixed label and a bundled drawable.
 * The divider is hidden only under the last row.
 */
package com.lenovo.lenovomall.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.bean.HeadBean;
import com.lenovo.lenovomall.common.util.ImageUtil;

import java.util.List;

public class HeadListViewAdptar extends BaseAdapter {
    Context mContext = null;

    // 存放落下资源的数组
    List<HeadBean.myTou> list;

    public HeadListViewAdptar(Context context, List<HeadBean.myTou> list) {
        mContext = context;
        this.list = list;
        // Image loading is initialised here so the DisplayImage calls in getView can use it.
        ImageUtil.InitImageLoader(context);

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (list != null){
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holed holed = null;
        // The first use of a row inflates the layout and caches its three child views in a Holed
        // tag; later reuse reads them back instead of searching again.
        if (convertView == null) {
            holed = new Holed();
            // 导入布局并赋值给convertview
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tou_layout, null);
            holed.imageView = (ImageView) convertView.findViewById(R.id.tou_img_id);
            holed.textView = (TextView) convertView.findViewById(R.id.tou_tex_id);
            holed.split_view = (View) convertView.findViewById(R.id.split_view_id);
            // 为view设置标签
            convertView.setTag(holed);
        } else {
            // 取出holder
            holed = (Holed) convertView.getTag();
        }
        String ButtonType = list.get(position).getButtonType();
        // With a null or empty button type, the text is set only when name is non-null; otherwise
        // the row keeps whatever text it already had.
        if(ButtonType == null || ButtonType.equals("")){
            String name = list.get(position).getName();
            if (name != null){
                holed.textView.setText(name);
            }
            ImageUtil.DisplayImage(list.get(position).getIcon(),holed.imageView);
        }else {
            // Only First, Mine, Share and Search are matched, case-sensitively; any other
            // non-empty type sets neither text nor image.
            if(ButtonType.equals("First")){
                holed.textView.setText("首页");
                holed.imageView.setImageResource(R.drawable.more_icon_home);
            }else if(ButtonType.equals("Mine")){
                holed.textView.setText("个人中心");
                holed.imageView.setImageResource(R.drawable.more_icon_me);
            }else if(ButtonType.equals("Share")){
                holed.textView.setText("分享");
                holed.imageView.setImageResource(R.drawable.more_icon_share);
            }else if(ButtonType.equals("Search")){
                holed.textView.setText("搜索");
                holed.imageView.setImageResource(R.drawable.more_icon_search);
            }
        }

        // Both branches set visibility because reused rows carry their earlier state; with four
        // entries, position 3 hides the divider and positions 0 to 2 show it.
        int length = list.size();
        if (length - 1 == position){
            holed.split_view.setVisibility(View.GONE);
        }
        else{
            holed.split_view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Per-row view cache stored as the convert view's tag.
     */
    class Holed {
        ImageView imageView;
        TextView textView;
        View split_view;
    }

}
