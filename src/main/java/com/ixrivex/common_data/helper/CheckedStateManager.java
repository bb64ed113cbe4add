/*
 * Tracks one selected CompoundButton, a primary Checkable, a secondary Checkable and one shown
 * ImageView. Its setters uncheck or hide whatever held a slot before marking the new item, so each
 * slot normally has one checked or visible holder. setSelection changes the image and both
 * Checkable slots in one call. The button methods manage the button slot, and the getters read the
 * slots back, with typed lookups that match by exact class name. setButtonChecked reports button
 * changes to an optional ViewSelectionListener, while clear, setButtonOnly and
 * setCheckableAndImage replace references without touching checked state or visibility.
 */
package com.ixrivex.common_data.helper;

import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 管理按钮、可检查对象及关联图片视图选中状态的辅助类。
 */
public class CheckedStateManager {
    @Nullable
    private CompoundButton selectedButton; // 当前选中的 CheckBox/按钮
    @Nullable
    private Checkable selectedCheckable; // 当前选中的可检查对象
    @Nullable
    private Checkable secondCheckable;
    @Nullable
    private ImageView selectedImage;

    private ViewSelectionListener listener;

    public CheckedStateManager(){};

    /**
     * 切换显示目标视图，将上一个选中的视图隐藏、当前视图显示
     */
    public void setSelection(Checkable target, Checkable checkable,ImageView selectImage) {
        // The previous image is hidden before the new one is shown, so passing the same ImageView
        // again leaves it visible.
        if (selectedImage != null) {
            selectedImage.setVisibility(View.GONE);
        }
        if (selectImage != null) {
            selectImage.setVisibility(View.VISIBLE);
        }
        // Stored even when null, so a later call has nothing to hide.
        selectedImage = selectImage;
        // target goes to the primary slot and checkable to the secondary slot, and each setter
        // unchecks the object it replaces.
        setSelectedCheckable(target);
        setSecondCheckable(checkable);
    }


    // query
    public String getSelectedText() {
        // Returns an empty string both when no button is tracked and when the tracked button is
        // unchecked, so callers cannot tell these cases apart.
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
        // Compares exact runtime class names, so asking for a supertype or interface of the stored
        // object returns null rather than a cast instance.
        if (selectedCheckable.getClass().getName().equals(clazz.getName())) {
            //noinspection unchecked
            return (T) selectedCheckable;
        } else {
            return null;
        }
    }

    @Nullable
    public <T> T getSelectedTag(Class<T> clazz) {
        if (selectedButton == null) return null;
        Object tag = selectedButton.getTag();
        if (tag == null) return null;
        // Uses the same exact-class match on the tag, so a Checkable stored by selectButtonAndTag
        // is found by passing its concrete class.
        if (tag.getClass().getName().equals(clazz.getName())) {
            //noinspection unchecked
            return (T) tag;
        }
        return null;
    }

    @Nullable
    public <T extends Checkable> T getSecondCheckableOf(Class<T> clazz) {
        if (secondCheckable == null) return null;
        if (secondCheckable.getClass().getName().equals(clazz.getName())) {
            //noinspection unchecked
            return (T) secondCheckable;
        } else {
            return null;
        }
    }


    public boolean isAnySelected() {
        // Only the button slot is consulted, so a selected Checkable with no tracked button gives
        // false.
        if (selectedButton != null) return selectedButton.isChecked();
        return false;
    }



    // 选择辅助
    /**
     * 设置当前选中的可检查项，并取消之前的选中项。
     */
    public void setSelectedCheckable(@Nullable Checkable checkable) {
        // Unchecking before checking matters when the same object is passed again: it is unchecked
        // and then rechecked, so it ends checked.
        if (selectedCheckable != null) selectedCheckable.setChecked(false);
        if (checkable != null) checkable.setChecked(true);
        selectedCheckable = checkable;
    }

