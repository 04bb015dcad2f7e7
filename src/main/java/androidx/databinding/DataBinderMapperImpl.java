package androidx.databinding;

/**
 * What the data binding compiler writes for the app: DataBindingUtil loads this class by name, and
 * it joins the mappers of the app's two binding packages.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.mivavio.dfw.DataBinderMapperImpl());
        addMapper(new com.zenreren.libcommon.DataBinderMapperImpl());
    }
}
