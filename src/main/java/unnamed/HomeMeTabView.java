/*
 * Builds a pull-to-refresh list view and keeps it in step with data loaded elsewhere. initView
 * inflates the layout, registers row binders on a multi-type adapter, subscribes to the EventBus
 * and schedules the first refresh. Each refresh asks the HomeListCallback for a page, and the
 * owner must report back through onDataLoaded or onLoadError; both stop the spinner and toggle the
 * empty view. A successful load replaces the list and moves most feature rows into a separate list
 * for the settings screen. Bus events either update the gold row in place or defer a refresh to
 * onResumeRefresh.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.App;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.SynWeChatEvent;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.event.EventKeys;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.utils.StringUtils;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.XLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMeTabView implements PullRefreshLayout.OnRefreshListener {

    /**
     * Reset to 1 on every refresh and incremented after each non-empty load, so it holds the page
     * number to request next.
     */
    private int pageNum = 1;
    private final static String TAG = "HomeMeTabView";

    /**
     * Set by a sync event and consumed once by onResumeRefresh.
     */
    private boolean needRefreshOnResume;

    private Refreshable actionHandler;

    /**
     * Shared with the adapter through setItems, so removals in filterFeatureItems change what the
     * adapter shows.
     */
    private List<Object> items = new ArrayList<>();

    private Context context;
    private MultiTypeAdapter adapter;
    /**
     * Created in initView; holds the feature rows moved out of items and is handed to the settings
     * screen.
     */
    private List<HomeMeFeatures.DataBean.ListBean> featuresList;

    private View rootView;
    private RelativeLayout gamesCenterView;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private PullRefreshLayout refreshLayout;
    private XLinearLayoutManager layoutManager;
    private HomeListCallback listener;


    public HomeMeTabView(Context context, HomeListCallback listener, Refreshable refreshHandler) {
        this.context = context;
        this.listener = listener;
        this.actionHandler = refreshHandler;
    }

    /**
     * Iterates a snapshot copy so rows can be removed from items inside the loop without a
     * ConcurrentModificationException. Features whose text matches one of five fixed labels stay
     * in the list, and the first label checked is flagged with setFirst(true). Every other feature
     * moves to featuresList. For example, features A and B plus the first label leave only that
     * label in items, with A and B in featuresList.
     */
    private void filterFeatureItems() {

        if (items == null || items.isEmpty()) {
            return;
        }
        // Cleared first so that repeated loads do not accumulate duplicate features.
        featuresList.clear();
        CopyOnWriteArrayList<Object> temp = new CopyOnWriteArrayList<>(items);
        for (Object item : temp) {
            if (item instanceof HomeMeFeatures.DataBean.ListBean) {
                HomeMeFeatures.DataBean.ListBean featureItem = (HomeMeFeatures.DataBean.ListBean) item;
                if ("用户协议".equals(featureItem.getText()) // UserAgreement
                        || "隐私政策".equals(featureItem.getText()) // PrivacyPolicy
                        || "关于我们".equals(featureItem.getText())
                        || "版本更新".equals(featureItem.getText())
                        || "联系客服".equals(featureItem.getText())) { // ContactCustomerService

                    if ("用户协议".equals(featureItem.getText())) {
                        featureItem.setFirst(true);
                    }
                } else {
                    featuresList.add(featureItem);
                    items.remove(item);
                }
            }
        }
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }


    private void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Only a user-info row at position 0 is touched. Its gold is re-read from the key-value store,
     * defaulting to "0", and only that row is redrawn; the event's own contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent goldUpdateEvent) {

        if (goldUpdateEvent == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        Object object = items.get(0);
        if (object instanceof HomeMeUserInfo) {
            HomeMeUserInfo.DataBean userInfo = ((HomeMeUserInfo) object).getData();
            if (userInfo != null) {
                userInfo.setGold(StringUtils.toInt(KeyValueStore.INSTANCE.getString("KEY_USER_GOLD", "0")));
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Restarts from page 1 and hands loading to the listener, then posts a TabConfigEvent once the
     * page request is made.
     */
    @Override
    public void onRefresh() {

        pageNum = 1;
        hideLoading();
        hideEmpty();
        if (listener == null) {
            return;
        }
        listener.onRefreshStart();
        listener.loadPage(pageNum);
        // 刷新状态
        EventBus.getDefault().post(new TabConfigEvent());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynWeChatEvent(SynWeChatEvent taskEvent) {

        if (taskEvent == null) {
            return;
        }
        // A positive sync flag does not refresh immediately; it only marks the view for a refresh
        // on the next onResumeRefresh.
        if (taskEvent.isSynWeChat()) {
            needRefreshOnResume = true;
            Logger2.log(TAG, "onSynWeChatEvent");
        }
    }


    /**
     * Rows that are already shown stay visible, and the empty view appears only when the adapter
     * holds no items.
     */
    public void onLoadError(String error) {


        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (adapter != null) {
            if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                hideEmpty();
            } else {
                showEmpty();
            }
        }
        Logger2.error(TAG, error);
    }


    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty result keeps the current rows and does not advance pageNum. A non-empty result
     * clears items and refills them, so each load replaces the list rather than appending to it.
     */
    public void onDataLoaded(List<Object> result) {

        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter == null) {
            return;
        }
        if (result == null || result.isEmpty()) {
            // The empty view is shown only when the adapter's list is non-null and empty.
            if (adapter.getItems() != null && adapter.getItems().isEmpty()) {
                showEmpty();
            }
            return;
        }

        items.clear();
        items.addAll(result);
        // Filtering runs before setItems, so the moved features never reach the adapter.
        filterFeatureItems();

        App.instance.refreshUserInfo();
        hideEmpty();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        pageNum++;
    }


    public void onDetach() {

    }

    /**
     * Passes featuresList as a Serializable extra. The list stays empty until a load succeeds.
     */
    public void openUserSetting() {

        Intent intent = new Intent(context, UserSettingActivity.class);
        intent.putExtra("HomeMeFeaturesList", (Serializable) featuresList);
        context.startActivity(intent);
    }

    public View getGamesCenterView() {
        return gamesCenterView;
    }

    /**
     * The flag is cleared before refreshing, so one sync event triggers one refresh.
     */
    public void onResumeRefresh() {

        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            onRefresh();
        }
    }


    /**
     * Returns early without a context. It must run before any load callback, because the adapter
     * and views stay null until then, and the callbacks either return early or skip their UI
     * updates.
     */
    public void initView(Bundle savedInstanceState) {
        if (context == null) {
            return;
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.home_me_view, null);
        featuresList = new ArrayList<>();
        adapter = new MultiTypeAdapter();
        adapter.register(HomeMeUserInfo.class, new UserInfoViewBinder(actionHandler));
        adapter.register(HomeBannerInfo.class, new BannerViewBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new ListTaskViewBinder(EventKeys.TASK_REFRESH, 1));
        adapter.register(HomeMeFeatures.DataBean.ListBean.class, new MeFeatureViewBinder());
        adapter.register(HomeMeDivider.class, new DividerViewBinder());
        adapter.register(HomeMeCompany.class, new CompanyViewBinder());
        adapter.register(HomeImageTask.class, new ImageTaskViewBinder());
        adapter.register(HomeImageAdTask.class, new ImageAdTaskViewBinder());

        gamesCenterView = rootView.findViewById(R.id.games_center_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        layoutManager = new XLinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, notifyItemChanged on the gold row redraws without animation.
        recyclerView.setItemAnimator(null);
        refreshLayout.setOnRefreshListener(this);

        // The first load is queued on the root view and run after 200 ms rather than
        // synchronously.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 200);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap triggers a refresh only when ClickGuard.isAllowed() returns true.
                if (ClickGuard.isAllowed()) {
                    onRefresh();
                }
            }
        });
        // Registered last; unregister must be called to stop receiving gold and sync events.
        EventBus.getDefault().register(this);
    }
}
