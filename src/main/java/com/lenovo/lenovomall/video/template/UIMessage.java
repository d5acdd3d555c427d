package com.lenovo.lenovomall.video.template;

/**
 * 直播间的一条消息，交给 BaseMessageTemplate 渲染
 */
public class UIMessage {

    private String senderId;
    private Object content;
    private long sentTime;

    public UIMessage(String senderId, Object content, long sentTime) {
        this.senderId = senderId;
        this.content = content;
        this.sentTime = sentTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public Object getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }
}
