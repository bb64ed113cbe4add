/*
 * A centered exit-confirmation dialog whose confirm button stays disabled through a five-second
 * countdown. onViewCreated schedules countdownTask on a java.util.Timer to fire every second,
 * starting one second in. Each run posts to the UI thread, where it decrements countdown, updates
 * the button label, and at zero enables the button and cancels the timer. Dismissing the dialog
 * cancels the timer early. Cancel dismisses the dialog, while confirm only calls
 * OnConfirmListener.
 */
package com.lordalix.cn.activity.room.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;

import java.util.Timer;
import java.util.TimerTask;

//退出房间提示
public class ExitRoomDialog extends BaseDialogFragment
{
    private final String LOG_TAG="EditRoomDialog";
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Counted down once per timer tick. Starting from 5, the label reads 确认(4S) after 1 s down to
     * 确认(1S) after 4 s, and the button is enabled at 5 s.
     */
    private int countdown = 5;
    /**
     * One Timer per instance. A cancelled Timer, or a TimerTask that was already scheduled, throws
     * IllegalStateException when scheduled again, so the schedule in onViewCreated can succeed
     * only once per instance.
     */
    private Timer timer = new Timer();
    private OnConfirmListener confirmListener;

    @Override
    public float getWidthRatio()
    {
        return 0.75f;
    }

    @Override
    protected int getGravity()
    {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.dialog_exit_room;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        // Stays disabled until countdownTask reaches zero.
        confirmButton.setEnabled(false);
        // Waits 1000 ms before the first run, then repeats every 1000 ms.
        timer.schedule(this.countdownTask, 1000, 1000);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissAllowingStateLoss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Confirm does not dismiss the dialog; the listener decides what happens next.
                if (confirmListener != null)
                {
                    confirmListener.onConfirm();
                }
            }
        });
        // Cancelling here stops ticks that would otherwise keep running after a dismiss before the
        // countdown ends.
        setDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (timer != null)
                {
                    timer.cancel();
                }
            }
        });
    }

    public interface OnConfirmListener
    {
        void onConfirm();
    }

    public void setEditRoomListener(OnConfirmListener listener)
    {
        this.confirmListener = listener;
    }

    TimerTask countdownTask = new TimerTask()
    {
        @Override
        public void run()
        {
            try
            {
                // The task runs on the Timer's own thread, so the view changes are posted to the
                // main thread. If the fragment is no longer attached, requireActivity throws, and
                // the exception is caught and logged.
                requireActivity().runOnUiThread(new Runnable()
                {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void run()
                    {
                        countdown--;
                        if (countdown > 0)
                        {
                            confirmButton.setText(String.format("确认(%dS)", countdown));
                        }
                        // At zero the final style and label are applied, the button is enabled and
                        // the timer stops, so no further ticks arrive.
                        if (countdown == 0)
                        {
                            confirmButton.setBackgroundResource(R.drawable.exit_room_bg);
                            confirmButton.setText("确认");
                            confirmButton.setEnabled(true); // 启用按钮
                            timer.cancel(); // 取消定时器
                        }
                    }
                });
            }
            catch (Exception e)
            {
                Logger.logWithException(LOG_TAG, "TimerTask:run: ", e);
            }
        }
    };
}
