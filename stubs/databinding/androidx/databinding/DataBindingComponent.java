// Stand-in for androidx.databinding:databinding-runtime (not served by any registry): the component
// type that generated bindings take; this app's layouts use no binding adapters, so it has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
