/*
 * Runs a WeChat login through ShareSDK and turns the result into a login URL opened in a
 * caller-chosen activity. getInstance returns one shared instance; setPlfemDate starts the
 * user-info request and stores the Context and activity class that handleMessage later needs. The
 * SDK callbacks only wrap their outcome in a Message, arg1 1 for error, 2 for success, 3 for
 * cancel, and pass it through UIHandler to handleMessage, which shows a toast or launches the
 * activity.
 */
package com.lenovo.lenovomall.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThridLoginUtil implements PlatformActionListener, Handler.Callback {

	private static ThridLoginUtil loginUtil;

	private ThridLoginUtil() {
	}

	public static ThridLoginUtil getInstance() {
		if (loginUtil == null)
			loginUtil = new ThridLoginUtil();
		return loginUtil;

	}

	public void setPlfemDate(Context context, Class<?> activity) {
		ShareSDK.initSDK(context);
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		weixin.setPlatformActionListener(this);
		weixin.showUser(null);
		this.mContext = context;
		this.mClass = activity;
	}

	private Context mContext;

	private Class mClass;

	@Override
	public boolean handleMessage(Message msg) {
		String text = null;
		switch (msg.arg1) {
		case 1: {
			List<ApplicationInfo> packages = mContext.getPackageManager()
					.getInstalledApplications(0);
			// An error is reported differently depending on whether a package named com.tencent.mm
			// is among the installed applications.
			Boolean isInstall = false;
			for (ApplicationInfo appInfo : packages) {
				String packName = appInfo.packageName;
				if (packName.equals("com.tencent.mm")) {
					isInstall = true;
				}
			}
			if (isInstall) {
				text = "失败了,请尝试其他登录方式";
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			} else {
				text = "请安装微信客户端";
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();

			}
			break;
		}
		case 2: {
			// 授权成功，拼接登录回调地址
			Map map = (Map) msg.obj;
			
			// Each callback address comes from Util.getUrlForType, with a fixed default when that
			// returns null; the login address always gets a trailing ? for the query that follows.
			String connectUrl = Util.getUrlForType("weixinCallBack");
			if (connectUrl == null) {
				connectUrl = "https://reg.mall.example/auth/loginwechatapp"
						+ "?";
			} else {
				connectUrl += "?";
			}
			String connectRu = Util.getUrlForType("weixinLoginCallBack");
			if (connectRu == null) {
				connectRu = "http://m.mall.example/android/redirectmy.html";
			}

			Util.getUrlForType("weixinCallBack");

			String unionid = (String) map.get("unionid");// 用户的全局统筹号
			String nickname = (String) map.get("nickname");// 用户名称
			String headimgurl = (String) map.get("headimgurl");// 头像路径
			String ticket = "YOUR_TICKET";// 票据
			String md5Key = "YOUR_MD5_KEY";// MD5 key

			// token is the lowercase hex MD5 of unionid followed by md5Key.
			String token = getMD5(unionid + md5Key);// token为unionid加key后的MD5
			StringBuffer spliceUrl = new StringBuffer(); // url拼接
			// Only nickname and headimgurl are URI-encoded; unionid, ticket, token and connectRu
			// are appended as they are, after connectUrl which already ends in ?.
			spliceUrl.append(connectUrl).append("unionid=").append(unionid)
					.append("&ticket=").append(ticket).append("&token=")
					.append(token).append("&nickname=").append(Uri.encode(nickname))
					.append("&imageurl=").append(Uri.encode(headimgurl)).append("&ru=")
					.append(connectRu);

			// The target activity receives the finished URL in extra Url, with action weixin.
			Intent intent = new Intent(mContext, mClass);
			intent.setAction("weixin");
			intent.putExtra("Url", spliceUrl.toString());
			mContext.startActivity(intent);
			break;
		}
		case 3: {
			// 取消
			text = "授权取消";
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			break;
		}
		}

		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.obj = res;
		msg.arg1 = 2;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	// 将输入的信息进行加密，使用MD5加密方式
	public String getMD5(String info) {
		String _info = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(info.getBytes("UTF-8"));
			byte[] encryption = md.digest();
			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < encryption.length; i++) {
				// Bytes are masked with 0xff to get 0 to 255, and single-digit values are
				// zero-padded, so 0x0a becomes 0a and the 16-byte digest yields 32 hex characters.
				if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
					strBuf.append("0").append(
							Integer.toHexString(0xff & encryption[i]));
				} else {
					strBuf.append(Integer.toHexString(0xff & encryption[i]));
				}
			}
			_info = strBuf.toString();
		} catch (NoSuchAlgorithmException e) {

		} catch (UnsupportedEncodingException e) {

		}
		// Returns an empty string if MD5 or UTF-8 is unavailable.
		return _info;
	}

}
