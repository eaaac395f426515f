package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil creates by this name: it merges the
 * mappers of the modules that are built.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.elvalia.deeplinklib.DataBinderMapperImpl());
    addMapper(new com.elvalia.imagetransformlib.DataBinderMapperImpl());
  }
}
