/*
 * Draws a four-step stage bar for a room and lets the user ask the server to advance it one step
 * at a time. Callers push the room's current stage through setStage, which first paints every step
 * icon from the active or idle set and then overwrites the next step's icon with its preselect
 * variant. A click on a step icon is accepted only when it is exactly the step after the room's
 * blind state, and only then is a confirmation dialog shown whose confirm button calls nextBlind.
 * The rule icon fetches the rules through the same controller and shows them in a notice dialog.
 * All gating and data come from the RoomHomeController held in midController.
 */
package com.lordalix.cn.activity.room.view.xq;

import base.async.functions.Callback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;

public class XqFlowControlView extends BaseView {


    /**
     * Stage numbers compared against the room's blind state; STAGE_ONE paints every step from
     * activeIcons, and STAGE_TWO through STAGE_FIVE each map to one step view, in the order caiyi,
     * xindong, shuangxiang, zuizhong.
     */
    public static final int STAGE_ONE = 1;
    public static final int STAGE_FOUR = 4;
    public static final int STAGE_THREE = 3;
    public static final int STAGE_FIVE = 5;
    public static final int STAGE_TWO = 2;

    private StageListener listener;
    private RoomHomeController midController;
    //图标数据
    private int[] preselectIcons;
    /**
     * All three icon arrays share the same index order (0 caiyi, 1 xindong, 2 shuangxiang, 3
     * zuizhong), so one index names the same view in every state.
     */
    private int[] activeIcons;
    private int[] idleIcons;
    private final ImageView caiyiView;
    private final ImageView xindongView;
    private final ImageView shuangxiangView;
    private final ImageView zuizhongView;
    private final ImageView ruleView;
    /**
     * Indexes into preselectIcons used by updatePreselectIcon; the fourth view is indexed with a
     * literal 3 instead.
     */
    public final int flowIndexZero = 0;
    public final int flowIndexOne = 1;
    public final int flowIndexTwo = 2;

    private int lastStage = 0;
    private int currentStage = 0;

    public interface StageListener {
        void onCaiyiChosen();

        void onXindongChosen();

        void onShuangxiangChosen();

        void onZuizhongChosen();

        void onFlowReset();
    }


    /**
     * Views are looked up before setupListeners binds handlers to them, and midController is
     * assigned first because those handlers and the icon updates read it.
     */
    public XqFlowControlView(@NonNull Context context, RoomHomeController midController) {
        super(context);
        this.midController = midController;
        // 初始化常规控件
        caiyiView = findView(R.id.iv_caiyi);
        xindongView = findView(R.id.iv_xindong);
        shuangxiangView = findView(R.id.iv_shuangxiang);
        zuizhongView = findView(R.id.iv_zuizhong);
        ruleView = findView(R.id.iv_rule);
        //图标数据
        initIconArrays();
        //监听
        setupListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_xq_flow_top;
    }


    /**
     * Starts from activeIcons for all four views, then for stages two to five swaps exactly one
     * view to its idle icon. For example, STAGE_THREE leaves caiyi, shuangxiang and zuizhong
     * active and puts xindong on idleIcons[1]. Any value outside 1–5, including the initial 0,
     * matches no case and leaves the icons as they were.
     */
    private void updateFlowIcons(int activeIndex) {
        switch (activeIndex) {
            case STAGE_ONE:
                caiyiView.setImageResource(activeIcons[0]);
                xindongView.setImageResource(activeIcons[1]);
                shuangxiangView.setImageResource(activeIcons[2]);
                zuizhongView.setImageResource(activeIcons[3]);
                break;
            case STAGE_TWO:
                caiyiView.setImageResource(idleIcons[0]);
                xindongView.setImageResource(activeIcons[1]);
                shuangxiangView.setImageResource(activeIcons[2]);
                zuizhongView.setImageResource(activeIcons[3]);
                break;
            case STAGE_THREE:
                caiyiView.setImageResource(activeIcons[0]);
                xindongView.setImageResource(idleIcons[1]);
                shuangxiangView.setImageResource(activeIcons[2]);
                zuizhongView.setImageResource(activeIcons[3]);
                break;
            case STAGE_FOUR:
                caiyiView.setImageResource(activeIcons[0]);
                xindongView.setImageResource(activeIcons[1]);
                shuangxiangView.setImageResource(idleIcons[2]);
                zuizhongView.setImageResource(activeIcons[3]);
                break;
            case STAGE_FIVE:
                caiyiView.setImageResource(activeIcons[0]);
                xindongView.setImageResource(activeIcons[1]);
                shuangxiangView.setImageResource(activeIcons[2]);
                zuizhongView.setImageResource(idleIcons[3]);
                break;
        }
    }


    /**
     * Must run before any setStage call, since updateFlowIcons and updatePreselectIcon index
     * straight into these arrays.
     */
    private void initIconArrays() {
        // 初始化选中状态图标数组
        activeIcons = new int[]{
                R.mipmap.ic_xq_caiyi3_btn,
                R.mipmap.ic_xq_xindong3_btn,
                R.mipmap.ic_xq_shuangxiang3_btn,
                R.mipmap.ic_xq_zuizhong3_btn
        };
        // 初始化预选状态图标数组
        preselectIcons = new int[]{
                R.mipmap.ic_xq_caiyi2_btn,
                R.mipmap.ic_xq_xindong2_btn,
                R.mipmap.ic_xq_shuangxiang2_btn,
                R.mipmap.ic_xq_zuizhong2_btn
        };
        // 初始化普通状态图标数组
        idleIcons = new int[]{
                R.mipmap.ic_xq_caiyi_btn,
                R.mipmap.ic_xq_xindong_btn,
                R.mipmap.ic_xq_shuangxiang_btn,
                R.mipmap.ic_xq_zuizhong_btn
        };
    }

