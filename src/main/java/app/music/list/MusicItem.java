/*
 * Holds one entry of the music list: a track's position, its content Uri and title, plus checked
 * and hidden flags that list code can change after the item is created.
 */
package app.music.list;

import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class MusicItem extends ListItem {
    /**
     * Position of the track in the list it was built from; the loader in MusicListFragment sets it
     * to its loop counter, so the first track gets 0.
     */
    private final int index;
    @NotNull
    private final Uri uri;
    @NotNull
    private final String title;
    private boolean checked;
    private boolean hidden;

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    @NotNull
    public final Uri getUri() {
        return this.uri;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    static {
        new Companion(null);
    }

    /**
     * Uri and title throw on null at entry; index, uri and title stay fixed afterwards, while
     * checked and hidden change only through their setters.
     */
    public MusicItem(int index, @NotNull Uri uri, @NotNull String title, boolean checked, boolean hidden) {
        super((DefaultConstructorMarker) null);
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.index = index;
        this.uri = uri;
        this.title = title;
        this.checked = checked;
        this.hidden = hidden;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
