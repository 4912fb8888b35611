/*
 * Keeps one process-wide instance bound to the application context, and uses BaseDao's writable
 * database to insert weight play rows and to read every row back as WeightPlayBean objects.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.garrilix.common.bean.jljb.WeightPlayBean;

import java.util.ArrayList;

/**
 * Singleton DAO over the weight play table.
 */
public class WeightPlayDao extends BaseDao {

    static WeightPlayDao instance;

    private WeightPlayDao(Context context) {
        super(context);
    }

    /**
     * synchronized so that two threads cannot both create an instance.
     */
    public static synchronized WeightPlayDao getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the singleton from holding an activity alive.
            instance = new WeightPlayDao(context.getApplicationContext());
        }
        return instance;
    }

    /** The new row id, or -1 if the insert fails. */
    public long insert(WeightPlayBean bean) {
        return getWritableDatabase().insert(WeightPlayBean.WEIGHTPLAYTABLE, null, bean.toContentValues(bean));
    }

    /** Newest first. */
    public ArrayList<WeightPlayBean> queryAll() {
        ArrayList<WeightPlayBean> result = new ArrayList<>();
        // try-with-resources closes the cursor even when converting a row throws.
        try (Cursor cursor = getWritableDatabase().query(WeightPlayBean.WEIGHTPLAYTABLE, null, null, null, null, null,
                WeightPlayBean.ID + " DESC")) {
            while (cursor.moveToNext()) {
                result.add(new WeightPlayBean().createFromCursor(cursor));
            }
        }
        return result;
    }
}
