/*
 * Lets the player pick a grid size and one of two play modes for an image passed in the launch
 * intent, then hands the choice to one of two puzzle screens. start packs an image resource id and
 * a file path as extras, and onCreate reads them before initViews, which needs them to preview the
 * image. On each click, onClick marks a tapped CheckedTextView as checked and maps it to a level
 * or mode value. The two reset helpers then uncheck every other option, so each group behaves like
 * a radio group. The start button launches SanLuanPuzzleActivity for mode 100 and
 * RectyclePuzzleActivity otherwise, then closes this chooser.
 */
package com.zenritia.find.subway.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.zenritia.puzzle.lucky.free.utile.AudioUtils;
import com.zenritia.puzzle.lucky.free.R;

public class ChooseLevleActivity extends AppCompatActivity implements View.OnClickListener {

    private View backButton;
    private ImageView imageView;
    private CheckedTextView level1,level2,level3,level4,level5,level6,mode1,mode2;
    private View startButton;
    private String imagePath;
    private int imageId;

    /**
     * Defaults to 5, the value the level_4 option writes, so pressing start without touching a
     * level still passes 5.
     */
    private int level = 5;
    /**
     * 100 routes startPuzzle to SanLuanPuzzleActivity; 101, or any other value, routes it to
     * RectyclePuzzleActivity.
     */
    private int mode = 100;

    /**
     * Leaves the view matching the current mode alone and unchecks the other one; for example,
     * mode 101 clears mode1 and keeps mode2's state.
     */
    private void resetModeChecks(){
        if (mode != 100){
            mode1.setChecked(false);
        }
        if (mode != 101){
            mode2.setChecked(false);
        }
    }

    /**
     * Option levelN stands for grid value N+1, so this keeps only the matching view; for example,
     * level 4 keeps level3 and unchecks the other five.
     */
    private void resetLevelChecks(){
        if (level != 2){
            level1.setChecked(false);
        }
        if (level != 3){
            level2.setChecked(false);
        }
        if (level != 4){
            level3.setChecked(false);
        }
        if (level != 5){
            level4.setChecked(false);
        }
        if (level != 6){
            level5.setChecked(false);
        }
        if (level != 7){
            level6.setChecked(false);
        }
    }

    private void initViews(){
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView = findViewById(R.id.show_image);
        level1 = findViewById(R.id.level_1);
        level2 = findViewById(R.id.level_2);
        level3 = findViewById(R.id.level_3);
        level4 = findViewById(R.id.level_4);
        level5 = findViewById(R.id.level_5);
        level6 = findViewById(R.id.level_6);

        mode1 = findViewById(R.id.baifang1);
        mode2 = findViewById(R.id.baifang2);

        startButton = findViewById(R.id.startBtn);
        level1.setOnClickListener(this);
        level2.setOnClickListener(this);
        level3.setOnClickListener(this);
        level4.setOnClickListener(this);
        level5.setOnClickListener(this);
        level6.setOnClickListener(this);
        startButton.setOnClickListener(this);
        mode1.setOnClickListener(this);
        mode2.setOnClickListener(this);

        // A non-zero resource id takes priority over the path; when the id is 0 and the path is
        // null, nothing is loaded into the preview.
        if(imageId != 0) {
            Glide.with(ChooseLevleActivity.this).load(imageId).into(imageView);
        } else if(imagePath != null){
            Glide.with(ChooseLevleActivity.this).load(imagePath).into(imageView);
        }

    }

    /**
     * Both targets receive the same image id, path and level; finish removes the chooser so going
     * back from the puzzle skips it.
     */
    private void startPuzzle(){
        if(mode == 100){
            SanLuanPuzzleActivity.start(this,imageId,imagePath,level);
        } else {
            RectyclePuzzleActivity.launch(this,imageId,imagePath,level);
        }
        finish();
    }

    /**
     * These extra keys must match the ones onCreate reads, or the image is lost and the preview
     * stays empty.
     */
    public static void start(Context context, int id, String path){
        Intent intent = new Intent(context,ChooseLevleActivity.class);
        intent.putExtra("image_id",id);
        intent.putExtra("image_path",path);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // A zero sound id means the click sound is not loaded, so playback is skipped instead of
        // passing an invalid id.
        if(AudioUtils.getInstance(ChooseLevleActivity.this).mMoveID_3 != 0){
            AudioUtils.getInstance(ChooseLevleActivity.this).play(
                    AudioUtils.getInstance(ChooseLevleActivity.this).mMoveID_3);
        }
        // Marks the tapped option before the switch records its value, so the reset calls below
        // can clear every non-matching option in both groups.
        if(v instanceof CheckedTextView){
            ((CheckedTextView) v).setChecked(true);
        }
        switch (v.getId()){
            case R.id.level_1:
                level = 2;
                break;
            case R.id.level_2:
                level = 3;
                break;
            case R.id.level_3:
                level = 4;
                break;
            case R.id.level_4:
                level = 5;
                break;
            case R.id.level_5:
                level = 6;
                break;
            case R.id.level_6:
                level = 7;
                break;
            case R.id.baifang1:
                mode = 100;
                break;
            case R.id.baifang2:
                mode = 101;
                break;
            case R.id.startBtn:
                startPuzzle();
                break;
        }
        // Runs after every click, including start; after startPuzzle the activity is already
        // finishing, so the reset only touches views about to disappear.
        resetLevelChecks();
        resetModeChecks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_levle);
        imagePath = getIntent().getStringExtra("image_path");
        // 0 is the "no resource" marker that initViews and the puzzle screens see when only a path
        // was supplied.
        imageId = getIntent().getIntExtra("image_id",0);
        initViews();

    }

}
