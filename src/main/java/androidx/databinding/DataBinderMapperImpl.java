package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil creates by this name (a data binding compiler would
 * generate it): it merges the app module's mapper, which lists the library modules' mappers, and the
 * deep-link library's, which that list lacks.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.elvalia.photolib.DataBinderMapperImpl());
    addMapper(new com.elvalia.deeplinklib.DataBinderMapperImpl());
  }
}
