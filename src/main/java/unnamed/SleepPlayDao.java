/*
 * Inserts, updates and lists SleepPlayBean rows in one table through BaseDao's writable database,
 * using a lazily created shared instance.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.garrilix.common.bean.jljb.SleepPlayBean;

import java.util.ArrayList;

public class SleepPlayDao extends BaseDao {

    static SleepPlayDao instance;

    private SleepPlayDao(@Nullable Context context) {
        super(context);
    }

    /**
     * The first call's context builds the instance; later contexts are ignored.
     */
    public static SleepPlayDao getInstance(Context context){
        if(instance == null ){
            synchronized (SleepPlayDao.class){
                if(instance == null) {
                    instance = new SleepPlayDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns SQLiteDatabase.insert's row id, or -1 if the insert fails.
     */
    public long insert(SleepPlayBean bean){
        return getWritableDatabase().insert(SleepPlayBean.SLEEPPLAYTABLE, null,
                bean.toContentValues(bean));

    }

    /**
     * Matches on the bean's id and returns the number of rows changed, 0 when no row has that id.
     */
    public int update(SleepPlayBean bean){
        return getWritableDatabase().update(SleepPlayBean.SLEEPPLAYTABLE, bean.toContentValues(bean),
                SleepPlayBean.ID+" = ? ", new String[]{String.valueOf(bean.getId())});

    }

    public ArrayList<SleepPlayBean> queryAll(){
        ArrayList<SleepPlayBean> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Newest id first. Errors are printed and rows read so far are returned, and the
            // cursor is closed in every case.
            cursor = getWritableDatabase().rawQuery("SELECT * FROM " + SleepPlayBean.SLEEPPLAYTABLE + " ORDER BY " + SleepPlayBean.ID + " DESC" , null);
            while (cursor.moveToNext()){
                SleepPlayBean bean = new SleepPlayBean().createFromCursor(cursor);
                result.add(bean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
    return result;
    }
}
