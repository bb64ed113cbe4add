// Stand-in for the app maker's repackaged copy of the youth Banner 2.x library (package
// com.youth.bannerex; only its adapters are in the source). Served parts of the real library
// (io.github.youth5201314:banner) are reused where the repackaged names allow.
package com.youth.bannerex.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Holder of one page of a multi-type banner, keeping the view type it was made for. */
public class BannerViewHolder extends RecyclerView.ViewHolder {
    public final int viewType;

    public BannerViewHolder(int viewType, @NonNull View itemView) {
        super(itemView);
        this.viewType = viewType;
    }
}
