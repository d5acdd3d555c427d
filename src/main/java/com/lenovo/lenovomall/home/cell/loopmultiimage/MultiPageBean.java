/*
 * One carousel page: its zero-based index and six product slots, filled in slot order by
 * LoopMultiManager.
 */
package com.lenovo.lenovomall.home.cell.loopmultiimage;

public class MultiPageBean {

    private int page;
    private MultiImageBean[] products;

    public MultiPageBean(int page){
        products = new MultiImageBean[6];
        this.page = page;
    }

    public void setMultiImageBean(int position,MultiImageBean bean){
        // Slots 6 and above are ignored here, and the getter returns null for them.
        if(position < 6){
            products[position] = bean;
        }
    }

    public MultiImageBean getMultiImageBean(int position){
        if(position < 6){
            return products[position];
        }
        return null;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
