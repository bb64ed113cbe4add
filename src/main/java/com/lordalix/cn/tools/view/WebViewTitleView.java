/*
 * Shows a horizontal strip of title tabs built from BannerModel items, marks one as selected, and
 * turns taps into navigation or callbacks. setTitles does all the setup: it picks the selected
 * index, builds a new LinearLayoutManager and WebTitleAdapter, registers the tap handler, scrolls
 * to the selection, and posts a width check that decides whether the adapter hides its right
 * background. The tap handler shares the layoutManager, adapter and titleClickListener fields with
 * scrollToCenter, so setTitles must run before any tap or centring. The room service fetched
 * during setup decides how tab types 1, 2 and 3 behave.
 */
package com.lordalix.cn.tools.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.activity.web.title.WebTitleAdapter;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.nav.RouterManager;

import java.util.List;

public class WebViewTitleView extends BaseView {
    @BindView(R.id.recycler_web_title)
    RecyclerView webTitleRecycler;
    /**
     * Sum of the widths of the attached children, recomputed inside the posted runnable on each
     * setTitles call.
     */
    private int totalItemWidth = 0;
    private WebTitleAdapter adapter;
    private LinearLayoutManager layoutManager;

    public WebViewTitleView(@NonNull Context context) {
        super(context);
    }

    public WebViewTitleView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_web_tilte_test;
    }


    /**
     * Works only for an item that is currently attached, because the child index is the position
     * minus the first visible position. Example: a left gap of 100 px and a right gap of 300 px
     * give scrollBy(-100), after which both gaps are 200 px.
     */
    private void scrollToCenter(int position) {
        // 获取第一个和最后一个可见的 Item 的下标
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // 获取指定 Item 距离 RecyclerView 左边的距离
        int left = webTitleRecycler.getChildAt(position - firstVisibleItemPosition).getLeft();
        // 获取指定 Item 距离 RecyclerView 右边的距离
        int right = webTitleRecycler.getWidth() - webTitleRecycler.getChildAt(position - firstVisibleItemPosition).getRight();
        // 将指定 Item 居中
        webTitleRecycler.scrollBy((left - right) / 2, 0);
    }

    /**
     * 设置标题数据
     *
     * @param titleList
     */
    public void setTitles(List<BannerModel> titleList, int position, int switchID) {

        // Looked up once per call and captured by the tap handler. When it is null, view types 1
        // to 3 fall through to the generic callback.
        IRoomSubService service = ARouter.getInstance().navigation(IRoomSubService.class);

        // -1 means "find the title by switchID". The loop has no break, so the last match wins. If
        // nothing matches, position stays -1 and no title is selected.
        if (position == -1) {
            //通过ID 对应
            for (int i = 0; i < titleList.size(); i++) {
                if (titleList.get(i).getViewType() == switchID) {
                    position = i;
                }
            }
        }

        //title选择状态
        for (int i = 0; i < titleList.size(); i++) {
            // At most one title ends up selected. The caller's list objects are changed in place.
            titleList.get(i).setSelect(false);
        }
        if (position != -1) {
            titleList.get(position).setSelect(true);
        }


        // Each call replaces both the layout manager and the adapter, so click handling from an
        // earlier call goes away with the old adapter.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        webTitleRecycler.setLayoutManager(layoutManager);

        adapter = new WebTitleAdapter(titleList);
        webTitleRecycler.setAdapter(adapter);

        // clickedPosition is the tapped adapter position. If reading that item fails, the error is
        // logged and the tap is ignored.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, clickedPosition) -> {
            BannerModel model;
            try {
                model = adapter.getData().get(clickedPosition);
            } catch (Exception e) {
                Logger.logWithException("BaseView", "init: ", e);
                return;
            }
            // URL-type items open the parameter as a web page and return before the selection
            // changes, so the highlighted tab stays where it was.
            if (model.getUrlType() == 1) {
                RouterManager.openWeb(getContext(), model.getParameter(), "", false);
                titleClickListener.onTitleSelected("", true);
                return;
            }
            if (service != null) {
                switch (model.getViewType()) {
                    case 0:
                        break;
                    case 1:
                        // When the draw state is not 1, a toast is shown and the handler returns,
                        // which also leaves the selection unchanged.
                        if (service.getRoomData().getLucky().getStateInfo().getState() != 1) {
                            showCenterToast("暂未开启");
                            return;
                        }
                        titleClickListener.onTitleSelected(service.getRoomData().getLucky().getLuckyDraw().getParameter(), false);

                        break;
                    case 2:
                        //女神
                        RouterManager.openWeb(getContext(), service.getRoomData().getGoddessBean().getH5Url(), "", false);
                        titleClickListener.onTitleSelected("", true);
                        break;
                    case 3:
                        // 战报
                        titleClickListener.onTitleSelected(service.getRoomData().getHallWarModel().getParameter(), false);
                        break;

                }
            }

            // Cases 1, 2 and 3 have already notified once when the service is available, so only
            // the other cases notify here with the model's own parameter.
            if (titleClickListener != null && (service == null || model.getViewType() < 1 || model.getViewType() > 3)) {
                titleClickListener.onTitleSelected(model.getParameter(), false);
            }

            // Clears every flag so that only the tapped item stays selected, then redraws all rows
            // before centring.
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelect(false);
            }
            model.setSelect(true);

            adapter.notifyDataSetChanged();
            // 将指定 Item 居中
            scrollToCenter(clickedPosition);
        });

        // Brings the chosen tab into view before the first layout. Centring happens only on taps.
        webTitleRecycler.scrollToPosition(position);


        // Posted so the measurement runs after the pending layout, when the children have widths.
        // Only attached children are counted: for example, three visible tabs of 120 px give 360,
        // and on a 1080 px screen the right background is shown.
        webTitleRecycler.post(new Runnable() {
            @Override
            public void run() {
                // 获取所有 item 的宽度之和
                totalItemWidth = 0;
                for (int i = 0; i < webTitleRecycler.getChildCount(); i++) {
                    totalItemWidth += webTitleRecycler.getChildAt(i).getWidth();
                }

                // 根据 item 宽度之和与屏幕宽度比较来设置是否有背景水印
                if (totalItemWidth < AppUtils.getScreenWidthApp()) {
                    adapter.setRightBgHidden(false);
                } else {
                    adapter.setRightBgHidden(true);
                }
                webTitleRecycler.setBackgroundResource(R.mipmap.web_fill_bg);

                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * The String argument carries a parameter or URL taken from the tapped model or the room data.
     * It is an empty string when a web page has already been opened, and isExtraUrl is true only
     * in that case.
     */
    public interface TitleClickListener {
        void onTitleSelected(String position, boolean isExtraUrl);
    }

    private TitleClickListener titleClickListener;

    /**
     * The listener is read at tap time, so it can be set before or after setTitles.
     */
    public void setTitleClickListener(TitleClickListener listener) {
        this.titleClickListener = listener;
    }
}
