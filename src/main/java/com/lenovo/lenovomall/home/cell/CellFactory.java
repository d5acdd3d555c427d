/*
 * Maps a CellMaker's cell type string to a new home cell fragment that already carries its data.
 * createFragment switches on the type and instantiates the matching fragment class. It then asks
 * the maker to build a CellBean and passes it in through setCellBean before returning. Unknown
 * types and beans that fail to build both yield null, so callers must skip null results. The
 * string constants below are the only link between type names and fragment classes.
 */
package com.lenovo.lenovomall.home.cell;

import android.support.v4.app.Fragment;

import com.lenovo.lenovomall.home.bean.CellBean;
import com.lenovo.lenovomall.home.bean.CellMaker;
import com.lenovo.lenovomall.home.cell.card.BigCardType;
import com.lenovo.lenovomall.home.cell.card.CardType;
import com.lenovo.lenovomall.home.cell.card.XiLieType;
import com.lenovo.lenovomall.home.cell.card.XiLieTypeShowLine;
import com.lenovo.lenovomall.home.cell.channel.ChannelType;
import com.lenovo.lenovomall.home.cell.floor.FloorMenu2Type;
import com.lenovo.lenovomall.home.cell.floor.FloorMenu3Type;
import com.lenovo.lenovomall.home.cell.floorscroll.FloorscrollType;
import com.lenovo.lenovomall.home.cell.hotcake.HotCakeType;
import com.lenovo.lenovomall.home.cell.loopimage.LoopimageSmallType;
import com.lenovo.lenovomall.home.cell.loopimage.LoopimageType;
import com.lenovo.lenovomall.home.cell.manjian.ManJianType;
import com.lenovo.lenovomall.home.cell.menu2.Menu2Type;
import com.lenovo.lenovomall.home.cell.menu2titleleft.Menu2TitleLeftType;
import com.lenovo.lenovomall.home.cell.miaosha.MiaoShaType;
import com.lenovo.lenovomall.home.cell.moreproduct.MoreProductType;
import com.lenovo.lenovomall.home.cell.quicklink.QuickLinkType;
import com.lenovo.lenovomall.home.cell.title.GongGaoType;
import com.lenovo.lenovomall.home.cell.title.TitleCenterType;
import com.lenovo.lenovomall.home.cell.title.TitleLoopType;
import com.lenovo.lenovomall.home.cell.title.TitleType;
import com.lenovo.lenovomall.home.cell.video.VideoType;
import com.lenovo.lenovomall.home.cell.xiadanlijian.XiaDanLiJianType;
import com.lenovo.lenovomall.home.cell.zhuanxiang.ZhuanXiangType;

/**
 * Holds only static members, so no state is kept between calls.
 */
public class CellFactory {

    //轮播图
    private static final String LOOPIMAGE_TYPE = "loopimage";
    //快捷链接
    private static final String QUICKLINK = "quicklink";
    //公告
    private static final String GONGGAO = "notice";
    //系列推荐
    private static final String XILIE = "xilie";
    //系列推荐---带分割线
    private static final String XILIELINE = "xilieshowline";
    //秒杀
    private static final String MIAOSHA = "miaosha";
    //满减
    private static final String MANJIAN = "manjian";
    //下单立减
    private static final String XIADANLIJIAN = "xiadanlijian";
    //是轮播图 --只是样式上不同
    private static final String LOOPIMAGE_SMALL_TYPE = "loopimage_high_100";


    private static final String TITLE_TYPE = "title";
    private static final String TITLE_LOOP_TYPE = "titleloop";

    /**
     * Matching is on the whole string, so "floorscroll_zhuanxiang" maps here while plain
     * "zhuanxiang" maps to ZHUANXIANG.
     */
    private static final String FLOORSCROLL_TYPE = "floorscroll_zhuanxiang";
    private static final String CARD_TYPE = "card";
    private static final String BIGCARD_TYPE = "bigcard";
    private static final String FLOOR_TYPE = "floor";


    //楼层
    private static final String FLOOR_MENU2_TYPE = "menu2";
    private static final String FLOOR_MENU3_TYPE = "menu3";

