/*
 * Renders a chat thread in a RecyclerView, placing each Message in a "self" or "other" bubble
 * labelled with its sender and a short time. getItemViewType compares the message's user id with
 * the userId given to the constructor, and onCreateViewHolder turns that type into a layout.
 * onBindViewHolder fills in the text and a label built by getTimeStamp. getTimeStamp compares each
 * message's date with the static today string, so it uses the date from the most recent
 * constructor call.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyratec.matsapp.matsapp.R;
import com.cyratec.matsapp.matsapp.models.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChatRoomThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = ChatRoomThreadAdapter.class.getSimpleName();
    /**
     * Static, and rewritten by every constructor call, so all instances and getTimeStamp share the
     * latest value.
     */
    private static String today;
    private Context mContext;
    private ArrayList<Message> messageArrayList;
    private String userId;
    /**
     * This view type marks the current user's messages, and any other value means another user's
     * message.
     */
    private int SELF = 100;

    public ChatRoomThreadAdapter(Context mContext, ArrayList<Message> messages, String userId) {
        this.mContext = mContext;
        this.messageArrayList = messages;
        this.userId = userId;

        // Holds today's whole date, e.g. "2026-12-05" on the fifth.
        today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        // messages sent by the current user use the "self" layout, all others the "other" layout
        if (viewType == SELF) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_self, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_other, parent, false);
        }

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messageArrayList.get(position);
        // equals is called on the result of getId(), so a null id here throws.
        if (message.getUser().getId().equals(userId)) {
            return SELF;
        }
        // keep other users' messages from colliding with the SELF view type
        return position == SELF ? SELF + 1 : position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = messageArrayList.get(position);

        // The cast holds because onCreateViewHolder only ever builds this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.message.setText(message.getMessage());

        String timeStamp = getTimeStamp(message.getCreatedAt());
        // With a sender name the label reads "<name>, 02:07 PM", and with a null name it shows
        // only the time.
        String userName = message.getUser().getName() != null ?
                message.getUser().getName() + ", " + timeStamp :
                timeStamp;
        viewHolder.timestamp.setText(userName);
    }

    @Override
    public int getItemCount() {
        return messageArrayList.size();
    }

    /**
     * The method is static so it can be called without an adapter, but it reads today, which stays
     * null until a constructor has run. While today is null, every message takes the dated format,
     * because equals(null) is false.
     */
    public static String getTimeStamp(String dateStr) {
        String timestamp = "";
        // The input has to begin with year-month-day hour:minute:second in this pattern. Anything
        // that cannot be parsed lands in the catch, and the method returns the empty string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = format.parse(dateStr);
            SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateToday = todayFormat.format(date);
            // For example, a message at 14:07 on the 5th shows "02:07 PM" when today is that date,
            // and "05 <short month>, 02:07 PM" on any other date.
            if (dateToday.equals(today)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                timestamp = dateFormat.format(date);
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd LLL, hh:mm a");
                timestamp = dateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * One holder type serves both layouts, so each layout has to contain views with the ids
     * message and timestamp.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message, timestamp;

        public ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
        }
    }
}
