package androidx.databinding;

/**
 * Stand-in for the class that the data-binding compiler generates (the compiler is not run here).
 */
public interface DataBindingComponent {
}
