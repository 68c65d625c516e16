// Stand-in for the data binding runtime's DataBindingComponent, which is not served here.
package androidx.databinding;

/** Supplies binding adapters to bindings; the layouts here use none. */
public interface DataBindingComponent {
}
