package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by this name: one mapper per module that
 * has data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.elnevia.sharingsettings.DataBinderMapperImpl());
    addMapper(new com.elnevia.android.DataBinderMapperImpl());
  }
}
