/*
 * Binds TopicDetailActivity's annotated view fields from a root view and routes clicks on the
 * back, follow and publish views to its OnClick method. Each lookup fails at once when a required
 * id is missing or the view has the wrong type, and the error names the field or method involved.
 * References to the three clickable views are kept so that unbind can detach their listeners;
 * unbind then clears every bound field and may run only once.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrivex.common_data.XCRoundRectImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds null and throws.
   */
  private TopicDetailActivity target;

  private View viewTopBack;

  private View viewTopFocus;

  private View viewPublishTopicDynamic;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // For an activity the root is the window's decor view, so each id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the error raised when the id is absent or the view has
    // the wrong type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.dynamicRv = Utils.findRequiredViewAsType(source, R.id.dynamic_rv, "field 'dynamicRv'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // Looked up once and used both for the topBack field and for the click listener.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'topBack' and method 'OnClick'");
    target.topBack = Utils.castView(view, R.id.ivTopBack, "field 'topBack'", ImageView.class);
    viewTopBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, and forwards the rest to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ImageView.class);
    target.topicDetailImg = Utils.findRequiredViewAsType(source, R.id.topic_detail_img, "field 'topicDetailImg'", XCRoundRectImageView.class);
    target.topicDetailTitle = Utils.findRequiredViewAsType(source, R.id.topic_detail_title, "field 'topicDetailTitle'", TextView.class);
    target.topicContentNum = Utils.findRequiredViewAsType(source, R.id.topic_content_num, "field 'topicContentNum'", TextView.class);
    target.topicDetail = Utils.findRequiredViewAsType(source, R.id.topic_detail, "field 'topicDetail'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dynamicFl = Utils.findRequiredViewAsType(source, R.id.m_dynamic_fl, "field 'dynamicFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_focus, "field 'ivTopFocus' and method 'OnClick'");
    target.ivTopFocus = Utils.castView(view, R.id.iv_top_focus, "field 'ivTopFocus'", TextView.class);
    viewTopFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // publish_topic_dynamic has no field on the activity; only its listener is attached, and the
    // view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.publish_topic_dynamic, "method 'OnClick'");
    viewPublishTopicDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // Clearing target first makes any later unbind fail with this exception instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.dynamicRv = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.topBack = null;
    target.iv_default = null;
    target.topicDetailImg = null;
    target.topicDetailTitle = null;
    target.topicContentNum = null;
    target.topicDetail = null;
    target.tvTitle = null;
    target.dynamicFl = null;
    target.ivTopFocus = null;

    // Removing the listeners means these views no longer reach the activity through the anonymous
    // listeners that capture it.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewTopFocus.setOnClickListener(null);
    viewTopFocus = null;
    viewPublishTopicDynamic.setOnClickListener(null);
    viewPublishTopicDynamic = null;
  }
}
