package com.telvatro.consumerapp.custom_view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider between RecyclerView rows: the theme's list divider, or the given drawable. Orientation
 * 0 (LinearLayoutManager.HORIZONTAL) draws vertical lines between items; any other value draws
 * horizontal lines.
 */
public class DividerDecorator extends DividerItemDecoration {

    public DividerDecorator(Context context, int orientation) {
        super(context, orientation == HORIZONTAL ? HORIZONTAL : VERTICAL);
    }

    public DividerDecorator(Context context, @DrawableRes int divider, int orientation) {
        this(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, divider));
    }
}
