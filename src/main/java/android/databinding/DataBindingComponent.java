package android.databinding;

/**
 * This app's binding component, which the data binding build generates per app with one getter for
 * each class holding instance binding adapters. The app's bindings call static adapters only, so it
 * declares none.
 */
public interface DataBindingComponent {
}
