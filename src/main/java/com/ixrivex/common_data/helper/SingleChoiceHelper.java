/*
 * Tracks one selected CompoundButton, one selected Checkable and the last shown View. Setting a
 * new button or Checkable unchecks the previous one, and the toggle methods deselect when the same
 * object is passed twice. Button state changes go through setCheckedEx for InspectCheckBox
 * instances and setChecked for other buttons. selectCheckableAndShow pairs the Checkable slot with
 * showing a view while hiding the one shown before. setButtonChecked reports button changes to an
 * optional SelectionListener.
 */
package com.ixrivex.common_data.helper;

import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.check.InspectCheckBox;

/**
 * 管理单选择逻辑的辅助类，适用于 CompoundButton、可选对象及其关联视图
 */
public class SingleChoiceHelper {
    /**
     * 选择模式常量
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    @Nullable
    private CompoundButton selectedButton; // current selected checkbox/button
    @Nullable
    private Checkable selectedCheckable; // current selected object implementing Checkable
    @Nullable
    private View lastView;

    private SelectionListener listener;
    private boolean cancelable = false;
    public SingleChoiceHelper(){
    };

    //选择模式
    private int selectionMode = MODE_SINGLE;

    public SingleChoiceHelper(int mode){
        selectionMode = mode;
    };

    /**
     * 内部：切换显示目标视图，将上一个目标视图隐藏、当前目标视图显示
     */
    private void updateVisibility(View currentView, Checkable currentCheck) {
        // The previous view is hidden first. Passing the same view again hides it and then sets it
        // by the new state.
        if (lastView != null) {
            lastView.setVisibility(View.GONE);
        }
        // With no Checkable to consult, the view is shown unconditionally.
        if (currentCheck == null) {
            // 如果没有对应的可检查项，则直接显示当前视图
            currentView.setVisibility(View.VISIBLE);
        } else {
            // 检查可检查项的状态
            if (currentCheck.isChecked()) {
                currentView.setVisibility(View.VISIBLE);
            } else {
                currentView.setVisibility(View.GONE);
            }
        }
        // Remembered so the next call can hide it.
        lastView = currentView;
    }


    /**
     * 选择一个按钮及其对应的 Checkable，并把 checkable 保存到按钮的 tag 中。
     */
    public void selectWithTag(CompoundButton button, Checkable checkable) {
        // The button is selected first and then the Checkable. The tag stored last is what
        // getSelectedTag reads back.
        setSelectedButton(button);
        setSelectedCheckable(checkable);
        button.setTag(checkable);
    }


    // query
    public String getSelectedText() {

        // Returns an empty string both when no button is tracked and when it is tracked but
        // unchecked.
        if (selectedButton == null) {
            return "";
        }
        if(selectedButton.isChecked()){
            return selectedButton.getText().toString();
        }
        return "";
    }

    @Nullable
    public CompoundButton getSelectedButton() {

        return selectedButton;
    }

    @Nullable
    public Checkable getSelectedCheckable() {
        return selectedCheckable;
    }

    @Nullable
    public <T extends Checkable> T getSelectedCheckableOf(Class<T> clazz) {
        if (selectedCheckable == null) return null;
        // Matches the exact runtime class name only, so a supertype argument returns null.
        if (selectedCheckable.getClass().getName().equals(clazz.getName())) {
            //noinspection unchecked
            return (T) selectedCheckable;
        } else {
            return null;
        }
    }

    /**
     * 判断当前选中的按钮（无按钮时为可检查对象）是否处于选中状态
     */
    public boolean isAnySelected() {
        // The button takes precedence. Example: an unchecked tracked button with a checked
        // Checkable gives false, because the Checkable is consulted only when no button is
        // tracked.
        if (selectedButton != null) return selectedButton.isChecked();
        if (selectedCheckable != null) return selectedCheckable.isChecked();
        return false;
    }

    /**
     * 获取当前选中按钮的 tag 并尝试转换为指定类型
     */
    @Nullable
    public <T> T getSelectedTag(Class<T> clazz) {
        if (selectedButton == null) return null;
        Object tag = selectedButton.getTag();
        if (tag == null) return null;
        // Uses the same exact-class rule as getSelectedCheckableOf.
        if (tag.getClass().getName().equals(clazz.getName())) {
            //noinspection unchecked
            return (T) tag;
        }
        return null;
    }

    /**
     * 设置当前选中的可检查项，并取消之前的选中项。
     */
    public void setSelectedCheckable(@Nullable Checkable checkable) {
        // Unchecking first means passing the current object again leaves it checked.
        if (selectedCheckable != null) selectedCheckable.setChecked(false);
        if (checkable != null) checkable.setChecked(true);
        selectedCheckable = checkable;
    }

