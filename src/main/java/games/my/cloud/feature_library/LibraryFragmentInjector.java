/*
 * Declares the injectFragment entry point, which LibraryHiltFragment reaches by casting its
 * sub-component to this interface.
 */
package games.my.cloud.feature_library;

public interface LibraryFragmentInjector {
    void injectFragment(LibraryFragment fragment);
}
