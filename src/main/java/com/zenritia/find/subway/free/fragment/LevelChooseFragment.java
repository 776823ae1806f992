/*
 * Shows one picture with three buttons; tapping a button starts a move puzzle with that picture
 * and the value 3, 4 or 5, then finishes the host activity. newInstance puts the picture source in
 * the arguments, onCreate reads it back, and onViewCreated draws it through initViews. This works
 * because onCreate always runs before onViewCreated in the fragment lifecycle.
 */
package com.zenritia.find.subway.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.zenritia.find.subway.free.activity.CommonActivity;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;
import com.zenritia.puzzle.lucky.free.R;

public class LevelChooseFragment extends Fragment implements View.OnClickListener {
    private String imagePath;
    private int imageId;
    private ImageView showImage;
    private View level1View;
    private View level2View;
    private View level3View;

    private void initViews(View v) {
        showImage = v.findViewById(R.id.show_image);
        level1View = v.findViewById(R.id.level_1);
        level2View = v.findViewById(R.id.level_2);
        level3View = v.findViewById(R.id.level_3);
        level1View.setOnClickListener(this);
        level2View.setOnClickListener(this);
        level3View.setOnClickListener(this);

        // A nonzero resource id wins over the path. The path is loaded only when the id is 0, and
        // if both are missing the image stays empty.
        if (imageId != 0) {
            Glide.with(getContext()).load(imageId).into(showImage);
        } else {
            if (imagePath != null) {
                Glide.with(getContext()).load(imagePath).into(showImage);
            }
        }
    }

    /**
     * Both values go into the arguments bundle so they are still there when the system recreates
     * the fragment. The keys used here must match the ones read in onCreate.
     */
    public static LevelChooseFragment newInstance(String imagePath, int imageId) {
        LevelChooseFragment fragment = new LevelChooseFragment();
        Bundle args = new Bundle();
        args.putInt("image_id", imageId);
        args.putString("image_path", imagePath);
        fragment.setArguments(args);
        return fragment;
    }

    public LevelChooseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imagePath = getArguments().getString("image_path");
            // getInt returns 0 when the key is missing, and initViews treats 0 as meaning there is
            // no resource image.
            imageId = getArguments().getInt("image_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_move_levle, container, false);
    }

    @Override
    public void onClick(View v) {
        // The sound is played only when its id is nonzero, so no play call is made with 0.
        if (AudioUtils.getInstance(getContext()).mMoveID_4 != 0) {
            AudioUtils.getInstance(getContext()).play(AudioUtils.getInstance(getContext()).mMoveID_4);
        }
        // level_1 passes 3, level_2 passes 4 and level_3 passes 5 as the last argument. The image
        // id and path are passed on exactly as they were received.
        switch (v.getId()) {
            case R.id.level_1:
                CommonActivity.startMovePuzzle(getContext(), imageId, imagePath, 3);
                break;
            case R.id.level_2:
                CommonActivity.startMovePuzzle(getContext(), imageId, imagePath, 4);
                break;
            case R.id.level_3:
                CommonActivity.startMovePuzzle(getContext(), imageId, imagePath, 5);
                break;
            default:
                break;
        }
        // The activity is finished after every click, including clicks that reach the default
        // branch. Because of this, pressing back from the puzzle does not return to this chooser.
        getActivity().finish();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initViews(v);
    }
}
