package p3scratch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class P3SmokeScratchTest {
    static final String[] NAMES = {"com.ixrivex.common_data.RoundCornerImageView",
"com.ixrivex.common_data.RoundCornerImageView1",
"com.ixrivex.common_data.XCRoundRectExImageView",
"com.ixrivex.common_data.XCRoundRectImageView",
"com.ixrivex.common_data.danmu.CenteredImageSpan",
"com.ixrivex.common_data.decoration.DividerDecoration",
"com.ixrivex.common_data.decoration.EqualSpaceDecoration",
"com.ixrivex.common_data.decoration.GridSpacingDecoration",
"com.ixrivex.common_data.decoration.GridSpanDecoration",
"com.ixrivex.common_data.decoration.LinearMarginDecoration",
"com.ixrivex.common_data.decoration.SpacingDecoration",
"com.ixrivex.common_data.dialog.BaseDialogFragment",
"com.ixrivex.common_data.dialog.ConfirmDialog",
"com.ixrivex.common_data.dialog.ConfirmDialogFragment",
"com.ixrivex.common_data.dialog.ConfirmPwdDialog",
"com.ixrivex.common_data.dialog.DialogManager",
"com.ixrivex.common_data.dialog.InputNumberDialog",
"com.ixrivex.common_data.dialog.ListDialog",
"com.ixrivex.common_data.dialog.ListDialogFragment.2",
"com.ixrivex.common_data.dialog.ListDialogFragment",
"com.ixrivex.common_data.dialog.LoadingDialog",
"com.ixrivex.common_data.dialog.UpdateDialog",
"com.ixrivex.common_data.dialog.UpdateDialog2",
"com.ixrivex.common_data.dialog.UserReadDialog",
"com.ixrivex.common_data.dialog.UserReadDialogFragment",
"com.ixrivex.common_data.dialog.permission.PermissionDialog",
"com.ixrivex.common_data.dialog.permission.PermissionPromptDialog",
"com.ixrivex.common_data.dialog2.DialogManager",
"com.ixrivex.common_data.gradient.GradientTextDrawable",
"com.ixrivex.common_data.image.GlideImageEngine",
"com.ixrivex.common_data.image.PictureSelectorStyles",
"com.ixrivex.common_data.popup.sub.MenuItemView",
"com.ixrivex.common_data.popup.sub.MenuItemView2",
"com.ixrivex.common_data.span.LinkSpan",
"com.ixrivex.common_data.view.BarrageView",
"com.ixrivex.common_data.view.BaseView",
"com.ixrivex.common_data.view.ButtonGroupView",
"com.ixrivex.common_data.view.CardNumberWatcher",
"com.ixrivex.common_data.view.CircleAnimView",
"com.ixrivex.common_data.view.ClearIconWatcher",
"com.ixrivex.common_data.view.CollapsibleTextView",
"com.ixrivex.common_data.view.CommonButton",
"com.ixrivex.common_data.view.CountdownView",
"com.ixrivex.common_data.view.CounterLabelWatcher",
"com.ixrivex.common_data.view.CounterTextWatcher",
"com.ixrivex.common_data.view.CounterWatcher",
"com.ixrivex.common_data.view.CustomRoundAngleImageView",
"com.ixrivex.common_data.view.EditBoxView",
"com.ixrivex.common_data.view.ExactLengthWatcher.2",
"com.ixrivex.common_data.view.ExactLengthWatcher",
"com.ixrivex.common_data.view.FoldLabelView",
"com.ixrivex.common_data.view.GenderView",
"com.ixrivex.common_data.view.GradientColorTextView",
"com.ixrivex.common_data.view.GridTitleView",
"com.ixrivex.common_data.view.IdCardLimitWatcher",
"com.ixrivex.common_data.view.IndicatorView",
"com.ixrivex.common_data.view.InputBoxView",
"com.ixrivex.common_data.view.InputBoxView1",
"com.ixrivex.common_data.view.LabelView",
"com.ixrivex.common_data.view.LimitAwareClearWatcher",
"com.ixrivex.common_data.view.LineTitleView",
"com.ixrivex.common_data.view.LookupCallback",
"com.ixrivex.common_data.view.MCheckbox",
"com.ixrivex.common_data.view.MFlowLayout",
"com.ixrivex.common_data.view.MarqueeTextView",
"com.ixrivex.common_data.view.MaxValueWatcher",
"com.ixrivex.common_data.view.MinLengthWatcher",
"com.ixrivex.common_data.view.MsgBarrageView",
"com.ixrivex.common_data.view.NameLimitWatcher",
"com.ixrivex.common_data.view.NameWatcher",
"com.ixrivex.common_data.view.NoopFilter",
"com.ixrivex.common_data.view.PassThroughFilter",
"com.ixrivex.common_data.view.PasswordWatcher",
"com.ixrivex.common_data.view.PhoneVerifyWatcher",
"com.ixrivex.common_data.view.PlainLimitWatcher",
"com.ixrivex.common_data.view.SearchView",
"com.ixrivex.common_data.view.SetTextRunnable",
"com.ixrivex.common_data.view.StateLinearLayout",
"com.ixrivex.common_data.view.StrokeView",
"com.ixrivex.common_data.view.SwipeCardView",
"com.ixrivex.common_data.view.SwitchButton",
"com.ixrivex.common_data.view.TabSelectView",
"com.ixrivex.common_data.view.TextColorView",
"com.ixrivex.common_data.view.ValidateClearWatcher",
"com.ixrivex.common_data.view.ValueClampWatcher",
"com.ixrivex.common_data.view.WrapperWebView",
"com.ixrivex.common_data.view.agree.TreatyConfirmView",
"com.ixrivex.common_data.view.anim.ObjectRippleView",
"com.ixrivex.common_data.view.audio.RecordSoundView",
"com.ixrivex.common_data.view.banner.BannerView",
"com.ixrivex.common_data.view.callback.LifeCycleView",
"com.ixrivex.common_data.view.chat.ease.CanvasSaveLayerCompat",
"com.ixrivex.common_data.view.chat.ease.EaseImageView",
"com.ixrivex.common_data.view.check.CheckTextView",
"com.ixrivex.common_data.view.check.InspectCheckBox",
"com.ixrivex.common_data.view.check.LetterSwitchView",
"com.ixrivex.common_data.view.check.MColorCheckView",
"com.ixrivex.common_data.view.check.TextRandomColorView",
"com.ixrivex.common_data.view.chooser.BasePickerView",
"com.ixrivex.common_data.view.chooser.DatePickerView",
"com.ixrivex.common_data.view.chooser.FullDatePickerView",
"com.ixrivex.common_data.view.chooser.InterestPickerView",
"com.ixrivex.common_data.view.chooser.WheelPicker",
"com.ixrivex.common_data.view.chooser.color.ColorInterpolator",
"com.ixrivex.common_data.view.chooser.date.DayOfMonthPickerView",
"com.ixrivex.common_data.view.chooser.date.DayPickerView",
"com.ixrivex.common_data.view.chooser.date.HourPickerView",
"com.ixrivex.common_data.view.chooser.date.MinutePickerView",
"com.ixrivex.common_data.view.chooser.date.MonthPickerView",
"com.ixrivex.common_data.view.chooser.date.YearPickerView",
"com.ixrivex.common_data.view.chooser.dialog.BottomPickerDialog",
"com.ixrivex.common_data.view.chooser.dialog.DatePickerDialog",
"com.ixrivex.common_data.view.chooser.dialog.InterestPickerDialog",
"com.ixrivex.common_data.view.circle.CircleProgressViewT",
"com.ixrivex.common_data.view.circle.CircleRingProgressView",
"com.ixrivex.common_data.view.direction_arrange.DirectionView",
"com.ixrivex.common_data.view.divider.DividerFactory",
"com.ixrivex.common_data.view.expandable.ExpandableTextView",
"com.ixrivex.common_data.view.expandable.group.Expandable",
"com.ixrivex.common_data.view.expandable.group.ExpandableGroup",
"com.ixrivex.common_data.view.expandable.type.ContentType",
"com.ixrivex.common_data.view.expandable.type.ExpandStatus",
"com.ixrivex.common_data.view.factory.CheckBoxFactory",
"com.ixrivex.common_data.view.flowlayout.FlowLayout2",
"com.ixrivex.common_data.view.flowlayout.adapter.FlowAdapter",
"com.ixrivex.common_data.view.flowlayout.adapter.FlowViewHolder",
"com.ixrivex.common_data.view.flowlayout.adapter.ItemLayoutMapper",
"com.ixrivex.common_data.view.flowlayout.line.FlowLine",
"com.ixrivex.common_data.view.image.CheckImage1View",
"com.ixrivex.common_data.view.image.CheckImageView",
"com.ixrivex.common_data.view.image.DelPictureView",
"com.ixrivex.common_data.view.image.GiftImageView",
"com.ixrivex.common_data.view.image.LinGiftImageView",
"com.ixrivex.common_data.view.image.MImageView",
"com.ixrivex.common_data.view.img.CircleImageView",
"com.ixrivex.common_data.view.img.DotImageView",
"com.ixrivex.common_data.view.img.LocalMediaHolder",
"com.ixrivex.common_data.view.img.TitleImageView",
"com.ixrivex.common_data.view.item.ItemCusView",
"com.ixrivex.common_data.view.item.ItemView",
"com.ixrivex.common_data.view.item.model.ItemModel",
"com.ixrivex.common_data.view.item.model.ModelAttachListener",
"com.ixrivex.common_data.view.item.model.ModelSelectListener",
"com.ixrivex.common_data.view.item.model.ModelUpdateListener",
"com.ixrivex.common_data.view.item_check.CheckableItemView",
"com.ixrivex.common_data.view.item_check.CommonCheckView",
"com.ixrivex.common_data.view.list.MListView",
"com.ixrivex.common_data.view.list.MPagerSub1View",
"com.ixrivex.common_data.view.list.MPagerSubView",
"com.ixrivex.common_data.view.list.MRecyclerView",
"com.ixrivex.common_data.view.list.MRefreshLayout",
"com.ixrivex.common_data.view.list.adapter.AdapterDataHandler",
"com.ixrivex.common_data.view.list.adapter.BasePagingAdapter",
"com.ixrivex.common_data.view.list.adapter.ClickableListAdapter",
"com.ixrivex.common_data.view.list.adapter.LayoutAdapter",
"com.ixrivex.common_data.view.list.adapter.LayoutResAdapter",
"com.ixrivex.common_data.view.list.adapter.M4Adapter",
"com.ixrivex.common_data.view.list.adapter.SingleViewAdapter",
"com.ixrivex.common_data.view.list.adapter.TypedViewAdapter",
"com.ixrivex.common_data.view.list.adapter.ViewListAdapter",
"com.ixrivex.common_data.view.list.callback.IoAction",
"com.ixrivex.common_data.view.list.callback.IoItemBinder",
"com.ixrivex.common_data.view.list.callback.ItemBinder",
"com.ixrivex.common_data.view.list.callback.ItemRenderer",
"com.ixrivex.common_data.view.list.callback.ViewAttacher",
"com.ixrivex.common_data.view.list.callback.ViewBinder",
"com.ixrivex.common_data.view.list.decor.BackgroundBindListener",
"com.ixrivex.common_data.view.list.decor.BackgroundUnbindListener",
"com.ixrivex.common_data.view.list.grid.ClassViewAdapter",
"com.ixrivex.common_data.view.list.grid.PagingSnapHelper",
"com.ixrivex.common_data.view.list.holder.CommonViewHolder",
"com.ixrivex.common_data.view.list.holder.ItemHolder",
"com.ixrivex.common_data.view.list.status.StatusPageAdapter",
"com.ixrivex.common_data.view.list.title.TitleView",
"com.ixrivex.common_data.view.media.MediaSelectView",
"com.ixrivex.common_data.view.media.gridimage.GridImageAdapter",
"com.ixrivex.common_data.view.order.MultiSelectView",
"com.ixrivex.common_data.view.order.RadioSelectView",
"com.ixrivex.common_data.view.order.RadioView",
"com.ixrivex.common_data.view.order.RadioViewForDialog",
"com.ixrivex.common_data.view.order.TakeCountView",
"com.ixrivex.common_data.view.pagemenulayout.CustomViewPager",
"com.ixrivex.common_data.view.pagemenulayout.PageMenuLayout",
"com.ixrivex.common_data.view.pagemenulayout.adapter.PageGridAdapter",
"com.ixrivex.common_data.view.pagemenulayout.adapter.PageViewPagerAdapter",
"com.ixrivex.common_data.view.pagemenulayout.holder.PageItemFactory",
"com.ixrivex.common_data.view.pagemenulayout.holder.PageViewHolder",
"com.ixrivex.common_data.view.prompt.PromptMsgView",
"com.ixrivex.common_data.view.scrollview.LabelScrollView",
"com.ixrivex.common_data.view.search.SearchPageView",
"com.ixrivex.common_data.view.seek.IndicatorSeekView",
"com.ixrivex.common_data.view.seek.RankSeekView",
"com.ixrivex.common_data.view.status.SimpleStatusView",
"com.ixrivex.common_data.view.status.SwitchStatusView",
"com.ixrivex.common_data.view.tabpager.MTabLayout",
"com.ixrivex.common_data.view.tabpager.MTabPagerView",
"com.ixrivex.common_data.view.tabpager.MTabPagerView1",
"com.ixrivex.common_data.view.tabpager.MTabPagerView2",
"com.ixrivex.common_data.view.tabpager.MTabPagerView3",
"com.ixrivex.common_data.view.tabpager.MTabPagerView4",
"com.ixrivex.common_data.view.tabpager.MViewPager",
"com.ixrivex.common_data.view.tabpager.MViewPager3",
"com.ixrivex.common_data.view.tabpager.TabItem",
"com.ixrivex.common_data.view.tabpager.TabTexRoundCountView",
"com.ixrivex.common_data.view.tabpager.TabTexRoundView",
"com.ixrivex.common_data.view.tabpager.TitleAdvView",
"com.ixrivex.common_data.view.tabpager.TitleBgView",
"com.ixrivex.common_data.view.topbar.TopbarItemFactory",
"com.ixrivex.common_data.view.topbar.TopbarView",
"com.ixrivex.common_data.view.vertical.VerticalSeekBar",
"com.ixrivex.common_data.view.web.MBridgeWebView",
"com.ixrivex.common_data.view.web.WebCommonView"};
    @Test
    public void smoke() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        a.setContentView(root);
        StringBuilder sb = new StringBuilder();
        int ok = 0;
        for (String n : NAMES) {
            Class<?> c;
            try { c = Class.forName(n); } catch (Throwable t) { sb.append("NOCLASS ").append(n).append("\n"); continue; }
            if (!View.class.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers()) || c.getTypeParameters().length < 0) continue;
            View v = null;
            Throwable err = null;
            try {
                try {
                    Constructor<?> k = c.getConstructor(Context.class, AttributeSet.class);
                    v = (View) k.newInstance(a, null);
                } catch (NoSuchMethodException e) {
                    Constructor<?> k = c.getConstructor(Context.class);
                    v = (View) k.newInstance(a);
                }
                root.addView(v);
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, 720, 1280);
                root.removeView(v);
                ok++;
            } catch (NoSuchMethodException e) {
                sb.append("NOCTOR ").append(n).append("\n");
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement[] st = r.getStackTrace();
                String where = "";
                for (StackTraceElement e : st) { if (e.getClassName().startsWith("com.ixrivex") || e.getClassName().startsWith("com.sysavia")) { where = e.toString(); break; } }
                sb.append("FAIL ").append(n).append(" : ").append(r).append(" @ ").append(where).append("\n");
                root.removeAllViews();
            }
        }
        System.out.println("P3SMOKE ok=" + ok + "\n" + sb);
    }
}
