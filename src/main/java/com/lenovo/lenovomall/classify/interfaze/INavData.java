/*
 * Read-only contract for a navigation list: how many entries it has and the text of each entry by
 * index.
 */
package com.lenovo.lenovomall.classify.interfaze;

public interface INavData {
    public int getNavSize();

    public String getNavText(int idx);
}
