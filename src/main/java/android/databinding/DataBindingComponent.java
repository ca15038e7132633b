package android.databinding;

/**
 * The component that DataBindingUtil hands to every binding. The app declares no binding
 * adapters of its own, so the interface has no methods.
 */
public interface DataBindingComponent {
}
