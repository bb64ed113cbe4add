/*
 * Bottom-sheet picker for a whole-number time value. The value can be typed into an EditText or
 * stepped by 5 with minus and plus buttons that keep it within 0 to 999. A TextWatcher on the
 * field normalises whatever text lands in it and greys out or disables the buttons at the ends of
 * that range. Confirm parses the field, hands the number to the TimeSelectListener, then
 * dismisses; cancel only dismisses. The listener is read when confirm is tapped, so it may be set
 * any time before that.
 */
package com.lordalix.cn.activity.room.dialog.placetime;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;

public class PlaceTimeDialog extends BaseDialogFragment {
    /**
     * Log tag for the parse failures caught in the click handlers.
     */
    private final String tag = "PlaceTimeDialog";
    /**
     * Receives the confirmed value; may stay null, in which case confirm only dismisses.
     */
    private TimeSelectListener listener;

    public TimeSelectListener getListener() {
        return listener;
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_place_time;
    }

    @Override
    public float getHeightRatio() {
        return 0.4f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View cancel = view.findViewById(R.id.picker_cancel);
        View confirm = view.findViewById(R.id.picker_confirm);

        View minus = view.findViewById(R.id.view_minus);
        EditText time = view.findViewById(R.id.et_time);
        View plus = view.findViewById(R.id.view_plus);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    try {
                        // An empty or non-numeric field makes Integer.valueOf throw; the exception
                        // is logged, the listener is not called, and the dialog still dismisses
                        // below.
                        int num = Integer.valueOf(time.getText().toString());
                        listener.onTimeSelected(num);
                    } catch (NumberFormatException e) {
                        Logger.e(tag, "onClick: ", e);
                    }
                }
                dismissAllowingStateLoss();
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textTime = time.getText().toString();
                // Unparseable text counts as 0, so with an empty field minus yields 0 and plus
                // yields 5.
                int num = 0;
                try {
                    num = Integer.parseInt(textTime);
                } catch (NumberFormatException e) {
                    Logger.e(tag, "onClick: ", e);
                }
                // Subtract one step and floor at 0, e.g. 3 becomes -2 and is clamped to 0.
                num -= 5;
                if (num < 0) {
                    num = 0;
                }
                time.setText(String.valueOf(num));
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textTime = time.getText().toString();
                int num = 0;
                try {
                    num = Integer.parseInt(textTime);
                } catch (NumberFormatException e) {
                    Logger.e(tag, "onClick: ", e);
                }
                // Add one step and cap at 999, e.g. 997 becomes 1002 and is clamped to 999.
                num += 5;
                if (num > 999) {
                    num = 999;
                }
                time.setText(String.valueOf(num));
            }
        });

        time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String timeText = s.toString();
                // the selected flag guards against re-entry from the setText below
                if (time.isSelected()) {
                    return;
                }
                time.setSelected(true);
                // An emptied field is rewritten as 0 rather than left blank.
                if (isEmptyString(timeText)) {
                    timeText = "0";
                }
                int num = Integer.parseInt(timeText);
                // Rewriting the parsed value normalises the text, e.g. 007 becomes 7; the cursor
                // is then moved to the end because setText resets it.
                time.setText(String.valueOf(num));
                time.setSelection(time.getText().length());
                time.setSelected(false);
                // Styling follows the value: 0 or less disables minus, 999 or more disables plus,
                // and only values strictly between re-enable both; typed values outside 0 to 999
                // are styled here but not clamped.
                if (num <= 0) {
                    time.setTextColor(getResources().getColor(R.color.gray));
                    minus.setEnabled(false);
                    minus.setAlpha(0.7f);
                } else if (num >= 999) {
                    time.setTextColor(getResources().getColor(R.color.gray));
                    plus.setEnabled(false);
                    plus.setAlpha(0.7f);
                } else {
                    time.setTextColor(getResources().getColor(R.color.black_real));
                    minus.setEnabled(true);
                    plus.setEnabled(true);
                    minus.setAlpha(1f);
                    plus.setAlpha(1f);
                }
            }
        });
    }

    /**
     * Callback for the confirmed value; invoked only when the field parses as an int.
     */
    public interface TimeSelectListener {
        void onTimeSelected(int time);
    }
}
