// Stand-in for androidx.databinding.DataBindingComponent (made by the data-binding compiler), which no
// registry here serves.
package androidx.databinding;

/**
 * Supplies the binding adapters of a binding. The layouts here declare no adapters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