    private static final String MENU_TYPE = "menu";
    /**
     * The constant names do not follow the values. "menu2" (FLOOR_MENU2_TYPE) yields
     * FloorMenu2Type, while this key "menu2titleleft_color_yr" yields Menu2Type.
     */
    private static final String MENU2_TYPE = "menu2titleleft_color_yr";
    private static final String MENU2_TITLELEFTTYPE = "menu2titleleft";

    /**
     * Public, unlike the other keys, so other classes can compare against this type name.
     */
    public static final String TITLECENTER_TYPE = "titlecenter";
    private static final String VIDEO_TYPE = "video";
    //频道
    private static final String CHANNEL_TYPE = "pindao";
    //热销
    private static final String HOTCAKE_TYPE = "baokuan";
    //购买更多
    private static final String MOREPRODUCT_TYPE ="gengduo";
    //专享版块
    private static final String ZHUANXIANG = "zhuanxiang";

    /**
     * Returns null for a null maker. Otherwise each call builds a fresh fragment, never a shared
     * instance.
     */
    public static Fragment createFragment(CellMaker maker) {
        if (maker == null) {
            return null;
        }

        Fragment fragment = null;
        Object cellbean = null;
        // A String switch compares with equals, so matching is exact and case-sensitive:
        // "Loopimage" or "loopimage " matches no case. A null celltype makes the switch throw
        // NullPointerException, so the maker must supply a type. With no match, fragment and
        // cellbean both stay null.
        switch (maker.getCelltype()) {
            case LOOPIMAGE_TYPE:
                fragment = new LoopimageType();
                // Every case builds its bean from the same CellBean class and only the fragment
                // class differs. Adding a type therefore needs just a new constant and a new case.
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case QUICKLINK:
                fragment = new QuickLinkType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case GONGGAO:
                fragment = new GongGaoType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case XILIE:
                fragment = new XiLieType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case XILIELINE:
                fragment = new XiLieTypeShowLine();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case MIAOSHA:
                fragment = new MiaoShaType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case XIADANLIJIAN:
                fragment = new XiaDanLiJianType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case MANJIAN:
                fragment = new ManJianType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case LOOPIMAGE_SMALL_TYPE:
                fragment = new LoopimageSmallType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case TITLE_TYPE:
                fragment = new TitleType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case TITLE_LOOP_TYPE:
                fragment = new TitleLoopType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case FLOORSCROLL_TYPE:
                fragment = new FloorscrollType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case CARD_TYPE:
                fragment = new CardType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case BIGCARD_TYPE:
                fragment = new BigCardType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            // "menu2" lands here, not on Menu2Type.
            case FLOOR_MENU2_TYPE:
                fragment = new FloorMenu2Type();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case FLOOR_MENU3_TYPE:
                fragment = new FloorMenu3Type();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case MENU2_TYPE :
                fragment = new Menu2Type();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case MENU2_TITLELEFTTYPE :
                fragment = new Menu2TitleLeftType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case TITLECENTER_TYPE :
                fragment = new TitleCenterType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case VIDEO_TYPE :
                fragment = new VideoType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case CHANNEL_TYPE :
                fragment = new ChannelType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case HOTCAKE_TYPE :
                fragment = new HotCakeType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            case MOREPRODUCT_TYPE :
                fragment = new MoreProductType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
            // There is no default branch, so an unknown type reaches the check below with cellbean
            // still null.
            case ZHUANXIANG:
                fragment = new ZhuanXiangType();
                cellbean = maker.makeCellBean(CellBean.class);
                break;
        }

        // A null bean, whether from an unmatched type or from makeCellBean returning null,
        // discards any fragment, so callers never get a cell without data. The cast requires each
        // fragment class above to extend BaseCellFragment. Because setCellBean runs before the
        // fragment is attached, the data is in place before its lifecycle callbacks start.
        if(cellbean != null) {
            ((BaseCellFragment)fragment).setCellBean(cellbean);
        }else {
            fragment = null;
        }
        return fragment;
    }
}
