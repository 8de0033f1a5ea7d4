/*
 * Handles the result of a help request for a HelpFragment. A null error means success, and it
 * navigates back. A non-null error is turned into a fatal cloud error for the fragment's view
 * model.
 */
package games.my.cloud.feature_settings.help;

import games.my.cloud.base.CloudGamesException;
import games.my.cloud.base.extentions.BaseExtensionsKt;
import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.optional.Consumer;

public final class HelpResultConsumer implements Consumer<MRGSError> {
    public final HelpFragment fragment;

    public HelpResultConsumer(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override // games.my.mrgs.utils.optional.Consumer
    public final void accept(MRGSError o) {
        MRGSError mRGSError = (MRGSError) o;
        HelpFragment helpFragment = this.fragment;
        if (mRGSError != null) {
            // The message joins the error text and code with a space, e.g. text "Timeout" and code
            // 5 give "Timeout 5".
            CloudGamesException cloudGamesException = new CloudGamesException(mRGSError.getErrorText() + " " + mRGSError.getErrorCode());
            // Needs the fragment's view model to be a HelpViewModel, or the cast throws.
            BaseExtensionsKt.handleFatalCloudError(helpFragment, cloudGamesException, (HelpViewModel) helpFragment.getViewModel());
        } else {
            // A null error counts as success, so the screen simply goes back.
            helpFragment.navigation.back();
        }
    }
}
