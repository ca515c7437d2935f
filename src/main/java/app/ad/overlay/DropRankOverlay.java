/*
 * Shows a ranking overlay. On construction it inflates the drop-rank layout, wires the close and
 * help buttons and fetches the water ranking. When the response arrives, the current user's rank,
 * avatar, nickname and score fill the header views, and the same response feeds the list adapter.
 * The view fields are only assigned inside the view-created callback, so bindUserRank and the
 * adapter setup depend on loadRank being started from there, after the lookups and the layout
 * manager are in place.
 */
package app.ad.overlay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RankApi;
import app.request.BaseObserver;
import app.ui.util.OverlayUtils;

import com.android.base.controller.BaseFragment;
import com.android.base.view.Overlay;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.farm.adapter.DropOrderAdapter;
import com.bravatro.wodejishi.remote.model.VmDropRankList;

public class DropRankOverlay {
    /**
     * Handle of the shown overlay, assigned only after show has been called.
     */
    public Overlay overlay;
    public BaseFragment fragment;
    public String placeholder = "";
    public RecyclerView rankList;
    public TextView rankText;
    public TextView nicknameText;
    public TextView scoreText;
    public ImageView avatarImage;
    public ImageView helpButton;

    public DropRankOverlay(BaseFragment fragment) {
        this.fragment = fragment;
        setupOverlay();
    }

    public final void setupOverlay() {
        Overlay overlay = Overlay.create(R.layout.overlay_drop_rank).setCancelable(false);
        overlay.setOnViewCreated(new Overlay.ViewListener() {
            @Override
            public void onViewCreated(final Overlay dialog, View view) {

                helpButton = view.findViewById(R.id.btn_help);
                view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OverlayUtils.dismiss(dialog);
                    }
                });
                rankList = view.findViewById(com.lechuan.midunovel.base.R.id.recyclerView);
                rankText = view.findViewById(R.id.tvRank);
                nicknameText = view.findViewById(R.id.tvNickName);
                scoreText = view.findViewById(R.id.tvScore);
                avatarImage = view.findViewById(R.id.ivImage);


                // The list needs a layout manager before an adapter can lay out rows; setting it
                // here, before loadRank, means it exists when the result arrives.
                LinearLayoutManager manager = new LinearLayoutManager(fragment.getActivity());// 创建布局管理
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                rankList.setLayoutManager(manager);// 为RecyclerView设置布局管理器

                helpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHelpOverlay();
                    }
                });
                loadRank();
            }
        });
        overlay.setOnDismiss(()->{
        });

        overlay.show(fragment.getHostActivity());
        this.overlay = overlay;
    }

    public final void bindUserRank(VmDropRankList rankData) {
        int rank = rankData.dayRank;
        // A dayRank of 0 is shown as the text 999+ instead of 0; any other value is printed as the
        // number, so rank 12 shows 12.
        if (rank == 0) {
            rankText.setText("999+");
        } else {
            // String.valueOf matters here, because TextView.setText(int) would treat the rank as a
            // string resource id.
            rankText.setText(String.valueOf(rank));
        }
        // 头像
        Glide.with(fragment.getActivity()).load(rankData.photo).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.default_avatar)).into(avatarImage);
        // 昵称
        nicknameText.setText(rankData.nickName);
        // 分数
        scoreText.setText("" + rankData.score);
    }

    public final void loadRank() {
        // The subscription is registered with the fragment's disposables, so it is tied to the
        // fragment's lifetime rather than to this overlay.
        RankApi.getInstance().
                fetchWaterRank().subscribe(new BaseObserver<VmDropRankList>(fragment.getDisposables()){
            @Override
            public void onResult(VmDropRankList data) {
                // Header and list are filled from one response, so both show the same snapshot.
                bindUserRank(data);
                DropOrderAdapter adapter = new DropOrderAdapter(fragment.getActivity(), data);
                rankList.setAdapter(adapter);
            }
        });
    }

    /**
     * Opens a second, independent non-cancelable overlay; its close button dismisses only this
     * help overlay and leaves the ranking open.
     */
    public final void showHelpOverlay() {
        Overlay overlay = Overlay.create(R.layout.overlay_drop_help).setCancelable(false);
        overlay.setOnViewCreated(new Overlay.ViewListener() {
                    @Override
                    public void onViewCreated(final Overlay dialog, View view) {
                        view.findViewById(R.id.btn_close).setOnClickListener((v) -> {
                            dialog.dismiss();
                        });
                    }
                });
        overlay.show(fragment.getHostActivity());
    }
}