    /**
     * One shared handler serves all four step views and tells them apart by identity. The lambdas
     * read midController at click time, so a controller later passed to setMidListener takes
     * effect for subsequent clicks.
     */
    private void setupListeners() {
        // 常规图标点击监听
        View.OnClickListener flowClickListener = v -> {
            // 权限验证
            if (midController.isGameStarted() || midController.isSeated()) {
                // 识别点击来源
                int clickedStage = 0;
                // The stage a click requests is one past its position. caiyi requests STAGE_TWO,
                // and so on up to zuizhong requesting STAGE_FIVE.
                if (v == caiyiView) clickedStage = STAGE_TWO;
                else if (v == xindongView) clickedStage = STAGE_THREE;
                else if (v == shuangxiangView) clickedStage = STAGE_FOUR;
                else if (v == zuizhongView) clickedStage = STAGE_FIVE;
                // The allowed target is always the room's current blind state plus one, read fresh
                // on each click rather than from currentStage.
                int nextingJsStage = midController.getRoomData().getBlindState() + 1;
                // 边界检查
                if (nextingJsStage > STAGE_FIVE) {
                    Logger.logFile("BaseView", "onClick: 最后一个环节没有预选条目");
                    return;
                }
                // Only the single next step can be chosen. With blind state 2 the target is 3, so
                // only a click on xindongView passes, while clicks on earlier or later steps are
                // ignored silently.
                if (!(clickedStage == nextingJsStage)) {
                    return;
                }
                // 显示确认对话框
                ConfirmDialogFragment.Builder builder  = new ConfirmDialogFragment.Builder();
                // The prompt names the target stage through stageName, so it always shows the
                // label of the step being entered.
                builder.setBottomActionText(String.format("确定进入%s环节吗?", stageName(nextingJsStage)));
                builder.setButtonListener(new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        // Confirming asks the server to move on to the next stage.
                        midController.getPkProgress().nextBlind(null);
                    }
                });
                // The confirmation goes through the app's own DialogManager, which is a different
                // class from the imported common_data DialogManager used for the rules.
                com.lordalix.cn.dialog.DialogManager.showConfirmWithTitle(midController.getFragmentManager(), builder);
            }
        };
        // 为常规图标绑定监听
        caiyiView.setOnClickListener(flowClickListener);
        xindongView.setOnClickListener(flowClickListener);
        shuangxiangView.setOnClickListener(flowClickListener);
        zuizhongView.setOnClickListener(flowClickListener);
        // 规则图标点击监听
        ruleView.setOnClickListener(v -> midController.getPkProgress().fetchRules(new Callback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void accept(com.alibaba.fastjson.JSONObject o) throws Exception {
                showRules(o);
            }
        }));
    }


    /**
     * Runs after updateFlowIcons in setStage, so it overwrites at most one icon with its preselect
     * variant. For example, setStage(2) sets the xindong icon (stage 3) to preselect. Nothing
     * changes unless the game has started or the user is seated.
     */
    private void updatePreselectIcon(int activeIndex) {
        boolean allowAccess = midController.isGameStarted() || midController.isSeated();
        if (allowAccess) {
            // 直接计算预选下一个环节
            int nextingJsStage = activeIndex + 1;
            // 边界检查
            if (nextingJsStage > STAGE_FIVE) {
                Logger.logFile("BaseView", "initPermissionPreSelectFlow: 最后一个环节没有预选");
                // A next stage past five is mapped to 0, which matches no case below, so no icon
                // is marked as preselected after the final stage.
                nextingJsStage = 0;
            }
            // 根据预选环节更新界面
            switch (nextingJsStage) {
                case STAGE_TWO:
                    caiyiView.setImageResource(preselectIcons[flowIndexZero]);
                    break;
                case STAGE_THREE:
                    xindongView.setImageResource(preselectIcons[flowIndexOne]);
                    break;
                case STAGE_FOUR:
                    shuangxiangView.setImageResource(preselectIcons[flowIndexTwo]);
                    break;
                case STAGE_FIVE:
                    zuizhongView.setImageResource(preselectIcons[3]);
                    break;
            }
        }
    }


    /**
     * Shows the response's "rules" string in a non-cancelable-flag notice dialog, aligned to the
     * start edge and sized with the 0.85 and 0.8 factors.
     */
    private void showRules(com.alibaba.fastjson.JSONObject o) {
        DialogManager.showNoticeDialog(midController.getFragmentManager(), false, 1, "", o.getString("rules"), Gravity.START, 0.85f, 0.8f);
    }


    /**
     * Stores the stage, then repaints. The order of the two calls matters, because the preselect
     * icon must be applied after the full repaint or updateFlowIcons would overwrite it.
     */
    public void setStage(int blindState) {
        this.currentStage = blindState;
        updateFlowIcons(blindState);
        updatePreselectIcon(blindState);
    }

    public void setListener(StageListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the controller used by click gating, the dialogs and the preselect check from then
     * on.
     */
    public void setMidListener(RoomHomeController midController) {
        this.midController = midController;
    }

    /**
     * Gives the label used in the confirm prompt for stages two to five, and any other stage gets
     * no label.
     */
    private String stageName(int stage) {
        String name;
        switch (stage) {
            case STAGE_TWO:
                name = "才艺展示";
                break;
            case STAGE_THREE:
                name = "心动初选";
                break;
            case STAGE_FOUR:
                name = "双向选择";
                break;
            case STAGE_FIVE:
                name = "最终牵手";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

}
