package com.lenovo.lenovomall.video.template;

/**
 * 直播间的一条消息，交给 BaseMessageTemplate 渲染
 */
public class UIMessage {

    private Object content;

    public UIMessage(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return content;
    }
}
