/*
 * Hosts one rendered message view and hands the previous view back to the template for reuse while
 * the same object name is requested again.
 */
package com.lenovo.lenovomall.video.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Function: 渲染容器
 */
public class BaseContainerView extends LinearLayout {
    
    private String objectName;
    private View convertView = null;
    
    public BaseContainerView(Context context) {
        super(context);
    }
    
    public BaseContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public View inflate(BaseMessageTemplate template, int position, String objectName, UIMessage uiMessage) {
        // On the first call or a change of object name, the old child is removed and the template
        // receives null, so a view built for another kind is never reused.
        if (this.objectName == null || !this.objectName.equals(objectName)) {
            this.removeAllViews();
            
            convertView = null;
            convertView = template.getView(convertView, position, this, uiMessage);
        } else {
            convertView = template.getView(convertView, position, this, uiMessage);
        }
        
        // A reused view is already this container's child, and adding it again would throw, so
        // only a view with no parent is added.
        if (convertView.getParent() == null)
            this.addView(convertView);
        
        this.objectName = objectName;
        
        return convertView;
    }
}
