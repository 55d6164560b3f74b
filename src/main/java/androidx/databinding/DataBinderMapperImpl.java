package androidx.databinding;

/**
 * The merged mapper the data-binding compiler writes for the application: DataBindingUtil asks it
 * for every binding; the program's mapper brings its layouts and the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.melmemex.magicamera.DataBinderMapperImpl());
  }
}
