package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilix.common.bean.jljb.SleepPlayBean;
import com.garrilix.common.bean.jljb.TemperaturePlayBean;
import com.garrilix.common.bean.jljb.WeightPlayBean;

/**
 * The app's one SQLite database: the health page's sleep, weight and temperature tables. Each DAO
 * extends this helper.
 */
public class BaseDao extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "quanelia.db";
    static final int DATABASE_VERSION = 1;

    public BaseDao(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SleepPlayBean.CREATE_TABLE);
        db.execSQL(WeightPlayBean.CREATE_TABLE);
        db.execSQL(TemperaturePlayBean.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // the tables exist since version 1; a later version adds its own steps here
        onCreate(db);
    }
}
