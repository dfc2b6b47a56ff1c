package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, which the data-binding compiler would generate: it joins the
 * app's mapper (com.brivetia.agent.DataBinderMapperImpl), which brings in the feature modules'
 * mappers (products, creation) and the library's through its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.brivetia.agent.DataBinderMapperImpl());
    }
}
