/*
 * Binds song rows from a database cursor, highlights the current search text in every column,
 * keeps a favorites set in preferences and offers alphabet sections for fast scrolling. newView
 * inflates a row and caches its views and the cursor column indexes in a SongViewHolder, and
 * bindView then fills the row from the current cursor position through highlightMatches. Tapping a
 * row's star toggles that song number in the favorites set and rewrites it to SongBankPrefs.
 * changeCursor keeps the AlphabetIndexer pointed at the same cursor the adapter shows.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obrotra.selrovex.R;

import java.text.Normalizer;
import java.util.HashSet;
import java.util.Set;

public class SongListAdapter extends CursorAdapter implements SectionIndexer {
    AlphabetIndexer indexer;
    LayoutInflater inflater;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Null until a favorite has ever been stored; the star listener creates the set on first use.
     */
    Set<String> favorites;
    String product;

    public SongListAdapter(Context context, Cursor cursor, int flags, String product) {
        super(context, cursor, flags);
        preferences = context.getSharedPreferences("SongBankPrefs", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        favorites = preferences.getStringSet("keyFavorites", null);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Sections are A to Z and then 0 to 9, taken from SongNameLine1; getColumnIndex returns -1
        // when that column is missing.
        indexer = new AlphabetIndexer(cursor,
                cursor.getColumnIndex("SongNameLine1"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
        indexer.setCursor(cursor);
        this.product = product;

    }

    private String searchQuery = "";

    /**
     * Matching runs on a copy decomposed to NFD, stripped of combining marks and lowercased, so a
     * query cafe matches Café; the query is used as given, so it must already be lowercase and
     * unaccented to match. Spans go on the original text at the same indexes.
     */
    public CharSequence highlightMatches(String original) {
        CharSequence highlighted = original;
        String search = searchQuery;
        if (!search.isEmpty()) {
            String normalizedOriginal = Normalizer.normalize(original, Normalizer.Form.NFD);
            normalizedOriginal = normalizedOriginal.replaceAll("\\p{InCombiningDiacriticalMarks}+","");
            normalizedOriginal = normalizedOriginal.toLowerCase();

            int start = normalizedOriginal.indexOf(search);
            if (start >= 0) { // strings does match!
                Spannable result;
                result = new SpannableString(original);

                // Each search resumes at the end of the last match, so matches never overlap: the
                // query aa in aaaa marks 0 to 2 and 2 to 4.
                while (start >= 0) {
                    // Stripping marks can leave the copy shorter or longer than the original, so
                    // both ends are clamped to the original length to keep setSpan in range.
                    int spanStart = Math.min(start, original.length());
                    int spanEnd = Math.min(start + search.length(), original.length());

                    // A single empty state set applies the colour in every state.
                    ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}},
                            new int[]{ Color.CYAN });


                    // Only style and colour are set here; the null family, the -1 size and the
                    // null link colour leave the TextView's own values in place.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null,
                            Typeface.BOLD, -1, colorStateList, null);
                    result.setSpan(highlightSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    start = normalizedOriginal.indexOf(search, spanEnd);
                }
                highlighted = result;
            }
        }
        return highlighted;
    }

    /**
     * Filter.filter works in the background and publishes its result later on the calling thread,
     * so the query stored on the next line is in place before rows are rebound.
     */
    public void setSearchQuery(CharSequence charSequence) {
        this.getFilter().filter(charSequence);
        this.searchQuery = charSequence.toString();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        SongViewHolder viewHolder = (SongViewHolder) view.getTag();

        String songName = cursor.getString(viewHolder.songNameColumn);
        viewHolder.songName.setText(highlightMatches(songName));

        String songId = cursor.getString(viewHolder.songNumberColumn);
        viewHolder.songNumber.setText(highlightMatches(songId));

        String language = cursor.getString(viewHolder.languageColumn);
        viewHolder.language.setText(highlightMatches(language));

        String singer = cursor.getString(viewHolder.singerColumn);
        viewHolder.singer.setText(highlightMatches(singer));

        String composer = cursor.getString(viewHolder.musicColumn);
        viewHolder.composer.setText(highlightMatches(composer));

        String album = cursor.getString(viewHolder.movieAlbumColumn);
        viewHolder.album.setText(highlightMatches(album));

        String productName = cursor.getString(viewHolder.productNameColumn);
        viewHolder.product.setText(highlightMatches(productName));

        // The star's view id carries the song number for its click handler; this needs SongNumber
        // to be decimal integer text, since parseInt throws otherwise.
        viewHolder.favoriteIcon.setId(Integer.parseInt(cursor.getString(viewHolder.songNumberColumn)));

        // A row shows a filled star only when its song number is in the set; a null or empty set
        // shows every star empty.
        if (favorites != null && favorites.size() > 0) {
            if (favorites.contains(cursor.getString(viewHolder.songNumberColumn))) {
                viewHolder.favoriteIcon.setImageResource(R.drawable.star_filled);
            } else {
                viewHolder.favoriteIcon.setImageResource(R.drawable.star_empty);
            }
        } else {
            viewHolder.favoriteIcon.setImageResource(R.drawable.star_empty);
        }
        viewHolder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imView = (ImageView) view;

                if (favorites == null) favorites = new HashSet<>();

                if (favorites.contains(Integer.toString(view.getId()))) {
                    favorites.remove(Integer.toString(view.getId()));
                    imView.setImageResource(R.drawable.star_empty);
                } else {
                    favorites.add(Integer.toString(view.getId()));
                    imView.setImageResource(R.drawable.star_filled);
                }

                // clear() removes every key in SongBankPrefs before the set is put back, so after
                // a toggle the file holds only the favorites entry.
                preferencesEditor.clear();
                preferencesEditor.putStringSet("keyFavorites", favorites);
                preferencesEditor.commit();
            }
        });

        if (this.product.equals("Favorites")) {
            viewHolder.product.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.product.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // The indexer is switched before super swaps cursors and closes the old one, so it never
        // keeps reading a closed cursor.
        indexer.setCursor(cursor);
        super.changeCursor(cursor);
    }

    @Override
    public int getPositionForSection(int section) {
        return indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }

    /* (non-Javadoc)
     * @see android.widget.CursorAdapter#newView(android.content.Context, android.database.Cursor, android.view.ViewGroup)
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Column indexes are looked up once per inflated row and reused by bindView for every
        // later cursor, so all cursors must share the same column layout; getColumnIndexOrThrow
        // fails here at once if a column is missing.
        View view = inflater.inflate(R.layout.list_item_song_detail, parent, false);

        SongViewHolder viewHolder = new SongViewHolder();
        viewHolder.songName = view.findViewById(R.id.txtSongName);
        viewHolder.songNumber = view.findViewById(R.id.txtSongNumber);
        viewHolder.language = view.findViewById(R.id.txtLanguage);
        viewHolder.singer = view.findViewById(R.id.txtSongSinger);
        viewHolder.composer = view.findViewById(R.id.txtSongComposer);
        viewHolder.album = view.findViewById(R.id.txtSongAlbum);
        viewHolder.product = view.findViewById(R.id.txtProduct);
        viewHolder.favoriteIcon = view.findViewById(R.id.ic_star);

        viewHolder.songNameColumn = cursor.getColumnIndexOrThrow("SongNameLine1");
        viewHolder.songNumberColumn = cursor.getColumnIndexOrThrow("SongNumber");
        viewHolder.languageColumn = cursor.getColumnIndexOrThrow("Language");
        viewHolder.singerColumn = cursor.getColumnIndexOrThrow("Singer");
        viewHolder.musicColumn = cursor.getColumnIndexOrThrow("Music");
        viewHolder.movieAlbumColumn = cursor.getColumnIndexOrThrow("Movie/Album");
        viewHolder.productNameColumn = cursor.getColumnIndexOrThrow("Product Name");

        view.setTag(viewHolder);

        return view;
    }

    class SongViewHolder {
        TextView songName;
        TextView songNumber;
        TextView language;
        TextView singer;
        TextView composer;
        TextView album;
        TextView product;

        int songNameColumn;
        int songNumberColumn;
        int languageColumn;
        int singerColumn;
        int musicColumn;
        int movieAlbumColumn;
        int productNameColumn;

        ImageView favoriteIcon;
    }
}
