/*
 * Binds KSongMusicModel rows for one song list, whose kind is fixed by listType at construction.
 * The owning list sets homeId, the mic role and a fragment manager afterwards. convert decides per
 * row what shows: the chooser's name and avatar, the host's top and delete actions, and the choose
 * button or the singing mark. Each server call (choose, set top, delete) posts a KSongOptEvent
 * REQUEST_SAVE on success. removeAt and insert change rows locally.
 */
package com.lordalix.cn.activity.room.view.ksong.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.ksong.KSongChooseListFragment;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.model.room.ks.KSongMusicModel;
import com.lordalix.cn.model.user.UserInfo;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.event.RequestHolder;
import com.lordalix.cn.tools.eventbus.KSongOptEvent;

import java.util.List;

/**
 * Rows of the song lists. In the choosing lists (recommend, rank, mine, search) a row offers
 * "点歌"; only a user on a mic may choose, anyone else is asked to take a mic first. In the list of
 * chosen songs a row shows who chose it, and the host may move it to the top or remove it.
 */
public class KSongChooseAdapter extends BaseQuickAdapter<KSongMusicModel, BaseViewHolder> {

    private final String listType;
    private int homeId;
    private AppConfig.MicAction userType = AppConfig.MicAction.DOWN_MIC;
    /**
     * While this is null, confirmDelete returns at once, so delete does nothing until
     * setFragmentManager is called.
     */
    private FragmentManager fragmentManager;

    public KSongChooseAdapter(@Nullable List<KSongMusicModel> data, String listType) {
        super(R.layout.item_k_song_choose, data);
        this.listType = listType;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setUserType(AppConfig.MicAction userType) {
        this.userType = userType;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void removeAt(int position) {
        remove(position);
    }

    public void insert(int position, KSongMusicModel item) {
        getData().add(position, item);
        // Adapter positions count header views, so data index 2 under one header is announced at
        // position 3.
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    private boolean isChosenList() {
        return KSongChooseListFragment.LISTTYPE_ALREADY_ADD.equals(listType);
    }

    @Override
    protected void convert(BaseViewHolder helper, KSongMusicModel item) {
        helper.setText(R.id.tv_k_song_name, item.getName())
                .setText(R.id.tv_k_song_singer, item.getSinger());
        AppUtils.loadImageDefault(mContext, item.getPoster(), (ImageView) helper.getView(R.id.iv_k_song_poster));

        UserInfo chooser = item.getUserInfo();
        // Shown only in the chosen list and only when the model carries a user; a recycled row is
        // set back to GONE otherwise.
        boolean showChooser = isChosenList() && chooser != null;
        helper.getView(R.id.ll_k_song_user).setVisibility(showChooser ? View.VISIBLE : View.GONE);
        if (showChooser) {
            helper.setText(R.id.tv_k_song_user, chooser.getNickname());
            AppUtils.loadImageDefault(mContext, chooser.getAvator(), (ImageView) helper.getView(R.id.iv_k_song_user));
        }

        // The song being sung cannot be moved or removed, and only OWNER_OR_HOST sees these
        // actions.
        boolean hostActions = isChosenList() && !item.isPlaying()
                && userType == AppConfig.MicAction.OWNER_OR_HOST;
        helper.getView(R.id.tv_k_song_top).setVisibility(hostActions ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_k_song_delete).setVisibility(hostActions ? View.VISIBLE : View.GONE);
        // Listeners are set even when the views are hidden; a GONE view takes no clicks.
        helper.getView(R.id.tv_k_song_top).setOnClickListener(v -> setTop(item));
        helper.getView(R.id.tv_k_song_delete).setOnClickListener(v -> confirmDelete(item));

        View chooseView = helper.getView(R.id.tv_k_song_choose);
        if (isChosenList()) {
            // In the chosen list this view is only a label, visible on the playing song alone.
            chooseView.setVisibility(item.isPlaying() ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_k_song_choose, "演唱中");
            chooseView.setOnClickListener(null);
        } else {
            chooseView.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_k_song_choose, "点歌");
            chooseView.setOnClickListener(v -> choose(item));
        }
    }

    @SuppressLint("CheckResult")
    private void choose(KSongMusicModel item) {
        if (userType == AppConfig.MicAction.DOWN_MIC) {
            // Songs are chosen from a mic: the dialog offers to take one.
            EventBus.post(new RequestHolder(RequestHolder.REQUEST_GALLERY));
            return;
        }
        // Sends the song id together with the room id. Success shows a toast and posts
        // REQUEST_SAVE.
        ApiFactory.getSessionApi().chooseSong(item.getSongId(), homeId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(o -> {
                    ToastUtil.show("点歌成功");
                    EventBus.post(new KSongOptEvent(KSongOptEvent.REQUEST_SAVE));
                });
    }

    @SuppressLint("CheckResult")
    private void setTop(KSongMusicModel item) {
        // Top and delete address the chosen entry by getOrderId, while choose sends getSongId.
        ApiFactory.getSessionApi().setTopSong(item.getOrderId(), homeId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(o -> EventBus.post(new KSongOptEvent(KSongOptEvent.REQUEST_SAVE)));
    }

    private void confirmDelete(KSongMusicModel item) {
        if (fragmentManager == null) {
            return;
        }
        // The delete request goes out only from onConfirm; cancelling sends nothing.
        DialogManager.showConfirmSimpleText(fragmentManager, "确定删除这首歌吗?", "取消", "确定",
                new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        super.onConfirm(dialog);
                        ApiFactory.getSessionApi().deleteSong(item.getOrderId(), homeId)
                                .compose(RequestTransformer.transformDefault())
                                .subscribe(o -> EventBus.post(new KSongOptEvent(KSongOptEvent.REQUEST_SAVE)));
                    }
                });
    }
}
