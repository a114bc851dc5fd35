package com.lorvoro.audioguide_kiev.timeline;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvoro.audioguide_kiev.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * One row per TimeLineConfig group: the group's date over a horizontal row of its cards. The groups
 * are read when the list lays out, so setData may run after this adapter is set. The image loader
 * and click listener go unused: the cards load their images with Glide and open the details
 * themselves.
 */
public class VerticalRecyclerViewAdapter extends RecyclerView.Adapter<VerticalRecyclerViewAdapter.VerticalRecyclerViewHolder> {
    private final Activity activity;

    public VerticalRecyclerViewAdapter(Activity activity, ImageLoadingEngine imageLoadingEngine,
                                       TimelineObjectClickListener clickListener) {
        this.activity = activity;
    }

    @Override
    public VerticalRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vertical_timeline_layout, viewGroup, false);
        return new VerticalRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VerticalRecyclerViewHolder holder, int position) {
        Map.Entry<Long, ArrayList<TimelineObject>> group = TimeLineConfig.getGroups().get(position);
        holder.textViewDate.setText(DateFormat.getDateInstance(DateFormat.LONG).format(new Date(group.getKey())));
        holder.recyclerView.setAdapter(new HorizontalRecyclerViewAdapter(group.getValue(), activity, activity));
    }

    @Override
    public int getItemCount() {
        return TimeLineConfig.getGroups().size();
    }

    public class VerticalRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDate;
        RecyclerView recyclerView;

        VerticalRecyclerViewHolder(View v) {
            super(v);
            textViewDate = v.findViewById(R.id.tv_vertical_timeline_date);
            recyclerView = v.findViewById(R.id.rv_horizontal_timeline);
            recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }
}
