/*
 * Binds the six rows of AppPermissionManageView to their fields and sends clicks on five of them
 * to onViewClicked. Because that method takes no view argument, all five rows act the same. The
 * battery row is only looked up and cast, with no click listener, because the view attaches its
 * own. unbind clears all six fields and detaches the five listeners, and may run only once.
 */
package com.lordalix.cn.activity.common.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.item.ItemView;
import com.lordalix.cn.R;

public class AppPermissionManageView_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is what rejects a second unbind.
   */
  private AppPermissionManageView target;

  private View viewStorage;

  private View viewPhoneState;

  private View viewRecord;

  private View viewLocation;

  private View viewCamera;

  @UiThread
  public AppPermissionManageView_ViewBinding(AppPermissionManageView target) {
    // With one argument, the target view is also the root that the ids are searched under.
    this(target, target);
  }

  @UiThread
  public AppPermissionManageView_ViewBinding(final AppPermissionManageView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field and method, if the id is missing from the layout, so
    // all six rows are required.
    view = Utils.findRequiredView(source, R.id.item_permission_storage, "field 'storageView' and method 'onViewClicked'");
    target.storageView = Utils.castView(view, R.id.item_permission_storage, "field 'storageView'", ItemView.class);
    viewStorage = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so rapid taps open settings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_permission_phone_state, "field 'phoneStateView' and method 'onViewClicked'");
    target.phoneStateView = Utils.castView(view, R.id.item_permission_phone_state, "field 'phoneStateView'", ItemView.class);
    viewPhoneState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_permission_record, "field 'recordView' and method 'onViewClicked'");
    target.recordView = Utils.castView(view, R.id.item_permission_record, "field 'recordView'", ItemView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_permission_location, "field 'locationView' and method 'onViewClicked'");
    target.locationView = Utils.castView(view, R.id.item_permission_location, "field 'locationView'", ItemView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_permission_camera, "field 'cameraView' and method 'onViewClicked'");
    target.cameraView = Utils.castView(view, R.id.item_permission_camera, "field 'cameraView'", ItemView.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Bound by type only: no click listener and no stored reference, so unbind leaves the listener
    // that setupClickListeners put on it.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.item_permission_battery, "field 'batteryView'", ItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppPermissionManageView target = this.target;
    // A second unbind throws here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storageView = null;
    target.phoneStateView = null;
    target.recordView = null;
    target.locationView = null;
    target.cameraView = null;
    target.batteryView = null;

    // Only the five listeners set in the constructor are removed here.
    viewStorage.setOnClickListener(null);
    viewStorage = null;
    viewPhoneState.setOnClickListener(null);
    viewPhoneState = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
  }
}
