/*
 * Shows a user's photos in one of two modes: a single enlarged image sized by its aspect ratio, or
 * a grid whose column count depends on the number of photos. The constructor only stores the list;
 * loadData and updatePics call setupPicViews, which picks the mode. In grid mode the adapter is
 * created inside the grid setup callback. The grid, the single image and both tap handlers all
 * read the shared picUrls list.
 */
package com.lordalix.cn.activity.user.view;

import kotlin.Unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.ext_kt.RecyclerViewExtKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.BigImgUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.user.adapter.BannerAdapter;

import java.util.ArrayList;

public class PersonHomePicWallView extends MPagerSub1View {
    @BindView(R.id.iv_single)
    ImageView ivSingle;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Null until grid mode has been set up once; updatePics uses this to choose between swapping
     * data and rebuilding.
     */
    private BannerAdapter adapter;

    public PersonHomePicWallView(@NonNull Context context, ArrayList<String> picUrls) {
        super(context, "照片墙");
        this.picUrls =picUrls;

    }


    private void onPicClick(BaseQuickAdapter adapter1, View v, int position) {
        // Opens the viewer at the tapped position across the whole picUrls list.
        BigImgUtils.getInstance().showBigImage(position,picUrls,getActivity());

    }

    private Unit setupRecyclerView(RecyclerView it) {
        // The adapter gets picUrls and is also kept in the field for later updatePics calls.
        BannerAdapter adapter = new BannerAdapter(picUrls);
        this.adapter = adapter;
        showEmptyView();
        it.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> onPicClick(adapter1, view, position));

        // Returns null for the Kotlin Unit callback type.
        return null;
    }

    private void showEmptyView() {
        View emptyView = ViewUtils.inflate(getContext(),R.layout.empty_list);
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.empty_img);
        ViewUtils.setMargin(ivEmpty,0,50);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.empty_msg);
        ivEmpty.setBackgroundResource(R.mipmap.default_no_data);
        tvEmpty.setText("空空如也~");
        adapter.setEmptyView(emptyView);
    }

    private void onSingleClick(View it) {
        BigImgUtils.getInstance().showSingleImage(picUrls.get(0),getActivity());


    }

    private Unit onBitmapLoaded(Bitmap it) {
        setPicPercent(it);
        return null;
    }

    private void setupPicViews() {
        // Exactly one photo uses the single-image view; zero photos take the grid branch, where
        // the adapter's empty view is set.
        if (this.picUrls.size() == 1) {
            this.ivSingle.setVisibility(View.VISIBLE);
            this.rvImg.setVisibility(View.GONE);
            // The bitmap is fetched to read its dimensions; setPicPercent sizes the view and then
            // loads the image into it.
            ImageUtilsKt.asBitmap(this.picUrls.get(0), getContext(), (bitmap) -> this.onBitmapLoaded(bitmap));
            this.ivSingle.setOnClickListener((view) -> this.onSingleClick(view));
        } else {
            this.ivSingle.setVisibility(View.GONE);
            this.rvImg.setVisibility(View.VISIBLE);
            // Two or four photos give 2 columns (2x1 or 2x2); any other count, such as 3 or 5,
            // gives 3.
            int column = !(this.picUrls.size() == 2) && this.picUrls.size() != 4 ? 3 : 2;
            RecyclerViewExtKt.initGrid(this.rvImg, column,(it) -> {
                        return this.setupRecyclerView(it);

            });
        }
    }
    private void setPicPercent(Bitmap bitmap) {
        // A null bitmap leaves the view unsized and unloaded.
        if (bitmap == null) return;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Width over height: below 1 is tall, exactly 1 is square, above 1 is wide.
        float percent = width / (height * 1f);//结果为宽/高
        int iwidth = 0;//设置imageView的宽高
        int iheight = 0;
        ViewUtils.setWidth(ivSingle, AppUtils.getScreenWidth(getContext()) / 5 * 4);
        if (percent < 1) {
            //长图
            iwidth = (int) ((AppUtils.getScreenWidth(getContext()) - 10) * 0.6);
            // Tall example: on a 1080 x 2340 screen a 500 x 1000 image (percent 0.5) gets width
            // (1080-10)*0.6 = 642 and height 1284, which is capped at half the screen height,
            // 1170.
            iheight = (int) (iwidth / percent);
            if (iheight > AppUtils.getScreenHeight(getContext()) * 0.5) {
                iheight = (int) (AppUtils.getScreenHeight(getContext()) * 0.5);
            }
        } else if (percent == 1) {
            //正方形
            iwidth = (int) (AppUtils.getScreenWidth(getContext()) * 0.66);
            // Square images use the same value for both sides, e.g. 1080 * 0.66 = 712.8, truncated
            // to 712.
            iheight = iwidth;
        } else {
            //宽图
            iwidth = (int) ((AppUtils.getScreenWidth(getContext()) - 10) * 0.8);
            // Wide example: a 1000 x 500 image (percent 2) on a 1080-wide screen gets width
            // 1070*0.8 = 856 and height 428, never less than 90 dp.
            iheight = (int) (iwidth / percent);
            if (iheight < AppUtils.dp2px(90)) {
                iheight = AppUtils.dp2px(90);
            }
        }
        ViewUtils.setSize(ivSingle, iwidth, iheight);
        // The first URL is loaded only after the view has its final size.
        AppUtils.loadImageFallback(getContext(),picUrls.get(0),ivSingle,0);
    }

    @Override    public void loadData() {
        // Views are built here rather than in the constructor.
        setupPicViews();
    }

    public void updatePics(ArrayList<String> pics){
        this.picUrls = pics;
        // With an adapter already built and a count other than one, only the data is swapped; a
        // single photo, or no adapter yet, rebuilds through setupPicViews.
        if (picUrls.size() != 1 && adapter != null){
            ivSingle.setVisibility(View.GONE);
            rvImg.setVisibility(View.VISIBLE);
            adapter.setNewData(picUrls);
        }else {
            setupPicViews();
        }
    }

    @Override    public int getLayoutId() {
        return R.layout.include_view_person_home_pic_wall;
    }
}
