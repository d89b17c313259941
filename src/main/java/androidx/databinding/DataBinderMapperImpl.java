package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates, as the data-binding plugin generates it beside an
 * app's own mapper: it collects com.dalvitra.DataBinderMapperImpl and, through it, the mappers of
 * the libraries that it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalvitra.DataBinderMapperImpl());
  }
}
