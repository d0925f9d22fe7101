/*
 * Data-binding lookups made through DataBindingUtil pass through this merged mapper to the single
 * app mapper added in its constructor.
 */
package androidx.databinding;

/**
 * What the data-binding compiler generates for the app: DataBindingUtil creates this mapper, which
 * hands the app's layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new keum.daniel25.compass.DataBinderMapperImpl());
    }
}
