/*
 * Hosts a radio-button tab bar that swaps web-based service fragments into one container and
 * routes the back key into the current tab's web history. onCreate inflates the layout and wires
 * the group listener in initView. It then checks the first button, which fires onCheckedChanged
 * and loads the first fragment. Each selection stores its button id in Flag. onKeyDown reads Flag
 * to pick which fragment's web view to step back in, and finishes the activity once that view has
 * no history left.
 */
package com.lenovo.lenovomall.lenovoservice;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lenovo.lenovomall.R;
import com.lenovo.lenovomall.fragment.AnswerFragment;
import com.lenovo.lenovomall.fragment.CustomerServiceFragment;
import com.lenovo.lenovomall.fragment.DoorFragment;
import com.lenovo.lenovomall.fragment.SearchFragment;

public class LenovoServeActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{
	
	private RadioGroup serve_menu_group;
    private RadioButton serve_menu_guarantee;
	private RadioButton serve_menu_problem;
	private RadioButton leservice_menu;
	private RadioButton serve_menu_dot;
	AnswerFragment answerFragment;
	CustomerServiceFragment customerServiceFragment;
	DoorFragment doorFragment;
	SearchFragment searchFragment;
	//记录当前加载的网页
	public int Flag=R.id.serve_menu_dot;

    private Context mContext;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_lenovoserve);
    	mContext = this;
    	initView();
    	// Must follow initView so the listener is already attached. Checking the button makes the
    	// group call onCheckedChanged, which creates customerServiceFragment and sets Flag before
    	// any back press can read them.
    	serve_menu_guarantee.setChecked(true);
    }
    
    private void initView() {
    	serve_menu_group = (RadioGroup) findViewById(R.id.serve_menu_group);
    	serve_menu_guarantee = (RadioButton) findViewById(R.id.serve_menu_guarantee);
    	serve_menu_problem = (RadioButton) findViewById(R.id.serve_menu_problem);
    	leservice_menu = (RadioButton) findViewById(R.id.leservice_menu);
    	serve_menu_group.setOnCheckedChangeListener(this);
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each selection builds a new fragment instance and replaces the container's content with
        // it. The matching field keeps only the newest instance, which is the one onKeyDown uses.
        // An id with no case commits nothing but is still stored in Flag.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction trasection = fragmentManager.beginTransaction();
         switch (checkedId) {
 		case R.id.serve_menu_guarantee:
 			customerServiceFragment = new CustomerServiceFragment();
 			trasection.replace(R.id.serve_container, customerServiceFragment);
 			trasection.commit();			
 			break;
 		case R.id.serve_menu_problem:
 			answerFragment = new AnswerFragment();
 			trasection.replace(R.id.serve_container, answerFragment);
 			trasection.commit();
 			break;
 		case R.id.leservice_menu:
 			doorFragment = new DoorFragment();
 			trasection.replace(R.id.serve_container, doorFragment);
 			trasection.commit();
 		default:
 			break;
 		}
         Flag = checkedId;
	}
	
	/**
	 * 监听返回键，实现webview回退
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// A back press is resolved against the tab named by Flag: it steps back in that fragment's
    	// web view if it has history, otherwise it closes the activity.
    	if (keyCode==KeyEvent.KEYCODE_BACK) {
    		switch (Flag) {
			case R.id.serve_menu_guarantee:
	            if (customerServiceFragment.getWeb().canGoBack()) {
	            	customerServiceFragment.getWeb().goBack(); // goBack()表示返回WebView的上一页面
	                } else {
	                    finish();
	                }
				break;
			case R.id.serve_menu_problem:
	            if (answerFragment.getWeb().canGoBack()) {
	            	answerFragment.getWeb().goBack(); // goBack()表示返回WebView的上一页面
	                } else {
	                    finish();
	                }
				break;
			case R.id.leservice_menu:
	            if (doorFragment.getWeb().canGoBack()) {
	            	doorFragment.getWeb().goBack(); // goBack()表示返回WebView的上一页面
	                } else {
	                    finish();
	                }
				break;
			default:
				break;
			}
    		
    		// The back key is always consumed here, so for a Flag value without a case nothing
    		// happens.
    		return true;
        }
        return super.onKeyDown(keyCode, event);
     }
}
