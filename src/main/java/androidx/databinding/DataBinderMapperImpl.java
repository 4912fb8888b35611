package androidx.databinding;

/**
 * The app's root data-binding mapper (as data binding generates it in the app module): the app
 * module's mapper, which collects the other modules'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garrilix.ydyb.DataBinderMapperImpl());
  }
}
