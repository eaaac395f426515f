package androidx.databinding;

/**
 * The app's data-binding mapper that DataBindingUtil loads (the data-binding compiler generates it).
 * Smallest form for the home page until the app-wide one lands: it merges the home page's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.elvalia.homepagelib.DataBinderMapperImpl());
  }
}
