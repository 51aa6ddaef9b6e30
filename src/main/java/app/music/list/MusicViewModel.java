/*
 * Keeps screen state that outlives the fragment: a MusicRepository built from the Application at
 * construction, the current Uri and the Settings. Settings take effect only once through
 * setSettings, and getSettings throws if it is read before any value is set. Supplying real
 * settings also copies their Uri into the uri field, while the fallback defaults leave uri
 * unchanged.
 */
package app.music.list;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;

import app.music.Settings;
import app.music.model.MusicRepository;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MusicViewModel extends AndroidViewModel {
    @NotNull
    private final MusicRepository repository;
    private Uri uri;
    public Settings settings;

    public final void setUri(@Nullable Uri uri) {
        this.uri = uri;
    }

    public final void setAutoplay(boolean lastPlayback) {
    }

    public final void setSettings(@Nullable Settings settings) {
        // Only the first call has effect: once settings is non-null, both a new value and null are
        // ignored.
        if (this.settings != null) {
            return;
        }

        // Null builds a default Settings with an empty Uri, an empty list and an empty array, so
        // that getSettings succeeds afterwards instead of throwing.
        if (settings == null) {
            Uri emptyUri = Uri.EMPTY;
            Intrinsics.checkExpressionValueIsNotNull(emptyUri, "Uri.EMPTY");

            int[] emptyArray = new int[0];
            List emptyList = CollectionsKt.emptyList();
            this.settings = new Settings(
                    false,
                    "",
                    emptyUri,
                    true,
                    null,
                    emptyList,
                    3,
                    emptyArray);
        } else {
            this.settings = settings;
            // The stored uri is replaced by the settings' Uri; setUri can still change it later.
            this.uri = settings.getUri();
        }
    }

    @NotNull
    public final MusicRepository getRepository() {
        return this.repository;
    }

    @Nullable
    public final Uri getUri() {
        return this.uri;
    }

    @NotNull
    public final Settings getSettings() {
        Settings current = this.settings;
        // Throws UninitializedPropertyAccessException when neither setSettings nor a direct write
        // to the public field has set a value.
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
        }

        return current;
    }

    public MusicViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");
        this.repository = new MusicRepository(application);
    }
}
