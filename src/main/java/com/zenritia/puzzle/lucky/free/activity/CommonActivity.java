/*
 * Static starters fill an intent with a key from Constants plus that fragment's extras. onCreate
 * binds the title views, then initFragment calls getFragment, which reads the key, sets the title
 * as a side effect and builds the fragment. A missing or unknown key finishes the activity, and a
 * fragment the system has already restored is kept rather than replaced.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenritia.find.subway.free.fragment.SettingsFragment;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.fragment.ChooseMoveLevelFragment;
import com.zenritia.puzzle.lucky.free.fragment.MovePuzzleFragment;

/**
 * Generic host that shows one fragment, picked by the string stored under FRAGMENT_KEY,
 * below a shared title bar.
 */
public class CommonActivity extends FragmentActivity {

    /**
     * Intent extra name holding the fragment key; being private, only the static starters below
     * write it.
     */
    private static final String FRAGMENT_KEY = "common_activity";

    private ViewGroup mRootContainer;
    private View mIcBackView;
    private TextView mTitle;

    private View mTitleContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        mRootContainer = findViewById(R.id.root_container);
        mIcBackView = findViewById(R.id.ic_back);

        mTitle = findViewById(R.id.title_common);
        mTitleContainer = findViewById(R.id.title_container);

        // Must run after the title views are found, because getFragment writes to mTitle and
        // mTitleContainer.
        initFragment();

        mIcBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFragment() {

        Intent mIntent = getIntent();
        // getFragment runs before the restore check, so the title text and the hidden title bar
        // are applied again after recreation, even though the newly built fragment is then not
        // used.
        Fragment mFragment = getFragment(mIntent);

        // A null intent, a missing key or an unrecognised key all end here and close the screen.
        if (mFragment == null) {
            finish();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a rotation or recreation the system has already restored the fragment.
        if (fragmentManager.findFragmentById(R.id.root_container) != null) {
            return;
        }

        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.root_container, mFragment);
        mFragmentTransaction.commit();
    }

    private Fragment getFragment(Intent intent) {
        if (intent == null) {
            return null;
        }

        String fragmentKey = intent.getStringExtra(FRAGMENT_KEY);

        if (fragmentKey == null) {
            return null;
        }

        switch (fragmentKey){
            case Constants.FRAGNET_CHOOSE_LEVEL_FOR_MOVE:
                // These extra names match the ones written by toChooseMovePlayLevelFragment.
                int imageId = intent.getIntExtra("image_id",0);
                String imagePath = intent.getStringExtra("image_path");
                mTitle.setText("选择难度");
                return ChooseMoveLevelFragment.newInstance(imagePath,imageId);
            case Constants.FRAGNET_MOVE_PUZZLE:
                // Missing extras fall back to table type 0, a null path and level 4; the level key
                // is "levle" here and in startMovePuzzleFragment, so both must change together.
                Fragment movePuzzleFragment = MovePuzzleFragment.newInstance(intent.getIntExtra("lucky_table_type",0),intent.getStringExtra("lucky_table_path"),intent.getIntExtra("levle",4));
                mTitle.setText("游戏中");
                // The whole title bar is hidden for this fragment, so the title text set just
                // above is not visible.
                mTitleContainer.setVisibility(View.GONE);
                return movePuzzleFragment;
            case Constants.FRAGNET_SET:
                mTitle.setText("设置");
                return SettingsFragment.newInstance();
            default:

                return null;
        }
    }

    public static void startMovePuzzleFragment(Context context,int tableType,String tablePath,int level) {
        Intent mIntent = new Intent(context,CommonActivity.class);
        mIntent.putExtra(FRAGMENT_KEY,Constants.FRAGNET_MOVE_PUZZLE);
        mIntent.putExtra("lucky_table_type",tableType);
        mIntent.putExtra("lucky_table_path",tablePath);
        mIntent.putExtra("levle",level);
        context.startActivity(mIntent);
    }

    public static void toChooseMovePlayLevelFragment(Context context,int imageId,String imagePath) {
        Intent mIntent = new Intent(context,CommonActivity.class);
        mIntent.putExtra(FRAGMENT_KEY,Constants.FRAGNET_CHOOSE_LEVEL_FOR_MOVE);
        mIntent.putExtra("image_id",imageId);
        mIntent.putExtra("image_path",imagePath);
        context.startActivity(mIntent);
    }

    public static void toSetFragment(Context context) {
        Intent mIntent = new Intent(context,CommonActivity.class);

        mIntent.putExtra(FRAGMENT_KEY, Constants.FRAGNET_SET);
        context.startActivity(mIntent);
    }
}
