/*
 * Lets the user pick a role from a fixed list and type a name, then hands both back to the caller
 * through setResult with code 101. The caller's "bigfarmer" flag decides whether row 0 may be
 * picked. Each accepted pick shows that role's picture, stores its id string in roleId and sets
 * yes_log. add_yes returns only when a name and a pick both exist, while add_return sends "no" in
 * both fields so the caller adds nothing.
 */
package com.example.wolfkill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class AddPerson extends Activity{
	private EditText name;
	private ImageView img;
	private String name_string;
	/**
	 * Role id as a digit string, sent back as "ID"; it stays null until a row is accepted.
	 */
	private String roleId;
	private ListView list;
	private ArrayAdapter<String> contentListAdapter;
	private ArrayList<String> array = new ArrayList<String>();
	private String bigfarmerhere;
	/**
	 * Set by any accepted pick and never cleared, so a refused BigFarmer click leaves an earlier
	 * pick in force.
	 */
	private boolean yes_log=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_person);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bf");
		// The caller must pass a "bf" bundle. "-1" means no BigFarmer is in the game, and only
		// then may one be chosen.
		bigfarmerhere=bundle.getString("bigfarmer");
		list = (ListView)findViewById(R.id.idlist);
		img = (ImageView) findViewById(R.id.img1);
		name = (EditText) findViewById(R.id.name);
		// Row order matters: the click handler switches on the position, so index 0 must stay
		// BigFarmer, through to index 8 for Wolf.
		array.add("BigFarmer 长老");
		array.add("Cupid 丘比特");
		array.add("Farmer 平民");
		array.add("Girl 小女孩");
		array.add("Guard 守卫");
		array.add("Hunter 猎人");
		array.add("Seer 先知");
		array.add("Witch 女巫");
		array.add("Wolf 狼人");
		contentListAdapter = new ArrayAdapter<String>(AddPerson.this, android.R.layout.simple_list_item_1, array);
		list.setAdapter(contentListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//point which part is chosen
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//set different image
				switch(arg2)
				{
					case 0:
						// A refused pick changes neither the picture, yes_log nor roleId.
						if(bigfarmerhere.equals("-1")){
							img.setImageResource(R.drawable.bigfarmer);
							yes_log = true;
							roleId="2130837505";
						}
						else
						{
							Toast.makeText(AddPerson.this, "长老只能有一个，请选择其他角色吧！",
									Toast.LENGTH_SHORT).show();						
						}
						break;
					case 1:
						img.setImageResource(R.drawable.cupid);
						yes_log = true;
						roleId="2130837507";
						break;
					case 2:
						img.setImageResource(R.drawable.farmer);
						yes_log = true;
						roleId="2130837509";
						break;
					case 3:
						img.setImageResource(R.drawable.girl);
						yes_log = true;
						roleId="2130837510";
						break;
					case 4:
						img.setImageResource(R.drawable.guard);
						yes_log = true;
						roleId="2130837511";
						break;
					case 5:
						img.setImageResource(R.drawable.hunter);
						yes_log = true;
						roleId="2130837512";
						break;
					case 6:
						img.setImageResource(R.drawable.seer);
						yes_log = true;
						roleId="2130837519";
						break;
					case 7:
						img.setImageResource(R.drawable.witch);
						yes_log = true;
						roleId="2130837526";
						break;
					case 8:
						img.setImageResource(R.drawable.wolf);
						yes_log = true;
						roleId="2130837527";
						break;
					default:
						break;
				}
			}
		});
	}
	/**
	 * WolfKillActivity tests ID against "no" to skip adding, so NAME's value here is never used as
	 * a player name.
	 */
	public void add_return(View v){
		//Tell the main activity that nothing was added
		Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("NAME", "no");
        b.putString("ID", "no");
        Log.v("devlog", "error");
  	  	intent.putExtra("content", b);
  	  	// 101 is the result code WolfKillActivity's onActivityResult branches on; any other code
  	  	// would be ignored there.
  	  	this.setResult(101, intent);//Write message
        finish();
	}
	public void add_yes(View v){
		// No trimming is done, so a name of only spaces passes the empty check.
		name_string=name.getText().toString();
		//judge whether the data is all right
		if(name_string.equals(""))
			Toast.makeText(AddPerson.this, "信息请填写完整",
					Toast.LENGTH_SHORT).show();
		else
		{
			// When yes_log is false no row has been accepted yet, so the same toast as for an
			// empty name is shown.
			if(yes_log)
			{
				//ID holds the drawable resource id as a string
				Intent intent = new Intent();
		        Bundle b = new Bundle();
		        b.putString("NAME", name_string);
		        b.putString("ID", roleId);
		        Log.v("devlog", "error");
	      	  	intent.putExtra("content", b);
	      	  	this.setResult(101, intent);//Write message
		        finish();
			}
			else Toast.makeText(this, "信息请填写完整", Toast.LENGTH_SHORT).show();
		}
	}
}
