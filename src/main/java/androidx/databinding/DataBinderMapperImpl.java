package androidx.databinding;

/**
 * The merged mapper the data-binding compiler writes for the application: DataBindingUtil asks it
 * for every binding. The program's own mapper joins it when it comes into the build (README).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
  }
}
