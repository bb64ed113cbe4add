/*
 * Lets the user type how many of a backpack gift to send and shows the running value as price
 * times count times multiplier. setGiftInfo must run before any text is typed, because the text
 * watcher added in onViewCreated reads gift on every edit. The clear icon, Cancel and Send are all
 * routed to OnClick by the binding class. Send passes the parsed count to the listener, if one is
 * set, and then closes the dialog.
 */
package com.lordalix.cn.activity.room.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigInteger;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.view.CommonButton;
import com.lordalix.cn.gift.bean.KnapsackItem;
import com.lordalix.cn.R;

public class InputGifNumDialog extends BaseDialogFragment {
    private KnapsackItem gift;
    /**
     * Extra factor applied to the value shown, on top of the gift price and the typed count.
     */
    private int multiplier;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.common_button_cancel)
    CommonButton commonButtonCancel;
    @BindView(R.id.common_button_send)
    CommonButton commonButtonSend;
    /**
     * Optional; when it is null, Send only dismisses the dialog.
     */
    private OnNumberSelectedListener listener;

    @OnClick({R.id.iv_clear, R.id.common_button_cancel, R.id.common_button_send})
    public void OnClick(View view) {
        // Each of the three bound views reaches this one handler, so the view id selects the
        // action.
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text fires afterTextChanged, which hides this icon again and resets
                // the value to zero.
                editInput.setText("");
                break;
            case R.id.common_button_cancel:
                dismiss();
                break;
            case R.id.common_button_send:
                // An empty field, a plain "0" or a count too large for an int is not reported.
                // Send closes the dialog either way.
                if (!editInput.getText().toString().isEmpty() && !editInput.getText().toString().equals("0")&&listener!=null){
                    try {
                        // Integer.valueOf ignores leading zeros, so "07" is reported as 7.
                        listener.onNumberSelected(Integer.valueOf(editInput.getText().toString()));
                    } catch (NumberFormatException ignored) {
                    }
                }
                dismiss();
                break;
        }
    }



    // ViewGroup.LayoutParams.WRAP_CONTENT
    @Override
    protected int computeWidth() {
        return -2;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_awj_input_gif_num;
    }

    public void setGiftInfo(KnapsackItem gift, int multiplier) {
        this.gift = gift;
        this.multiplier = multiplier;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds text.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }

                if (!editInput.getText().toString().isEmpty()){
                    // BigInteger keeps the product exact for very long inputs; with price 10,
                    // input "3" and multiplier 2 this shows 价值：60丸子.
                    price.setText(String.format("价值：%d丸子",BigInteger.valueOf(gift.getPrice()).multiply(new BigInteger(editInput.getText().toString())).multiply(BigInteger.valueOf(multiplier))));
                }else {
                    // An empty field shows a value of zero instead of parsing an empty string.
                    price.setText("价值：0丸子");
                }
            }
        });
    }

    /**
     * Takes the callback that receives the count when Send is tapped with an accepted number.
     */
    public void setListener(OnNumberSelectedListener listener) {
        this.listener = listener;
    }


    public interface OnNumberSelectedListener {
        void onNumberSelected(int number);
    }
}
