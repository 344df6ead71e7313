/*
 * Sets up a full-screen, landscape drawing screen whose buttons drive a DrawPanelView. Most
 * buttons assign a drawtype constant to the panel's dt field, while two buttons call the panel's
 * undo and clearAll methods instead. onCreate must inflate the layout before initView looks up the
 * views, and initView must run before initListener, which attaches listeners to the fields
 * initView fills.
 */
package com.dalraro.tuya;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class MyDrawActivity extends Activity {
	private DrawPanelView csDrawPanel;
	private Button yuan, zhixian, xian, juxing, sanjiao, chexiao, xiangpi,qingkong;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		/** 设置窗体全屏 */
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Every id looked up in initView must exist in this layout; otherwise its field stays null
		// and initListener throws NullPointerException.
		setContentView(R.layout.draw_main);
		initView();
		initListener();
	};

	public void initView() {
		csDrawPanel = findViewById(R.id.draw_panel_view);
		yuan = findViewById(R.id.yuan);
		zhixian = findViewById(R.id.zhixian);
		xian = findViewById(R.id.xian);
		juxing = findViewById(R.id.juxing);
		sanjiao = findViewById(R.id.sanjiao);
		chexiao = findViewById(R.id.chexiao);
		xiangpi = findViewById(R.id.xiangpi);
		qingkong=findViewById(R.id.qingkong);
	}

	public void initListener() {
		// Each shape listener only overwrites dt, so the chosen mode stays active until another
		// mode button is pressed.
		yuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				csDrawPanel.dt = drawtype.yuan;
				Log.v("sssssss", "ssssssssss");
			}
		});
		zhixian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				csDrawPanel.dt = drawtype.zhixian;
			}
		});
		xian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				csDrawPanel.dt = drawtype.xian;
			}
		});
		juxing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				csDrawPanel.dt = drawtype.juxing;
			}
		});
		sanjiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				csDrawPanel.dt = drawtype.sanjiao;
				// The toast asks the user to tap three points, matching the sanjiao mode just
				// selected.
				Toast.makeText(MyDrawActivity.this, "请开始点击，确定3个点！",
						Toast.LENGTH_SHORT).show();
			}
		});
		xiangpi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				csDrawPanel.dt = drawtype.xiangpi;
			}
		});
		chexiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the mode buttons, chexiao leaves dt unchanged, so the current mode stays
				// selected after an undo.
				csDrawPanel.undo();
			}
		});
		qingkong.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// clearAll also leaves dt unchanged.
				csDrawPanel.clearAll();
			}
		});
	}
}
