// Stand-in for the data-binding runtime's DataBindingComponent (android.databinding library, not served by a
// registry): the holder of instance binding adapters; the note bindings use only static adapters.
package android.databinding;

public interface DataBindingComponent {
}
