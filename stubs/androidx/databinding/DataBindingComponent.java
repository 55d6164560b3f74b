/*
 * Stand-in for the data-binding runtime (androidx.databinding, not served by any registry): the
 * component a binding may be given; the program declares no instance binding adapters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
