package com.lenovo.lenovomall.video.template;

import android.view.View;
import android.view.ViewGroup;

/**
 * Function: 视频消息模版接口
 */
public interface BaseMessageTemplate<MessageContent> {
    
    /**
     * 渲染View
     */
    public View getView(View view, int position, ViewGroup group, UIMessage uiMessage);
    
    /**
     * 点击回调方法
     * @param view view
     * @param position 消息在适配器中位置
     * @param content 单个消息
     * */
    public void onItemClick(View view, int position, UIMessage content);
    
    /**
     * 长按回调方法
     * @param view view
     * @param position 消息在适配器中位置
     * @param content 单个消息
     * */
    public void onItemLongClick(View view, int position, UIMessage content);
    
    /**
     * ViewPager Item 销毁回调方法
     * */
    public void destroyItem(ViewGroup container, Object object);
}
