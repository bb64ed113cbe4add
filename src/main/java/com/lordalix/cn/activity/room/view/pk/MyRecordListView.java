/*
 * Paged list of match records whose mode is fixed at construction: inside shows in-room records as
 * red-versus-blue bars, otherwise cross-room records with avatars, side colors and outcome.
 * loadData must run first, because initList builds the adapter for the mode and attaches it to the
 * list view, and only then can loadRecords register a page listener on that adapter. Each page
 * request goes to the in-room or out-of-room API through a loading transformer, and the returned
 * list is handed to the adapter.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.RoundCornerImageView1;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.pk.bean.MatchRecord;
import com.lordalix.cn.pk.bean.PkRecord;
import com.lordalix.cn.R;

import java.io.IOException;
import java.util.List;

public class MyRecordListView extends MPagerSub1View {
    @BindView(R.id.m_list_view) MListView mListView;
    private String homeId;
    private LayoutAdapter adapter;
    /**
     * Decides both the adapter built in initList and the API called in requestRecords; being
     * final, one view never switches modes.
     */
    private final boolean inside;

    public MyRecordListView(Context context, String homeId, boolean inside) {
        super(context, "战绩");
        this.homeId = homeId;
        this.inside = inside;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_my_record_list;
    }

    private void requestRecords(String homeId, PagingHelper pagingHelper) {
        if (inside) {
            ApiFactory.getSessionApi().listPkInRoom(homeId, pagingHelper)
                    .compose(RequestTransformer.listWithLoading(getContext(), pagingHelper))
                    .subscribe(this::submitInsideRecords);
        } else {
            ApiFactory.getSessionApi().listPkOutRoom(homeId, pagingHelper)
                    .compose(RequestTransformer.listWithLoading(getContext(), pagingHelper))
                    .subscribe(this::submitOutsideRecords);
        }

    }

    /**
     * Both submit paths give the raw list to the adapter; its elements match the adapter built for
     * the same mode, MatchRecord outside and PkRecord inside.
     */
    private void submitOutsideRecords(List response) throws Exception {
        adapter.setDataByMode(response);
    }

    private void submitInsideRecords(List response) throws Exception {
        adapter.setDataByMode(response);
    }

    /**
     * Binds one cross-room record. The left side's isRed picks the label order, the bar's color
     * type (1 when left is red, 2 otherwise) and the border colors, so each avatar's border
     * matches its own side.
     */
    private void bindOutsideRecord(CommonViewHolder commonViewHolder, MatchRecord matchRecord, int position) throws IOException {
        View grayView = commonViewHolder.findViewTyped(R.id.gray_view);
        // Only the first row shows the gray view.
        if (position == 0) {
            grayView.setVisibility(View.VISIBLE);
        } else {
            grayView.setVisibility(View.GONE);
        }
        TextView timeText = commonViewHolder.findViewTyped(R.id.item_record_time);
        RoundCornerImageView1 startIcon = commonViewHolder.findViewTyped(R.id.item_record_left);
        RoundCornerImageView1 targetIcon = commonViewHolder.findViewTyped(R.id.item_record_right);
        SideProgressBar progressView = commonViewHolder.findViewTyped(R.id.item_record_pb);
        MatchRecord.MatchSide sLeftInfo = matchRecord.getLeftInfo();
        MatchRecord.MatchSide.MatchPlayer horLeftHome = sLeftInfo.getHomeInfo();
        MatchRecord.MatchSide sRightInfo = matchRecord.getRightInfo();
        MatchRecord.MatchSide.MatchPlayer horRightHome = sRightInfo.getHomeInfo();
        timeText.setText(String.format("%s %s", matchRecord.getCreateTime(), matchRecord.getSerialNumber()));
        progressView.setVisibleBottomScore(false);
        progressView.setShowTopCenterTime(false);
        progressView.setLimitTopStateScale(1.2f);
        // The right home's name goes through AppUtils.truncateEnd with a length of 5 before it
        // becomes the second top label.
        progressView.setTopTexts("我方", AppUtils.truncateEnd(horRightHome.getHomeName(), 5));

        if (sLeftInfo.isRed()) {
            progressView.setScores(String.format("红方 %s", sLeftInfo.getPkValue()), sLeftInfo.getPkValue()
                    , String.format("蓝方 %s", sRightInfo.getPkValue()), sRightInfo.getPkValue(),
                    -1, 0);
            progressView.setColorType(1);
            startIcon.setBorder(AppUtils.dp2px(5), AppUtils.dp2px(1), Color.parseColor("#FC2659"));
            targetIcon.setBorder(AppUtils.dp2px(5), AppUtils.dp2px(1), Color.parseColor("#19A9FC"));
        } else {
            progressView.setScores(String.format("蓝方 %s", sLeftInfo.getPkValue()), sLeftInfo.getPkValue()
                    , String.format("红方 %s", sRightInfo.getPkValue()), sRightInfo.getPkValue(),
                    -1, 0);
            progressView.setColorType(2);
            startIcon.setBorder(AppUtils.dp2px(5), AppUtils.dp2px(1), Color.parseColor("#19A9FC"));
            targetIcon.setBorder(AppUtils.dp2px(5), AppUtils.dp2px(1), Color.parseColor("#FC2659"));
        }


        // Win and fail map to text types 3 and 4; any other result, such as neither flag set,
        // falls back to 6.
        if (matchRecord.isWin()) {
            progressView.setTextType(3);
        } else if (matchRecord.isFail()) {
            progressView.setTextType(4);
        } else {
            progressView.setTextType(6);
        }
        // Avatars load after the bar is refreshed; the left avatar always shows the left side's
        // home head and the right one the right side's, whatever their colors.
        progressView.refresh();
        AppUtils.loadImageDefault(getContext(), horLeftHome.getHomeHead(), startIcon);
        AppUtils.loadImageDefault(getContext(), horRightHome.getHomeHead(), targetIcon);
    }

    /**
     * Only changes the field; a page listener already registered by loadRecords keeps the id it
     * was given, so the new id is used only if loadRecords runs again.
     */
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public void loadData() {
        initList();
        loadRecords(homeId);
    }

    /**
     * Inside rows always put red on the left and blue on the right with color type 1; for example
     * red 300 and blue 120 give the bar scores 300 and 120 and labels carrying those numbers.
     */
    public LayoutAdapter<?> getInsideRoomAdapter() {
        return LayoutAdapter.createWithClass(getContext(), R.layout.view_item_inside_room_record,
                PkRecord.class, (commonViewHolder, pkRecord, position) -> {
                    TextView timeText = commonViewHolder.findViewTyped(R.id.item_record_time);
                    SideProgressBar progressView = commonViewHolder.findViewTyped(R.id.item_record_pb);
                    String timestamp = pkRecord.getCreateTime();
                    String startName = pkRecord.getSerialNumber();
                    long blue = pkRecord.getBlue();
                    long red = pkRecord.getRed();
                    timeText.setText(String.format("%s  %s", timestamp, startName));
                    progressView.setScores(String.format("红队 %s", red), red
                            , String.format("%s 蓝队", blue), blue,
                            -1, 0);
                    progressView.setColorType(1);
                    progressView.setShowTopCenterTime(false);
                    progressView.setVisibleBottomScore(false);
                    progressView.refresh();
                });
    }

    /**
     * Rows use MatchRecord and leave all binding to bindOutsideRecord.
     */
    public LayoutAdapter<?> getOutsideRoomAdapter() {
        return LayoutAdapter.createWithClass(getContext(), R.layout.view_item_my_record, MatchRecord.class
                , (commonViewHolder, matchRecord, position) -> bindOutsideRecord(commonViewHolder, matchRecord, position));
    }

    @SuppressLint("CheckResult")
    public void loadRecords(String homeId) {
        // The listener captures the homeId argument, not the field, and adapter must already
        // exist, so initList has to run before this.
        adapter.setPageListener(pagingHelper -> requestRecords(homeId, pagingHelper));
    }


    public void initList() {
        mListView.matchParentHeight();
        mListView.showStatusPage(R.mipmap.default_no_data, "暂无数据");
        // Each call builds a new adapter that replaces any previous one.
        adapter = inside ? getInsideRoomAdapter() : getOutsideRoomAdapter();
        mListView.setAdapters(adapter);

    }
}
