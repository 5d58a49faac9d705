package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for the app. It collects the
 * instance binding adapters of the app's layouts; the app declares none, so it has no getters.
 */
public interface DataBindingComponent {
}
