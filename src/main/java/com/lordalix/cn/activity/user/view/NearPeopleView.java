/*
 * Shows a paged list of nearby users, with an optional header holding a city label and a filter
 * button. Construction builds the list and then asks the host BaseActivity for location
 * permission; that callback runs refreshLocation, which leads to requestLocation or refreshData.
 * refreshData installs loadData(PagingHelper) as the adapter's page listener. That method checks
 * permission and a known position or city, builds a filter map from the shared fields and calls
 * one of two nearby-user endpoints, and setItems receives the results. The filter popup, the city
 * picker result and the location callback all write those shared fields first, then reset paging
 * or re-run refreshData, so the next page load picks them up.
 */
package com.lordalix.cn.activity.user.view;

import com.jakewharton.rxbinding3.view.RxView;

import kotlin.Unit;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;
import com.ixrivex.common_data.callback.ActivityResultListener;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.decoration.DividerDecoration;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.location.LocationHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.helper.LayoutHelperFactory;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.helper.ViewBuilder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.LocationUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoAction;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.tencent.map.geolocation.TencentLocation;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.CityData;
import com.lordalix.cn.model.user3.UserCard;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.DialogUtils;
import com.lordalix.cn.nav.NobleIconKt;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.popup.NearPeopleFilterPopup;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.net.msg.view.AwjGenderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.PermissionUtils;