    /**
     * 设置当前选中的按钮，并取消之前的选中按钮。
     * 增加对 InspectCheckBox 的兼容处理。
     */
    public void setSelectedButton(CompoundButton button) {
        // InspectCheckBox is updated through setCheckedEx and other buttons through setChecked,
        // both for the old button and the new one.
        if (selectedButton != null) {
            // 取消之前的按钮选择
            if (selectedButton instanceof InspectCheckBox) {
                ((InspectCheckBox) selectedButton).setCheckedEx(false);
            } else {
                selectedButton.setChecked(false);
            }
            selectedButton.invalidate();
        }
        // 设置新按钮的选择状态
        if (button instanceof InspectCheckBox) {
            ((InspectCheckBox) button).setCheckedEx(true);
        } else {
            button.setChecked(true);
        }
        button.invalidate();
        selectedButton = button;
    }

    /**
     * 切换可检查项的选中状态：
     * 1. 如果传入的 checkable 等于当前已选中的项，则仅清除引用。
     * 2. 否则，取消之前的选中项，并选中新的 checkable。
     */
    public void toggleCheckable(@Nullable Checkable checkable) {
        // When the same object is passed, only the reference is cleared and its checked state is
        // left as it was, unlike toggleButton, which unchecks. Passing null when nothing is
        // selected also takes this branch.
        if (selectedCheckable == checkable) {
            // 如果传入的项就是当前已选中的项，则清除引用
            selectedCheckable = null;
        } else {
            if (selectedCheckable != null) {
                selectedCheckable.setChecked(false);
            }
            if (checkable != null) {
                checkable.setChecked(true);
            }
            selectedCheckable = checkable;
        }
    }

    /**
     * 统一处理 CompoundButton 的切换：
     * 1. 取消之前选定的按钮，再选中新按钮。
     * 2. 若传入的按钮已经选定，则取消之，并清除引用。
     */
    public void toggleButton(@NonNull CompoundButton button) {
        if (selectedButton != null) {
            // 取消之前的按钮选择
            if (selectedButton instanceof InspectCheckBox) {
                ((InspectCheckBox) selectedButton).setCheckedEx(false);
            } else {
                selectedButton.setChecked(false);
            }
            selectedButton.invalidate();
            // 如果传入的按钮正是当前已选中的按钮，则取消选择
            if (selectedButton == button) {
                selectedButton = null;
                return;
            }
        }
        // 选中新按钮
        if (button instanceof InspectCheckBox) {
            ((InspectCheckBox) button).setCheckedEx(true);
        } else {
            button.setChecked(true);
        }
        button.invalidate();
        selectedButton = button;
    }


    /**
     * 切换一个按钮，并选中其对应的 Checkable。
     *
     * @param button    选中的按钮（例如 CheckBox）
     * @param checkable 与按钮对应的可检查对象，可以为 null
     */
    public void selectButtonAndCheckable(@NonNull CompoundButton button, Checkable checkable) {
        // 先更新按钮选中状态
        toggleButton(button);
        // The Checkable is selected even when toggleButton has just deselected the button.
        setSelectedCheckable(checkable);
    }

    /**
     * 切换一个按钮及其对应的 Checkable（适用于一一对应的场景）。
     * 先调用 toggleButton 处理按钮状态，再调用 toggleCheckable 处理 Checkable 状态。
     */
    public void toggleButtonAndCheckable(@NonNull CompoundButton button, Checkable checkable) {
        // Example: passing the same pair twice unchecks and clears the button, while the Checkable
        // reference is cleared but the object stays checked.
        toggleButton(button);
        toggleCheckable(checkable);
    }


    /**
     * Unchecking keeps the tracked reference, and the listener fires only while some button is
     * tracked. Here the previous button is updated with plain setChecked even when it is an
     * InspectCheckBox.
     */
    public void setButtonChecked(CompoundButton button, boolean checked) {
        if (!checked) {
            if (selectedButton == null) return;
            if (listener != null) listener.onViewSelected(button);
            return;
        }
        if (selectedButton == null) {
            selectedButton = button;
            if (listener != null) listener.onViewSelected(button);
            return;
        }
        // The previous button stays checked only when it is the incoming one. The incoming
        // button's own state is not set here.
        selectedButton.setChecked(selectedButton == button);
        selectedButton = button;
        if (listener != null) listener.onViewSelected(button);
    }

    /**
     * 选择一个 target（Checkable）并与 targetView 同步显示/隐藏。
     */
    public void selectCheckableAndShow(View targetView, Checkable checkable) {
        // The Checkable is checked before updateVisibility reads it, so a non-null checkable
        // always makes targetView visible.
        setSelectedCheckable(checkable);
        updateVisibility(targetView, checkable);
    }

    /**
     * Views keep their state. Because lastView is dropped, the next show call will not hide the
     * view shown before.
     */
    public void clear() {
        selectedButton = null;
        selectedCheckable = null;
        lastView = null;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
    public void setListener(SelectionListener l) {
        this.listener = l;
    }

    /**
     * Only the reference changes, with no check, uncheck or redraw.
     */
    public void setButtonOnly(CompoundButton button) {
        this.selectedButton = button;
    }

    /**
     * 事件回调接口，当按钮选择状态改变时触发
     */
    interface SelectionListener {
        /**
         * Package-private, so only code in this package can implement it.
         */
        void onViewSelected(View button);
    }
}
