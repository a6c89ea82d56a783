package app.resources2;

/**
 * Keys for View.setTag(int, Object).
 */
public final class ViewTags {
    /** The row a FlowLayout child was laid out in; Material's own key for it. */
    public static final int rowIndexTag = com.google.android.material.R.id.row_index_key;
}
