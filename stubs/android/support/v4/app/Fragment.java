/*
 * Stand-in for support-v4's Fragment: the only support-v4 served here (r7) lacks getContext(), so
 * the framework's android.app.Fragment does the work.
 */
package android.support.v4.app;

/**
 * Unlike support-v4's Fragment, this is a framework android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
