package loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter and shows a footer view after its items. When the footer comes into view
 * (is bound) while the list has items, the listener is asked once for the next page; finishLoading()
 * allows the next request. Page 1 is loaded by the caller, so the first request is for page 2.
 */
public class EndlessScrollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView recyclerView;
    private final View footer;
    private RecyclerView.Adapter adapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private int nextPage = 2;

    public interface OnLoadMoreListener {
        void onLoadMore(int nextPage);
    }

    private EndlessScrollAdapter(RecyclerView recyclerView, View footer) {
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    public static EndlessScrollAdapter attach(RecyclerView recyclerView, View footer) {
        return new EndlessScrollAdapter(recyclerView, footer);
    }

    /** Wraps the given adapter and sets this wrapper on the RecyclerView. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setAdapter(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** Ends the current load, so the footer coming into view asks for the next page. */
    public void finishLoading() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            adapter.onBindViewHolder(holder, position);
        } else if (!loading && onLoadMoreListener != null && adapter.getItemCount() > 0) {
            loading = true;
            onLoadMoreListener.onLoadMore(nextPage++);
        }
    }
}
