/*
 * Fills the rows of a flash-sale list: each row gets a name, a price worked out as app price minus
 * activity discount, a picture, and a status label, date, clock and button chosen by comparing a
 * shared current time against the item's reservation and purchase windows. That time lives in
 * curDatetime, set from a formatted string by setCurDatetime and read by compareTime and
 * betweenTime, so it should be set before rows are bound. Tapping the button opens the item's link
 * in a web page with a tracking label built from the floor number and row position.
 */
package com.lenovo.lenovomall.home.cell.miaosha;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.adapter.BaseRecyclerAdapter;
import com.lenovo.lenovomall.common.adapter.RecyclerViewHolder;
import com.lenovo.lenovomall.home.bean.ConfigBean;
import com.lenovo.lenovomall.home.bean.MiaoShaDataBean;
import com.lenovo.lenovomall.home.cell.CellBroadcast;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class MiaoShaAdapter extends BaseRecyclerAdapter<MiaoShaDataBean>implements CellBroadcast.ICellStateListener {
    /**
     * Epoch milliseconds; stays 0 until setCurDatetime is called and becomes -1 after a string
     * that fails to parse, so every positive window time then counts as still ahead.
     */
    private long curDatetime;
    private ConfigBean configBean;

    /**
     * Filled with floorNum, the one-based row number and the link URL; floor 2 and the third row
     * give 首页-楼层2-秒杀专区-产品3- followed by the URL.
     */
    private final String dataFormat = "首页-楼层%d-秒杀专区-产品%d-%s";
    private int floorNum = -1;
    public MiaoShaAdapter(RecyclerView view,int floorNum, Collection<MiaoShaDataBean> datas,ConfigBean configBean) {
        super(view, datas, R.layout.cell_miaosha_item);
        this.configBean = configBean;
        this.floorNum = floorNum;
    }

    @Override
    public void convert(RecyclerViewHolder holder, MiaoShaDataBean item,final int position, boolean isScrolling) {
        holder.setText(R.id.id_miaosha_name,item.getName());

        Double app=item.getmPriceBean().getApp();
        Double discount=item.getmPriceBean().getActivity().getDiscount();
        // BigDecimal keeps the subtraction free of binary rounding, and toPlainString after
        // stripTrailingZeros keeps whole numbers readable: 199.0 minus 99.0 gives 100 rather than
        // 1E+2, and 99.9 minus 10.0 gives 89.9.
        BigDecimal priceValue=BigDecimal.valueOf(app).subtract(BigDecimal.valueOf(discount));
        String price=priceValue.stripTrailingZeros().toPlainString();

        item.getmPriceBean().getActivity().getDiscount();


        if (!TextUtils.isEmpty(price)) {
            holder.setText(R.id.id_miaosha_price, "¥ " + price);
        }else {
            holder.hideView(R.id.id_miaosha_price);
        }
        long curTime=getCurDatetime();
        long buyStartTime=item.getBuyStartTime();
        long buyEndTime=item.getBuyEndTime();
        long reservationStartTime=item.getReservationStartTime();
        long reservationEndTime=item.getReservationEndTime();

       String buyStartTimeStr= item.getBuyStartTimeStr();
       String buyEndTimeStr= item.getBuyEndTimeStr();
       String reservationStartTimeStr= item.getReservationStartTimeStr();
       String reservationEndTimeStr= item.getReservationEndTimeStr();
        holder.setImageByUrl(R.id.id_miaosha_img, item.getPicurl());

        // A non-numeric activity type makes parseInt throw; type 1 and any value other than 2 or 3
        // leave the status views as they are.
        int activityType=Integer.parseInt(item.getActivityType());
        switch (activityType) {
            case 1:
                break;
            // Reservation flow: the branches walk the timeline in order and each shows the next
            // boundary time. With reservation 100 to 200, sale 300 to 400 and current time 250,
            // the first two tests fail and the third matches, so the row shows the sale start time
            // with a not-started button.
            case 2:

                //预约未开始
                if (compareTime(reservationStartTime)) {
                    holder.setText(R.id.id_miaosha_starttext, "预约开始时间");
                    showDayAndTime(holder,reservationStartTimeStr);
                    holder.setButtonText(R.id.id_miaosha_qianggou, "预约未开始");
                    holder.setButtonBackground(R.id.id_miaosha_qianggou, R.drawable.qianggoujieshu_bg);
                } else if (betweenTime(reservationStartTime, reservationEndTime)) {//预约中
                    holder.setText(R.id.id_miaosha_starttext, "预约结束时间");
                    showDayAndTime(holder,reservationEndTimeStr);
                    holder.setButtonText(R.id.id_miaosha_qianggou, "开始预约");
                    holder.setButtonBackground(R.id.id_miaosha_qianggou, R.drawable.qianggou_bg);
                } else if (betweenTime(reservationEndTime, buyStartTime)) {//购买未开始
                    holder.setText(R.id.id_miaosha_starttext, "秒杀开始时间");
                    showDayAndTime(holder,buyStartTimeStr);
                    holder.setButtonText(R.id.id_miaosha_qianggou, "秒杀未开始");
                    holder.setButtonBackground(R.id.id_miaosha_qianggou, R.drawable.qianggoujieshu_bg);
                } else if (betweenTime(buyStartTime, buyEndTime)) {//购买中

                    holder.setText(R.id.id_miaosha_starttext, "秒杀结束时间");
                    holder.setButtonText(R.id.id_miaosha_qianggou, "立即抢购");
                    holder.setButtonBackground(R.id.id_miaosha_qianggou, R.drawable.qianggou_bg);

                    showDayAndTime(holder,buyEndTimeStr);
                } else if (!compareTime(buyEndTime)) {
                    holder.setText(R.id.id_miaosha_starttext, "秒杀结束时间");
                    holder.setButtonText(R.id.id_miaosha_qianggou, "活动结束");
                    holder.setButtonBackground(R.id.id_miaosha_qianggou, R.drawable.qianggoujieshu_bg);

                    showDayAndTime(holder,buyEndTimeStr);

                }

                break;
            // Sale-only flow: before buyStartTime, inside the sale window, or once the current
            // time reaches buyEndTime. With start 1000, end 2000 and current 1500 the middle
            // branch shows the buy button and the end time.
            case 3:

                if (compareTime(buyStartTime)) {
                    holder.setText(R.id.id_miaosha_starttext, "秒杀开始时间");

                    holder.setButtonText(R.id.id_miaosha_qianggou, "秒杀未开始");
                    holder.setButtonBackground(R.id.id_miaosha_qianggou, R.drawable.qianggoujieshu_bg);
                    showDayAndTime(holder, buyStartTimeStr);

                } else if (betweenTime(buyStartTime, buyEndTime)) {
                    holder.setText(R.id.id_miaosha_starttext, "秒杀结束时间");

                    holder.setButtonText(R.id.id_miaosha_qianggou, "立即抢购");
                    holder.setButtonBackground(R.id.id_miaosha_qianggou, R.drawable.qianggou_bg);
                    showDayAndTime(holder,buyEndTimeStr);

                } else if (!compareTime(buyEndTime)) {
                    holder.setText(R.id.id_miaosha_starttext, "秒杀结束时间");

                    holder.setButtonText(R.id.id_miaosha_qianggou, "活动结束");
                    holder.setButtonBackground(R.id.id_miaosha_qianggou, R.drawable.qianggoujieshu_bg);
                    showDayAndTime(holder,buyEndTimeStr);

                }


                break;
        }



        final String linkUrl=item.getLinkurl();

        // Without a ConfigBean the name and price keep the layout's default colours.
        if (configBean != null){
            holder.setTextColor(R.id.id_miaosha_name,configBean.parseBigtextcolor());
            holder.setTextColor(R.id.id_miaosha_price,configBean.parsePricetextcolor());
        }


        // A new listener is set on every bind and captures this item's link and position, so a
        // recycled row opens the link of the item it now shows.
        holder.setButtonClickListener(R.id.id_miaosha_qianggou,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Intent i = new Intent(context, CommonWebClientActivity.class);
                i.putExtra("detailUrl", linkUrl);
                i.putExtra("collectData", String.format(dataFormat,floorNum,position+1,linkUrl));

                context.startActivity(i);
            }
        });

    }
    /**
     * Expects a date, one space and an H:M:S time; the date goes to the day view and the three
     * time parts to their own views. An empty string, or one that does not split into exactly two
     * and then three parts, leaves those views untouched.
     */
    private void showDayAndTime(RecyclerViewHolder holder,String timeStr){
        if (!TextUtils.isEmpty(timeStr)) {
            String[] daytime = timeStr.split(" ");//yyyy-MM-dd HH:mm:ss
            if (daytime.length == 2) {
                holder.setText(R.id.id_miaosha_startday,daytime[0]);
                String[] times=daytime[1].split(":");
                if (times.length==3){
                    holder.setText(R.id.id_miaosha_hour,times[0]);
                    holder.setText(R.id.id_miaosha_minute,times[1]);
                    holder.setText(R.id.id_miaosha_second,times[2]);
                }
            }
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
    public Long getCurDatetime() {
        return curDatetime;
    }

    /**
     * Rows already bound keep their status until they are bound again after this changes.
     */
    public void setCurDatetime(String timeStr) {
        this.curDatetime = changeTimeToLong(timeStr);
    }
    public long changeTimeToLong(String timeStr) {
        // Parses in the device's default time zone into epoch milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long time;
        try {
            date =formatter.parse(timeStr);
            time=date.getTime();
        } catch (ParseException e) {
            // -1 marks a parse failure and sorts before every positive time.
            time=-1;
            e.printStackTrace();
        }
        return time;
    }
    /**
     * Both ends are exclusive: with start 1000 and end 2000, a current time of 1500 is inside but
     * 1000 and 2000 are not.
     */
    public boolean betweenTime(long starttime,long endtime){
        boolean result=false;
        try{
            if (curDatetime<endtime&&curDatetime>starttime){
                result=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * True while the given moment is still ahead of curDatetime; an equal time counts as reached.
     */
    public boolean compareTime(long time){
        return curDatetime<time;
    }
}
