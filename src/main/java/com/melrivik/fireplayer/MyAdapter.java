/*
 * List adapter over a LinkedList. getView inflates rowLayout only for rows that aren't recycled,
 * caches the text view in a ViewHolder tag, fills it from text(position), and colours the selected
 * row. The public constructor serves MovieInfo rows; subclasses such as List2 pass their own
 * layout and override text.
 */
package com.melrivik.fireplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * 频道列表：每行显示 displayName，选中的一行加亮。
 */
public class MyAdapter extends BaseAdapter {
	private final LinkedList<?> items;
	private final Context context;
	private final int rowLayout;
	/**
	 * -1 matches no position, so no row is highlighted at first.
	 */
	private int selectedItem = -1;

	public MyAdapter(LinkedList<MainActivity.MovieInfo> list, Context context) {
		this(list, context, R.layout.list);
	}

	MyAdapter(LinkedList<?> items, Context context, int rowLayout) {
		this.items = items;
		this.context = context;
		this.rowLayout = rowLayout;
	}

	/** The text of a row. */
	protected String text(int position) {
		// Casts to MovieInfo, so the items must be MovieInfo unless a subclass overrides this
		// method.
		return ((MainActivity.MovieInfo) items.get(position)).displayName;
	}

	/**
	 * Only records the index; rows pick it up the next time getView runs for them.
	 */
	public void setSelectedItem(int position) {
		selectedItem = position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its cached text view rather than looking it up again.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(text(position));
		// Set on every call because a recycled row may still carry another position's highlight.
		convertView.setBackgroundResource(position == selectedItem ? R.color.select : R.color.transparent);
		return convertView;
	}
}
