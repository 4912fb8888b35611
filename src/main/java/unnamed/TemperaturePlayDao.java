/*
 * A singleton over BaseDao for the temperature play table. insert writes one bean as
 * ContentValues, and getPlayList reads every row into beans ordered by ID descending.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.garrilix.common.bean.jljb.TemperaturePlayBean;

import java.util.ArrayList;

/**
 * Singleton DAO over the temperature play table.
 */
public class TemperaturePlayDao extends BaseDao {

    /**
     * Package-visible, so other classes in the package can read or replace the shared instance.
     */
    static TemperaturePlayDao instance;

    private TemperaturePlayDao(Context context) {
        super(context);
    }

    /**
     * Synchronized, so concurrent first calls build a single instance. The application context is
     * kept instead of the caller's.
     */
    public static synchronized TemperaturePlayDao getInstance(Context context) {
        if (instance == null) {
            instance = new TemperaturePlayDao(context.getApplicationContext());
        }
        return instance;
    }

    /** The new row id, or -1 if the insert fails. */
    public long insert(TemperaturePlayBean bean) {
        // The bean converts itself, being passed both as receiver and as argument.
        return getWritableDatabase().insert(TemperaturePlayBean.TEMPERATUREPLAYTABLE, null, bean.toContentValues(bean));
    }

    /** Every reading, newest first. */
    public ArrayList<TemperaturePlayBean> getPlayList() {
        ArrayList<TemperaturePlayBean> result = new ArrayList<>();
        // Try-with-resources closes the cursor even if building a bean throws. Null columns select
        // all of them.
        try (Cursor cursor = getWritableDatabase().query(TemperaturePlayBean.TEMPERATUREPLAYTABLE, null, null, null,
                null, null, TemperaturePlayBean.ID + " DESC")) {
            while (cursor.moveToNext()) {
                result.add(new TemperaturePlayBean().createFromCursor(cursor));
            }
        }
        return result;
    }
}
