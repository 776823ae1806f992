/*
 * Shows ImageInfo entries as square tiles in a RecyclerView. setItems replaces the adapter's own
 * list and refreshes it. onCreateViewHolder inflates item_main_recycle, and onBindViewHolder sizes
 * each tile, fills its caption and picture, and sets a click that opens another screen based on
 * the entry's count and the adapter's playType.
 */
package com.zenritia.find.subway.free.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.zenritia.find.subway.free.MyApp;
import com.zenritia.find.subway.free.activity.ChooseLevleActivity;
import com.zenritia.find.subway.free.activity.CommonActivity;
import com.zenritia.find.subway.free.util.DisplayUtils;
import com.zenritia.find.subway.free.model2.ImageInfo;
import com.zenritia.puzzle.lucky.free.R;

import java.util.ArrayList;

public class PuzzleGridAdapter extends RecyclerView.Adapter {

    /**
     * Side length in pixels of each square tile: screen width minus 120, halved, so a 1080-wide
     * screen gives 480.
     */
    private int itemSize;

    /**
     * Set once in the constructor; on click, 100 sends entries with other counts to
     * ChooseLevleActivity, any other value to CommonActivity.f.
     */
    private int playType;

    public PuzzleGridAdapter(int playType) {
        itemSize = (DisplayUtils.getScreenWidth(MyApp.appContext) - 120)/2;
        this.playType = playType;
    }

    private ArrayList<ImageInfo> items = new ArrayList<>();

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until setItems runs again.
     */
    public void setItems(ArrayList<ImageInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        if (itemSize == 0) {
            itemSize = (DisplayUtils.getScreenWidth(MyApp.appContext) - 120)/2;
        }

        // Width and height are set on every bind so a recycled view stays square at itemSize.
        itemHolder.itemView.getLayoutParams().width = itemSize;
        itemHolder.itemView.getLayoutParams().height = itemSize;
        final ImageInfo info = items.get(position);

        // A null path hides the caption; a non-null one makes it visible again on a recycled view.
        if (info.path != null) {
            itemHolder.nameView.setText(info.path);
            itemHolder.nameView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.nameView.setVisibility(View.GONE);
        }

        // A zero id skips image loading and clears the recycled tile's picture.
        if (info.id != 0) {
            Glide.with(itemHolder.itemView.getContext()).load(info.id).into(itemHolder.figureView);
        } else {
            itemHolder.figureView.setImageDrawable(null);
        }

        // A new listener is set on each bind, capturing this position's info, so a click acts on
        // the entry currently shown.
        itemHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts 0 and 1 make the same call; any other count, negatives included, opens a
                // screen for info.id chosen by playType.
                if (info.count == 0) {
                    CommonActivity.e(itemHolder.itemView.getContext(), info.count, playType);
                } else if (info.count == 1) {
                    CommonActivity.e(itemHolder.itemView.getContext(), info.count, playType);
                } else {
                    if (playType == 100) {
                        ChooseLevleActivity.launch(itemHolder.itemView.getContext(), info.id, null);
                    } else {
                        CommonActivity.f(itemHolder.itemView.getContext(), info.id, null);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_recycle, parent, false));
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView figureView;
        View containerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            figureView = (ImageView) itemView.findViewById(R.id.item_figure);
            containerView = itemView.findViewById(R.id.item_container);
        }
    }

}
