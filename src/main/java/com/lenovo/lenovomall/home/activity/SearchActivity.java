package com.lenovo.lenovomall.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.common.activity.CommonWebClientActivity;
import com.lenovo.lenovomall.common.config.Global;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索页：输入关键字或点热门标签，在商城搜索页(web)中显示结果
 */
public class SearchActivity extends Activity implements View.OnClickListener {

    private EditText mSearchEdit;
    private final List<String> mTags = new ArrayList<String>();
    private ArrayAdapter<String> mTagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p2_activity_search);
        mSearchEdit = (EditText) findViewById(R.id.p2_search_edit);
        findViewById(R.id.p2_search_back).setOnClickListener(this);
        findViewById(R.id.p2_search_button).setOnClickListener(this);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mSearchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });

        GridView tagView = (GridView) findViewById(R.id.p2_search_tags);
        mTagAdapter = new ArrayAdapter<String>(this, R.layout.p2_item_search_tag, mTags);
        tagView.setAdapter(mTagAdapter);
        tagView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(mTags.get(position));
            }
        });
        requestTags();
    }

    /** 热门搜索标签 */
    private void requestTags() {
        OkHttpUtils.get().url(Global.URL_Search_Tag).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                List<String> tags = parseTags(response);
                mTags.clear();
                mTags.addAll(tags);
                mTagAdapter.notifyDataSetChanged();
                findViewById(R.id.p2_search_tags_title).setVisibility(
                        tags.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 标签列表：json数组(字符串或带 name/key/tag 的对象)，或者其中含有这样一个数组的对象
     */
    static List<String> parseTags(String json) {
        List<String> tags = new ArrayList<String>();
        try {
            Object root = json.trim().startsWith("[") ? new JSONArray(json) : new JSONObject(json);
            JSONArray array = null;
            if (root instanceof JSONArray) {
                array = (JSONArray) root;
            } else {
                JSONObject obj = (JSONObject) root;
                Iterator<String> keys = obj.keys();
                while (keys.hasNext() && array == null) {
                    array = obj.optJSONArray(keys.next());
                }
            }
            for (int i = 0; array != null && i < array.length(); i++) {
                Object item = array.get(i);
                String tag = null;
                if (item instanceof JSONObject) {
                    JSONObject o = (JSONObject) item;
                    tag = o.optString("name", o.optString("key", o.optString("tag", null)));
                } else if (item != null && item != JSONObject.NULL) {
                    tag = item.toString();
                }
                if (tag != null && tag.trim().length() > 0) {
                    tags.add(tag.trim());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tags;
    }

    /**
     * 打开搜索结果页：有关键字时 URL_Search_Key + 关键字(URL编码)，否则 URL_Search_Key_Null
     */
    private void search(String key) {
        String url;
        if (key == null || key.trim().length() == 0) {
            url = Global.URL_Search_Key_Null;
        } else {
            try {
                url = Global.URL_Search_Key + URLEncoder.encode(key.trim(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                url = Global.URL_Search_Key + key.trim();
            }
        }
        Intent intent = new Intent(this, CommonWebClientActivity.class);
        intent.putExtra("detailUrl", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.p2_search_back) {
            finish();
        } else if (id == R.id.p2_search_button) {
            search(mSearchEdit.getText().toString());
        }
    }
}
