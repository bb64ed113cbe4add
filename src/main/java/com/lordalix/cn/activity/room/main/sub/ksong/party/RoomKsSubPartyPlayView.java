/*
 * Shows the song now being sung in a party karaoke room: its poster, song name, singer name and a
 * singing animation. The constructor looks up the four child views by id right after super
 * returns, so they must already exist by then. The fields are final, so bindSongInfo can be called
 * again for each new song and simply refills the same views.
 */
package com.lordalix.cn.activity.room.main.sub.ksong.party;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.XCRoundRectImageView;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class RoomKsSubPartyPlayView extends BaseView {
    private final ImageView singAnimView;
    private final XCRoundRectImageView posterView;
    private final TextView songNameView;
    private final TextView singerNameView;

    public RoomKsSubPartyPlayView(@NonNull Context context) {
        super(context);
        this.singAnimView = (ImageView) findView(R.id.iv_temp_1);
        this.posterView = (XCRoundRectImageView) findView(R.id.xcr_iv_poster);
        this.songNameView = (TextView) findView(R.id.tv_song_name);
        this.singerNameView = (TextView) findView(R.id.tv_singer_name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_ksong_flow_sub_party_play;
    }

    /**
     * 绑定当前演唱的歌曲信息并显示唱歌动画
     */
    public void bindSongInfo(String posterUrl, String songName, String singerName) {
        loadImage(posterUrl, posterView);
        // Null names become empty text, and the same applies to the singer name below.
        songNameView.setText(songName == null ? "" : songName);
        singerNameView.setText(singerName == null ? "" : singerName);
        loadImageWithPlaceholder(R.mipmap.anim_party_top_sing, singAnimView, 0);
    }
}
