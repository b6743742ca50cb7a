package android.support.v4.view;

/**
 * Stand-in for the support library's {@code android.support.v4.view.GravityCompat} (the androidx copy,
 * {@code androidx.core.view.GravityCompat}, is final): the gravity constant called.
 */
public final class GravityCompat {

    public static final int START = androidx.core.view.GravityCompat.START;

    private GravityCompat() {
    }
}
