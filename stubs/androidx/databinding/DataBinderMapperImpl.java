// Stand-in for androidx.databinding.DataBinderMapperImpl, the root mapper that the data-binding
// compiler generates into the app; no compiler runs here.
package androidx.databinding;

/**
 * The app's mapper, which brings in the mappers of the libraries it uses (their collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Added by package name and loaded on the first lookup, where the generated class adds a
        // mapper instance directly.
        addMapper("com.ixberia.microtraining_erstehilfe");
    }
}
