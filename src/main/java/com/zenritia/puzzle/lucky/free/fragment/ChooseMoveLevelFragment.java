/*
 * Shows a preview of the chosen picture above three level buttons. The picture is passed through
 * the arguments Bundle built in newInstance, read in onCreate, and loaded once onViewCreated sets
 * up the views. A tap plays a sound, starts the move-puzzle screen with the value 3, 4 or 5 for
 * that level, and then finishes the host activity.
 */
package com.zenritia.puzzle.lucky.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.activity.CommonActivity;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;

public class ChooseMoveLevelFragment extends Fragment implements View.OnClickListener {
    public ChooseMoveLevelFragment() {
    }
    public static final String ARG_IMAGE_PATH = "image_path";
    private String imagePath;
    public static final String ARG_IMAGE_ID = "image_id";
    /**
     * Both values go into the arguments Bundle, so a copy of the fragment that the system rebuilds
     * through the empty constructor gets them back in onCreate.
     */
    public static ChooseMoveLevelFragment newInstance(String imagePath, int imageId) {
        ChooseMoveLevelFragment fragment = new ChooseMoveLevelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_ID,imageId);
        args.putString(ARG_IMAGE_PATH, imagePath);
        fragment.setArguments(args);
        return fragment;
    }
    private ImageView mImageView;
    private int imageId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, imageId stays 0 and imagePath stays null. No preview loads, but a
        // level tap still passes on those values.
        if (getArguments() != null) {
            imagePath = getArguments().getString(ARG_IMAGE_PATH);
            imageId = getArguments().getInt(ARG_IMAGE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_move_levle, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private View mLevelView_1, mLevelView_2, mLevelView_3;

    private void initView(View view){
        mImageView = view.findViewById(R.id.show_image);
        mLevelView_1 = view.findViewById(R.id.level_1);
        mLevelView_2 = view.findViewById(R.id.level_2);
        mLevelView_3 = view.findViewById(R.id.level_3);

        mLevelView_1.setOnClickListener(this);
        mLevelView_2.setOnClickListener(this);
        mLevelView_3.setOnClickListener(this);
        // The resource id takes precedence: when imageId is nonzero, the path is ignored even if
        // it is set.
        if (imageId !=0){
            Glide.with(getContext()).load(imageId).into(mImageView);
        }else if (imagePath != null){
            Glide.with(getContext()).load(imagePath).into(mImageView);
        }
    }

    @Override
    public void onClick(View v) {
        //音频播放
        if (AudioUtils.getInstance(getContext()).mMoveID_4 !=0){
            AudioUtils.getInstance(getContext()).play(AudioUtils.getInstance(getContext()).mMoveID_4);
        }
        // level_1 passes 3, level_2 passes 4 and level_3 passes 5 as the last argument.
        switch (v.getId()){
            case R.id.level_1:
                CommonActivity.startMovePuzzleFragment(getContext(),imageId,imagePath,3);
                break;
            case R.id.level_2:
                CommonActivity.startMovePuzzleFragment(getContext(),imageId,imagePath,4);
                break;
            case R.id.level_3:
                CommonActivity.startMovePuzzleFragment(getContext(),imageId,imagePath,5);
                break;
        }
        // Runs after the start call, so this screen closes once the next one is launched, and back
        // from there does not return here.
        getActivity().finish();
    }
}
