/*
 * Binds one entry of the "me" page feature list into a row: a title, an optional notice tip, a
 * background chosen by whether the entry is first, and a divider that can be hidden.
 * onBindViewHolder copies the url, text and notice into the holder, and the holder's onClick acts
 * on those copies later. A tap on a native link is routed by its action: "appUpgrade" posts an
 * AppUpdateEvent only when a notice was bound and otherwise shows a toast, while other actions go
 * to DispatchActivity with the notice. Any other link opens WebViewActivity with the url and
 * title.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.AppUpdateEvent;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.utils.UrlUtils;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的界面中可实现功能的条目控件
 */
public class MeFeatureViewBinder extends ItemViewBinder<HomeMeFeatures.DataBean.ListBean, MeFeatureViewBinder.FeatureViewHolder> {

    @Override
    @NonNull
    protected FeatureViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FeatureViewHolder(inflater.inflate(R.layout.home_me_feature_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FeatureViewHolder holder, @NonNull HomeMeFeatures.DataBean.ListBean bean) {
        // A null bean leaves the holder untouched, so a recycled row keeps the fields and views
        // from its previous bind.
        if (bean == null) {
            return;
        }
        // onClick reads these copies, not the bean, so they must be refreshed on every bind for a
        // recycled holder to open the right link.
        holder.url = bean.getUrl();
        holder.text = bean.getText();
        holder.notice = bean.getNotice();
        holder.titleView.setText(bean.getText());

        // hasNotice records whether the tip is shown; onClick uses it to choose between posting
        // the update event and showing the "no new version" toast.
        if (!TextUtils.isEmpty(bean.getNotice())) {
            holder.updateTipsView.setText(bean.getNotice());
            holder.updateTipsView.setVisibility(View.VISIBLE);
            holder.hasNotice = true;
        } else {
            holder.updateTipsView.setVisibility(View.GONE);
            holder.hasNotice = false;
        }

        // Both branches set the background so that a recycled row which was bound as first does
        // not keep the first-row drawable.
        if (bean.isFirst()) {
            holder.layout.setBackgroundResource(R.drawable.bg_shape_white_top);
        }else {
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The divider is set in both branches for the same recycling reason.
        if (bean.isHideDivider()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    static class FeatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View layout;
        private TextView titleView;
        private View divider;
        private TextView updateTipsView;
        private String url;
        private String text;
        private String notice;
        private boolean hasNotice;

        FeatureViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lay);
            titleView = itemView.findViewById(R.id.title);
            divider = itemView.findViewById(R.id.divider);
            updateTipsView = itemView.findViewById(R.id.update_tips);

            // Only the view with id lay is wired to onClick; the title and tip views get no
            // listener of their own.
            layout.setOnClickListener(this);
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

            if (UrlUtils.isNative(url)) {
                String action = UrlUtils.getAction(url);
                if ("appUpgrade".equals(action)) {
                    if (hasNotice) {
                        EventBus.getDefault().post(new AppUpdateEvent(true));
                    } else {
                        ToastUtil2.showShort("没有新版本");
                    }
                } else {
                    // Concatenating with an empty string turns a null notice into the text "null"
                    // instead of passing null.
                    DispatchActivity.start(context, action, ""+notice);
                }

            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", url);
                bundle.putString("Task", "H5");
                bundle.putString("Title", text);

                // Only these four titles get isShowClose set to false; for any other title the
                // extra is left out of the bundle.
                if (TextUtils.equals("用户协议", text)
                        || TextUtils.equals("隐私政策", text)
                        || TextUtils.equals("应用权限说明", text)
                        || TextUtils.equals("第三方SDK列表", text)) {
                    bundle.putBoolean("isShowClose", false);
                }

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
}
