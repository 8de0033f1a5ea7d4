/*
 * Names a page of the support widget by a path string and carries it through a Parcel. Fixed pages
 * are shared constants. The make...Path factories build paths from an id or a raw string after
 * MRGSUtils.requireNotEmpty rejects null or empty input.
 */
package games.my.mrgs.support;

import android.os.Parcel;
import android.os.Parcelable;

import games.my.mrgs.utils.MRGSUtils;

final public class MRGSMyGamesSupportWidgetPage implements Parcelable {

    /**
     * Because path is final, these shared instances never change.
     */
    public static final MRGSMyGamesSupportWidgetPage HOME = new MRGSMyGamesSupportWidgetPage("/");
    public static final MRGSMyGamesSupportWidgetPage FEEDBACK = new MRGSMyGamesSupportWidgetPage("/feedback/");
    public static final MRGSMyGamesSupportWidgetPage NOTIFICATIONS = new MRGSMyGamesSupportWidgetPage("/notifications/");
    public static final MRGSMyGamesSupportWidgetPage SEARCH = new MRGSMyGamesSupportWidgetPage("/search/");
    public static final MRGSMyGamesSupportWidgetPage TICKETS_LIST = new MRGSMyGamesSupportWidgetPage("/ticket/list/");

    public final String path;

    /**
     * The public constructor skips the emptiness check that the factories apply, so it accepts any
     * string, including null.
     */
    public MRGSMyGamesSupportWidgetPage(String path) {
        this.path = path;
    }

    /**
     * For example, ticket id 42 gives /ticket/view/42, which has no trailing slash, unlike the
     * fixed list path.
     */
    public static MRGSMyGamesSupportWidgetPage makeTicketPath(String ticketId) {
        MRGSUtils.requireNotEmpty(ticketId, "Ticked id cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage("/ticket/view/" + ticketId);
    }

    /**
     * For example, article id abc gives /article/abc.
     */
    public static MRGSMyGamesSupportWidgetPage makeArticlePath(String articleId) {
        MRGSUtils.requireNotEmpty(articleId, "Article id cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage("/article/" + articleId);
    }

    /**
     * For example, category id 7 gives /category/7.
     */
    public static MRGSMyGamesSupportWidgetPage makeCategoryPath(String categoryId) {
        MRGSUtils.requireNotEmpty(categoryId, "Category id cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage("/category/" + categoryId);
    }

    /**
     * Uses the given path verbatim and does not add or check any slashes.
     */
    public static MRGSMyGamesSupportWidgetPage makeCustomPath(String path) {
        MRGSUtils.requireNotEmpty(path, "Path cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage(path);
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "MRGSMyGamesSupportWidgetPage{" +
                "path='" + path + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the path is written, and the Parcel constructor reads it back.
        dest.writeString(path);
    }

    public static final Creator<MRGSMyGamesSupportWidgetPage> CREATOR = new Creator<MRGSMyGamesSupportWidgetPage>() {
        @Override
        public MRGSMyGamesSupportWidgetPage createFromParcel(Parcel in) {
            return new MRGSMyGamesSupportWidgetPage(in);
        }

        @Override
        public MRGSMyGamesSupportWidgetPage[] newArray(int size) {
            return new MRGSMyGamesSupportWidgetPage[size];
        }
    };

    /**
     * A page rebuilt from a Parcel is a new instance and no equals is defined, so comparing it
     * with HOME or another constant by reference fails after a round trip.
     */
    public MRGSMyGamesSupportWidgetPage(Parcel in) {
        path = in.readString();
    }
}
