/*
 * Lists chat rooms as one text line each and reports a tapped room to the OnChatRoomClickListener
 * given at construction. The list passed in is kept as it is, not copied, so the caller must
 * notify the adapter after changing it.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.ChatRoom;

import java.util.List;

public class SaChatRoomAdapter extends RecyclerView.Adapter<SaChatRoomAdapter.ChatRoomViewHolder> {

    private List<ChatRoom> chatRooms;
    private OnChatRoomClickListener onChatRoomClickListener;

    public SaChatRoomAdapter(List<ChatRoom> chatRooms, OnChatRoomClickListener onChatRoomClickListener) {
        this.chatRooms = chatRooms;
        this.onChatRoomClickListener = onChatRoomClickListener;
    }

    @Override
    public ChatRoomViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_chat_room, parent, false);

        return new ChatRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatRoomViewHolder chatRoomViewHolder, int position) {
        chatRoomViewHolder.bind(chatRooms.get(position));
    }

    @Override
    public int getItemCount() {
        return chatRooms.size();
    }

    class ChatRoomViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ChatRoom chatRoom;

        public ChatRoomViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.item_chat_room_name);

            // Set once per holder, it reads the chatRoom field that bind replaces on every rebind,
            // so a tap reports the room that row currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChatRoomClickListener.onClick(chatRoom);
                }
            });
        }

        public void bind(ChatRoom chatRoom) {
            this.chatRoom = chatRoom;
            // Joins four ids with "//": sarId 12, clientId 3, siteId "S1" and ttId 7 show as
            // "12//3//S1//7".
            name.setText(chatRoom.getSarId() + "//" + chatRoom.getClientId() + "//" + chatRoom.getSiteId() + "//" + chatRoom.getTtId());
        }

    }

    public interface OnChatRoomClickListener {
        void onClick(ChatRoom chatRoom);
    }

}
