/*
 * Shows one player's current picture and name, and lets the user mark a fate, revive the player or
 * delete them, then returns the choice to the caller with result code 102. It reads ID, NAME, ORI
 * and POSITION from the "info" bundle; ID and ORI must parse as integers because both are used as
 * image resources. idnow starts as the incoming picture id and each click overwrites it, so only
 * the last choice is sent. POSITION goes back unchanged so the caller knows which grid cell to
 * update.
 */
package com.example.wolfkill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class PersonInfo extends Activity {
	private ListView list;
	private ArrayAdapter<String> contentListAdapter;
	private ArrayList<String> array = new ArrayList<String>();
	private ImageView piimg;
	private TextView piname;
	/**
	 * The id that will be returned; starts equal to the incoming ID.
	 */
	private String idnow;
	private String name;
	private String Rimg;
	/**
	 * The player's role picture id, used to restore the picture on revive.
	 */
	private String ori;
	private String position;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_info);
		Intent intent = this.getIntent();  
        Bundle bundle = intent.getBundleExtra("info");
        Log.v("here", "personinfo");
        Rimg = bundle.getString("ID"); 
        idnow=Rimg;
        name = bundle.getString("NAME"); 
        ori=bundle.getString("ORI"); 
        position = bundle.getString("POSITION"); 
        list = (ListView)findViewById(R.id.pilist);
        piimg=(ImageView)findViewById(R.id.pi_img);
		// Throws NumberFormatException if ID is not a decimal integer.
		piimg.setImageResource(Integer.parseInt(Rimg));
		piname=(TextView)findViewById(R.id.pi_name);
		piname.setText(name);
		array.add("守卫守护");
		array.add("女巫毒杀");
		array.add("猎人带走");
		array.add("狼人咬死");
		array.add("投票致死");
		array.add("复活");
		array.add("删除该角色");
		contentListAdapter = new ArrayAdapter<String>(PersonInfo.this, android.R.layout.simple_list_item_1, array);
		list.setAdapter(contentListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions follow the order of array above. Fate rows only change the preview;
				// nothing is returned until the back button calls info_return.
				switch(arg2)
				{
					case 0:
						piimg.setImageResource(R.drawable.swsh);
						idnow="2130837521";
						break;
					case 1:
						piimg.setImageResource(R.drawable.nwds);
						idnow="2130837517";
						break;
					case 2:
						piimg.setImageResource(R.drawable.lrdz);
						idnow="2130837515";
						break;
					case 3:
						piimg.setImageResource(R.drawable.lrys);
						idnow="2130837516";
						break;
					case 4:
						piimg.setImageResource(R.drawable.tpzs);
						idnow="2130837524";
						break;
					case 5:
						piimg.setImageResource(Integer.parseInt(ori));
						// 10 is the caller's signal to put the role picture back from its own
						// oriid array rather than set a new one.
						idnow="10";
						break;
					case 6:
						// Deleting returns at once, unlike every other row.
						return_delete();
						break;
					default:
						break;
				}

			}
		});
	}

	public void return_delete(){
		// 2 is the value the caller treats as delete; POSITION tells it which cell.
		idnow="2";
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("ID", idnow);
        b.putString("POSITION", position);
  	  	intent.putExtra("info", b);
  	  	this.setResult(102, intent);//Write message
        finish();
	}
	/**
	 * If no row was clicked, idnow still equals the incoming ID, which the caller ignores because
	 * it matches the cell's current picture.
	 */
	public void info_return(View v){
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("ID", idnow);
        b.putString("POSITION", position);
  	  	intent.putExtra("info", b);
  	  	this.setResult(102, intent);//Write message
        finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wolf_kill, menu);
		return true;
	}

}
