/*
 * A settings screen with links to the agreement, privacy and about pages, a back button, a
 * youth-mode switch and a personalised-ads opt-out checkbox. The switch and the checkbox are both
 * saved through SpUtils. onViewCreated first calls initViews to wire the links and the switch,
 * then wires the checkbox. The checkbox state is also passed to
 * GlobalSetting.setPersonalizedState, and a dialog must confirm it before the opt-out is applied.
 * shouldShowCloseAd hides the opt-out row until six days after a fixed moment.
 */
package com.zenritia.find.subway.free.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.zenritia.puzzle.lucky.free.activity.AboutActivity;
import com.zenritia.puzzle.lucky.free.activity.XieyiActivity;
import com.zenritia.find.subway.free.activity.YinsiActivity;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;
import com.zenritia.puzzle.lucky.free.R;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    private View privacyView;
    private View agreementView;
    private View backView;
    private View aboutView;
    private SwitchCompat youthModeSwitch;
    private View closeAdContainer;
    protected CheckBox closeAdCheckBox;




    private void initViews(View v) {
        // The view ids do not match the field names: wishlist is the privacy link, settings is the
        // agreement link, and fankui is the about link. onClick uses the same ids.
        privacyView = v.findViewById(R.id.wishlist);
        agreementView = v.findViewById(R.id.settings);
        backView = v.findViewById(R.id.icBack);
        aboutView = v.findViewById(R.id.fankui);
        closeAdContainer = v.findViewById(R.id.closeAdContainer);
        privacyView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // Only the container is hidden. onViewCreated still wires the checkbox and loads its saved
        // value.
        if (!shouldShowCloseAd()) {
            closeAdContainer.setVisibility(View.GONE);
        }
        youthModeSwitch = v.findViewById(R.id.iskaiqiqing);
        // The saved flag is applied before the listener is attached, so restoring the state does
        // not write it back. On first run the flag defaults to false.
        boolean isqingshaonian = SpUtils.getBoolean("is_qingshaonian", false);
        youthModeSwitch.setChecked(isqingshaonian);
        youthModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.setBoolean("is_qingshaonian", isChecked);
                // A timestamp is stored only when the switch is turned on. Turning it off leaves
                // the earlier timestamp in place.
                if (isChecked) {
                    long systemTime = System.currentTimeMillis();
                    SpUtils.setLong("uerdate", systemTime);
                }
            }
        });
    }


    /**
     * The arguments bundle is empty; it is set only so that getArguments is not null.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {
        // Each view is handled by its id. Back finishes the host activity, and each other id opens
        // its own page.
        if (v.getId() == R.id.icBack) {
            getActivity().finish();
        } else if (v.getId() == R.id.settings) {
            XieyiActivity.jumpToXieyiActivity(getContext(), XieyiActivity.TYPE_XIEYI);
        } else if (v.getId() == R.id.wishlist) {
            YinsiActivity.startYinsi(getContext());
        } else if (v.getId() == R.id.fankui) {
            AboutActivity.jumpToAboutActivity(getContext());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initViews(v);


        closeAdCheckBox = v.findViewById(R.id.closeAdIv);
        // The saved value is applied before the listener is attached, so restoring a ticked box
        // does not open the confirmation dialog again.
        closeAdCheckBox.setChecked(SpUtils.getBoolean("is_close_gexing_ad", false));
        closeAdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved at once, before the dialog is answered. Declining later
                // overwrites it (see the negative button).
                SpUtils.setBoolean("is_close_gexing_ad", isChecked);

                if (isChecked) {
                    showCloseAdDialog();
                } else {
                    // Unticking passes 0 without asking for confirmation.
                    GlobalSetting.setPersonalizedState(0);
                }
            }
        });
    }



    /**
     * Confirmation for the opt-out. Confirming passes 1 to setPersonalizedState; declining, or
     * leaving the dialog with back or an outside tap, unticks the box.
     */
    private void showCloseAdDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("关闭个性化广告推荐")
                .setMessage("关闭后将会降低广告与你的相关度，但你看到的广告数量不会减少")
                .setPositiveButton("确认关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        GlobalSetting.setPersonalizedState(1);
                    }
                })
                .setNegativeButton("暂不关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unticking here runs the checkbox listener again, which saves false and
                        // passes 0 to setPersonalizedState.
                        closeAdCheckBox.setChecked(false);

                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        closeAdCheckBox.setChecked(false);
                    }
                })
                .create()
                .show();
    }


    /**
     * 超过固定时间点6天后才显示
     */
    public boolean shouldShowCloseAd() {
        long currTime = System.currentTimeMillis();

        // 518400000 ms is 6 × 86,400,000 ms, that is six days. The check uses a strict
        // greater-than, so at exactly six days the result is still false, and at six days plus 1
        // ms it becomes true.
        if (currTime - 1692083457752L > 518400000L) {
            return true;
        } else {
            return false;
        }
    }

}
