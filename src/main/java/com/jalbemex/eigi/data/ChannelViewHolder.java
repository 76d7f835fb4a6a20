/*
 * Holds a channel row's title, description, image and count views, looked up once per row view so
 * binding code avoids repeated findViewById calls.
 */
package com.jalbemex.eigi.data;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbemex.eigi.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder
{
    public TextView txtTitle;
    public TextView txtDesc;
    public ImageView imgChannel;
    public TextView txtCount;

    public ChannelViewHolder (View v)
    {
        super (v);

        txtTitle = (TextView) itemView.findViewById (R.id.txtTitle);
        txtDesc = (TextView) itemView.findViewById (R.id.txtDesc);
        imgChannel = (ImageView) itemView.findViewById (R.id.imgChannel);
        txtCount = (TextView) itemView.findViewById (R.id.txtCount);
    }
}
