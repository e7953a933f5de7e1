/*
 * Start screen with two buttons: start opens WolfKillActivity and intr opens intractivity, each
 * with the same slide animation. onCreate also obtains the AppConnect instance once, before either
 * button can be used.
 */
package com.example.wolfkill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.waps.AppConnect;

public class firstactivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_first);
		AppConnect.getInstance(this);
		 }

	public void start(View v){
		   Intent intent = new Intent(this,WolfKillActivity.class);
		   startActivity(intent);
		   overridePendingTransition(R.anim.right_to_middle,R.anim.middle_to_left);
	} 
	
	public void intr(View v){
		   Intent intent = new Intent(this,intractivity.class);
		   startActivity(intent);
		   overridePendingTransition(R.anim.right_to_middle,R.anim.middle_to_left);
	}
}
