package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, which the data-binding compiler would generate: it joins the
 * app's mapper (com.brivetia.agent.DataBinderMapperImpl, which brings in the feature modules'
 * mappers and the library's). The app's mapper is added by name, so it is loaded when a layout is
 * first looked up; the products module's mapper is added directly.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.brivetia.agent.DataBinderMapperImpl");
        addMapper(new com.brivetia.agent.feature.products.DataBinderMapperImpl());
        addMapper(new com.brivetia.agent.feature.creation.DataBinderMapperImpl());
    }
}
