package com.lenovo.lenovomall.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.javascript.JavaScriptInterface;
import com.lenovo.lenovomall.testutil.MallServerRule;
import com.lenovo.lenovomall.testutil.Shop;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.Callable;

/** J24: the login page's HomeIntent.weiXinLogin signs in with WeChat (sign-in stand-in) and opens the mall's callback in the browser. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    static final String LOGIN = "http://m.mall.example/android/redirectmy.html";

    @Rule
    public MallServerRule mall = new MallServerRule("tabs");

    @After
    public void tearDown() {
        ShareSDK.getPlatform(Wechat.NAME).setTestAccount(null);
    }

    @Test
    public void signedInCallbackOpensInBrowser() throws Exception {
        HashMap<String, Object> account = new HashMap<String, Object>();
        account.put("unionid", "u1");
        account.put("nickname", "Li");
        account.put("headimgurl", "http://images.example/u1.png");
        ShareSDK.getPlatform(Wechat.NAME).setTestAccount(account);
        CommonWebClientActivity login = startLogin();

        Intent callback = Shop.awaitNextActivity();
        assertTrue(login.isFinishing());
        assertEquals(CommonWebClientActivity.class.getName(), callback.getComponent().getClassName());
        assertEquals("weixin", callback.getAction());
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("u1YOUR_MD5_KEY".getBytes("UTF-8"))));
        String url = "https://reg.mall.example/auth/loginwechatapp?unionid=u1&ticket=YOUR_TICKET&token=" + md5
                + "&nickname=Li&imageurl=http%3A%2F%2Fimages.example%2Fu1.png&ru=" + LOGIN;
        assertEquals(url, callback.getStringExtra("Url"));
        assertEquals(url, shadowOf(Shop.webView(Shop.browser(callback).get())).getLastLoadedUrl());
    }

    @Test
    public void cancelledSignInShowsToast() throws Exception {
        startLogin();
        MallServerRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "授权取消".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** MainActivityShop (which handles the login callback) with the login page opened over it; the page asks for WeChat. */
    private CommonWebClientActivity startLogin() throws Exception {
        Shop.start();
        CommonWebClientActivity login = Shop.browser(new Intent("person").putExtra("detailUrl", LOGIN)).get();
        ((JavaScriptInterface) shadowOf(Shop.webView(login)).getJavascriptInterface("HomeIntent")).weiXinLogin();
        return login;
    }
}
