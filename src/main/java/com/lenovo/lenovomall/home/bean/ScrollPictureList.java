/*
 * Carries a list of ScrollPicture that is empty until setScrollpicture replaces it;
 * getScrollpicture hands back that same list, not a copy.
 */
package com.lenovo.lenovomall.home.bean;

import java.util.ArrayList;
import java.util.List;

public class ScrollPictureList
{
    private List<ScrollPicture> scrollpicture = new ArrayList<>();

    public List<ScrollPicture> getScrollpicture() {
        return scrollpicture;
    }

    public void setScrollpicture(List<ScrollPicture> scrollpicture) {
        this.scrollpicture = scrollpicture;
    }
}
