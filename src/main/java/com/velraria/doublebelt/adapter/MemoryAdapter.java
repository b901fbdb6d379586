/*
 * Backs a grid where each position shows one image resource and its label, taken from parallel
 * arrays at the same index. The ring flag picks the ringtone item layout over the memory one.
 */
package com.velraria.doublebelt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraria.doublebelt.R;

public class MemoryAdapter extends BaseAdapter {
	int[] imgUrl;
	Context c;
	String[] name;
	private LayoutInflater layoutInflater;
	Boolean ringtone = false;

	public MemoryAdapter(int[] img, Context context, String[] nm, Boolean ring) {
		this.imgUrl = img;
		this.c = context;
		this.name = nm;
		this.ringtone = ring;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count comes from the image array alone, so name must be at least this long or
		// getView throws.
		return imgUrl.length;
	}

	@Override
	public Object getItem(int i) {
		return imgUrl[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		View v = view;
		// A reused view keeps the layout it was built with, so the ring flag matters only when
		// inflating.
		if (view == null) {

			if (ringtone) {
				v = layoutInflater.inflate(R.layout.item_ringtone_grid, null);
			} else {
				v = layoutInflater.inflate(R.layout.item_memory, null);
			}
		}

		TextView tvName = (TextView) v.findViewById(R.id.tv_grid);
		tvName.setText(name[i]);

		ImageView imgV = (ImageView) v.findViewById(R.id.img_grid);
		imgV.setImageResource(imgUrl[i]);

		return v;
	}
}
