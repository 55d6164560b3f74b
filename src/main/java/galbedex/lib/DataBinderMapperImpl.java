package galbedex.lib;

/**
 * The platform library's data-binding mapper: the library brings no layouts into this program.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
