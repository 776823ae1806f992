/*
 * A single host screen that shows one of three fragments, chosen by a string key in the launch
 * intent, below a shared title bar with a back button. The three static starters each pack that
 * key along with their fragment's arguments. onCreate binds the title views before calling
 * showFragment, because createFragment sets the title text and may hide the title container. An
 * intent without a recognised key yields no fragment, and the activity finishes at once.
 */
package com.zenritia.find.subway.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zenritia.find.subway.free.fragment.LevelChooseFragment;
import com.zenritia.find.subway.free.fragment.PuzzleGameFragment;
import com.zenritia.find.subway.free.fragment.SettingsFragment;
import com.zenritia.puzzle.lucky.free.R;

public class CommonActivity extends FragmentActivity {

    private View backButton;
    private TextView titleText;
    private View titleContainer;

    /**
     * Returns null for a null intent, a missing key, or a key that matches no case, since fragment
     * then keeps its initial null.
     */
    private Fragment createFragment(Intent intent){
        if (intent == null){
            return null;
        }
        String key = intent.getStringExtra("common_activity");
        if (key == null){
            return null;
        }
        Fragment fragment = null;
        switch (key){
            case "fragment_level_for_move":
                // Missing extras fall back to id 0 and a null path.
                int id = intent.getIntExtra("image_id",0);
                String path = intent.getStringExtra("image_path");
                fragment = LevelChooseFragment.newInstance(path,id);
                titleText.setText("选择难度");
                break;
            case "fragment_move_puzzle":
                // Read with the same spelling that startMovePuzzle writes; if the extras are
                // absent, the level defaults to 4 and the type to 0.
                int levle = intent.getIntExtra("levle",4);
                int type = intent.getIntExtra("lucky_table_type",0);
                String table = intent.getStringExtra("lucky_table_path");
                fragment = PuzzleGameFragment.newInstance(type,table,levle);
                titleText.setText("游戏中");
                // The puzzle hides the whole title bar, so the title set just above is never
                // visible in this case.
                titleContainer.setVisibility(View.GONE);
                break;
            case "fragment_set":
                fragment = SettingsFragment.newInstance();
                titleText.setText("设置");
                break;
        }
        return fragment;
    }

    /**
     * onCreate calls this each time it runs, including after recreation, so replace swaps in a
     * fresh fragment built from the intent over whatever the container holds.
     */
    private void showFragment(){
        Fragment fragment = createFragment(getIntent());
        // Returns right after finish so no transaction is committed for a screen with nothing to
        // show.
        if (fragment == null){
            finish();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.root_container,fragment);
        transaction.commit();
    }

    /**
     * The key and extra names here must match those read in the "fragment_move_puzzle" case of
     * createFragment.
     */
    public static void startMovePuzzle(Context context,int type,String path,int level){
        Intent intent = new Intent(context,CommonActivity.class);
        intent.putExtra("common_activity","fragment_move_puzzle");
        intent.putExtra("lucky_table_type",type);
        intent.putExtra("lucky_table_path",path);
        intent.putExtra("levle",level);
        context.startActivity(intent);
    }

    public static void startLevelSelect(Context context,int imageId,String imagePath){
        Intent intent = new Intent(context,CommonActivity.class);
        intent.putExtra("common_activity","fragment_level_for_move");
        intent.putExtra("image_id",imageId);
        intent.putExtra("image_path",imagePath);
        context.startActivity(intent);
    }

    public static void startSettings(Context context){
        Intent intent = new Intent(context,CommonActivity.class);
        intent.putExtra("common_activity","fragment_set");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        backButton = findViewById(R.id.ic_back);
        titleText = findViewById(R.id.title_common);
        titleContainer = findViewById(R.id.title_container);
        // Must come after the title views are bound, since building the fragment writes to them.
        showFragment();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
