/*
 * Fetches a sports list for the current user through ToolSportsPresenter and shows it in a
 * RecyclerView. Each row has an image loaded by Glide, a participant count and a name. loadData
 * starts the request from onCreateView, and the presenter's success callback hands the result to
 * showList, which creates the adapter once and swaps in the new items. Tapping a row opens
 * SportsDetailsActivity with that item's name as the intent action. Errors are ignored, so the
 * list stays as it was.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.jljb.ToolSportsBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.SportsDetailsActivity;

import java.util.List;

import unnamed.AddGoldDoubleCallback;
import unnamed.ToolSportsPresenter;
import unnamed.UserInfoManager;

/**
 * 运动列表
 */
public class ToolSportsListFragment extends BaseFragment implements View.OnClickListener {

    private Activity activity;
    private RecyclerView recyclerView;
    private CommonRecyclerAdapter<ToolSportsBean.ListBean> adapter;
    /**
     * The latest list given to showList; onItemClick reads it to find the tapped item.
     */
    private List<ToolSportsBean.ListBean> beanList;

    /**
     * Created on the first loadData call and reused by later ones.
     */
    private ToolSportsPresenter presenter;

    /**
     * 数据
     */
    private void showList(ToolSportsBean bean) {
        // With the page gone or a null bean or list nothing changes, and the list keeps what it had.
        if (isGone() || bean == null || bean.getList() == null) {
            return;
        }

        //1.数据
        beanList = bean.getList();

        //2.adapter
        if (adapter == null) {

            // Created on the first usable result and kept; later results only replace its items.
            adapter = new CommonRecyclerAdapter<ToolSportsBean.ListBean>(activity, R.layout.item_tool_sports_list) {

                @Override
                public void convert(CommonViewHolder holder, ToolSportsBean.ListBean item, int position) {
                    TextView nameTv = holder.getView(R.id.nameTv);
                    TextView numTv = holder.getView(R.id.numTv);
                    ImageView imageIv = holder.getView(R.id.imageIv);

                    Glide.with(activity).load(item.getUrl()).into(imageIv);

                    numTv.setText(item.getRenshu() + "人参与");
                    nameTv.setText(item.getName());
                }
            };
        }

        // The adapter is set again and the click listener replaced on every call, with the same
        // effect each time.
        recyclerView.setAdapter(adapter);
        adapter.setItems(beanList);
        adapter.setOnItemClickListener((holder, view, position) -> {
            /* 监听 */
            onItemClick(holder, view, position);
        });
    }

    private void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // The position is checked against beanList's size, so a click beyond the end of the list
        // does nothing.
        if (beanList != null && beanList.size() > position) {
            ToolSportsBean.ListBean item = beanList.get(position);

            Intent intent = new Intent(activity, SportsDetailsActivity.class);
            // The name travels as the intent's action string, not as an extra.
            intent.setAction(item.getName());
            startActivity(intent);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (presenter == null) {
            // The callback's tag argument is not read, and onError does nothing.
            presenter = new ToolSportsPresenter(new AddGoldDoubleCallback<ToolSportsBean>() {

                @Override
                public void onSuccess(ToolSportsBean value, int tag) {
                    showList(value);
                }

                @Override
                public void onError(String msg, int tag) {

                }
            });
        }

        // The request carries the user id from UserInfoManager.
        presenter.requestToolSports(UserInfoManager.getInstance().getUserId());
    }

    /**
     * 界面
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_sports_list, container, false);

        // initViews runs first, so recyclerView is set before any result reaches showList.
        initViews(view);

        loadData(); //加载数据

        return view;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版运动界面";
    }

    @Override
    public void onClick(View v) {

    }
}
