package androidx.databinding;

/**
 * Stand-in for the mapper that the data-binding compiler generates (the compiler is not run
 * here): it hands DataBindingUtil the app's hand-written mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.brarefen.filetransmissio.DataBinderMapperImpl());
    }
}
