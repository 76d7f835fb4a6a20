/*
 * Save-button handler for the message editor dialog. It checks the trimmed text and then the
 * title. On the first empty field it sets an error on that field's input layout, adds a reset
 * watcher and stops. With no data it pushes a new message and raises the channel count through
 * ChannelCountIncrementHandler; with data it updates the existing message node. The dialog is
 * dismissed only after a save.
 */
package com.jalbemex.eigi;

import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalbemex.eigi.data.MessageData;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

class SaveMessageClickListener implements View.OnClickListener {
    final ChannelFragment fragment;
    final EditText textField;
    final TextInputLayout textLayout;
    final EditText titleField;
    final TextInputLayout titleLayout;
    final MessageData data;
    final AlertDialog dialog;

    SaveMessageClickListener(ChannelFragment fragment, EditText textField, TextInputLayout textLayout, EditText titleField, TextInputLayout titleLayout, MessageData data,AlertDialog dialog) {
        this.fragment = fragment;
        this.textField = textField;
        this.textLayout = textLayout;
        this.titleField = titleField;
        this.titleLayout = titleLayout;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimming makes whitespace-only input count as empty.
        String text = textField.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            textLayout.setError(fragment.activity.getString(R.string.empty_text));
            textField.addTextChangedListener(new TextErrorResetWatcher(this));
            return;
        }
        String title = titleField.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            titleLayout.setError(fragment.activity.getString(R.string.empty_title));
            titleField.addTextChangedListener(new TitleErrorResetWatcher(this));
            return;
        }
        // A null data means a new message; otherwise this edits the message whose msgId
        // MessageAdapter stored.
        if (data == null) {
            HashMap<String, Object> map = new HashMap<>();
            // ServerValue.TIMESTAMP is replaced by the server's time on write, so the creation
            // time does not depend on the device clock.
            map.put("timestamp", ServerValue.TIMESTAMP);
            // A new message starts with 0 likes, and push generates a unique key for it.
            fragment.channelRef.push().setValue(new MessageData(0, text, fragment.user.getDisplayName(), fragment.user.getUid(), fragment.getPhotoUrl(), title, map));
            FirebaseDatabase.getInstance().getReference("channels/" + fragment.curItem).runTransaction(new ChannelCountIncrementHandler(this));
        } else {
            // The paths are relative to the message node, so only title, text and
            // timestampLastChanged change; likes and author fields are kept.
            DatabaseReference ref = fragment.channelRef.child(data.getMsgId());
            Map<String, Object> map = new HashMap<>();
            map.put("/title", title);
            map.put("/text", text);
            Map<String, Object> map2 = new HashMap<>();
            map2.put("timestamp", ServerValue.TIMESTAMP);
            // timestampLastChanged gets the same map shape that creation uses, with the server
            // time under "timestamp".
            map.put("/timestampLastChanged", map2);
            ref.updateChildren(map);
        }
        // This is reached only when both fields are non-empty.
        dialog.dismiss();
    }
}
