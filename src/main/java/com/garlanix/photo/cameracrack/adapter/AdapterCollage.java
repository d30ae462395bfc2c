/*
 * Supplies a fixed list of 21 collage frame thumbnails to a grid. The constructor fills the list
 * once, and getView inflates item_gridview rows and binds each item's drawable and name into them.
 * Rows are recycled through a ViewHolder kept as the view's tag, so findViewById runs only when a
 * new row is inflated. The list order matters because a tapped grid position is passed on as the
 * frame index.
 */
package com.garlanix.photo.cameracrack.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.photo.cameracrack.R;
import com.garlanix.photo.cameracrack.object.ItemCollage;

import java.util.ArrayList;
import java.util.List;

public class AdapterCollage extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Filled only by the constructor and not changed afterwards, so getCount returns 21.
	 */
	private List<ItemCollage> items = new ArrayList<ItemCollage>();

	public AdapterCollage(Activity activity) {
		this.activity = activity;

		// Position p shows frame(p + 1), for example position 0 shows frame1. Display names are
		// reused, so only drawableId tells entries apart.
		items.add(new ItemCollage("Image 1", R.drawable.frame1));
		items.add(new ItemCollage("Image 2", R.drawable.frame2));
		items.add(new ItemCollage("Image 3", R.drawable.frame3));
		items.add(new ItemCollage("Image 4", R.drawable.frame4));
		items.add(new ItemCollage("Image 5", R.drawable.frame5));
		items.add(new ItemCollage("Image 1", R.drawable.frame6));
		items.add(new ItemCollage("Image 2", R.drawable.frame7));
		items.add(new ItemCollage("Image 3", R.drawable.frame8));
		items.add(new ItemCollage("Image 4", R.drawable.frame9));
		items.add(new ItemCollage("Image 5", R.drawable.frame10));
		items.add(new ItemCollage("Image 1", R.drawable.frame11));
		items.add(new ItemCollage("Image 2", R.drawable.frame12));
		items.add(new ItemCollage("Image 3", R.drawable.frame13));
		items.add(new ItemCollage("Image 4", R.drawable.frame14));
		items.add(new ItemCollage("Image 5", R.drawable.frame15));
		items.add(new ItemCollage("Image 1", R.drawable.frame16));
		items.add(new ItemCollage("Image 2", R.drawable.frame17));
		items.add(new ItemCollage("Image 3", R.drawable.frame18));
		items.add(new ItemCollage("Image 4", R.drawable.frame19));
		items.add(new ItemCollage("Image 5", R.drawable.frame20));
		items.add(new ItemCollage("Image 5", R.drawable.frame21));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The drawable resource id doubles as the row id, and each frame resource appears once in
		// the list.
		return items.get(position).drawableId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row. The row is inflated with attachToRoot
		// false so the grid attaches it itself, and the child views are cached in the tag.
		if (rowView == null) {
			inflater = activity.getLayoutInflater();
			viewHolder = new ViewHolder();
			rowView = inflater.inflate(R.layout.item_gridview, parent, false);
			viewHolder.title = (TextView) rowView.findViewById(R.id.tv_name);
			viewHolder.img = (ImageView) rowView.findViewById(R.id.picture);
			rowView.setTag(viewHolder);
		} else {
			// A recycled row keeps the ViewHolder from its inflation. Both image and text are
			// rebound below, so no content from an earlier position is left showing.
			viewHolder = (ViewHolder) rowView.getTag();
		}

		ItemCollage item = (ItemCollage) getItem(position);
		viewHolder.img.setImageResource(item.drawableId);
		viewHolder.title.setText(item.name);
		return rowView;
	}

	private static class ViewHolder {
		TextView title;
		ImageView img;
	}
}
