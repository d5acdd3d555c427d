package com.lenovo.lenovomall.home;

import static com.lenovo.lenovomall.home.HomeTab.*;
import static com.lenovo.lenovomall.testutil.Shop.*;

import android.view.View;
import android.widget.LinearLayout;

import com.lenovo.lenovomall.testutil.MallServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the home cells rest on: what makes no cell, when a cell hides, the flash-sale state by
 * time. Pages and answers: test resources home/ (bare.json, flash.json, nosaving.json, cache/empty).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCellRulesTest {

    @Rule
    public MallServerRule mall = new MallServerRule("home");

    @Test
    public void unknownCelltypeMakesNoCellAndEmptyCellsHide() throws Exception {
        // an unknown celltype, then each known celltype with no fields but its type
        prepare("homeNewUrl", "http://m.mall.example/android/data/1/bare.json", "getPriceUrl", PRICE, "guestInterestUrl", GUESS);
        LinearLayout cells = awaitCells(start(), 25);
        awaitTexts(cell(cells, 24), "— 已经到底了 —", "联想商城");
        // loopimage, quicklink, notice, xilie, xilieshowline, card, bigcard, miaosha, manjian,
        // xiadanlijian, floorscroll_zhuanxiang, loopimage_high_100: nothing to show, hidden
        for (int i : new int[] {0, 1, 2, 4, 5, 6, 7, 12, 13, 14, 16, 21}) {
            awaitVisibility(cell(cells, i), View.GONE);
        }
    }

    @Test
    public void flashSaleShowsTheStateItsTimesGive() throws Exception {
        // server time 2024-05-10 12:00:00; activity type 3 = sale only, 2 = reservation then sale
        prepare("homeNewUrl", "http://m.mall.example/android/data/1/flash.json",
                "getPriceUrl", "http://price.mall.example/cache/flash?f=");
        LinearLayout cells = awaitCells(start(), 2);
        awaitTexts(cell(cells, 0),
                "秒杀甲", "¥ 100", "秒杀开始时间", "2024-05-11", "10", "00", "00", "秒杀未开始",
                "秒杀乙", "¥ 100", "秒杀结束时间", "2024-05-12", "10", "00", "00", "立即抢购",
                "秒杀丙", "¥ 100", "预约开始时间", "2024-05-13", "10", "00", "00", "预约未开始",
                "秒杀丁", "¥ 100", "预约结束时间", "2024-05-14", "10", "00", "00", "开始预约",
                "秒杀戊", "¥ 100", "秒杀开始时间", "2024-05-15", "10", "00", "00", "秒杀未开始",
                "秒杀己", "¥ 100", "秒杀结束时间", "2024-05-16", "10", "00", "00", "立即抢购");
        // 庚 ended, 辛 has no activity, 壬 no price: left out
    }

    @Test
    public void priceCellsHideWithoutPrices() throws Exception {
        prepare("getPriceUrl", "http://price.mall.example/cache/empty?f=", "guestInterestUrl", GUESS,
                "getManJianPriceUrl", "http://shop.example/cache/empty?f=", // no items
                "getXiaDanLiJianPriceUrl", "http://mall.example/cache/missing?f="); // 404
        LinearLayout cells = awaitCells(start(), 25);
        for (int i = 12; i <= 17; i++) { // miaosha, manjian, xiadanlijian, baokuan, floorscroll, zhuanxiang
            awaitVisibility(cell(cells, i), View.GONE);
        }
        awaitTexts(cell(cells, 18), "手机", "电脑");
    }

    @Test
    public void exclusiveCellsHideWhenNoItemSaves() throws Exception {
        // items 1002 and 1004 cost the same in the app as on the PC
        prepare("homeNewUrl", "http://m.mall.example/android/data/1/nosaving.json", "getPriceUrl", PRICE);
        LinearLayout cells = awaitCells(start(), 4);
        mall.awaitRequest("http://price.mall.example/cache/query");
        awaitTexts(cell(cells, 2), "到此为止");
        awaitVisibility(cell(cells, 0), View.GONE);
        awaitVisibility(cell(cells, 1), View.GONE);
    }
}
