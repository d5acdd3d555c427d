/*
 * Reads an asset text file through the stored Context and returns it as one string, or an empty
 * string on an IOException.
 */
package com.lenovo.lenovomall.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取Asset本地文件数据
 */
public class AssetUtil {
	Context mContext;
	 public AssetUtil(Context ctx)
	  {
	    this.mContext = ctx;
	  }

	 /**
	  * 按行读取Asset文件并拼接返回，读取失败时返回空字符串
	  * */
	  public String getDataFromAsset(String url)
	  {
	    String res = "";
	    String str = "";
	    InputStreamReader asset;
	    try {
			asset = new InputStreamReader(mContext.getAssets().open(url));
			BufferedReader bufferReader = new BufferedReader(asset);
		    while ((str = bufferReader.readLine()) != null)
		    {
		      // readLine strips line terminators, so the lines are joined with no separator
		      // between them.
		      res += str;
		    }
		} catch (IOException e) {
			e.printStackTrace();
			res = "";
		}
	    return res;
	  }
}
