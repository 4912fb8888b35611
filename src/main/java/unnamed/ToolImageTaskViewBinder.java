/*
 * Binds a HomeToolImageTask entry into a row of one, two or three images, each loaded through
 * Glide and linked to a url. onBindViewHolder picks the layout from the list size, copies each
 * item's url into the holder slots url1 to url3, and hands the holder the Dismissible given to the
 * constructor. All six image views share the holder's onClick, which maps the tapped view to a
 * slot and routes its url. Native actions open InnerSplashActivity with a type, call the
 * Dismissible, post a HomeViewPageEvent or go through DispatchActivity, and other urls open
 * WebViewActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.utils.UrlUtils;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ToolImageTaskViewBinder extends ItemViewBinder<HomeToolImageTask, ToolImageTaskViewBinder.ImageViewHolder> {

    /**
     * Log tag for the debug lines written by loadImage and onBindViewHolder.
     */
    private String tag = "MainImageViewBinder";
    /**
     * Given to each holder on bind; the "aqjc" click action is the only one that calls it.
     */
    private Dismissible listener;

    public ToolImageTaskViewBinder(Dismissible listener) {
        this.listener = listener;

    }

    /**
     * Loads through the application context, so the Glide request follows the application's
     * lifecycle rather than the activity's. Any exception is printed and the view keeps whatever
     * it showed before.
     */
    private void loadImage(String src, ImageView view) {
        try {
            Logger2.debug(tag, "imageUrl = " + src);
            // The suffix check is case-sensitive: "a.gif" takes the animated path, while "a.GIF"
            // and a null src fall through to the plain load.
            if (src != null && src.endsWith(".gif")) {
                // GIFs are decoded as ARGB_8888, and only the decoded resource is cached on disk,
                // not the original data.
                Glide.with(App.APP_CONTEXT)
                        .asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .load(src)
                        .into(view);
            } else {
                Glide.with(App.APP_CONTEXT).load(src).into(view);
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    @Override
    @NonNull
    protected ImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_three_image_task_view, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageViewHolder holder, @NonNull HomeToolImageTask bean) {
        // All three layouts start hidden, so a recycled holder shows none of its previous images
        // when the bean, data or list is null, or the list has a size other than 1, 2 or 3.
        holder.oneLayOneImage.setVisibility(View.GONE);
        holder.twoLay.setVisibility(View.GONE);
        holder.threeLay.setVisibility(View.GONE);
        // The holder receives the listener only past this check, so a holder bound with null data
        // keeps the listener from an earlier bind.
        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {

            holder.listener = listener;

            List<HomeToolImageTask.DataBean.ListBean> list = bean.getData().getList();
            int size = list.size();
            Logger2.debug(tag, "image size = " + size);
            // Size 3: items 0, 1 and 2 fill url1, url2 and url3 and load into the three images of
            // threeLay.
            if (size == 3) {
                // 3个图
                holder.oneLayOneImage.setVisibility(View.GONE);
                holder.twoLay.setVisibility(View.GONE);
                holder.threeLay.setVisibility(View.VISIBLE);

                // The index checks map list position to slot, so item i always lands in the i-th
                // image of the visible layout.
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        holder.url1 = list.get(i).getUrl();
                        loadImage(list.get(i).getSrc(), holder.threeLayOneImage);

                    } else if (i == 1) {
                        holder.url2 = list.get(i).getUrl();
                        loadImage(list.get(i).getSrc(), holder.threeLayTwoImage);

                    } else if (i == 2) {
                        holder.url3 = list.get(i).getUrl();
                        loadImage(list.get(i).getSrc(), holder.threeLayThreeImage);

                    }
                }

                for (int i = 0; i < size; i++) {
                    HomeToolImageTask.DataBean.ListBean entity = list.get(i);
                    if (UrlUtils.isNative(entity.getUrl())) {
                        String action = UrlUtils.getAction(entity.getUrl());
                        if ("aqjc".equals(action) && entity.isShowGuide()) {
                            break;
                        }
                    }
                }

            } else if (size == 2) {
                // 2个图
                holder.oneLayOneImage.setVisibility(View.GONE);
                holder.threeLay.setVisibility(View.GONE);
                holder.twoLay.setVisibility(View.VISIBLE);

                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        holder.url1 = list.get(i).getUrl();
                        loadImage(list.get(i).getSrc(), holder.twoLayOneImage);

                    } else if (i == 1) {
                        holder.url2 = list.get(i).getUrl();
                        loadImage(list.get(i).getSrc(), holder.twoLayTwoImage);
                    }
                }

                for (int i = 0; i < size; i++) {
                    HomeToolImageTask.DataBean.ListBean entity = list.get(i);
                    if (UrlUtils.isNative(entity.getUrl())) {
                        String action = UrlUtils.getAction(entity.getUrl());
                        if ("aqjc".equals(action) && entity.isShowGuide()) {
                            break;
                        }
                    }
                }

            } else if (size == 1) {
                // 1个图
                holder.oneLayOneImage.setVisibility(View.VISIBLE);
                holder.threeLay.setVisibility(View.GONE);
                holder.twoLay.setVisibility(View.GONE);

                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        holder.url1 = list.get(i).getUrl();
                        loadImage(list.get(i).getSrc(), holder.oneLayOneImage);
                    }
                }

                for (int i = 0; i < size; i++) {
                    HomeToolImageTask.DataBean.ListBean entity = list.get(i);
                    if (UrlUtils.isNative(entity.getUrl())) {
                        String action = UrlUtils.getAction(entity.getUrl());
                        if ("aqjc".equals(action) && entity.isShowGuide()) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the views of all three layouts at once; only the layout that onBindViewHolder makes
     * visible can be tapped.
     */
    static final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout twoLay;
        private LinearLayout threeLay;
        private ImageView threeLayOneImage;
        private ImageView threeLayTwoImage;
        private ImageView threeLayThreeImage;
        private ImageView twoLayOneImage;
        private ImageView twoLayTwoImage;
        private ImageView oneLayOneImage;

        /**
         * Link slots written by onBindViewHolder and read in onClick, where each image id selects
         * one of them.
         */
        private String url1;
        private String url2;
        private String url3;
        /**
         * The url chosen by the latest click; it is reassigned on every tap, because only the six
         * image views have this listener.
         */
        private String clickUrl;

        /**
         * Copied from the binder on bind; it can be null, and then "aqjc" taps do nothing.
         */
        public Dismissible listener;

        private ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            twoLay = itemView.findViewById(R.id.two_lay);
            threeLay = itemView.findViewById(R.id.three_lay);
            threeLayOneImage = itemView.findViewById(R.id.three_lay_one_image_view);
            threeLayTwoImage = itemView.findViewById(R.id.three_lay_two_image_view);
            threeLayThreeImage = itemView.findViewById(R.id.three_lay_three_image_view);
            twoLayOneImage = itemView.findViewById(R.id.two_lay_one_image_view);
            twoLayTwoImage = itemView.findViewById(R.id.two_lay_two_image_view);
            oneLayOneImage = itemView.findViewById(R.id.one_lay_one_image_view);


            // All six images share this holder as their listener, and onClick tells them apart by
            // view id.
            threeLayOneImage.setOnClickListener(this);
            threeLayTwoImage.setOnClickListener(this);
            threeLayThreeImage.setOnClickListener(this);
            twoLayOneImage.setOnClickListener(this);
            twoLayTwoImage.setOnClickListener(this);
            oneLayOneImage.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (itemView == null) {
                return;
            }
            final Context context = itemView.getContext();
            if (context == null) {
                return;
            }

            // The first image of the two- and three-image layouts both read url1, and the second
            // images both read url2, so the slots always match list positions.
            if (v.getId() == R.id.three_lay_one_image_view) {
                clickUrl = url1;
            } else if (v.getId() == R.id.three_lay_two_image_view) {
                clickUrl = url2;
            } else if (v.getId() == R.id.three_lay_three_image_view) {
                clickUrl = url3;
            } else if (v.getId() == R.id.two_lay_one_image_view) {
                clickUrl = url1;
            } else if (v.getId() == R.id.two_lay_two_image_view) {
                clickUrl = url2;
            } else if (v.getId() == R.id.one_lay_one_image_view) {
                clickUrl = url1;
            }

            Logger2.debug("MainImageViewBinder", "mUrl = "+clickUrl);
            // Native actions map as follows: flop, index_guideLottery, chouhongbao and sjjw open
            // InnerSplashActivity with EXTRA_TYPE 0, 2, 3 and 6; aqjc calls the listener;
            // idionsPuzzle posts a page-switch event. Every other action goes through
            // DispatchActivity.
            if (UrlUtils.isNative(clickUrl)) {
                String action = UrlUtils.getAction(clickUrl);
                if ("flop".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 0);
                    context.startActivity(intent);
                } else if ("aqjc".equals(action)) {
                    if (listener != null) {
                        listener.onToolImageClick();
                    }
                } else if ("sjjw".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 6);
                    context.startActivity(intent);

                } else if ("idionsPuzzle".equals(action)) {
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));

                } else if ("signed".equals(action)) {
                    // 签到
                    DispatchActivity.start(context, "index_guideSign", "");

                } else if ("index_guideLottery".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 2);
                    context.startActivity(intent);

                } else if ("chouhongbao".equals(action)) {
                    // 抽红包
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 3);
                    context.startActivity(intent);

                } else {
                    DispatchActivity.start(context, action, "");
                }

            } else {
                // The web fallback passes an empty title and no Task or isShowClose extras.
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", clickUrl);
                bundle.putString("Title", "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
}
