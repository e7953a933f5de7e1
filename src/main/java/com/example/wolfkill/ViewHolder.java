/*
 * Groups one TextView and one ImageView as public fields kept together.
 */
package com.example.wolfkill;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
	public TextView title;
	public ImageView image;
}
