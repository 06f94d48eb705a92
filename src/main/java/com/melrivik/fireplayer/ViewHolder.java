/*
 * Plain holder for one package-visible TextView field, text.
 */
package com.melrivik.fireplayer;

import android.widget.TextView;

public class ViewHolder {
    TextView text;
}
