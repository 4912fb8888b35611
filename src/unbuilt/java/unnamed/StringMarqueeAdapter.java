/*
 * Supplies marquee rows that each show one string from the data list, rendered as HTML in the
 * row's TextView.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrilix.walk.R;
import com.garrilix.walk.widget.MarqueeAdapter;
import com.garrilix.walk.widget.XMarqueeView;

import java.util.List;

public class StringMarqueeAdapter extends MarqueeAdapter<String> {

	private final Context context;

	public StringMarqueeAdapter(List<String> dataList, Context context, String TAG) {
		super(dataList);
		this.context = context;
	}

	@Override
	public View createView(XMarqueeView parent) {
		// Inflated with a null root, so the item's root layout attributes are not resolved against
		// a parent.
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_string_item2, null);
	}

	@Override
	public void bindView(View view, View layoutView, int position) {
		if (context == null) {
			return;
		}
		// Out-of-range positions or a null list leave the row's previous text unchanged.
		if (data == null || position < 0 || position >= data.size()) {
			return;
		}
		final String content = data.get(position);
		TextView tv = layoutView.findViewById(R.id.marqueeTv);
		tv.setText(Html.fromHtml(content));
	}
}
