/*
 * A full-width popup that collects a gender choice, an age range from AgeSeekView and an
 * online-only switch, and passes them to a FilterConfirmListener when confirm is pressed. Gender
 * lives in the sex field as 0 for all, 1 matching maleCheck or 2 matching femaleCheck, and the
 * three checked views both set and mirror it. Its default is the opposite of the user's own sex
 * from DbHelper.getMyWallet(), and reset restores that default, clears the switch and resets the
 * seek view. initViews runs after super(context) and looks up ids from the layout returned by
 * onCreateContentView.
 */
package com.lordalix.cn.popup;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.SwitchButton;
import com.lordalix.cn.activity.user.view.AgeSeekView;
import com.lordalix.cn.dialog.FullWidthPopup;
import com.lordalix.cn.R;
import com.lordalix.cn.user.DbHelper;

/**
 * 附近的人筛选弹窗
 */
public class NearPeopleFilterPopup extends FullWidthPopup {

    private CheckedTextView allCheck, maleCheck, femaleCheck;

    private TextView ageRangeText;

    private AgeSeekView ageSeekView;

    private SwitchButton onlineSwitch;

    private CommonButton resetButton, confirmButton;

    /**
     * A stored sex of 1 gives 2, anything else gives 1. The field initializer runs before the
     * constructor body, so refreshGenderChecks there already shows this default.
     */
    private int sex = DbHelper.getMyWallet().getSex() == 1 ? 2 : 1; //默认异性
    private FilterConfirmListener filterListener;

    public NearPeopleFilterPopup(Context context) {
        super(context);
        initViews();
        bindListeners();

        refreshGenderChecks();
    }

    private void initViews() {
        allCheck = findViewById(R.id.tv_all);
        maleCheck = findViewById(R.id.tv_male);
        femaleCheck = findViewById(R.id.tv_female);
        ageRangeText = findViewById(R.id.tv_age_range);
        ageSeekView = findViewById(R.id.seek_view);
        onlineSwitch = findViewById(R.id.switch_online);
        resetButton = findViewById(R.id.common_button_reset);
        confirmButton = findViewById(R.id.common_button_confirm);
        // The range label is only rewritten from this listener, not when the popup is built.
        ageSeekView.setSeekListener((minValue, maxValue) -> {
            updateAgeRange(minValue, maxValue);
        });
    }

    private void updateAgeRange(int minValue, int maxValue) {
        // A max of 41 is shown as "40+", so 20 and 41 read "20-40+" while 20 and 35 read "20-35".
        String maxStr = maxValue == 41 ? "40+" : maxValue + "";
        ageRangeText.setText(minValue + "-" + maxStr);
    }

    private void bindListeners() {
        allCheck.setOnClickListener(this::onAllClick);
        maleCheck.setOnClickListener(this::onMaleClick);
        femaleCheck.setOnClickListener(this::onFemaleClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        resetButton.setOnClickListener(this::onResetClick);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_pop_near_people);
    }

    private void onAllClick(View v) {
        sex = 0;
        refreshGenderChecks();
    }

    private void onMaleClick(View v) {
        sex = 1;
        refreshGenderChecks();
    }

    private void onFemaleClick(View v) {
        sex = 2;
        refreshGenderChecks();
    }

    /**
     * Exactly one view ends up checked because sex only ever holds 0, 1 or 2.
     */
    private void refreshGenderChecks() {
        maleCheck.setChecked(sex == 1);
        allCheck.setChecked(sex == 0);
        femaleCheck.setChecked(sex == 2);
    }

    /**
     * Ages are passed raw from the seek view, so a top value arrives as 41 rather than "40+". The
     * switch becomes 1 or 0. Without a listener nothing happens, and the popup is not dismissed
     * here.
     */
    private void onConfirmClick(View v) {
        if (filterListener != null) {
            filterListener.onFilterConfirm(sex, ageSeekView.getMinValue(), ageSeekView.getMaxValue(), onlineSwitch.isChecked() ? 1 : 0);
        }
    }

    private void onResetClick(View v) {
        // Same default rule as the field initializer. Reset only updates the views and never
        // notifies the listener.
        sex = DbHelper.getMyWallet().getSex() == 1 ? 2 : 1;//默认异性
        refreshGenderChecks();
        onlineSwitch.setChecked(false);
        ageSeekView.reset();

    }

    public void setFilterListener(FilterConfirmListener filterListener) {
        this.filterListener = filterListener;
    }

    public interface FilterConfirmListener {
        /**
         * isOnline is 1 when the online switch is on and 0 otherwise.
         */
        void onFilterConfirm(int sex, int minAge, int maxAge, int isOnline);
    }
}
