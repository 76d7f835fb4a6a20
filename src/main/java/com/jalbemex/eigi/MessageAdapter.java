/*
 * FirebaseRecyclerAdapter subclass that fills each message row from MessageData and wires the
 * row's vote, edit and delete icons to listeners held by the ChannelFragment. Ownership decides
 * which controls are active. Rows by the signed-in user get edit and delete tags, and other rows
 * get a vote tag and an author line. Vote highlighting reads the fragment's selectedIds, which
 * UserDataListener and VoteClickListener keep in step with the user's stored votes.
 */
package com.jalbemex.eigi;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jalbemex.eigi.data.MessageData;
import com.jalbemex.eigi.data.MessageViewHolder;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;

import java.text.SimpleDateFormat;
import java.util.Date;

class MessageAdapter extends FirebaseRecyclerAdapter<MessageData, MessageViewHolder> {
    final ChannelFragment fragment;

    MessageAdapter(ChannelFragment fragment, Class<MessageData> modelClass, int layout, Class<MessageViewHolder> viewHolderClass, Query ref) {
        super(modelClass, layout, viewHolderClass, ref);
        this.fragment = fragment;
    }

    @Override
    protected void populateViewHolder(MessageViewHolder viewHolder, MessageData messageData, int position) {
        // The progress bar is hidden as soon as any row is bound.
        fragment.progressBar.setVisibility(View.GONE);
        viewHolder.txtText.setText(messageData.getText());
        viewHolder.txtTitle.setText(messageData.getTitle());
        viewHolder.txtComment.setText(messageData.getComment());
        // Key of the database node at this position. It serves as the message id in tags and vote
        // lookups.
        String key = getRef(position).getKey();
        // Likes are stored negated, so negating again gives the shown count: -5 is shown as 5.
        viewHolder.txtCount.setText(String.format(fragment.getString(R.string.cnt_likes), -messageData.getLikes()));
        // Without a user photo the default account icon is used; otherwise Glide loads the photo
        // and applies the fragment's channelTools transform.
        if (messageData.getUserImg() == null) {
            viewHolder.imgUser.setImageDrawable(ContextCompat.getDrawable(fragment.activity, R.drawable.ic_account_circle));
        } else {
            Glide.with(fragment.activity).load(messageData.getUserImg()).transform(fragment.channelTools).into(viewHolder.imgUser);
        }

        // Highlighting applies only once user data is loaded and at least one vote exists.
        if (fragment.userData != null && fragment.selectedIds.size() > 0) {
            viewHolder.imgVote.setBackgroundResource(fragment.selectedIds.contains(key)? R.drawable.back_voted : R.drawable.back_itpic_future);
        } else {
            viewHolder.imgVote.setBackgroundResource(R.drawable.back_itpic_future);
        }
        viewHolder.imgVote.setOnClickListener(fragment.voteClickListener);
        viewHolder.imgEdit.setOnClickListener(fragment.messageClickListener);
        viewHolder.imgDelete.setOnClickListener(fragment.deleteClickListener);
        


        // Rows are recycled, so both branches set visibility and tags explicitly. The owner's vote
        // tag is null, which makes VoteClickListener refuse a vote on the user's own message.
        if (fragment.user != null && fragment.user.getUid().equals(messageData.getUserId())) {
            viewHolder.imgVote.setTag(null);
            viewHolder.vOwner.setVisibility(View.VISIBLE);
            viewHolder.txtUser.setVisibility(View.GONE);
            // The key is stored in the model so that SaveMessageClickListener can update the right
            // node when editing.
            messageData.setMsgId(key);
            viewHolder.imgEdit.setTag(messageData);
            viewHolder.imgDelete.setTag(key);
        } else {
            viewHolder.txtUser.setVisibility(View.VISIBLE);
            viewHolder.vOwner.setVisibility(View.GONE);
            // The creation time is formatted with the pattern "MMM dd, yyyy" in the default
            // locale.
            viewHolder.txtUser.setText(String.format(fragment.getString(R.string.author),
                    messageData.getUserName(), new SimpleDateFormat("MMM dd, yyyy").format(new Date(messageData.getTimestampCreatedLong()))));
            viewHolder.imgVote.setTag(key);
        }
    }

    @Override
    protected void onCancelled(DatabaseError databaseError) {
        super.onCancelled(databaseError);
    }
}
