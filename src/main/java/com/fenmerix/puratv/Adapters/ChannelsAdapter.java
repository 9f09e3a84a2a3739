/*
 * Binds a list of ArrayChannels to RecyclerView rows that show only each channel's name, and
 * reports taps to one outside listener by adapter position. The adapter keeps the caller's list
 * object rather than a copy, so later changes to that list appear only after the caller notifies
 * the adapter.
 */
package com.fenmerix.puratv.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerix.puratv.Arrays.ArrayChannels;
import com.fenmerix.puratv.R;

import java.util.ArrayList;

public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ExampleViewHolder> {
    private Context mContext;
    private ArrayList<ArrayChannels> mExampleList;
    private OnItemClickListener mListener;


    /**
     * Only the position is passed, so the receiver looks the item up in its own copy of the list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ExampleViewHolder(View itemView) {
            super(itemView);


            mTextView = itemView.findViewById(R.id.text_view_channel_name);

            // mListener is read at tap time, so a listener set after rows were created still gets
            // the taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // getAdapterPosition returns NO_POSITION while a row is being removed or
                        // before a pending layout update, and such taps are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }


    public ChannelsAdapter(Context context, ArrayList<ArrayChannels> exampleList) {
        mContext = context;
        mExampleList = exampleList;

    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params, while attachToRoot false leaves attaching to
        // RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_channel, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        ArrayChannels currentItem = mExampleList.get(position);

        String channel_name = currentItem.getChannelName();

        holder.mTextView.setText(channel_name);


    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }


}
