/*
 * Caches the views of one message row so the adapter can fill the title, text, author name and
 * picture, vote count, comment and edit and delete icons without repeated lookups.
 */
package com.jalbemex.eigi.data;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbemex.eigi.R;

public class MessageViewHolder extends RecyclerView.ViewHolder
{
    public TextView txtTitle;
    public TextView txtText;
    public TextView txtUser;
    public ImageView imgUser;
    public TextView txtCount;
    public ImageView imgVote;
    public ImageView imgDelete;
    public ImageView imgEdit;
    /**
     * A plain View, so the owner_stuff element may be of any view type.
     */
    public View vOwner;
    public TextView txtComment;

    public MessageViewHolder (View v)
    {
        super (v);
        txtTitle = (TextView) itemView.findViewById (R.id.txtTitle);
        txtText = (TextView) itemView.findViewById (R.id.txtText);
        txtUser = (TextView) itemView.findViewById (R.id.txtUser);
        imgUser = (ImageView) itemView.findViewById (R.id.imgUser);
        txtCount = (TextView) itemView.findViewById (R.id.txtCount);
        // The vote icon is found under the imgLike id.
        imgVote = (ImageView) itemView.findViewById (R.id.imgLike);
        imgEdit = (ImageView) itemView.findViewById (R.id.imgEdit);
        imgDelete = (ImageView) itemView.findViewById (R.id.imgDelete);
        vOwner = itemView.findViewById (R.id.owner_stuff);
        txtComment = (TextView) itemView.findViewById (R.id.comment);
    }
}
