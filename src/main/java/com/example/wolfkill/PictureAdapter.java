/*
 * Supplies the board grid's cells from two parallel arrays. getView inflates picture_item only
 * when no recycled view is passed in, and keeps that cell's title and image views in a ViewHolder
 * tag, so a reused cell is rebound without looking its views up again.
 */
package com.example.wolfkill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter of the board grid: one cell per entry of the parallel titles and images arrays.
 */
public class PictureAdapter extends BaseAdapter{
	private String[] titles;
	private int[] images;
	private LayoutInflater inflater;

	public PictureAdapter(String[] titles, int[] images, Context context) {
		this.titles = titles;
		this.images = images;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count comes from images, so titles must be at least as long, or getView throws for
		// the extra positions.
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.picture_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view always came from the branch above, so its tag is always a
			// ViewHolder.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(titles[position]);
		viewHolder.image.setImageResource(images[position]);
		return convertView;
	}
}
