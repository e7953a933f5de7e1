/*
 * Runs the game board: a grid whose cell 0 opens AddPerson and whose other cells each open
 * PersonInfo for one player. Four arrays hold the board: titles and images are indexed by grid
 * position, while oriid and oriname are indexed one lower. Each change copies them into new arrays
 * and rebuilds the PictureAdapter. onActivityResult appends a player on result 101 and, on result
 * 102, replaces, restores or removes one cell's picture. Buttons also advance the day, reset guard
 * pictures and adjust a BigFarmer counter.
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
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AppConnect;

public class WolfKillActivity extends Activity{
	private TextView day;
	private TextView help;
	private String Rimg;
	private String newname;
	private String newid;
	private GridView gridView;
	private PictureAdapter adapter;
	private String[] titles;
	private int[] images;
	private  int daynumber=1;
	/**
	 * This is "1" while a BigFarmer is on the board, else "-1". AddPerson reads it to refuse a
	 * second one.
	 */
	private String bigfarmerhere = "-1";
	/**
	 * Shown in the help text, starting at 2; ad1 and ad2 move it by one with no bounds.
	 */
	private int bfhp=2;
	/**
	 * Role id each player was added with; oriid[i] belongs to grid cell i+1, and the array is null
	 * until the first player is added.
	 */
	private String[] oriid;
	private String[] oriname;
	 /**
	  * Matches oriid's length after every add and delete; it is used as the copy bound when
	  * adding.
	  */
	 private int oriidCount=0;
	 private int orinameCount=0;
	 /**
	  * Shows a toast, then asks the AppConnect instance to show its offers screen.
	  */
	 public void adad(View v){
	    	Toast.makeText(this, "请稍等几秒，即将呈现应用作者为你精挑细选的应用！", Toast.LENGTH_LONG).show();
	    	AppConnect.getInstance(this).showAppOffers(this);
	    	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wolf_kill);
		day=(TextView)findViewById(R.id.topbar_title1);
		help=(TextView)findViewById(R.id.help);
		help.setText("长老血量计数：" + bfhp);
		gridView = (GridView) findViewById(R.id.gridview);
		
		// titles and images must stay the same length, since the adapter is built from both.
		titles=new String[]{"添加"};
			//the first cell is the "add player" button
			images = new int[] {
					R.drawable.addplayer

			};
		adapter = new PictureAdapter(titles, images, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Toast.makeText(WolfKillActivity.this, "pic"+adapter.getCount(), Toast.LENGTH_SHORT).show();
				if(position==0)
				{
			        Intent intent = new Intent(WolfKillActivity.this, AddPerson.class);
			        Bundle b = new Bundle();
		            b.putString("bigfarmer", bigfarmerhere);
		      	  	intent.putExtra("bf", b);
			        startActivityForResult(intent, 101);  
			        overridePendingTransition(R.anim.right_to_middle,R.anim.middle_to_left);	
				}
				else{
					Intent intent = new Intent(WolfKillActivity.this, PersonInfo.class);
			        Bundle b = new Bundle();
		            // Sends the cell's current picture, which may be a fate picture, plus its role
		            // picture from oriid[position-1] as ORI.
		            b.putString("ID", ""+images[position]);
		            b.putString("NAME", titles[position]);
		            b.putString("POSITION", ""+position);
		            b.putString("ORI",oriid[position-1]);
		      	  	intent.putExtra("info", b);
			        startActivityForResult(intent, 102);
			        overridePendingTransition(R.anim.right_to_middle,R.anim.middle_to_left);
			        
				}
			}
		});
	}
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.wolf_kill, menu);
			return true;
		}

	public void ad1(View v){
		bfhp++;
		help.setText("长老血量计数：" + bfhp);
	}
	public void ad2(View v){
		bfhp--;
		help.setText("长老血量计数：" + bfhp);
	}
	//receive the result from AddPerson (101) or PersonInfo (102)
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){    
        // Branches on result codes, not request codes. A back press that sets no result gives
        // RESULT_CANCELED (0), which matches neither branch.
        if(resultCode==101){
        	Log.v("here", "here");
        	Bundle b = data.getBundleExtra("content");
        	newname=b.getString("NAME");
        	newid=b.getString("ID");
        	if(!newid.equals("no")){
            	// Compares with the decimal form of R.drawable.bigfarmer, so AddPerson's id string
            	// must match it exactly.
            	if(newid.equals(""+R.drawable.bigfarmer)){
            		bigfarmerhere="1";
            	}
            	// Example: with two players, titles holds 3 entries and oriid 2; the new player
            	// lands at titles[3] and oriid[2].
            	String [] oriid_temp =new String[oriidCount+1];
            	String [] oriname_temp =new String[orinameCount+1];
            	String [] titles_temp =new String[titles.length+1];
            	int [] images_temp =new int[images.length+1];
            	oriid_temp[oriid_temp.length-1]=newid;
            	oriname_temp[oriname_temp.length-1]=newname;
            	titles_temp[titles.length]=newname;
            	images_temp[images.length]=Integer.parseInt(newid);
            	Log.v("here2", "here2");
            	for(int i=0;i<titles.length;i++){
            		titles_temp[i]=titles[i];
            		images_temp[i]=images[i];
            	}
            	for(int i=0;i<oriidCount;i++){
            		oriid_temp[i]=oriid[i];
            		oriname_temp[i]=oriname[i];
            	}
            	oriidCount++;
            	orinameCount++;
            	titles=titles_temp;
            	images=images_temp;
            	oriid=oriid_temp;
            	oriname=oriname_temp;
            	// A new adapter is how the grid picks up the replaced arrays.
            	adapter = new PictureAdapter(titles, images, this);
        		gridView.setAdapter(adapter);
        	}
            }
      	 if(resultCode==102){
        	Bundle b = data.getBundleExtra("info");
        	Rimg=b.getString("ID");
        	String position=b.getString("POSITION");
        	//10 means revive: restore the original image
        	if(Integer.parseInt(Rimg)==10){
        		// position-1 maps the grid cell to its oriid slot; for example, cell 3 restores
        		// oriid[2].
        		images[Integer.parseInt(position)]=Integer.parseInt(oriid[Integer.parseInt(position)-1]);
        		
        		adapter = new PictureAdapter(titles, images, this);
        		gridView.setAdapter(adapter);
        	}
        	// Nothing more is done when the returned id equals the cell's picture (no row clicked,
        	// or the same fate again) or on revive, handled above.
        	if(images[Integer.parseInt(position)]==Integer.parseInt(Rimg)||Integer.parseInt(Rimg)==10){
        	}else{
        		//2 means delete this player
        		if(Integer.parseInt(Rimg)==2){
        			// Example: deleting cell 2 of 4 keeps images[0..1] and shifts images[3] into
        			// slot 2; oriid uses de-1, so oriid[1] is the one dropped.
        			int de=Integer.parseInt(position);
        			// Clearing the flag lets AddPerson offer BigFarmer again.
        			if(oriid[de-1].equals(""+R.drawable.bigfarmer)){
        				bigfarmerhere="-1";
        			}
        			int [] images_temp =new int[images.length-1];
        			for(int i=0;i<images.length-1;i++){
        				if(i<de){
        					images_temp[i]=images[i];
        	        	}
        				else
        					images_temp[i]=images[i+1];
        	        }
        			images=images_temp;
        			String [] titles_temp =new String[titles.length-1];
        			for(int i=0;i<titles.length-1;i++){
        				if(i<de){
        					titles_temp[i]=titles[i];
        	        	}
        				else
        					titles_temp[i]=titles[i+1];
        	        }
        			titles=titles_temp;
        			//oriid and oriname are offset by one from the grid position
        			String [] oriid_temp =new String[oriid.length-1];
        			for(int i=0;i<oriid.length-1;i++){
        				if(i<de-1){
        					oriid_temp[i]=oriid[i];
        	        	}
        				else
        					oriid_temp[i]=oriid[i+1];
        	        }
        			oriid=oriid_temp;
        			String [] oriname_temp =new String[oriname.length-1];
        			for(int i=0;i<oriname.length-1;i++){
        				if(i<de-1){
        					oriname_temp[i]=oriname[i];
        	        	}
        				else
        					oriname_temp[i]=oriname[i+1];
        	        }
        			oriname=oriname_temp;
        			adapter = new PictureAdapter(titles, images, this);
            		gridView.setAdapter(adapter);
            		oriidCount--;
            		orinameCount--;
        		}else{
        		// Any other id is a fate picture and replaces the cell's image; oriid keeps the
        		// role so it can be revived later.
        		images[Integer.parseInt(position)]=Integer.parseInt(Rimg);
        		adapter = new PictureAdapter(titles, images, this);
        		gridView.setAdapter(adapter);
        		}
        	}
        	}
		}        
	
	/**
	 * Advances the day counter and title, then resets each swsh cell to its role picture.
	 */
	public void tommrow(View v){
		daynumber++;
		day.setText("第"+daynumber+"天");
		//在这里复原swsh。。。
		for(int i=1;i<images.length;i++){
		    // The loop starts at 1 because cell 0 is the add button with no oriid entry; i-1 is
		    // the matching oriid slot.
		    if(images[i]==R.drawable.swsh){
		    	images[i]=Integer.parseInt(oriid[i-1]);
		    }
		}
		adapter = new PictureAdapter(titles, images, this);
		gridView.setAdapter(adapter);
	}
}