    /**
     * button must be non-null. invalidate asks each changed button to redraw its new state.
     */
    public void setSelectedButton(CompoundButton button) {
        if (selectedButton != null) {
            selectedButton.setChecked(false);
            selectedButton.invalidate();
        }
        button.setChecked(true);
        button.invalidate();
        selectedButton = button;
    }

    /**
     * 选中一个按钮及其对应的 Checkable，并把 checkable 保存到按钮的 tag 中。
     *
     * @param button    选中的按钮（例如 CheckBox）
     * @param checkable 与按钮对应的可检查对象，可以为 null
     */
    public void selectButtonAndTag(@NonNull CompoundButton button, Checkable checkable) {
        setSelectedButton(button);
        setSelectedCheckable(checkable);
        // Written last, and getSelectedTag reads this tag back from the selected button.
        button.setTag(checkable);
    }

    /**
     * 统一处理 CompoundButton 的切换：
     * 1. 取消之前选定的按钮，再设置新选
     * 2. 若传入的按钮已经选定，则取消之，并清除引用。
     */
    public void toggleButton(@NonNull CompoundButton button) {
        if (selectedButton != null) {
            selectedButton.setChecked(false);
            selectedButton.invalidate();
            // The button was already unchecked just above. Clearing the reference here makes a
            // second toggle of the same button deselect it and a third toggle select it again.
            if (selectedButton == button) {
                selectedButton = null;
                return;
            }
        }
        button.setChecked(true);
        button.invalidate();
        selectedButton = button;
    }

    /**
     * 经典的按钮选择状态设定：
     * 当按钮被选中时，将按钮记为当前选中按钮；
     * 当按钮未选中且此前有选中按钮，通过监听器通知。
     */
    public void setButtonChecked(CompoundButton button, boolean checked) {
        // On uncheck the tracked reference is kept, and the listener fires only while some button
        // is tracked.
        if (!checked) {
            if (selectedButton == null) return;
            if(listener != null){
                listener.onViewChanged(button);
            }
            return;
        }
        // 若之前无选中按钮，则直接设置
        if (selectedButton == null) {
            selectedButton = button;
            if (listener != null) listener.onViewChanged(button);
            return;
        }
        // 之前的按钮仅在与当前按钮相同时保持选中
        selectedButton.setChecked(selectedButton == button);
        selectedButton = button;
        if (listener != null) listener.onViewChanged(button);
    }

    /**
     * 切换一个按钮，并选中其对应的 Checkable。
     *
     * @param button    选中的按钮（例如 CheckBox）
     * @param checkable 与按钮对应的可检查对象，可以为 null
     */
    public void selectButtonAndCheckable(@NonNull CompoundButton button, Checkable checkable) {
        // The Checkable is selected even when toggleButton has just deselected the button.
        toggleButton(button);
        setSelectedCheckable(checkable);
    }


    /**
     * Only references are dropped, so views keep their checked state. The second Checkable, the
     * image and the listener stay unchanged.
     */
    public void clear() {
        selectedButton = null;
        selectedCheckable = null;
    }


    // 设置监听器，用于在选择状态变化时通知外部
    public void setListener(ViewSelectionListener l) {
        this.listener = l;
    }

    public void setCheckableAndImage(Checkable checkable, ImageView selectImage) {
        // Replaces both references with no check, uncheck or visibility change, so the next setter
        // will uncheck or hide these objects.
        this.selectedCheckable = checkable;
        this.selectedImage = selectImage;
    }

    public void setButtonOnly(CompoundButton button) {
        this.selectedButton = button;
    }

    /**
     * Uses the same uncheck-then-check order as setSelectedCheckable, so passing the current
     * object again leaves it checked.
     */
    public void setSecondCheckable(Checkable checkable) {
        if (secondCheckable != null){
            secondCheckable.setChecked(false);
        }
        if (checkable != null){
            checkable.setChecked(true);
        }
        this.secondCheckable = checkable;
    }

    /**
     * 事件回调接口，当按钮选择状态改变时触发
     */
    interface ViewSelectionListener {
        /**
         * Package-private, so only code in this package can implement or set the listener.
         */
        void onViewChanged(View button);
    }
}
