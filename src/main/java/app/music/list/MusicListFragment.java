/*
 * Shows the device's tracks as a list by passing a loader's result to the item adapter.
 * createLoader builds a MusicLoader over the view model's repository. The loader turns each
 * repository track into a MusicItem off the main thread. onLoadFinished then gives a non-empty
 * list to the adapter, or for an empty result shows a toast and clears the selection. Search is
 * turned off for this screen.
 */
package app.music.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.music.R;
import app.music.model.MusicRepository;
import app.music.model.Track;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MusicListFragment extends MusicBaseFragment {
    @Override
    public void onLoaderReset() {

    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @NotNull
    @Override
    public Loader<List<ListItem>> createLoader(int id, @Nullable Bundle args) {
        Context context = this.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
        MusicRepository repository = this.getViewModel().getRepository();
        return new MusicListFragment.MusicLoader(context, repository);
    }

    @Override
    public void onItemSelected(@NotNull RecyclerView.ViewHolder viewHolder, int index) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        // Only index 0 selects the item; any other index is ignored.
        if (index == 0) {
            selectItem(viewHolder);
        }
    }

    @Override
    public void onLoadFinished(@NotNull Loader<List<ListItem>> loader, @Nullable List<ListItem> data) {
        Intrinsics.checkParameterIsNotNull(loader, "loader");
        // A null result leaves the adapter and the selection as they were.
        if (data != null) {
            if (!data.isEmpty()) {
                this.getItemAdapter().setItems(data);
            } else {
                Toast.makeText(this.requireContext(), R.string.no_music_found, Toast.LENGTH_LONG).show();
                // With no tracks there is nothing left to select, so the selection is reset to
                // null rather than keeping an item from an earlier load.
                this.getSelection().setItem((MusicItem) null);
            }
        }
    }

    private static final class MusicLoader extends AsyncTaskLoader<List<ListItem>> {
        private final MusicRepository repository;

        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            // forceLoad starts loadInBackground on every start of loading, even when a result is
            // already held, so the repository is queried again each time.
            this.forceLoad();
        }

        @Override
        @SuppressLint("MissingPermission")
        @NotNull
        public List<ListItem> loadInBackground() {
            List<Track> track = this.repository.getTracks();
            int total = track.size();
            // Presized to the track count; three tracks, for example, yield MusicItems with
            // indexes 0, 1 and 2 in repository order.
            List<ListItem> transformed = new ArrayList<>(total);
            for (int i = 0; i < total; ++i) {
                Track item = track.get(i);

                // Each item gets its position in the list as index and starts unchecked and
                // visible.
                MusicItem destination = new MusicItem(i, item.getUri(), item.getTitle(), false, false);
                transformed.add(destination);
            }
            return transformed;
        }

        public MusicLoader(@NotNull Context context, @NotNull MusicRepository repository) {
            super(context);
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(repository, "musicModel");
            this.repository = repository;
        }
    }
}
