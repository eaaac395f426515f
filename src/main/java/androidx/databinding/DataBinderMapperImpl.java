package androidx.databinding;

/**
 * The app's binding mapper, which the data binding runtime (DataBindingUtil) loads by this name; a data
 * binding compiler would generate it. It hands every layout to the app module's mapper and, through it, to
 * each library module's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private is enough, since the runtime in the same package creates it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.elvalia.photolib.DataBinderMapperImpl());
    }
}
