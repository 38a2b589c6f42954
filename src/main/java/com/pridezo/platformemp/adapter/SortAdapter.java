package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.SortModel;

import java.util.List;

/**
 * The native-place list: provinces sorted by first letter, each letter's first row headed by the
 * letter. getPositionForSection finds where a letter starts (for the SideBar), and a tapped row is
 * reported to the OnItemClickListener. The adapter shows the caller's list itself, so the caller
 * fills it and calls notifyDataSetChanged.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

    /**
     * Told which row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LayoutInflater inflater;
    private final List<SortModel> list;
    private OnItemClickListener onItemClickListener;

    public SortAdapter(Context context, List<SortModel> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SortModel getItem(int position) {
        return list.get(position);
    }

    /**
     * The position of the first row whose letter starts with section, or -1 if there is none.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String letters = list.get(i).getLetters();
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SortModel model = list.get(position);
        // The letter heading shows only above the first row of each letter.
        String letters = model.getLetters();
        if (letters != null && letters.length() > 0 && position == getPositionForSection(letters.charAt(0))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(letters);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(model.getDictName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.itemView, adapterPosition);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLetter;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvLetter = itemView.findViewById(R.id.tvSortLetter);
            tvName = itemView.findViewById(R.id.tvSortName);
        }
    }
}
