/*
 * Collects a new user's gender, nickname, birthday and, when the config allows, an invite code,
 * then submits the profile and moves to the main screen. The entry button stays disabled until
 * both nickname and birthday have content. onValue seeds the nickname as a gender prefix plus a
 * random 4-character suffix. Switching gender swaps the prefix only while the nickname still
 * equals that generated value. Girl is preselected, matching the default gender of 2 and the
 * default prefix.
 */
package com.lordalix.cn.activity.common;

import io.reactivex.annotations.NonNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.InputBoxView1;
import com.ixrivex.common_data.view.check.CheckTextView;
import com.ixrivex.common_data.view.chooser.dialog.BottomPickerDialog;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.MainActivity;

import java.util.Random;

public class NewUserSettingView extends BaseView implements PageView.ValueCallback<Payload> {
    @BindView(R.id.iv_boy)
    CheckTextView ivBoy;
    @BindView(R.id.iv_girl)
    CheckTextView ivGirl;

    @BindView(R.id.ibv_nick_name)
    InputBoxView1 ibvNickName;

    @BindView(R.id.rl_boy)
    RelativeLayout rl_boy;
    @BindView(R.id.rl_girl)
    RelativeLayout rl_girl;

    @BindView(R.id.ibv_birthday)
    InputBoxView1 ibvBirthday;
    @BindView(R.id.textView9)
    TextView tv9;
    @BindView(R.id.textView10)
    TextView tv10;

    @BindView(R.id.ibv_invite_code)
    InputBoxView1 ibvInviteCode;
    @BindView(R.id.cbt_entry)
    CommonButton cbtEntry;
    /**
     * Switched between two values by the gender listener, and used together with randomSuffix to
     * recognise an untouched generated nickname.
     */
    private String namePrefix = "美丸";
    /**
     * Set by onValue; the gender listener compares against prefix plus this value.
     */
    private String randomSuffix;
    /**
     * 1 for boy, 2 for girl; sent as the sex field of the profile request.
     */
    private int gender = 2;


    @Override
    public int getLayoutId() {
        return R.layout.view_common_new_user_setting;
    }

    /**
     * The bound fields are used right after super, so they must already be bound when the super
     * constructor returns.
     */
    public NewUserSettingView(@NonNull Context context) {
        super(context);
        initGenderChoice();
        initInputBoxes();
        cbtEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = ibvNickName.getContent();
                String birthday = ibvBirthday.getContent();
                String pid = ibvInviteCode.getContent();
                int sex = gender;
                // All values are read at click time, so later edits and gender taps are included.
                // Only a successful response moves on.
                ApiFactory.getAccountApi()
                        .editUserProfile(nickname, birthday, pid, sex)
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object object) {
                                // Opens the main screen with the "xinyong" extra set to "1", then
                                // finishes this activity so back does not return here.
                                startActivityFromView(
                                        new Intent(getActivity(), MainActivity.class)
                                                .putExtra("xinyong","1"));
                                finishActivity();
                            }
                        });

            }
        });
        // Shows or hides only the invite label and input; tv10 is left as the layout sets it.
        if (DbHelper.getOssConfig().isShowInviteCode()) {
            AppUtils.setVisible(true, tv9, ibvInviteCode);
        } else {
            AppUtils.setVisible(false, tv9, ibvInviteCode);
        }

    }

    private String userNickname;

    /**
     * Each character is a letter or a digit, chosen 50/50. A letter is 'A' (65) or 'a' (97), also
     * chosen 50/50, plus an offset from 0 to 25. With len 4 the result might be "a7Qz"; with len 0
     * or less it is "".
     */
    public static String randomString(int len) {
        Random random = new Random();
        String result = "";
        for (int i = 0; i < len; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                result = result + (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                result = result + String.valueOf(random.nextInt(10));
            }
        }
        return result;
    }

    private void initInputBoxes() {
        // One listener serves both boxes, so a change in either one re-checks both before enabling
        // the entry button.
        InputBoxView1.InputListener inputListener = new InputBoxView1.InputListener() {
            @Override
            public void onInputChanged(boolean hasFocus, String content) {

                if (!ibvNickName.isContentEmpty() && !ibvBirthday.isContentEmpty()) {
                    cbtEntry.setEnabled(true);
                } else {
                    cbtEntry.setEnabled(false);
                }

            }
        };

        ibvNickName.setInputListener(inputListener);
        ibvBirthday.setInputListener(inputListener);
        ibvBirthday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date is written into the birthday box using the theme text color.
                DialogManager.showDateDialog(
                        getFragmentManager(),
                        2,
                        new BottomPickerDialog.PickCallback<String>() {
                            @Override
                            public void onPicked(String s) {
                                ibvBirthday.setTextColor(getContext().getResources().getColor(R.color.theme_text_color));
                                ibvBirthday.setText(s);
                            }
                        });
            }
        });
        // Starts disabled because both boxes start empty.
        cbtEntry.setEnabled(false);
    }

    private void initGenderChoice() {
        // Any view other than rl_boy is treated as the girl choice.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == rl_boy) {
                    ivBoy.setChecked(true);
                    // Example: suffix "a7Qz" and nickname "美丸a7Qz"; tapping boy gives "酷丸a7Qz". A
                    // nickname the user has edited is left unchanged.
                    if (ibvNickName.getContent().equals(namePrefix + randomSuffix)) {
                        namePrefix = "酷丸";
                        ibvNickName.setText(namePrefix + randomSuffix);
                    }
                    rl_boy.setBackgroundResource(R.drawable.shape_boy_color_stroke);
                    rl_girl.setBackgroundResource(R.drawable.shape_round_gray_money);
                    ivGirl.setChecked(false);
                    gender = 1;
                } else {
                    if (ibvNickName.getContent().equals(namePrefix + randomSuffix)
                    ) {
                        namePrefix = "美丸";
                        ibvNickName.setText(namePrefix + randomSuffix);
                    }
                    ivBoy.setChecked(false);
                    ivGirl.setChecked(true);
                    rl_boy.setBackgroundResource(R.drawable.shape_round_gray_money);
                    rl_girl.setBackgroundResource(R.drawable.shape_gir_color_stroke);
                    gender = 2;
                }
            }
        };
        rl_boy.setOnClickListener(onClickListener);
        rl_girl.setOnClickListener(onClickListener);
        // Initial state matches gender = 2 and the girl prefix.
        ivGirl.setChecked(true);
        rl_girl.setBackgroundResource(R.drawable.shape_gir_color_stroke);

    }


    @Override
    public void onValue(Payload value) {
        // The tag is stored as userNickname, and only a non-null tag fills the nickname box. Each
        // call draws a new suffix.
        String id = value.getTag();
        userNickname = id;
        randomSuffix = randomString(4);
        if (userNickname != null) {
            ibvNickName.setText(namePrefix + randomSuffix);
        }
    }
}
