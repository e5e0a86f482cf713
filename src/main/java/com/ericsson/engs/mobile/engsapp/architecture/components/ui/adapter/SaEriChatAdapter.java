/*
 * Shows chat messages in two bubble layouts, deciding for each message whether the current user
 * sent it or received it. getItemViewType compares each message's sender with userId. RecyclerView
 * passes that type to onCreateViewHolder, which inflates the matching layout, and onBindViewHolder
 * fills in the sender, the text and the local time. The list is kept as given, so the caller must
 * notify the adapter after changing it.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Chat;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class SaEriChatAdapter extends RecyclerView.Adapter<SaEriChatAdapter.ChatViewHolder> {

    /**
     * View-type codes returned by getItemViewType. RecyclerView reuses a holder only for rows of
     * the same type, so a sent bubble is never rebound as a received one.
     */
    private static final int SENT = 0;
    private static final int RECEIVED = 1;
    private static final String LOG = "####-ChAd";
    private List<Chat> chats;
    /**
     * Defaults to the session username, null when nobody is logged in. The two-argument
     * constructor replaces it with clientId.
     */
    private String userId = SessionFacadeImpl.getInstance().isLoggedIn() ? SessionFacadeImpl.getInstance().getImmutableSessionContent().getUsername() : null;

    public SaEriChatAdapter(List<Chat> chats) {
        this.chats = chats;
    }

    public SaEriChatAdapter(List<Chat> chats, String clientId) {
        this.chats = chats;
        this.userId = clientId;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == SENT) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_sent, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_received, parent, false);
        }

        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        Chat chat = chats.get(position);
        holder.bind(chats.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        String sender = chats.get(position).getSender();
        // Matched case-insensitively against userId. getSender must be non-null.
        if (sender.equalsIgnoreCase(userId)) {
            return SENT;
        }
        return RECEIVED;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView sender;
        TextView message;
        TextView timestamp;

        public ChatViewHolder(View itemView) {
            super(itemView);

            sender = itemView.findViewById(R.id.chat_sender);
            message = itemView.findViewById(R.id.chat_message);
            timestamp = itemView.findViewById(R.id.chat_timestamp);
        }

        public void bind(Chat chat) {
            // Falls back to the lowercased sender id when no display name is set, so getSender
            // must then be non-null.
            sender.setText(chat.getSenderName() == null ? chat.getSender().toLowerCase() : chat.getSenderName());
            message.setText(chat.getMessage());
            // The time is shown as hours and minutes through DateUtils, using the device's current
            // default time zone.
            timestamp.setText(DateUtils.getFormattedDateInLocalTimeZone(chat.getDate(), "HH:mm", Calendar.getInstance().getTimeZone()));
        }

    }

}