public class NearPeopleView extends BaseView implements
        MViewPager.TitledTabPage,
        MViewPager.LazyLoadable,
        PageView.TopBarHolder,
        ActivityResultListener {

    public static final int LOAD_MODE_REFRESH = 0;
    public static final int LOAD_MODE_MORE = 1;

    private LayoutAdapter<UserCard> nearPeopleAdapter;
    private LayoutAdapter filterAdapter;
    private NearPeopleFilterPopup filterPopup;
    MListView listView;

    private String latitude = "";
    private String longitude = "";
    /**
     * Starts as the opposite of the user's own sex code: 1 maps to 2, and any other value maps to
     * 1. It is read from DbHelper when the field is initialised.
     */
    private int sexFilter = DbHelper.getMyWallet().getSex() == 1 ? 2 : 1;
    /**
     * -1 means no online key is sent, because loadData only adds this filter for 0 or 1.
     */
    private int onlineFilter = -1;
    /**
     * For both age bounds, 0 means the bound is left out of the request.
     */
    private int lowAge = 0;
    private int highAge = 0;
    private String city = "";
    /**
     * When the city picker returns code 0, its coordinates replace latitude and longitude.
     */
    private int cityCode = 0;

    private boolean fromRoom;

    public NearPeopleView(Context context) {
        this(context, false);
    }

    /**
     * When fromRoom is true, the filter header is not built and gallery pictures are hidden in
     * rows. initList must run before loadData, because the location callbacks lead to refreshData,
     * which needs nearPeopleAdapter.
     */
    public NearPeopleView(Context context, boolean fromRoom) {
        super(context);
        this.fromRoom = fromRoom;
        initList();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_common_list;
    }

    @Override
    public String getPageTitle() {
        return "附近";
    }

    /**
     * Binds one UserCard row and attaches new click handlers on every bind. A saved remark for the
     * user takes priority over the nickname. Anchors hide the say-hello button and the distance.
     */
    private void bindItem(CommonViewHolder commonViewHolder, final UserCard person, int i) throws IOException {
        final CircleImageView ivHead = commonViewHolder.findViewTyped(R.id.civ_head_portrait);
        final ImageView sayHello = commonViewHolder.findViewTyped(R.id.iv_say_hello);
        final LinearLayout galleryPicLayout = commonViewHolder.findViewTyped(R.id.ll_gallery_pic);
        final TextView tvName = commonViewHolder.findViewTyped(R.id.tv_user_name);
        final AwjGenderView awjGenderView = commonViewHolder.findViewTyped(R.id.gender_view);
        final ImageView ivGrade = commonViewHolder.findViewTyped(R.id.iv_grade);
        final ImageView ivNobleGrade = commonViewHolder.findViewTyped(R.id.iv_noble_grade);
        final TextView tvSummary = commonViewHolder.findViewTyped(R.id.tv_summary);
        final TextView tvDistance = commonViewHolder.findViewTyped(R.id.tv_distance);
        final View viewOnline = commonViewHolder.findViewTyped(R.id.view_online);
        viewOnline.setVisibility(person.isOnLine() ? View.VISIBLE : View.GONE);
        tvDistance.setText(person.getDistanceStr());
        tvSummary.setText(TextUtils.isEmpty(person.getSignature()) ? "这个人太忙忘记签名了" : person.getSignature());
        awjGenderView.setCheck(AppConfig.Gender.isMale(person.getSex()));
        awjGenderView.setText(person.getAge());
        AppUtils.loadImageDefault(getContext(), person.getGradeIcon(), ivGrade);
        AppUtils.loadImageDefault(getContext(), person.getAvator(), ivHead);
        String nobleId = person.getNobleId();
        // An empty or "0" noble id hides the badge, but the icon load still runs with that id.
        boolean isNoble = !nobleId.equals("") && !nobleId.equals("0");
        ViewUtils.setVisible(ivNobleGrade, isNoble);
        AppUtils.loadImageDefault(getContext(), NobleIconKt.getNobleIconById(nobleId), ivNobleGrade);
        // The name width is the space between the avatar's right edge and the say-hello button's
        // left edge, minus the gender view, a 15dp gap and the grade icon. For example, 900 - 200
        // - 100 - 45 - 60 = 495, which exceeds 200, so the cap is applied. Before layout these
        // positions are 0, the result is negative and the cap is skipped.
        int maxWith = sayHello.getLeft() - ivHead.getRight() - awjGenderView.getWidth() - AppUtils.dp2px(15) - ivGrade.getWidth();
        if (maxWith > 200) {
            tvName.setMaxWidth(maxWith);
        }
        // 显示的时候 先判断是否有备注
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(person.getUserId()))) {
            tvName.setText(person.getNickname());
        } else {
            tvName.setText(DbHelper.getRemarkByUserId(person.getUserId()));
        }

        if (person.isAnchor()) {
            sayHello.setVisibility(View.GONE);
            tvDistance.setVisibility(View.GONE);
        } else {
            sayHello.setVisibility(View.VISIBLE);
            tvDistance.setVisibility(View.VISIBLE);
        }
        List<String> images = person.getImages();
        if (images != null && !images.isEmpty() && !fromRoom) {
            galleryPicLayout.setVisibility(View.VISIBLE);
            ViewBuilder.bindImageList(R.layout.view_item_image_corner, galleryPicLayout, images);
        } else {
            galleryPicLayout.setVisibility(View.GONE);
        }
        commonViewHolder.findViewTyped(R.id.iv_live).setVisibility(person.isLive() ? View.VISIBLE : View.GONE);
        final String userId = person.getUserId();
        // throttleFirst ignores further taps within 2 seconds of the first one. The success toast
        // appears only when the request emits a result.
        RxView.clicks(sayHello)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    ViewUtils.animateScale(sayHello, 0.85f);
                    ApiFactory.getAccountApi().sayHelloSimple((int) System.currentTimeMillis(), Integer.parseInt(person.getUserId()))
                            .compose(RequestTransformer.defaultSingleTransformer())
                            .subscribe(result -> ToastUtil.show("发送成功"));
                });
        commonViewHolder.itemView
                .setOnClickListener(v -> onItemClick(person, userId, v));
    }


    private void showLocationError() {
        showCenterToast("位置权限获取失败,请开启后重试");
    }

    @NonNull
    @SuppressLint("CheckResult")
    private LayoutAdapter<UserCard> createAdapter(LayoutHelper layoutHelper) {
        return LayoutAdapter.createWithLayoutHelper(
                getContext(),
                R.layout.view_item_near_people_1,
                UserCard.class,
                layoutHelper,
                this::bindItem);
    }

    /**
     * The background and top padding (status bar plus 45dp) are applied only when the host is not
     * a RoomActivity.
     */
    private void initList() {
        listView = findViewById(R.id.rv_list);
        listView.matchParentHeight();
        listView.setStatusPageLayout(1);
        if (!(getActivity() instanceof RoomActivity)) {
            ((ViewGroup) listView.getParent())
                    .setBackgroundResource(R.mipmap.msg_fragment_bg);
            listView.setPadding(0, AppUtils.getStatusBarHeight(getContext()) + AppUtils.dp2px(45), 0, 0);
        }
        if (!fromRoom) {
            initFilter();
        }
        // The adapter is created here, after the optional header, so both can be handed to the
        // list together.
        nearPeopleAdapter = createAdapter(LayoutHelperFactory.createLinearFromDimen(getContext(), R.dimen.common_margin_5dp));
        if (fromRoom) {
            listView.setAdapters(filterAdapter, nearPeopleAdapter);
        } else {
            listView.setAdaptersWithDecoration(new DividerDecoration(
                    getContext(), AppUtils.dp2px(40),
                            new Integer[]{0, 1}),
                    filterAdapter, nearPeopleAdapter);
        }
    }

    /**
     * Live users open their room by homeId. Everyone else opens PersonHomeActivity, with the user
     * id parsed to an int.
     */
    private void onItemClick(final UserCard person, final String userId, View v) {
        if (person.isLive()) {
            RoomActivity.enterRoomById(String.valueOf(person.getHomeId()));
        } else {
            Intent intent = new Intent(getContext(), PersonHomeActivity.class);
            intent.putExtra("user_id", Integer.parseInt(userId));
            getContext().startActivity(intent);
        }
    }

    /**
     * Page loader, installed by refreshData. Both location permissions must be granted, but the
     * check is skipped when the host is not a BaseActivity. Without permission it finishes the
     * refresh with an error toast.
     */
    private void loadData(PagingHelper pagingHelper) {
        if (getActivity() instanceof BaseActivity && !PermissionUtils.hasSelfPermissions((BaseActivity) getActivity(), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            showLocationError();
            DialogManager.dismissAllWaitDialogs();
            pagingHelper.finishRefreshLayout();
        } else {
            // With neither a latitude nor a city known, no request is made. If location services
            // are off, the list is cleared and the settings dialog is offered; otherwise a fix is
            // requested, and its success re-enters through refreshData.
            if (isEmpty2(latitude) && "".equals(city)) {
                if (!LocationUtils.isLocationEnabled(getContext())) {
                    nearPeopleAdapter.setDataByMode(new ArrayList<>());
                    DialogUtils.showConfirmDialog(getActivity(), "未打开地理位置", "", 300, 175, "确定", this::openLocationSettings);
                } else {
                    requestLocation();
                }
                pagingHelper.finishRefreshLayout();
                return;
            }

            HashMap<String, Object> filters = new HashMap<>();
            if (onlineFilter == 1 || onlineFilter == 0) {
                filters.put("online", onlineFilter);
            }
            // Only filters that are set go into the map. With the defaults (online -1, sex 2, ages
            // 0) the map is {sex: 2}, so the filtered endpoint is used. The plain endpoint is used
            // only when sex is 0 and the other filters are unset.
            if (sexFilter != 0) {
                filters.put("sex", sexFilter);
            }
            if (lowAge != 0) {
                filters.put("lowAge", lowAge);
            }
            if (highAge != 0) {
                filters.put("heighAge", highAge);
            }
            (filters.isEmpty() || filters.size() == 0
                    ? ApiFactory.getAccountApi().getNearbyUsers(cityCode, city,
                            longitude,
                            latitude,
                            pagingHelper)
                    : ApiFactory.getAccountApi().getNearbyUsersWithFilter(cityCode, city, filters, longitude,
                            latitude,
                            pagingHelper))
                    .compose(RequestTransformer.listWithLoading(getContext(), pagingHelper))
                    .subscribe(this::setItems);
        }
    }

    /**
     * Hands each page of results to the adapter, which decides between replacing and appending.
     */
    private void setItems(List<UserCard> list) throws Exception {
        nearPeopleAdapter.setDataByMode(list);
    }

    /**
     * The popup supplies (sex, min, max, online), and these are reordered into setFilter's (city,
     * sex, online, low, high). The current cityCode is kept.
     */
    private void onFilterChanged(final int newSex, final int newMinAge, final int newMaxAge, final int newOnline) {
        setFilter(cityCode, newSex, newOnline, newMinAge, newMaxAge);
        filterPopup.dismiss();
    }

    /**
     * The chosen city comes back through onActivityResult with result code 101.
     */
    private void onChangeCityClick(View v) {
        RouterManager.startPageForResult(getActivity(), "修改城市定位", 323, 102);
    }

    /**
     * The popup is shown anchored to the filter icon. It is null only when initFilter never ran.
     */
    private void onFilterClick(ImageView fold_label_filter, View v) {
        if (filterPopup != null) {
            filterPopup.showPopupWindow(fold_label_filter);
        }
    }

    /**
     * Shows a wait dialog. With no latitude yet it fetches a fix first; otherwise it reloads with
     * the stored coordinates.
     */
    private void refreshLocation() {
        DialogManager.showWaitDialog(getContext());
        if (TextUtils.isEmpty(latitude)) {
            requestLocation();
        } else {
            refreshData();
        }
    }

    /**
     * Wires the header's city label to the city picker and its filter icon to the popup.
     */
    private void bindFilterHeader(CommonViewHolder holder) throws IOException {
        TextView location = holder.findViewTyped(R.id.fold_label_location);
        ImageView filter = holder.findViewTyped(R.id.fold_label_filter);

        location.setOnClickListener(this::onChangeCityClick);
        filter.setOnClickListener(v -> onFilterClick(filter, v));
    }

    /**
     * Loading happens only through the page listener installed here, so this is the entry point
     * for every reload. It does nothing until the adapter exists.
     */
    @SuppressLint("CheckResult")
    private void refreshData() {
        if (nearPeopleAdapter == null) {
            return;
        }

        nearPeopleAdapter.setPageListener(this::loadData);
    }

    /**
     * The popup is created only once, even if this runs again; the header adapter is rebuilt on
     * each call.
     */
    private void initFilter() {
        if (filterPopup == null) {
            filterPopup = new NearPeopleFilterPopup(getActivity());
            filterPopup.setFilterListener((newSex, newMinAge, newMaxAge, newOnline) -> onFilterChanged(newSex, newMinAge, newMaxAge, newOnline));
        }
        ScrollFixLayoutHelper headerLayoutHelper = new ScrollFixLayoutHelper(0, 0);
        headerLayoutHelper.setShowType(2);
        headerLayoutHelper.setSketchMeasure(true);
        IoAction ioAction = this::bindFilterHeader;
        filterAdapter = LayoutAdapter.createWithHolder(getContext(), R.layout.view_sub_near_filter, ioAction);
    }

    /**
     * Tolerates null adapters, a missing header view and a label that is not a TextView, skipping
     * each case quietly.
     */
    private void setCityLabel(String city, LayoutAdapter... adapters) {
        for (LayoutAdapter adapter : adapters) {
            if (adapter != null) {
                View view = adapter.getHeaderView();
                if (view != null) {
                    View cityLabel = view.findViewById(R.id.fold_label_location);
                    if (cityLabel instanceof TextView) {
                        ((TextView) cityLabel).setText(city);
                    }
                }
            }
        }
    }

    /**
     * The permission result is ignored. refreshLocation proceeds either way, and
     * loadData(PagingHelper) checks permission again.
     */
    private void onLocationPermission(boolean success) {
        refreshLocation();
    }

    /**
     * Returns null to satisfy the Kotlin Unit callback type of the confirm dialog.
     */
    private Unit openLocationSettings() {
        LocationUtils.openLocationSettings(getActivity());
        return null;
    }

    /**
     * Refreshes the header, then starts the permission-and-location chain. Hosts that are not a
     * BaseActivity get no load from here.
     */
    @Override
    public void loadData() {
        if (filterAdapter != null) {
            filterAdapter.notifyDataIfReady();
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).requestLocation(this::onLocationPermission);
        }
    }

    /**
     * Stores all filters, then restarts paging if a paging helper exists. Otherwise refreshData
     * installs the page listener for the first time.
     */
    @SuppressLint("CheckResult")
    public void setFilter(int cityCode, int sex, int online, int lowAge, int highAge) {
        this.cityCode = cityCode;
        this.sexFilter = sex;
        this.onlineFilter = online;
        this.lowAge = lowAge;
        this.highAge = highAge;
        PagingHelper pagingHelper = nearPeopleAdapter.getPagingHelper();
        if (pagingHelper != null) {
            pagingHelper.resetPage();
        } else {
            refreshData();
        }
    }

    @Override
    public void setTopBar(TopbarView rom_top_bar_container) {

    }

    /**
     * Stores the city even when it is empty. In that case it stops with a toast before saving
     * coordinates, so loadData still sees no position. On success the coordinates go into the
     * fields and the AppUtils singleton before the reload.
     */
    public void requestLocation() {
        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onSuccess(TencentLocation tencentLocation) {
                city = tencentLocation.getCity();
                try {
                    if (!isEmpty2(city)) {
                        setCityLabel(city, filterAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isEmpty2(city)) {
                    Logger.logFile("BaseView", "locationSuccess: " + "获取定位失败");
                    DialogManager.dismissAllWaitDialogs();
                    showCenterToast("位置权限获取失败,请开启后重试");
                    return;
                }
                latitude = String.valueOf(tencentLocation.getLatitude());
                longitude = String.valueOf(tencentLocation.getLongitude());
                AppUtils.getInstance().setLatitude(String.valueOf(latitude)).setLongitude(String.valueOf(longitude));
                refreshData();
            }

            @Override
            public void onFailure() {
                DialogManager.dismissAllWaitDialogs();
                showCenterToast("位置权限获取失败,请开启后重试");
            }
        });
    }

    /**
     * Only result code 101 is handled. A city with code 0 replaces the coordinates; any other code
     * keeps the current coordinates and sends the code instead. The city field is left unchanged,
     * and only the label is updated. setFilter with the existing filters triggers the reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 101) {
            if (data != null) {
                CityData.City city = (CityData.City) data.getSerializableExtra("city_bean");
                if (city != null) {
                    cityCode = city.getCode();
                    if (cityCode == 0) {
                        // 切换城市定位
                        latitude = city.getLatitude();
                        longitude = city.getLongitude();
                    }
                    if (!isEmpty2(city.getShort_name())) {
                        setCityLabel(city.getShort_name(), filterAdapter);
                    }
                    setFilter(cityCode, sexFilter, onlineFilter, lowAge, highAge);
                }
            }
        }
    }
}
