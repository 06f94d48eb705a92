/*
 * Source list adapter reusing MyAdapter's row recycling and highlighting, with its own row layout
 * and srcName as each row's text.
 */
package com.melrivik.fireplayer;

import android.content.Context;

import java.util.LinkedList;

/**
 * 源列表：每行显示 srcName，选中的一行加亮。
 */
public class List2 extends MyAdapter {
	public List2(LinkedList<MainActivity.SrcInfo> list, Context context) {
		super(list, context, R.layout.list2);
	}

	@Override
	protected String text(int position) {
		return ((MainActivity.SrcInfo) getItem(position)).srcName;
	}
}
