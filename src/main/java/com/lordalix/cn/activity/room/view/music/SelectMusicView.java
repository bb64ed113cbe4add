/*
 * Hosts a search box, the network music list and a music player, and connects the three. The
 * constructor wires search first, which at once loads the unfiltered list by searching with an
 * empty keyword, and then hands the player to the list so that taps can play. Submitting a keyword
 * reloads the list and hides the soft keyboard. onStart2 destroys the player, and fillImage paints
 * the supplied image's background black.
 */
package com.lordalix.cn.activity.room.view.music;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;

import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SearchView;
import com.lordalix.cn.R;

/**
 * 选择音乐的视图
 * <p>
 * 该类是应用中选择音乐的视图，使用该视图可以方便地展示和管理音乐选择的相关内容。
 * 继承自BaseView类，并实现ImageCallback接口和ValueCallback接口，同时也实现PageLifecycle.StartListener接口，以处理页面生命周期事件。
 * <p>
 * 主要功能：
 * 1. 展示音乐选择的视图；
 * 2. 处理音乐搜索事件，通过搜索功能快速定位需要的音乐；
 * 3. 提供音乐列表，供用户选择；
 * 4. 播放选中的音乐。
 * <p>
 * 构造函数：
 * public SelectMusicView(Context context)
 * 参数说明：
 * - context：上下文对象。
 * <p>
 * 主要方法：
 * - onSearch(String keyword)：用于处理音乐搜索事件，通过输入关键字进行音乐搜索。
 * - setupSearch()：用于设置音乐搜索功能。
 */
public class SelectMusicView extends BaseView implements PageView.ImageCallback, PageView.ValueCallback<Payload>, PageLifecycle.StartListener {

    // 搜索视图
    @BindView(R.id.search_view)
    SearchView searchView;
    // 网络音乐标签视图
    @BindView(R.id.network_music_tab_view)
    NetworkMusicTabView networkMusicTabView;
    // 音乐播放视图
    @BindView(R.id.music_play_view)
    MusicPlayView musicPlayView;

    private ImageView background;

    public SelectMusicView(Context context) {
        super(context);
        setupSearch();
        // Without this call, a tapped row or the list's onStart2 would find no player; it needs
        // the bound fields, so it runs after them.
        networkMusicTabView.setMusicPlayView(musicPlayView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_music_select;
    }

    @Override
    public void onValue(Payload payload) {
        payload.getTag();
        payload.getCode();
    }

    /**
     * 处理音乐搜索事件
     *
     * @param keyword 搜索关键字
     */
    private void onSearch(String keyword) {
        networkMusicTabView.search(keyword);
        // The keyboard is hidden right after the request is sent, without waiting for its results.
        AppUtils.hideSoftInput(searchView);
    }

    /**
     * 设置音乐搜索功能
     */
    private void setupSearch() {
        searchView.setImSearchListener(keyword -> onSearch(keyword));
        networkMusicTabView.search("");
    }

    @Override
    public void onStart2() {
        musicPlayView.destroy();
    }

    @Override
    public void fillImage(ImageView img) {
        background = img;
        // A null image is accepted: the reference is still stored but nothing is painted.
        // 0xff000000 is opaque black in ARGB.
        if (background != null) {
            background.setBackgroundColor(0xff000000);
        }
    }

}
