/*
 * Adapter that shows a list of TimelineObject entries as cards, binding the title, the sub-name
 * and a Glide-loaded, centre-cropped image. Clicking a card copies the entry's fields into static
 * Constants fields and opens ObjectDetailsActivity with a shared-element transition for the image
 * and both texts. The Intent carries no extras, so the entry's data travels only through
 * Constants. The activity is used to build the transition, and the context is used for Glide and
 * for starting the activity.
 */
package com.lorvoro.audioguide_kiev.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvoro.audioguide_kiev.Constants;
import com.lorvoro.audioguide_kiev.ObjectDetailsActivity;
import com.lorvoro.audioguide_kiev.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.HorizontalRecyclerViewHolder> {
    ArrayList<TimelineObject> list = new ArrayList<>();

    Context context;
    private Activity activity ;


    public HorizontalRecyclerViewAdapter(ArrayList<TimelineObject> list, Context context, Activity activity) {
        this.list = list;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public HorizontalRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_timeline_layout, viewGroup, false);
        return new HorizontalRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HorizontalRecyclerViewHolder holder, final int position) {
        holder.textView.setText(""+list.get(position).getTitle());
        holder.textViewSub.setText(""+list.get(position).getSubName());
        // Loads asynchronously into the holder's image view, and onViewRecycled clears that view
        // when the holder is reused.
        Glide.with(context).load(list.get(position).getImageUrl()).centerCrop().into(holder.imageView);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These static fields are shared state, and each click overwrites the previous
                // entry's values before the details activity starts.
                Constants.title = list.get(position).getTitle();
                Constants.subName = list.get(position).getSubName();
                Constants.description = list.get(position).getDescription();
                Constants.imageUrl = list.get(position).getImageUrl();
                Constants.videoUrl = list.get(position).getVideo().replaceAll("https://www.youtube.com/watch\\?v=", "");
                Constants.htmlUrl = list.get(position).getHTMLUrl();
                Log.d("TAG", "url = " + Constants.videoUrl);
                Intent detailsIntent = new Intent(context, ObjectDetailsActivity.class);
                // Each pair links a clicked view to a transition name, and the details screen must
                // use the same names for the shared-element animation to match them.
                Pair<View, String> p1 = Pair.create(holder.imageView, "mainPhoto");
                Pair<View, String> p2 = Pair.create(holder.textView, "mainTitle");
                Pair<View, String> p3 = Pair.create(holder.textViewSub, "mainDescription");

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p2, p3);
                context.startActivity(detailsIntent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which the constructor accepts, yields zero items instead of a
        // NullPointerException.
        if (list == null) return 0;
        return list.size();
    }

    @Override
    public void onViewRecycled(HorizontalRecyclerViewHolder holder) {
        // Clearing the drawable keeps a recycled card from briefly showing the previous entry's
        // image.
        holder.imageView.setImageDrawable(null);
        super.onViewRecycled(holder);
    }

    public class HorizontalRecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView textView, textViewSub;
        public CardView cardView;
        public ImageView imageView;
        public LinearLayout horizontal_card_text_holder_rating;

        public HorizontalRecyclerViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.tv_timeline_horizontal_card_name);
            textViewSub = v.findViewById(R.id.tv_timeline_horizontal_card_sub_name);
            cardView = v.findViewById(R.id.timeline_obj_cardview);
            imageView = v.findViewById(R.id.iv_horizontal_card_image);
            horizontal_card_text_holder_rating = v.findViewById(R.id.horizontal_card_text_holder_rating);

            // Colours come from TimeLineConfig strings, and Color.parseColor throws
            // IllegalArgumentException if a string is not a valid colour.
            textView.setTextColor(Color.parseColor(TimeLineConfig.getTimelineCardTextColour()));
            textViewSub.setTextColor(Color.parseColor(TimeLineConfig.getTimelineCardTextColour()));
            horizontal_card_text_holder_rating.setBackgroundColor(Color.parseColor(TimeLineConfig.getTimelineCardTextBackgroundColour()));
        }
    }
}
