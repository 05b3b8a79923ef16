/*
 * Searches one section and lists its results. onCreate builds a ContactSearchPresenter for the
 * section named in the arguments, passing this fragment as its SearchView2. search passes keywords
 * to that controller, and the view callbacks clear, append and finish the list. A keyword given
 * before the view exists is kept in mPendingQuery and replayed by onCreateView. Each row holder
 * subscribes to its result's title observable and drops the subscription when it is rebound or
 * recycled. Clicks carry the extras bundle either to a SearchListener host or to the section.
 */
package com.nd.module_im.search_v2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.INode;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.presenter.SearchController;
import com.nd.module_im.search_v2.presenter.impl.ContactSearchPresenter;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Searches one section (contacts, groups...) as the user types and lists the results. A click goes
 * to the hosting activity when it is a SearchListener, otherwise to the section.
 */
public class SearchFragment extends Fragment implements SearchController.SearchView2 {

    /**
     * The extras are nested under their own key so they cannot clash with the section entry.
     */
    protected static final String KEY_SECTION = "section";
    protected static final String KEY_EXTRAS = "extras";

    public interface SearchListener {
        void onItemClick(View view, SearchResult result, Bundle args);

        /**
         * A section's sub-type was picked on the host's own list; hosts that offer sub-types open it.
         */
        default void onSearchTypeChosen(Activity activity, Bundle bundle, SearchSection2 searchSection) {
        }
    }

    protected SearchSection2 mSection;
    /**
     * Null when no extras were given; onResultClick then passes a new empty Bundle.
     */
    protected Bundle mExtras;
    protected SearchController mController;
    /**
     * Created with the fragment, so it outlives any one view; onCreateView attaches it to each new
     * RecyclerView.
     */
    protected final ResultAdapter mAdapter = new ResultAdapter();
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    /**
     * Kept so a listener set before the view exists can be added in onCreateView.
     */
    private RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * Keyword waiting for the view; null when none is waiting.
     */
    private String mPendingQuery;

    public static SearchFragment newInstance(SearchSection2 section) {
        return newInstance(section, null);
    }

