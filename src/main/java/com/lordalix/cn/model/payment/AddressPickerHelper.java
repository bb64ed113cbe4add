/*
 * Builds a three-level options picker from the bigkoo pickerview library on the custom
 * dialog_address layout and reports the chosen positions through AddressSelectListener. ceshigo
 * creates the picker and wires the layout's finish button to submit the current selection. It
 * stores the built picker in a one-slot holder that the button reads, then returns the picker. No
 * option lists are set here.
 */
package com.lordalix.cn.model.payment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lordalix.cn.R;

public class AddressPickerHelper {



    /**
     * Receives the selected index for the first, second and third level, in that order.
     */
    public interface AddressSelectListener {
        void selectItem(int options1, int options2, int options3);
    }

    public static OptionsPickerView ceshigo(Context context, AddressSelectListener selectListener) {

        // 完成按钮需要引用稍后才创建的选择器
        final OptionsPickerView[] pickerHolder = new OptionsPickerView[1];

        //载入样式
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectListener.selectItem(options1, options2, options3);
            }
        }).setLayoutRes(R.layout.dialog_address, new CustomListener() {
            @Override
            public void customLayout(View v) {

                TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvAdd = v.findViewById(R.id.tv_add);


                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //返回数据
                        if (pickerHolder[0] != null) {
                            // returnData makes the picker report its current positions to the
                            // OnOptionsSelectListener above, which passes them on to
                            // selectListener.
                            pickerHolder[0].returnData();
                        }

                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }).build();

        // The slot is filled only after build() returns, which is why the click handler checks it
        // for null.
        pickerHolder[0] = pvOptions;
        return pvOptions;
    }
}
