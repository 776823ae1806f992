/*
 * Binds a list of MainCategoryInfo items into square grid cells, showing an optional label and an
 * image loaded with Glide. setData replaces the whole list and redraws the grid. Clicks on items
 * whose categoryIndex is 0 or 1 go to the listener given to setListener. Clicks on any other item
 * open level selection for that item's image. The playType given to the constructor picks which
 * level screen opens.
 */
package com.zenritia.puzzle.lucky.free.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.activity.ChooseLevleActivity;
import com.zenritia.puzzle.lucky.free.activity.CommonActivity;
import com.zenritia.puzzle.lucky.free.event.MainCategoryInfo;
import com.zenritia.puzzle.lucky.free.utile.DevicesUtil;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter {
    private ArrayList<MainCategoryInfo> mCategoryList = new ArrayList<>();
    /**
     * Side of each square cell, computed once from the screen width. For a 1080-pixel screen it is
     * (1080-120)/2 = 480, and integer division drops any odd half pixel.
     */
    private int width = (DevicesUtil.getScreenWidth(MyApp.context)-120)/2;
    /**
     * Compared with 100 in the click handler: 100 opens ChooseLevleActivity, and any other value
     * opens the move-puzzle level screen.
     */
    private int playType ;


    public MainAdapter(int playType){this.playType=playType;}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_recycle, parent, false));
    }

    public void setListener(ClickImageCardListener listener) {
        this.mListener = listener;
    }

    private ClickImageCardListener mListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CategoryHolder categoryHolder = (CategoryHolder) holder;
        // Recomputed only when the initializer produced 0. Any nonzero value is kept for every
        // later bind.
        if (width == 0)
        {
            width = (DevicesUtil.getScreenWidth(MyApp.context)-120)/2;
        }
        // The existing layout params are changed in place to make the cell square before its
        // content is filled.
        categoryHolder.itemView.getLayoutParams().width = width;
        categoryHolder.itemView.getLayoutParams().height = width;
        final MainCategoryInfo info = mCategoryList.get(position);
        if (info.name != null) {
            categoryHolder.nameView.setText(info.name);
            categoryHolder.nameView.setVisibility(View.VISIBLE);
        } else {
            categoryHolder.nameView.setVisibility(View.GONE);
        }

        //图片id不为0，需要显示图片 排除与相机中间 空白的item。
        if (info.imageResId != 0) {
            //需要设置图片
            Glide.with(categoryHolder.itemView.getContext()).load(info.imageResId).into((categoryHolder.figureView));
        } else {
            // A recycled holder may still show, or be loading, the image of an earlier item.
            // Clearing it makes blank items stay empty.
            Glide.with(categoryHolder.itemView.getContext()).clear(categoryHolder.figureView);
        }

        // A new listener is set on every bind, so it captures the info for this position and not
        // the holder's earlier item.
        categoryHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // categoryIndex 0 and 1 only notify the listener, and do nothing when no listener
                // is set. Every other value opens level selection with imageResId.
                if (info.categoryIndex == 0){
                    if (mListener !=null) {
                        mListener.clickImage();
                    }
                }else if(info.categoryIndex == 1){
                    if (mListener !=null) {
                        mListener.clickImage();
                    }
                }else {
                    if (playType == 100){
                        ChooseLevleActivity.toChooseLevelActivity(categoryHolder.itemView.getContext(), info.imageResId, null);
                    }else {
                        CommonActivity.toChooseMovePlayLevelFragment(categoryHolder.itemView.getContext(),info.imageResId,null);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * don't show until setData is called again. A null list throws at addAll.
     */
    public void setData(final ArrayList<MainCategoryInfo> list) {
        mCategoryList.clear();
        mCategoryList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Looks up the label, image and clickable container once per inflated view, so each bind
     * reuses them.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView figureView;
        View itemContainer;

        public CategoryHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_name);
            figureView = itemView.findViewById(R.id.item_figure);
            itemContainer = itemView.findViewById(R.id.item_container);
        }
    }

    /**
     * Called for taps on items whose categoryIndex is 0 or 1.
     */
    public interface ClickImageCardListener{
        void clickImage();
    }
}