    public static SearchFragment newInstance(SearchSection2 section, Bundle extras) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(buildArguments(section, extras));
        return fragment;
    }

    protected static Bundle buildArguments(SearchSection2 section, Bundle extras) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_SECTION, section);
        if (extras != null) {
            args.putBundle(KEY_EXTRAS, extras);
        }
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSection = (SearchSection2) getArguments().getSerializable(KEY_SECTION);
        mExtras = getArguments().getBundle(KEY_EXTRAS);
        // A new controller per onCreate, released in onDestroy.
        mController = new ContactSearchPresenter(this, mSection);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_fragment_search, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_search_result);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        if (mOnScrollListener != null) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }
        // Replays the queued keyword; search then clears mPendingQuery.
        if (mPendingQuery != null) {
            search(mPendingQuery);
        }
        return view;
    }

    /**
     * Stores the listener for a later view and adds it at once if the list exists;
     * addOnScrollListener keeps any listeners added before.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mOnScrollListener = listener;
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(listener);
        }
    }

    public void search(String keyword) {
        // Needs the controller from onCreate and the list from onCreateView; until both exist only
        // the latest keyword is kept, so search("a") then search("ab") leaves "ab" to run.
        if (mController == null || mRecyclerView == null) {
            // Runs once the view exists.
            mPendingQuery = keyword;
            return;
        }
        mPendingQuery = null;
        mController.search(keyword);
    }

    /**
     * Same as search, with the same queuing.
     */
    public void setQuery(String keyword) {
        search(keyword);
    }

    /**
     * Redraws the rows after the host changed which results are picked.
     */
    public void refreshSelection() {
        mAdapter.notifyDataSetChanged();
    }

    public void bindSearchView(SearchView searchView) {
        bindSearchView(searchView, false);
    }

    /**
     * Every keystroke and every submit call search, so submitting right after typing searches the
     * same text again; returning true tells SearchView the event was handled.
     */
    public void bindSearchView(SearchView searchView, boolean focus) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });
        if (focus) {
            searchView.setIconified(false);
            searchView.requestFocus();
        }
    }

    @Override
    public void onDestroy() {
        if (mController != null) {
            mController.release();
        }
        super.onDestroy();
    }

    @Override
    public void clearResults() {
        // The empty text is hidden too, so a cleared list shows nothing, unlike a completed search
        // with zero rows.
        mAdapter.clear();
        mTvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onSearchStart() {
        // Only the rows are emptied; the empty text stays as it was until a result or completion
        // arrives.
        mAdapter.clear();
    }

    @Override
    public void addResult(SearchResult result) {
        mAdapter.add(result);
        // The first result hides the empty text.
        mTvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onSearchComplete(boolean hasMore) {
        // hasMore is ignored; the empty text depends only on whether any row was added, for
        // example 0 rows shows it.
        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMoreComplete(boolean hasMore) {
    }

    @Override
    public void showOrganization(INode node) {
    }

    /**
     * A click goes to the hosting activity when it listens, otherwise to the section.
     */
    @SuppressWarnings("unchecked")
    protected void onResultClick(View view, SearchResult result) {
        // While extras exist, the same object goes to every click, so anything a listener writes
        // into it is seen by later clicks.
        Bundle args = mExtras == null ? new Bundle() : mExtras;
        if (getActivity() instanceof SearchListener) {
            ((SearchListener) getActivity()).onItemClick(view, result, args);
        } else {
            mSection.onClick(view, result, args);
        }
    }

    /**
     * Whether rows show a check box, and its state; the plain search shows none.
     */
    protected void bindCheckBox(CheckBox checkBox, SearchResult result) {
        checkBox.setVisibility(View.GONE);
    }

    protected class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {
        /**
         * Rows live only in this list; add reports a single insertion, while clear redraws
         * everything.
         */
        private final List<SearchResult> mResults = new ArrayList<>();

        void clear() {
            mResults.clear();
            notifyDataSetChanged();
        }

        void add(SearchResult result) {
            mResults.add(result);
            // Position of the row just appended, for example 0 for the first result.
            notifyItemInserted(mResults.size() - 1);
        }

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ResultHolder(StyleUtils.getThemeInflater(parent.getContext(), R.style.im_chat_IMModuleTheme)
                    .inflate(R.layout.im_chat_search_result_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ResultHolder holder, int position) {
            final SearchResult result = mResults.get(position);
            holder.bind(result);
            // The click listener is set again on each bind, so a recycled row always reports its
            // current result.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onResultClick(v, result);
                }
            });
        }

        @Override
        public void onViewRecycled(ResultHolder holder) {
            // Cancels a title load still running for a row that has left the screen.
            holder.unbind();
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }
    }

    protected class ResultHolder extends RecyclerView.ViewHolder {
        final ImageView mAvatar;
        final TextView mTitle;
        final TextView mSubTitle;
        final CheckBox mCheckBox;
        /**
         * Title subscription of the bound result; null when none is active.
         */
        Subscription mTitleSub;

        ResultHolder(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

        void bind(SearchResult result) {
            // Drops the previous result's title load first, otherwise a late title could overwrite
            // this row.
            unbind();
            result.setAvatar(mAvatar);
            result.setSubTitle(mSubTitle);
            // Clears the old title until the observable delivers the new one.
            mTitle.setText("");
            mTitleSub = result.getMainTitleObservable(itemView.getContext()).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence title) {
                    mTitle.setText(title);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A title error is only printed, and the row keeps an empty title.
                    throwable.printStackTrace();
                }
            });
            // Goes through the overridable bindCheckBox, which hides the box here and shows it in
            // the checkable subclass.
            bindCheckBox(mCheckBox, result);
        }

        void unbind() {
            // A second call finds null and does nothing.
            if (mTitleSub != null) {
                mTitleSub.unsubscribe();
                mTitleSub = null;
            }
        }
    }
}
